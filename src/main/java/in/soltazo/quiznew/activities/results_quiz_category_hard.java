/*
 * Shows the outcome of a hard-level quiz. onCreate takes the score, question count and answer
 * tallies from the intent extras, counts five marks per question as the maximum, chooses an image
 * and greeting from higher score bands than the easy screen, and renders a pie chart of right,
 * wrong and skipped answers. The back key and the retake button both reopen start_quiz in a
 * cleared task. shareResults checks storage permission at tap time, saves a cropped window capture
 * from captureScreenshot as a timestamped JPEG and offers it with a summary text through a share
 * chooser.
 */
package in.soltazo.quiznew.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.custom.PercentValueFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class results_quiz_category_hard extends AppCompatActivity {

    /**
     * Looked up once in onCreate; categoryText holds the fixed level title, and categoryLabel
     * holds the category name passed in by the caller.
     */
    TextView categoryText, congratsText, scoreText, categoryLabel;
    ImageView resultsImage;
    Button retakeButton, shareButton;

    PieChart scorePieChart;

    /**
     * Pressing back leads to start_quiz, not to the quiz that was just played.
     */
    @Override
    public void onBackPressed() {

        // Calling Start Quiz Screen
        Intent backButton = new Intent(this, start_quiz.class);
        // CLEAR_TASK, which only takes effect together with NEW_TASK, empties the task before
        // start_quiz opens, so no finished quiz screen remains on the back stack.
        backButton.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(backButton);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout as the easy results screen; only the title and score bands differ.
        setContentView(R.layout.results_quiz_category);

        categoryText = findViewById(R.id.cat_quiz);
        congratsText = findViewById(R.id.congrats);
        scoreText = findViewById(R.id.youScored);
        retakeButton = findViewById(R.id.btnRetake);
        shareButton = findViewById(R.id.btnShareResult);
        resultsImage = findViewById(R.id.resultsImage);
        scorePieChart = findViewById(R.id.score_piechart);
        categoryLabel = findViewById(R.id.ques_category);

        categoryText.setText("Hard Category");

        // For Storage Permission
        if(ContextCompat.checkSelfPermission(results_quiz_category_hard.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Request code 1000; the result is not handled in this class, so shareResults checks
            // the permission again itself before writing.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);

        }

        // getExtras is null for an intent without extras, so this screen must be started with
        // them; an individual missing int key reads as 0.
        Bundle bundle = getIntent().getExtras();

        int score = bundle.getInt("score");
        int quesNumber = bundle.getInt("totalQuestion");
        int skipAnswer = bundle.getInt("skipped");
        int rightAnswer = bundle.getInt("correctAnswer");
        int wrongAnswer = bundle.getInt("incorrectAnswer");

        // Five marks per question, e.g. 30 questions give totalMarks 150 and the text "You Scored
        // 130 out of 150".
        int totalMarks = 5 * quesNumber;
        String points = "You Scored " + score + " out of " + totalMarks;

        scoreText.setText(points);

        // Read under "hardCategory"; an absent key yields null, which appears as "null" after
        // concatenation.
        String category = bundle.getString("hardCategory");
        String hardCategory = "Category: " +category;
        categoryLabel.setText(hardCategory);

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Null when no user is signed in; that case uses the string resources rather than a
        // greeting with getDisplayName.
        FirebaseUser UserName = mAuth.getCurrentUser();

        // Bands run top-down: 140 up to totalMarks is outstanding, 120 to 138 wonderful, 100 to
        // 118 nice work, 75 to 98 come on. For example, score 130 misses the first band and lands
        // in 120 <= 130 < 139, showing bingo.
        if((score >= 140) && (score <= totalMarks)) {

            resultsImage.setImageResource(R.drawable.next_level);

            if(UserName != null) {

                String name = UserName.getDisplayName();
                String greeting = "Hey " + name + ", that's Outstanding!";
                congratsText.setText(greeting);

            }
            else {
                congratsText.setText(R.string.outstanding_job);
            }

        }
        else if((score >= 120) && (score < 139)) {

            resultsImage.setImageResource((R.drawable.bingo));

            if(UserName != null) {

                String name = UserName.getDisplayName();
                String greeting = "That's Wonderful, " + name + "!";
                congratsText.setText(greeting);

            }
            else {
                congratsText.setText(R.string.wonderful_job);
            }

        }
        else if((score >= 100) && (score < 119)) {

            resultsImage.setImageResource((R.drawable.goodeffort));

            if(UserName != null) {

                String name = UserName.getDisplayName();
                String greeting = "It's Nice Work, " + name + "!";
                congratsText.setText(greeting);

            }
            else {
                congratsText.setText(R.string.nice_work);
            }

        }
        else if((score >= 75) && (score < 99)) {

            resultsImage.setImageResource((R.drawable.oops));

            if(UserName != null) {

                String name = UserName.getDisplayName();
                String greeting = "Come-On " + name + "! You can do it!";
                congratsText.setText(greeting);

            }
            else {
                congratsText.setText(R.string.oh_come_on);
            }
        }
        else {

            // Any score outside every band above ends here, e.g. 60.
            resultsImage.setImageResource((R.drawable.fail));

            if(UserName != null) {

                String name = UserName.getDisplayName();
                String greeting = "Sorry " + name + "! You didn't Pass!";
                congratsText.setText(greeting);
            }
            else {
                congratsText.setText(R.string.sorry_you_fail);
            }

        }

        // Set data for PieChart
        List<PieEntry> pieEntries = new ArrayList<>();
        // The order Right, Wrong, Skipped must match the colour list handed to setColors below,
        // which gives green, red and primary dark.
        pieEntries.add(new PieEntry(rightAnswer, "Right"));
        pieEntries.add(new PieEntry(wrongAnswer, "Wrong"));
        pieEntries.add(new PieEntry(skipAnswer, "Skipped"));

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");

        // Together these checks catch every case with at most one nonzero count. For example,
        // wrong 12, right 0 and skipped 0 match the last test and give a single whole slice, so
        // entry labels are turned off and values shown as percentages. All-zero counts satisfy all
        // three tests.
        if(skipAnswer == 0 && wrongAnswer == 0) {

            scorePieChart.setDrawEntryLabels(false);
            scorePieChart.setUsePercentValues(true);

        }

        if(rightAnswer == 0 && wrongAnswer == 0) {

            scorePieChart.setDrawEntryLabels(false);
            scorePieChart.setUsePercentValues(true);

        }

        if(skipAnswer == 0 && rightAnswer == 0) {

            scorePieChart.setDrawEntryLabels(false);
            scorePieChart.setUsePercentValues(true);

        }

        PieData
         data = new PieData(pieDataSet);

        // The data must be attached before animateY so the 3000 ms animation has entries to grow.
        scorePieChart.setData(data);
        scorePieChart.animateY(3000, Easing.EasingOption.EaseOutBack);
        Legend legend = scorePieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setWordWrapEnabled(true);

        scorePieChart.getLegend().setEnabled(true);
        scorePieChart.getDescription().setEnabled(false);
        // Passing the context makes the chart resolve each int as a colour resource id, not use it
        // as a raw colour.
        pieDataSet.setColors(new int[]{R.color.colorGreenOne, R.color.colorRed, R.color.colorPrimaryDark}, getBaseContext());

        scorePieChart.setHoleRadius(60f);
        scorePieChart.setHoleColor(60);

        legend = scorePieChart.getLegend();
        legend.setTextSize(16f);
        legend.setTextColor(Color.WHITE);
        legend.setForm(Legend.LegendForm.SQUARE);

        legend = scorePieChart.getLegend();
        legend.setTextSize(16f);
        legend.setTextColor(Color.WHITE);
        legend.setForm(Legend.LegendForm.SQUARE);

        legend = scorePieChart.getLegend();
        legend.setTextSize(16f);
        legend.setTextColor(Color.WHITE);
        legend.setForm(Legend.LegendForm.SQUARE);

        // Setting the formatter on PieData applies it to all of its datasets' values, here only
        // one.
        data.setValueFormatter(new PercentValueFormatter());
        pieDataSet.setValueTextSize(20f);
        pieDataSet.setValueTextColor(Color.WHITE);

        // Redraws so that colours, the formatter and text sizes set after setData take effect.
        scorePieChart.invalidate();

        retakeButton.setOnClickListener(this::retakeQuiz);

        // score, totalMarks and category are captured from this onCreate call and reused on each
        // tap.
        shareButton.setOnClickListener(v -> shareResults(results_quiz_category_hard.this, score, totalMarks, category, v));

    }

    // Method for Restarting quiz
    private void retakeQuiz(View v) {

        // Identical to the back-key flow: clear the task, start start_quiz, finish.
        Intent retakeIntent = new Intent(results_quiz_category_hard.this, start_quiz.class);
        retakeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(retakeIntent);
        finish();

    }

    // Method for sharing score
    private void shareResults(Activity activity, int score, int totalMarks, String category, View view) {

        // Checked again on each tap, since the request made in onCreate may have been refused;
        // without the permission only a toast is shown.
        if (ContextCompat.checkSelfPermission(results_quiz_category_hard.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            Bitmap bitmap = captureScreenshot(activity);
            // A fixed folder under the external storage root; if creating it fails, new
            // FileOutputStream throws an IOException, caught below, and nothing is shared.
            File mainDirectory = new File(Environment.getExternalStorageDirectory() + "/Aptitude & LR Quiz - Quizhub");
            // Names have one-second resolution, so two captures in the same second get the same
            // file name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy_HHmmss");
            Date date = new Date();
            // The format yields day, month, two-digit year, then hours, minutes and seconds on a
            // 24-hour clock, e.g. names shaped like my_result_hard_category_ddMMyy_HHmmss.jpg.
            String formattedDate = dateFormat.format(date);

            if (!mainDirectory.exists()) {

                File newdir = new File(Environment.getExternalStorageDirectory() + "/Aptitude & LR Quiz - Quizhub");
                newdir.mkdirs();

            }

            File file = new File(mainDirectory, "my_result_hard_category_" + formattedDate + ".jpg");

            if (file.exists()) {

                // Removes an older capture that got the same name before the new one is written.
                file.delete();

            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                // JPEG at quality 90; the stream closes automatically when the try block ends,
                // even after an exception.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);

                // To indicate that screenshot is saved
                Log.e("Screenshot", "Saved Successfully!");
                // Attached to the content root view, so its placement does not depend on the
                // tapped button.
                Snackbar.make(results_quiz_category_hard.this.findViewById(android.R.id.content), "Screenshot Saved Successfully!", Snackbar.LENGTH_SHORT).show();

                fileOutputStream.flush();

            } catch (IOException e) {

                // Nothing is shared when the screenshot could not be written.
                Log.e("GREC", e.getMessage(), e);
                return;

            }

            // For intent to share to other apps
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);

            // Maps the saved file to a content URI under this authority; an
            // IllegalArgumentException is thrown if the file is outside the provider's configured
            // paths.
            Uri attachment = FileProvider.getUriForFile(this, "in.soltazo.quiznew.fileprovider", file);

            sharingIntent.setType("image/*");

            // For score 130, total 150 and category Algebra, the core reads "I Scored 130 out of
            // 150 in Algebra Test-Series", wrapped in fixed emoji and hashtags.
            String shareText = "\uD83D\uDE4B\u200D\u2640" + "  " + "\uD83D\uDE4B\u200D\u2642" + " Test Results: I Scored "
                    + score + " out of " + totalMarks + " in " + category +
                    " Test-Series\n\n" + "\uD83C\uDF1F via @quizhub " + "\uD83C\uDF1F #Maths #Mathematics #quiz #test\n\n" + "\uD83D\uDC49 Download the FREE android app now! https://quizhub.example/app";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "What's your Aptitude/Maths Test Score?");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, attachment);
            // Lets whichever app is picked in the chooser read the content URI; the attachment is
            // unreadable to it without this flag.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.sharing_results)));

        }
        else {

            Toast.makeText(this, "You need to accept the Permission to Download Image", Toast.LENGTH_SHORT).show();

        }

    }

    // Method for taking Screen Shot of screen
    private Bitmap captureScreenshot(Activity activity) {

        // Builds the decor view's drawing cache and cuts away the top rows up to rect.top from
        // getWindowVisibleDisplayFrame. With a 1080x2400 display and rect.top 80, the result is
        // 1080x2320 starting at y 80. The cut must fit inside the cached bitmap, or createBitmap
        // throws.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap1 = view.getDrawingCache();

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        Bitmap b = Bitmap.createBitmap(bitmap1, 0, statusBarHeight, width, height - statusBarHeight);

        // Released only after createBitmap has taken the crop, so the cache is still valid when it
        // is read.
        view.destroyDrawingCache();
        Log.e("Screenshot", "Taken Successfully!");

        return b;
    }
}
