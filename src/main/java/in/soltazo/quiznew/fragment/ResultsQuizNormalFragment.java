/*
 * Shows the end-of-quiz summary for a normal category quiz and lets the user retake it or share a
 * screenshot of it. onViewCreated reads the navigation arguments once, fills the texts, picks an
 * image and a message by score band, builds a four-slice pie chart, starts an interstitial ad load
 * and wires the buttons and back press. The loaded ad is held in a field that the retake button
 * uses up. The save/share button calls shareResults, which uses captureScreen to grab the window,
 * writes it as a JPEG and hands it to a share chooser. Storage permission is requested when the
 * view is created and checked again before each save.
 */
package in.soltazo.quiznew.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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
import java.util.Locale;

import navigation.ResultsQuizNormalArgs;
import navigation.ResultsQuizNormalDirections;

public class ResultsQuizNormalFragment extends Fragment {

    /**
     * Views bound in onViewCreated; they are only valid while the fragment's view exists.
     */
    TextView titleText, congratsText, scoreText, timerText;
    Button retakeButton, saveShareButton;
    ImageView resultImage;
    PieChart scorePieChart;
    /**
     * Null until the load callback delivers an ad, and set back to null when loading fails or once
     * the ad has been shown, so retake then navigates without an ad.
     */
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_results_quiz_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //init the views
        titleText = view.findViewById(R.id.catQuizTitle);
        congratsText = view.findViewById(R.id.congrats);
        scoreText = view.findViewById(R.id.youScored);
        scorePieChart = view.findViewById(R.id.scorePieChart);
        timerText = view.findViewById(R.id.timerEnResults);
        retakeButton = view.findViewById(R.id.btnRetake);
        saveShareButton = view.findViewById(R.id.btnSaveShare);
        resultImage = view.findViewById(R.id.resultsImage);

        //request runtime permission for external storage
        if (isAdded() && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        //get the results data from the navigation arguments
        ResultsQuizNormalArgs resultsData = ResultsQuizNormalArgs.fromBundle(requireArguments());

        String categoryTitle = resultsData.getCategoryTitle();
        int score = resultsData.getScore();
        int howManyQuestions = resultsData.getQuestionCount();
        int correctAns = resultsData.getCorrectAnswers();
        int wrongAns = resultsData.getWrongAnswers();
        int skippedQuestions = resultsData.getSkippedQuestions();
        int usedHints = resultsData.getHintsUsed();
        long resultsTimer = resultsData.getTimerMillis();

        //calculate how long take to solve or time finished or timeRemaining
        int seconds = (int) (resultsTimer / 1000);
        int minutes = seconds / 60;
        int second = seconds % 60;

        // Each part is subtracted from 9 and 59, so the 125000 ms example displays "07:54".
        String fixedTime = String.format(Locale.getDefault(), "%02d:%02d", 9-minutes, 59-second);

        String totalTimeFinished = getResources().getString(R.string.time_used)+": "+fixedTime;
        timerText.setText(totalTimeFinished);


        // Each question is worth 5 points, so the maximum is 5 times the question count, e.g. 20
        // questions gives "out of 100".
        String scoreMsg = getResources().getString(R.string.you_scored) + " " + score + " " + getResources().getString(R.string.out_of) + " " + (5*howManyQuestions);
        scoreText.setText(scoreMsg);

        titleText.setText(categoryTitle);

        //get current logged in user details using firebase
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Every branch below sets imgSrc, and congratsMsg is set only when a user is signed in.
        int imgSrc = 0;
        String congratsMsg = null;

        //condition for results screen and adding details
        if (score >= 90 && score <= 5*howManyQuestions) {
            //set background and congrats message
            imgSrc = R.drawable.next_level;
            // A signed-out user gets a fixed string resource, while a signed-in user gets a
            // message built around the account's display name.
            if (user == null) {
                resultImage.setImageResource(R.drawable.next_level);
                congratsText.setText(R.string.outstanding_job);
            } else {
                String name = user.getDisplayName();
                congratsMsg = "Hey " + name + ", that's Outstanding!";
                resultImage.setImageResource(imgSrc);
                congratsText.setText(congratsMsg);
            }
        }

        else if (score >= 75 && score < 89) {
            //set background and congrats message
            imgSrc = R.drawable.bingo;
            if (user == null) {
                resultImage.setImageResource(R.drawable.bingo);
                congratsText.setText(R.string.wonderful_job);
            } else {
                String name = user.getDisplayName();
                congratsMsg = "That's Wonderful, " + name + "!";
                resultImage.setImageResource(imgSrc);
                congratsText.setText(congratsMsg);
            }
        }

        else if (score >= 65 && score < 74) {
            //set background and congrats message
            imgSrc = R.drawable.goodeffort;
            if (user == null) {
                resultImage.setImageResource(R.drawable.goodeffort);
                congratsText.setText(R.string.nice_work);
            } else {
                String name = user.getDisplayName();
                congratsMsg = "It's Nice Work, " + name + "!";
                resultImage.setImageResource(imgSrc);
                congratsText.setText(congratsMsg);
            }
        }

        else if (score >= 55 && score < 64) {
            //set background and congrats message
            imgSrc = R.drawable.oops;
            if (user == null) {
                resultImage.setImageResource(R.drawable.oops);
                congratsText.setText(R.string.oh_come_on);
            } else {
                String name = user.getDisplayName();
                congratsMsg = "Come-On " + name + "! You can do it!";
                resultImage.setImageResource(imgSrc);
                congratsText.setText(congratsMsg);
            }
        }

        //Conditional on how much did you fail
        else {
            //set background and congrats message
            imgSrc = R.drawable.fail;
            if (user == null) {
                resultImage.setImageResource(R.drawable.fail);
                congratsText.setText(R.string.sorry_you_fail);
            } else {
                String name = user.getDisplayName();
                congratsMsg = "Sorry " + name + "! You didn't Pass!";
                resultImage.setImageResource(imgSrc);
                congratsText.setText(congratsMsg);
            }
        }


        //Pie Chart for Results

        //simple pie chart
        List<PieEntry> entries = new ArrayList<>();

        // Entry order must match the order of dataColors below, since colors are applied to slices
        // by position.
        entries.add(new PieEntry(correctAns, "Correct Answer"));
        entries.add(new PieEntry(wrongAns, "Wrong Answer"));
        entries.add(new PieEntry(skippedQuestions, "Skipped Questions"));
        entries.add(new PieEntry(usedHints, "Hints Used"));

        //declare the dataSet
        PieDataSet dataSet = new PieDataSet(entries, "");

        //check for zero or positive values - i.e. We may not have wrong questions,
        // or skipped questions, or hints were used!
        if (correctAns == 0 || wrongAns == 0 || skippedQuestions == 0 || usedHints == 0
                || correctAns > 0 || wrongAns > 0 || skippedQuestions > 0 || usedHints > 0) {
            //disable label name
            scorePieChart.setDrawEntryLabels(false);
            scorePieChart.setUsePercentValues(true);
        }

        // The formatter and value text settings below are applied after this, and invalidate at
        // the end redraws the chart with them.
        PieData data = new PieData(dataSet);

        //set data to pie chart
        scorePieChart.setData(data);

        //animate pie chart
        scorePieChart.animateY(3000, Easing.EasingOption.EaseInExpo);

        //set legend below the center of the pie chart
        scorePieChart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        scorePieChart.getLegend().setWordWrapEnabled(true);

        //show legend
        scorePieChart.getLegend().setEnabled(true);

        //to hide small label at bottom right corner
        scorePieChart.getDescription().setEnabled(false);

        //set color for list of entries
        int[] dataColors = new int[]{
                R.color.colorGreenOne, //correct ans
                R.color.colorRed, //wrong ans
                R.color.colorDarkGray, //skipped questions
                R.color.colorOrange //hints used
        };
        // setColors with a Context resolves each entry as a color resource id rather than as an
        // ARGB value.
        dataSet.setColors(dataColors, getContext());

        //set the circle/pie hole radius and color
        scorePieChart.setHoleRadius(30f);
        scorePieChart.setHoleColor(30);
        scorePieChart.getLegend().setTextSize(14f);
        scorePieChart.getLegend().setTextColor(Color.WHITE);
        scorePieChart.getLegend().setForm(Legend.LegendForm.SQUARE);

        scorePieChart.getLegend().setTextSize(14f);
        scorePieChart.getLegend().setTextColor(Color.WHITE);
        scorePieChart.getLegend().setForm(Legend.LegendForm.SQUARE);

        scorePieChart.getLegend().setTextSize(14f);
        scorePieChart.getLegend().setTextColor(Color.WHITE);
        scorePieChart.getLegend().setForm(Legend.LegendForm.SQUARE);

        scorePieChart.getLegend().setTextSize(14f);
        scorePieChart.getLegend().setTextColor(Color.WHITE);
        scorePieChart.getLegend().setForm(Legend.LegendForm.SQUARE);

        //set percentage color
        data.setValueFormatter(new PercentValueFormatter());

        dataSet.setValueTextSize(20f);
        dataSet.setValueTextColor(Color.WHITE);

        //refresh the chart
        scorePieChart.invalidate();


        //interstitial ad show on retake
        MobileAds.initialize(requireContext(), initializationStatus -> {
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(requireContext(), getString(R.string.ad_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd iAd) {
                        interstitialAd = iAd;
                    }
                });

        //binding the retake button
        retakeButton.setOnClickListener(v -> {

            // Guards requireActivity and the navigation against a click arriving after the
            // fragment is detached.
            if (isAdded()) {
                if (interstitialAd != null) {
                    // The ad is shown once, over the navigation that follows.
                    interstitialAd.show(requireActivity());
                    interstitialAd = null;
                }
                // Navigation happens whether or not an ad was available.
                Navigation.findNavController(v).navigate(ResultsQuizNormalDirections.actionLeaveResults());
            }

        });

        //binding the save results button
        saveShareButton.setOnClickListener(v -> shareResults(score, (5*howManyQuestions), categoryTitle, v));

        //handle the system back press
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                if (isAdded()) {
                    Navigation.findNavController(view).navigate(ResultsQuizNormalDirections.actionLeaveResults());
                }
            }
        };

        if (isAdded()) {
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        }

    }

    //screenshot and take share intent
    private void shareResults(int score, int total, String category, View view) {

        if (isAdded()) {
            //image file
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //save screenshot
                File imgFile;
                // Taken before any file work, so the capture shows the results screen as it is at
                // the moment of the tap.
                Bitmap screen = captureScreen(requireActivity()); // Screenshot

                //save screen-shot to device
                File pictureFileDir = new File(Environment.getExternalStorageDirectory() + "/Aptitude & LR Quiz [QuizApp]");
                // Names resolve only to the second. A second save in the same second replaces the
                // earlier file through the delete below.
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy_HHmmss");
                String date = sdf.format(new Date());
                if (!pictureFileDir.exists()) {
                    // If the folder cannot be created, the FileOutputStream constructor throws
                    // FileNotFoundException, which the IOException handler below logs, and nothing
                    // is shared.
                    new File(Environment.getExternalStorageDirectory()+"/Aptitude & LR Quiz [QuizApp]").mkdirs();
                }
                // E.g. a save at 14:05:09 on 3 March 2024 produces
                // my_result_normal_category_030324_140509.jpg.
                String photoFile = "my_result_normal_category" + "_" + date +".jpg";
                imgFile = new File(pictureFileDir, photoFile);
                if (imgFile.exists()) {
                    imgFile.delete();
                }

                // Try-with-resources closes the stream even when compress or the Snackbar throws.
                try (FileOutputStream fos=new FileOutputStream(imgFile)) {
                    // JPEG at quality 90; the success log and Snackbar follow whether or not
                    // compress reported success.
                    screen.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    Log.e("Screenshot","Saved Successfully!");
                    View contentView = requireActivity().findViewById(android.R.id.content);
                    Snackbar.make(contentView, "Screenshot Saved Successfully!", Snackbar.LENGTH_SHORT).show();

                    fos.flush();
                } catch (IOException e) {
                    Log.e("GREC", e.getMessage(), e);
                    // Returning here skips the share intent, so a failed write never offers a
                    // file.
                    return;
                }

                //share intent
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                Context context = requireContext();
                // The authority must equal the FileProvider authority declared for the app, and
                // the folder must be covered by its path configuration, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(context, "in.soltazo.quiznew.fileprovider",imgFile);
                shareIntent.setType("image/*");
                String shareBody = "\uD83D\uDE4B\u200D♀  \uD83D\uDE4B\u200D♂ Test Results: I Scored " + score +" out of "+ total +" in "+ category +" Test-Series\n\n\uD83C\uDF1F via @quizapp \uD83C\uDF1F #Maths #Mathematics #quiz #test\n\n\uD83D\uDC49 Download the FREE android app now! https://quizapp.example/download";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "What's your Aptitude/Maths Test Score?");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the chosen receiving app read the content URI without holding storage
                // permission itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser shows the share target list every time, with the sharing_results
                // string as its title.
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.sharing_results)));

            } else {
                Toast.makeText(getContext(), "You need to accept the Permission to Download Image", Toast.LENGTH_SHORT).show();
            }

        }

    }

    //Method to Capture Screen
    private Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame equals the status bar height in pixels.
        int statusBarHeight = frame.top;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The crop starts below the status bar and keeps the rest of the display height, e.g. a
        // height of 1920 with a 63 px bar gives a 1857-row bitmap.
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0,
                statusBarHeight, width, height - statusBarHeight);
        // The cache is destroyed only after the crop has been taken from it.
        view.destroyDrawingCache();
        Log.e("Screenshot","Taken Successfully!");
        return bitmap;
    }

}
