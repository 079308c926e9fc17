/*
 * Shows the results of a finished hard quiz. It reads the navigation arguments and turns the time
 * left into time used. It picks a picture and a praise message from the score band, and draws a
 * pie chart of correct, wrong, skipped and hint counts. onViewCreated also preloads an
 * interstitial ad into a field, which onRetakeClicked shows once and clears before going back to
 * the quiz. saveAndShareResult takes a screenshot through captureScreen, writes it as a JPEG to
 * external storage and offers it to other apps through a FileProvider URI, after checking again
 * the storage permission requested when the view was created.
 */
package in.soltazo.quiznew.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.custom.PercentValueFormatter;
import navigation.QuizResultsArgs;
import navigation.ResultsQuizEasyFragmentDirections;

public class ResultsQuizHardFragment extends Fragment {

    /**
     * View references assigned in onViewCreated; nothing in this class reads them before that
     * point.
     */
    TextView timerText;
    TextView youScoredText;
    Button retakeButton;
    Button saveShareButton;
    TextView catQuizTitleText;
    ImageView resultsImage;
    TextView congratsText;
    PieChart scorePieChart;
    /**
     * Holds a loaded interstitial ad. It is null before loading finishes, after a load failure,
     * and after the ad has been shown once.
     */
    private InterstitialAd interstitialAd;

    /**
     * Target of the initialization listener registered in onViewCreated; its body is empty, and
     * the ad load after it does not wait for it.
     */
    private static void onSdkInitialized(InitializationStatus initializationStatus) {
        // This callback is called once the SDK has completed initialization.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle bundle) {
        // Inflates the shared results layout without attaching it; the fragment manager adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.fragment_results_quiz_layout, c, false);
    }

    @Override
    public void onViewCreated(@NonNull final View c, Bundle bundle) {
        super.onViewCreated(c, bundle);
        // Initialize Views
        catQuizTitleText = c.findViewById(R.id.catQuizTitle);
        congratsText = c.findViewById(R.id.congrats);
        youScoredText = c.findViewById(R.id.youScored);
        timerText = c.findViewById(R.id.timerEnResults);
        retakeButton = c.findViewById(R.id.btnRetake);
        saveShareButton = c.findViewById(R.id.btnSaveShare);
        resultsImage = c.findViewById(R.id.resultsImage);
        scorePieChart = c.findViewById(R.id.scorePieChart);

        // Check external write permission
        if (isAdded()) {
            // Asks for storage permission up front with request code 1; the answer is not awaited
            // here, so saveAndShareResult checks the permission again when the user taps.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request Permission
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        // get the quiz result arguments
        QuizResultsArgs args = QuizResultsArgs.fromBundle(requireArguments());
        String catName = args.getCategoryName();
        int score = args.getScore();
        int noOfQuestions = args.getNoOfQuestions();
        int correctAns = args.getCorrectAnswers();
        int wrongAns = args.getWrongAnswers();
        int skippedQues = args.getSkippedQuestions();
        int hintUsed = args.getHintsUsed();
        // Whatever the getter's name says, the value is handled below as milliseconds left on the
        // clock.
        long millisLeft = args.getTimeUsed();

        // handle the timeTxt
        // Integer division drops leftover milliseconds. For example, 95000 ms gives 95 s, which is
        // 1 min 35 s, and is shown as 10:24 (11:59 minus the time left).
        int seconds = (int) (millisLeft / 1000);
        // Remaining time is split into whole minutes and leftover seconds before each part is
        // subtracted from its own limit below.
        int minutes = seconds / 60;
        seconds = seconds % 60;
        int usedMinutes = 11 - minutes;
        int usedSeconds = 59 - seconds;
        // Both parts are padded to two digits, so 3 minutes 7 seconds shows as 03:07.
        String usedTime = String.format(Locale.getDefault(), "%02d:%02d", usedMinutes, usedSeconds);
        String timeText = getResources().getString(R.string.time_used) + ": " + usedTime;
        timerText.setText(timeText);

        // For example, 30 questions give a maximum of 150.
        int totalScore = noOfQuestions * 5; // 5 marks for each question
        String scoreLine = getResources().getString(R.string.you_scored) + " " + score +
                " " + getResources().getString(R.string.out_of) + " " + totalScore;

        // Display the score on the screen
        youScoredText.setText(scoreLine);
        catQuizTitleText.setText(catName);

        // Get the current user from FirebaseAuth
        FirebaseUser currentFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // Determine which image and praise to give based on the score
        if (score >= 140 && score <= (totalScore)) {
            resultsImage.setImageResource(R.drawable.next_level);
            if (currentFirebaseUser != null) {
                String userName = currentFirebaseUser.getDisplayName();
                congratsText.setText("Hey " + userName + ", that's Outstanding!");
            } else {
                congratsText.setText(R.string.outstanding_job);
            }
        } else if (score >= 120 && score < 139) {
            resultsImage.setImageResource(R.drawable.bingo);
            // Set praise message for user
            if (currentFirebaseUser != null) {
                String userName = currentFirebaseUser.getDisplayName();
                congratsText.setText("That's Wonderful, " + userName + "!");
            } else {
                congratsText.setText(R.string.wonderful_job);
            }
        } else if (score >= 100 && score < 119) {
            resultsImage.setImageResource(R.drawable.goodeffort);
            if (currentFirebaseUser != null) {
                String userName = currentFirebaseUser.getDisplayName();
                congratsText.setText("It's Nice Work, " + userName + "!");
            } else {
                congratsText.setText(R.string.nice_work);
            }
        } else if (score >= 75 && score < 99) {
            resultsImage.setImageResource(R.drawable.oops);
            if (currentFirebaseUser != null) {
                String userName = currentFirebaseUser.getDisplayName();
                congratsText.setText("Come-On " + userName + "! You can do it!");
            } else {
                congratsText.setText(R.string.oh_come_on);
            }
        } else {
            resultsImage.setImageResource(R.drawable.fail);
            if (currentFirebaseUser != null) {
                String userName = currentFirebaseUser.getDisplayName();
                congratsText.setText("Sorry " + userName + "! You didn't Pass!");
            } else {
                congratsText.setText(R.string.sorry_you_fail);
            }
        }

        // INITIALIZE CHART COMPONENTS

        List<PieEntry> list = new ArrayList<>();
        // Entry order matters, because the four colors set below are matched to these slices by
        // position. Correct is green, wrong red, skipped dark gray and hints orange.
        list.add(new PieEntry(correctAns, "Correct Answer"));
        list.add(new PieEntry(wrongAns, "Wrong Answer"));
        list.add(new PieEntry(skippedQues, "Skipped Questions"));
        list.add(new PieEntry(hintUsed, "Hints Used"));

        // Initialize the chart components
        PieDataSet pdataSet = new PieDataSet(list, "");
        PieData pdata = new PieData(pdataSet);

        // Handle display values on result screen
        if ((correctAns == 0) || (wrongAns == 0) ||
                (skippedQues == 0) || (hintUsed == 0)) {
            // Percent mode shows each slice as its share of the four counts together. For example,
            // 20 correct, 5 wrong, 3 skipped and 2 hints make 30, which puts correct at about
            // 66.7%.
            scorePieChart.setDrawEntryLabels(false);
            scorePieChart.setUsePercentValues(true);
        } else if ((correctAns > 0) || (wrongAns > 0) ||
                (skippedQues > 0) || (hintUsed > 0)) {
            scorePieChart.setDrawEntryLabels(false);
            scorePieChart.setUsePercentValues(true);
        }
        // Data is attached before the animation starts, so the three-second vertical reveal has
        // slices to draw.
        scorePieChart.setData(pdata);
        scorePieChart.animateY(3000, Easing.EasingOption.EaseInExpo);
        //MPAndroidChart code for Legend Position at the bottom of the layout
        Legend l = scorePieChart.getLegend();
        // Places the legend under the chart and lets long labels wrap onto a new line.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setWordWrapEnabled(true);
        scorePieChart.getLegend().setEnabled(true);

        //To remove the Description of the Chart from the bottom
        scorePieChart.getDescription().setEnabled(false);

        // Formatting the colors of the slices from color resources
        pdataSet.setColors(new int[]{
                R.color.colorGreenOne, R.color.colorRed,
                R.color.colorDarkGray, R.color.colorOrange
        }, getContext());

        // Formatting Hole
        scorePieChart.setHoleRadius(30);
        scorePieChart.setHoleColor(30);
        Legend lgd;
        lgd = scorePieChart.getLegend();
        lgd.setTextSize(14);
        lgd.setTextColor(Color.WHITE);
        lgd.setForm(Legend.LegendForm.SQUARE);// Square Legend Form
        lgd = scorePieChart.getLegend();
        lgd.setTextSize(14);
        lgd.setTextColor(Color.WHITE);
        lgd.setForm(Legend.LegendForm.SQUARE);// Square Legend Form
        lgd = scorePieChart.getLegend();
        lgd.setTextSize(14);
        lgd.setTextColor(Color.WHITE);
        lgd.setForm(Legend.LegendForm.SQUARE);// Square Legend Form
        lgd = scorePieChart.getLegend();
        lgd.setTextSize(14);
        lgd.setTextColor(Color.WHITE);
        lgd.setForm(Legend.LegendForm.SQUARE);// Square Legend Form
        // Value styling is applied after setData, and the invalidate call below makes the chart
        // redraw with these settings.
        pdata.setValueFormatter(new PercentValueFormatter());
        pdataSet.setValueTextSize(20f);
        pdataSet.setValueTextColor(Color.WHITE);
        // Refresh the chart to show the data
        scorePieChart.invalidate();

        /*
         * AdMob code for Ads
         */

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(requireContext(), (InitializationStatus initializationStatus) ->
                // This callback is called once the SDK has completed initialization.
                onSdkInitialized(initializationStatus));

        // Request InterstitialAd Ad from AdMob
        final AdRequest adRequest = new AdRequest.Builder().build();
        // Loading runs in the background. The callback stores the ad in the field on success and
        // clears it on failure, so a retake tap before loading ends navigates without an ad.
        InterstitialAd.load(requireContext(), getString(R.string.ad_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Qualified with the outer class because the parameter has the same name
                        // as the field.
                        ResultsQuizHardFragment.this.interstitialAd = interstitialAd;
                    }
                });

        // on Take Quiz again Button click
        retakeButton.setOnClickListener(this::onRetakeClicked);

        // on Save and Share Results Button click
        saveShareButton.setOnClickListener((View v) -> saveAndShareResult(score, totalScore, catName, v));

        // Callback Intercepts Back Button pressed. Controls Fragment on Back Button pressed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle Back Button Pressed - Navigate with the retake action
                if (isAdded()) {
                    // A back press goes to the same retake destination as the retake button but
                    // never shows the ad.
                    Navigation.findNavController(c).navigate(ResultsQuizEasyFragmentDirections.actionRetakeQuiz());
                }
            }
        };

        // Add onBackPressed Callback to Controller
        if (isAdded()) {
            // Bound to the view's lifecycle owner, so the callback is removed when this view is
            // destroyed, and a recreated view registers a fresh one.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        }
    }

    // Method to retake the quiz
    private void onRetakeClicked(@NonNull View v) {
        // Skips the tap if the fragment is no longer attached, since requireActivity would then
        // throw.
        if (isAdded()) {
            // A loaded ad is shown once, over the retake, which follows either way.
            if (interstitialAd != null) {
                interstitialAd.show(requireActivity());
                interstitialAd = null;
            }
            // Retake this Quiz again
            Navigation.findNavController(v).navigate(ResultsQuizEasyFragmentDirections.actionRetakeQuiz());
        }
    }

    // Method to save the results to Phone and Share as Image
    private void saveAndShareResult(int score, int totalScore, String catName, @NonNull View v) {
        if (isAdded()) {
            // Check external write permission
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Code for the screenshot from screen.
                Bitmap bitmap = captureScreen(requireActivity());
                // Screenshots go to a folder at the root of external storage; the folder is
                // created on the first save.
                File dir = new File(Environment.getExternalStorageDirectory() + "/Aptitude & LR Quiz [Examplequiz]");
                // Two saves within the same second produce the same file name.
                @SuppressLint("SimpleDateFormat")
                String imagetime = new SimpleDateFormat("ddMMyy_HHmmss").format(new Date());

                if (!dir.exists()) {
                    dir = new File(Environment.getExternalStorageDirectory() + "/Aptitude & LR Quiz [Examplequiz]");
                    dir.mkdirs();
                }
                // The name joins a fixed prefix with the time stamp built above.
                File output = new File(dir, "my_result_hard_category_" + imagetime + ".jpg");
                if (output.exists()) {
                    // Any existing file of the same name is deleted before the new image is
                    // written.
                    output.delete(); // to delete the duplicate
                }
                try (FileOutputStream fos = new FileOutputStream(output)) {
                    // JPEG at quality 90. The stream is closed however the write ends.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    Log.e("Screenshot", "Saved Successfully!");
                    Snackbar.make(requireActivity().findViewById(android.R.id.content), "Screenshot Saved Successfully!", Snackbar.LENGTH_SHORT).show();
                    fos.flush();
                } catch (IOException e) {
                    // On failure the error is logged and nothing is shared.
                    Log.e("GREC", e.getMessage(), e);
                    return;
                }

                // Launch Implicit Intent to Share Result on Social Media
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);

                // Provide access to the content URI of the file
                Uri photoURI;
                // The authority must match a provider declared in the app manifest, and the file
                // must sit under one of its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                photoURI = FileProvider.getUriForFile(requireContext(), "in.soltazo.quiznew.fileprovider", output);
                shareIntent.setType("image/*");
                // The share text carries the score, the maximum and the category name, and is sent
                // together with the image.
                String textMessage = "\uD83D\uDE4B\u200D♀ " +
                        " \uD83D\uDE4B\u200D♂ Test Results: I Scored " + score + " out of " + totalScore + " in " + catName + " Test-Series\n" +
                        "\n" + "\uD83C\uDF1F via @examplequiz \uD83C\uDF1F #Maths #Mathematics #quiz #test" + "\n\n" +
                        "\uD83D\uDC49 Download the FREE android app now! https://app.examplequiz.example";

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "What's your Aptitude/Maths Test Score?");
                shareIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // Lets the app picked in the chooser read the content URI without holding storage
                // permission itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.sharing_results)));

            } else {
                // Shown when permission was refused at view creation or withdrawn later; nothing
                // is written or shared.
                Toast.makeText(getContext(), "You need to accept the Permission to Download Image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Code for the screenshot from screen.
    @NonNull
    private Bitmap captureScreen(@NonNull Activity activity) {
        // Draws the whole window, status bar included, into the decor view's drawing cache.
        final View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        final Bitmap b1 = view.getDrawingCache();
        final Rect frame = new Rect();
        final int statusBarHeight;

        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top edge of the visible frame is taken as the status bar height, which is then
        // cropped off.
        statusBarHeight = frame.top;

        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        final int width = dm.widthPixels;
        final int height = dm.heightPixels;
        final Bitmap bmp;

        // Keeps the rows from statusBarHeight down to the display height. On a 1080 by 2340
        // display with a 63 px bar, the result is 1080 by 2277, starting at row 63. createBitmap
        // throws if this region runs past the edges of the cache bitmap.
        bmp = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
        // Releases the cache once the crop has been taken; the cropped bitmap is what the caller
        // saves.
        view.destroyDrawingCache();
        Log.e("Screenshot", "Taken Successfully!");
        return bmp;
    }
}
