/*
 * Shows the outcome of a finished quiz. onCreate reads the score and the right, wrong and skipped
 * counts from the launching intent's extras, and prints the score against a maximum of five marks
 * per question. It then picks an image and message by score band, naming the signed-in Firebase
 * user when there is one, and draws a pie chart of the three counts. The share button captures the
 * window as a bitmap, writes it as a JPEG on external storage, and offers it with a text summary
 * through the system chooser using a FileProvider URI. The retake button and the back key both
 * clear the task and restart at start_quiz.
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

public class results_quiz_category_normal extends AppCompatActivity {

    /**
     * View references are assigned once in onCreate from the results_quiz_category layout and read
     * later by the click handlers.
     */
    TextView titleText, congratsText, categoryText;
    TextView scoreText;
    Button retakeButton, shareButton;
    ImageView resultsImage;
    PieChart scoreChart;


    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the current task before
     * start_quiz starts, so back from start_quiz cannot return to this screen or the quiz screens
     * before it; finish() ends this instance as well.
     */
    private void returnToStartQuiz(View view) {
        Intent intent = new Intent(results_quiz_category_normal.this, start_quiz.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Permission is checked again at tap time because the request in onCreate is not awaited.
     * Without it only a toast is shown.
     */
    private void captureAndShareResult(Activity activity, int score, int totalMarks, String category, View view) {
        if (ContextCompat.checkSelfPermission(results_quiz_category_normal.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // The capture is taken before any file work, so the image shows the screen as it is at
            // the moment of the tap.
            Bitmap bitmap = captureScreen(activity);
            File sharedImgDir = new File(Environment.getExternalStorageDirectory() + "/Aptitude & LR Quiz - Example Quizzes");
            // The stamp runs from day down to second, so each tap in a different second gets its
            // own file name.
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy_HHmmss");
            String currentDate = sdf.format(new Date());
            if (!sharedImgDir.exists()) {
                sharedImgDir = new File(Environment.getExternalStorageDirectory() + "/Aptitude & LR Quiz - Example Quizzes");
                sharedImgDir.mkdirs();
            }
            // Two taps within the same second produce the same name, and the delete below makes
            // the newer capture replace the older file.
            File sharedImgPath = new File(sharedImgDir, "my_result_normal_category_" + currentDate + ".jpg");
            if (sharedImgPath.exists()) {
                sharedImgPath.delete();
            }

            // The snackbar is shown before flush and close. After an IOException nothing is shared.
            try (FileOutputStream out = new FileOutputStream(sharedImgPath)) {
                // Quality 90 on the 0 to 100 JPEG scale. The try-with-resources closes the stream
                // after flush, including when compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                Log.e("Screenshot", "Saved Successfully!");
                View parentLayout = findViewById(android.R.id.content);
                Snackbar.make(parentLayout, "Screenshot Saved Successfully!", Snackbar.LENGTH_SHORT).show();

                out.flush();
            } catch (IOException e) {
                // Returning here means the chooser never opens for a file that may be only partly
                // written.
                Log.e("GREC", e.getMessage(), e);
                return;
            }
            Intent socialMediaIntent = new Intent();
            socialMediaIntent.setAction(Intent.ACTION_SEND);
            // The authority string must match a provider declared for the app. getUriForFile
            // throws IllegalArgumentException when the file lies outside the paths that provider
            // exposes.
            Uri myImageUri = FileProvider.getUriForFile(this, "in.soltazo.quiznew.fileprovider", sharedImgPath);
            socialMediaIntent.setType("image/*");
            String sharedText = "\uD83D\uDE4B\u200D\u2640  \uD83D\uDE4B\u200D\u2642 " +
                    "Test Results: " +
                    "I Scored " +
                    score +
                    " out of " +
                    totalMarks +
                    " in " +
                    category +
                    " Test-Series" +
                    "\n\n" +
                    "\uD83C\uDF1F via @examplequizzes \uD83C\uDF1F #Maths #Mathematics #quiz #test" +
                    "\n\n" +
                    "\uD83D\uDC49 Download the FREE android app now! " +
                    "https://quizapp.example/download";
            socialMediaIntent.putExtra(Intent.EXTRA_SUBJECT, "What's your Aptitude/Maths Test Score?");
            socialMediaIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
            socialMediaIntent.putExtra(Intent.EXTRA_STREAM, myImageUri);
            // The read grant lets the receiving app open the content URI even though it holds no
            // storage permission of its own.
            socialMediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(socialMediaIntent, getResources().getText(R.string.sharing_results)));
        }else {
            Toast.makeText(this, "You need to accept the Permission to Download Image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the decor view's drawing cache and copies the part below the status bar into a new
     * bitmap. For example, with frame.top = 63 on a 1080 x 2160 display, the result is 1080 x 2097
     * and starts at y = 63.
     */
    private Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible display frame starts below the status bar, so its top edge gives the status
        // bar height in pixels.
        int statusBarHeight = frame.top;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Bitmap screenshot = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, displayMetrics.widthPixels, displayMetrics.heightPixels - statusBarHeight);
        view.destroyDrawingCache();
        Log.e("Screenshot", "Taken Successfully!");
        return screenshot;
    }

    /**
     * Behaves like the retake button, so the back key also restarts at start_quiz instead of
     * returning to the finished quiz.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(results_quiz_category_normal.this, start_quiz.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.results_quiz_category);

        titleText = findViewById(R.id.cat_quiz);
        congratsText = findViewById(R.id.congrats);
        scoreText = findViewById(R.id.youScored);
        retakeButton = findViewById(R.id.btnRetake);
        shareButton = findViewById(R.id.btnShareResult);
        resultsImage = findViewById(R.id.resultsImage);
        scoreChart = findViewById(R.id.score_piechart);
        categoryText = findViewById(R.id.ques_category);
        // The same layout serves other categories, so the title is set in code for this screen.
        titleText.setText("Normal Category");

        // request permission if we don't have it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1000 identifies this request in the permission result. onCreate goes on
            // without waiting for the answer.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        }

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so any absent count shows as zero in the text
        // and the chart.
        int scoreInt = extras.getInt("score");
        int totalQuestionInt = extras.getInt("totalQuestion");
        int skippedAnswerInt = extras.getInt("skipped");
        int correctAnswerInt = extras.getInt("correctAnswer");
        int wrongAnswerInt = extras.getInt("incorrectAnswer");

        // Each question is worth five marks. For example, 20 questions give a maximum of 100, and
        // a score of 80 reads "You Scored 80 out of 100".
        int maxPossibleScore = totalQuestionInt * 5;
        String score_string = "You Scored " + scoreInt + " out of " + maxPossibleScore;
        scoreText.setText(score_string);
        // getString returns null for a missing key, in which case the label reads "Category:
        // null".
        String normalCategory = extras.getString("normalCategory");
        String normalCategory_string = "Category: " + normalCategory;
        categoryText.setText(normalCategory_string);


        String username;
        String congrats_string;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        /*
         * Set custom images for results screen based on passing score
         */
        //If passed, the value of score will be between the mentioned numbers.

        if ((scoreInt >= 90) && (scoreInt <= maxPossibleScore)) {
            int result_image_id = R.drawable.next_level;
            //If the user is not logged in
            if (user == null){
                resultsImage.setImageResource(R.drawable.next_level);
                congratsText.setText(R.string.outstanding_job);
            }else {
                username = user.getDisplayName();
                congrats_string = ("Hey " + username + ", that's" + " Outstanding!");
                resultsImage.setImageResource(result_image_id);
                congratsText.setText(congrats_string);
            }
        } else if ((scoreInt >= 75) && (scoreInt < 89)) {
            int result_image_id = R.drawable.bingo;
            //If the user is not logged in
            if (user == null){
                resultsImage.setImageResource(R.drawable.bingo);
                congratsText.setText(R.string.wonderful_job);
            }else {
                username = user.getDisplayName();
                congrats_string = ("That's Wonderful, " + username + "!");
                resultsImage.setImageResource(result_image_id);
                congratsText.setText(congrats_string);
            }
        } else if ((scoreInt >= 65) && (scoreInt < 74)) {
            int result_image_id = R.drawable.goodeffort;
            //If the user is not logged in
            if (user == null){
                resultsImage.setImageResource(R.drawable.goodeffort);
                congratsText.setText(R.string.nice_work);
            }else {
                username = user.getDisplayName();
                congrats_string = ("It's Nice Work, " + username + "!");
                resultsImage.setImageResource(result_image_id);
                congratsText.setText(congrats_string);
            }
        } else if ((scoreInt >= 55) && (scoreInt < 64)) {
            int result_image_id = R.drawable.oops;
            //If the user is not logged in
            if (user == null){
                resultsImage.setImageResource(R.drawable.oops);
                congratsText.setText(R.string.oh_come_on);
            }else {
                username = user.getDisplayName();
                congrats_string = ("Come-On " + username + "! You can do it!");
                resultsImage.setImageResource(result_image_id);
                congratsText.setText(congrats_string);
            }
        } else {
            int result_image_id = R.drawable.fail;
            //If the user is not logged in
            if (user == null){
                resultsImage.setImageResource(R.drawable.fail);
                congratsText.setText(R.string.sorry_you_fail);
            }else {
                username = user.getDisplayName();
                congrats_string = ("Sorry " + username + "! You didn't Pass!");
                resultsImage.setImageResource(result_image_id);
                congratsText.setText(congrats_string);
            }
        }
        /* ==============End of custom images section======================== */

        // Setting details to piechart
        List<PieEntry> entries = new ArrayList<>();

        // Entry order is right, wrong, skipped, which matches the order of the colour array
        // applied below, so slices and colours pair up by index.
        entries.add(new PieEntry(correctAnswerInt, "Right"));
        entries.add(new PieEntry(wrongAnswerInt, "Wrong"));
        entries.add(new PieEntry(skippedAnswerInt, "Skipped"));

        PieDataSet dataSet = new PieDataSet(entries, "");

        // These three checks cover every pair of counts that can both be zero. When only one slice
        // is non-zero it fills the whole circle, so its label is hidden and its value is shown as
        // a percentage, for example 10 right, 0 wrong and 0 skipped shows as 100.
        if ((skippedAnswerInt == 0) && (wrongAnswerInt == 0)) {
            scoreChart.setDrawEntryLabels(false);
            scoreChart.setUsePercentValues(true);
        }
        if ((correctAnswerInt == 0) && (wrongAnswerInt == 0)) {
            scoreChart.setDrawEntryLabels(false);
            scoreChart.setUsePercentValues(true);
        }
        if ((skippedAnswerInt == 0) && (correctAnswerInt == 0)) {
            scoreChart.setDrawEntryLabels(false);
            scoreChart.setUsePercentValues(true);
        }

        // The chart takes its data before styling, so the later dataset and legend settings change
        // objects the chart already holds.
        PieData data = new PieData(dataSet);
        scoreChart.setData(data);

        // Animation on Pie Chart
        scoreChart.animateY(3000, Easing.EasingOption.EaseOutBack);

        //Legends on pie chart
        Legend legend = scoreChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setWordWrapEnabled(true);
        scoreChart.getLegend().setEnabled(true);
        scoreChart.getDescription().setEnabled(false);

        // These are colour resource ids, not colour values. setColors(int[], Context) resolves
        // each one through the context.
        int[] mColors = {R.color.colorGreenOne, R.color.colorRed, R.color.colorPrimaryDark};
        dataSet.setColors(mColors, getBaseContext());
        scoreChart.setHoleRadius(60f);
        scoreChart.setHoleColor(60);

        // getLegend returns the chart's single legend, so these lines style that one object.
        Legend first = scoreChart.getLegend();
        first.setTextSize(16f);
        first.setTextColor(Color.WHITE);
        first.setForm(Legend.LegendForm.SQUARE);
        Legend second = scoreChart.getLegend();
        second.setTextSize(16f);
        second.setTextColor(Color.WHITE);
        second.setForm(Legend.LegendForm.SQUARE);
        Legend third = scoreChart.getLegend();
        third.setTextSize(16f);
        third.setTextColor(Color.WHITE);
        third.setForm(Legend.LegendForm.SQUARE);

        // A formatter set on PieData applies to every dataset it holds; here there is only the one
        // dataset.
        data.setValueFormatter(new PercentValueFormatter());
        dataSet.setValueTextSize(20f);
        dataSet.setValueTextColor(Color.WHITE);
        // Forces a redraw so the styling set after setData shows from the first frame.
        scoreChart.invalidate();

        // adding button listeners
        retakeButton.setOnClickListener(v -> this.returnToStartQuiz(v));

        // The lambda captures these locals, and the click handler passes maxPossibleScore, not the
        // question count, as the total marks.
        results_quiz_category_normal activity = this;
        String finalNormalCategory = normalCategory;
        // maxPossibleScore is passed as totalMarks, so the shared text reads e.g. "I
        // Scored 80 out of 100".
        shareButton.setOnClickListener(v -> this.captureAndShareResult(activity, scoreInt, maxPossibleScore, finalNormalCategory, v));
    }
}
