/*
 * Shows the end-of-quiz results screen from navigation arguments: a time-used line, the score out
 * of five points per question, a score-band image with a greeting, and a pie chart of correct,
 * wrong, skipped and hint counts. The greeting uses the signed-in user's display name when a user
 * is signed in. onViewCreated binds the views, fills them, starts an interstitial ad load whose
 * callback stores the ad in a field, and wires the buttons and the back press. The retake button
 * and the back press both navigate with the retake action, and the retake button first shows the
 * stored ad if one has loaded. The share button calls shareResults, which takes a screenshot
 * through captureScreen, saves it as a JPEG on external storage and offers it with a score message
 * through a share chooser.
 */
package in.soltazo.quiznew.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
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

import navigation.ResultsQuizEasyFragmentArgs;
import navigation.ResultsQuizEasyFragmentDirections;

public class ResultsQuizEasyFragment extends Fragment {

    /**
     * View handles bound in onViewCreated; they are null before it runs, so nothing that touches
     * them may run earlier.
     */
    TextView titleText,congratsText,scoreText,timerText;
    Button retakeButton,shareButton;
    ImageView resultImage;

    /**
     * Filled with four slices each time the view is created; the slice colours are set in the same
     * order as the entries are added, so reordering one list means reordering the other.
     */
    PieChart pieChart;

    //Ads
    private InterstitialAd interstitialAd;
    /**
     * Empty completion listener handed to MobileAds.initialize; the interstitial load below does
     * not wait for it.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {}


    /**
     * Click handler for the retake button; v is the clicked view and is used only to find the
     * navigation controller. The isAdded guard keeps requireActivity from throwing once the
     * fragment is detached.
     */
    private void retakeQuiz(View v) {
        if(isAdded()){
            // The field stays null until the ad load callback succeeds. A held ad is shown once,
            // over the retake, which follows either way.
            if (interstitialAd != null) {//Ad is ready
                interstitialAd.show(requireActivity());
                interstitialAd = null;
            }
            Navigation.findNavController(v).navigate(ResultsQuizEasyFragmentDirections.actionRetakeQuiz());
        }
    }

    /**
     * The share button passes the raw score and the maximum score here, so a score of 40 on
     * fifteen questions is shared as "40 out of 75", not as a count of correct answers. Without
     * the storage permission only a toast is shown; the permission itself is requested from
     * onViewCreated.
     */
    private void shareResults(int correctAns, int totalQuestions, String categoryTitle, View rootView) {

        if(isAdded()){
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // The capture runs before any file work, so the bitmap shows the screen as it was
                // at the tap, before the chooser opens.
                final Bitmap bitmap = captureScreen(requireActivity());

                // This path and the one used for mkdirs below are built from the same string, so
                // they must stay equal, or the file would be written into a folder that was never
                // created.
                final File mediaStorageDir = new File(Environment
                        .getExternalStorageDirectory()
                        + "/Aptitude & LR Quiz [Examplesoft]");

                // The name changes each second, so two taps within the same second give the same
                // file name, and the delete below then replaces the earlier file.
                final String timestamp = new SimpleDateFormat(
                        "ddMMyy_HHmmss")
                        .format(new Date());

                // Create a media file name
                if (!mediaStorageDir.exists()) {

                    final File exstorage = new File(Environment
                            .getExternalStorageDirectory()
                            + "/Aptitude & LR Quiz [Examplesoft]");
                    // If the folder cannot be created, the FileOutputStream below throws and the
                    // catch ends the method before anything is shared.
                    exstorage.mkdirs();
                }

                final File mediaFile = new File(mediaStorageDir, "my_result_easy_category_"
                        + timestamp + ".jpg");

                if (mediaFile.exists()) {
                    mediaFile.delete();
                }

                // Try-with-resources closes the stream after the flush whether or not writing
                // succeeded; 90 is the JPEG quality on the 0 to 100 scale.
                try (final FileOutputStream fos = new FileOutputStream(
                            mediaFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    final String filename = "Screenshot";
                    Log.e(filename, "Saved Successfully!");
                    // The snackbar is anchored to the activity's content view, so it appears
                    // behind the chooser that opens right after.
                    Snackbar.make(requireActivity().findViewById(android.R.id.content), "Screenshot Saved Successfully!", Snackbar.LENGTH_SHORT).show();
                    fos.flush();
                } catch (final IOException e1) {
                    // Nothing is shared when the screenshot could not be written.
                    Log.e("GREC", e1.getMessage(), e1);
                    return;
                }

                //Share Functionality
                final Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The authority must match the provider the app declares; getUriForFile throws
                // IllegalArgumentException when the file lies outside the paths that provider
                // exposes.
                Uri imageUri = FileProvider.getUriForFile(requireContext(), "in.soltazo.quiznew.fileprovider", mediaFile);
                shareIntent.setType("image/*");

                String scoreShare = "\uD83D\uDE4B\u200D♀  \uD83D\uDE4B\u200D♂ Test Results: I Scored "+ correctAns + " out of " + totalQuestions  +" in " + categoryTitle + " Test-Series\n"+ "\n\uD83C\uDF1F via @examplesoft "+ "\uD83C\uDF1F #Maths #Mathematics #quiz #test"+ "\n\n\uD83D\uDC49 Download the FREE android app now! https://app.example/download";;


                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "What's your Aptitude/Maths Test Score?");
                shareIntent.putExtra(Intent.EXTRA_TEXT,scoreShare);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The read grant lets whichever app is picked in the chooser open the content URI
                // without holding a storage permission itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent,getResources().getText(R.string.sharing_results)));

            } else {
                Toast.makeText(getContext(),  "You need to accept the Permission to Download Image",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }




    //Take Screen Shot of the current Activity
    private Bitmap captureScreen(Activity activity) {
        // Takes the whole decor view, status bar area included, through the drawing cache; the
        // cache has to be built before getDrawingCache returns its content.
        final View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        final Bitmap bmp = cv.getDrawingCache();


        // The top edge of the visible display frame is taken as the status bar height, and that
        // many rows are cut from the top. Example: with top 72 on a 1080 by 2340 display, the
        // result is 1080 by 2268 pixels starting at row 72.
        final Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        final int statusBarHeight = frame.top;

        final DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);

        final Bitmap bp = Bitmap.createBitmap(bmp, 0, statusBarHeight,
                displaymetrics.widthPixels, displaymetrics.heightPixels
                        - statusBarHeight);
        // Destroyed only after createBitmap has made the cropped bitmap, because the crop reads
        // from the cached one.
        cv.destroyDrawingCache();
        final String filename = "Screenshot";
        Log.e(filename, "Taken Successfully!");

        return bp;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment's container attaches it; all view binding
        // happens in onViewCreated.
        View v =inflater.inflate(R.layout.fragment_results_quiz_layout, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Setup any handles to view objects here

        // Initialize all the views on the layout
        titleText = v.findViewById(R.id.catQuizTitle);
        congratsText = v.findViewById(R.id.congrats);
        scoreText = v.findViewById(R.id.youScored);
        timerText = v.findViewById(R.id.timerEnResults);
        retakeButton = v.findViewById(R.id.btnRetake);
        shareButton = v.findViewById(R.id.btnSaveShare);
        resultImage = v.findViewById(R.id.resultsImage );

        pieChart = v.findViewById(R.id.scorePieChart);

        //Check Permission for Taking and Saving ScreenShots
        if (isAdded()) {//If Fragment is currently added to its activity
            // Asks with request code 1 each time the view is created and the write permission is
            // missing; the answer is not awaited, so shareResults checks the permission again at
            // tap time.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }



        //Access the Navigation Arguments
        ResultsQuizEasyFragmentArgs args = ResultsQuizEasyFragmentArgs.fromBundle(requireArguments());
        final String title = args.getCategoryTitle();
        final int score = args.getScore();
        final int totalQuestions = args.getTotalQuestions();
        final int correctQuestion = args.getCorrectAnswers();
        final int wrongQuestion = args.getWrongAnswers();
        final int skippedQuestion = args.getSkippedQuestions();
        final int hintUsed = args.getHintsUsed();
        // Milliseconds are cut to whole seconds and then split. Example: 125000 ms left gives 125
        // s, that is 2 minutes and 5 seconds, so the text shows 7 - 2 and 59 - 5 as "05:54".
        final int secondsLeft = (int) (args.getTimeLeftMillis() / 1000);
        int minutes = secondsLeft / 60;
        int seconds = secondsLeft % 60;
        //Used Concept of passed Milliseconds from CountDown Timer and Negetive Polarity
        final String totalTime =  String.format(Locale.getDefault(), "%02d:%02d",7 - minutes,  59 - seconds);
        final String timeUsed = getResources().getString(R.string.time_used)+ ": " + totalTime;
        //set the text for the amount of time spent or left for the test
        timerText.setText(timeUsed);
        // Five points per question: fifteen questions give a maximum of 75, which is also the
        // upper bound of the top image band.
        final int maxScore = 5 * totalQuestions;
        final String outOf = getResources().getString(R.string.you_scored) + " " + score + " " + getResources().getString(R.string.out_of) + " "+ maxScore;
        scoreText.setText(outOf);


        //Code for Congrats Text and User's Score Image
        titleText.setText(title);
        // Null when no one is signed in; each band below then falls back to a fixed string
        // resource instead of a greeting with the display name.
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        //Based on the User's Score we will show different image on Results Page
        int image;

        //Great! Score from 60 up to the maximum score
        if (score >= 60 && score <= maxScore) {

            image = R.drawable.next_level;

            // Signed-in and signed-out users see the same image; only the greeting text differs.
            if(user == null){
                resultImage.setImageResource(R.drawable.next_level);
                congratsText.setText(R.string.outstanding_job);
            }else{
                final String name= user.getDisplayName();
                final String congratulateString = "Hey "+ name + ", that's Outstanding!";
                resultImage.setImageResource(image);
                congratsText.setText(congratulateString);
            }
        }

        //Wonderful! Score from 45 to 58
        else if (score >=45 && score < 59){
            // Example: a score of 50 lands in this band and shows the bingo image.
            image = R.drawable.bingo;

            if(user == null){
                resultImage.setImageResource(R.drawable.bingo);
                congratsText.setText(R.string.wonderful_job);
            }else{
                final String name= user.getDisplayName();
                final String congratulateString = "That's Wonderful, "+ name + "!";
                resultImage.setImageResource(image);
                congratsText.setText(congratulateString);
            }
        }


        //Nice Work! Score from 35 to 43
        else if (score >= 35 && score < 44){
            image = R.drawable.goodeffort;

            if(user == null){
                resultImage.setImageResource(R.drawable.goodeffort);
                congratsText.setText(R.string.nice_work);
            }else{
                final String name= user.getDisplayName();
                final String congratulateString = "It's Nice Work, "+ name + "!";
                resultImage.setImageResource(image);
                congratsText.setText(congratulateString);
            }

        }

        //Come on	You can do it! - Score from 25 to 33
        else if(score >= 25 && score < 34){
            image = R.drawable.oops;

            if(user == null){
                resultImage.setImageResource(R.drawable.oops);
                congratsText.setText(R.string.oh_come_on);
            }else{
                final String name= user.getDisplayName();
                final String congratulateString = "Come-On " + name + "! You can do it!";
                resultImage.setImageResource(image);
                congratsText.setText(congratulateString);
            }
        }

        //Sorry You Failed! Any other score
        else{
            image = R.drawable.fail;

            if(user == null){
                resultImage.setImageResource(R.drawable.fail);
                congratsText.setText(R.string.sorry_you_fail);
            }else{
                final String name= user.getDisplayName();
                final String congratulateString = "Sorry " + name + "! You didn't Pass!";
                resultImage.setImageResource(image);
                congratsText.setText(congratulateString);
            }

        }

        //Test Results PieChart
        final List<PieEntry> entries = new ArrayList<>();
        // Entries are raw counts; with percent values on, each is shown as its share of the
        // four-count total. Example: 10 correct, 3 wrong, 2 skipped and 5 hints give 50%, 15%, 10%
        // and 25%.
        entries.add(new PieEntry(correctQuestion, "Correct Answer"));
        entries.add(new PieEntry(wrongQuestion, "Wrong Answer"));
        entries.add(new PieEntry(skippedQuestion, "Skipped Questions"));
        entries.add(new PieEntry(hintUsed, "Hints Used"));
        final PieDataSet dataSet = new PieDataSet(entries, "");
        if (correctQuestion==0 || wrongQuestion==0 || skippedQuestion==0 || hintUsed==0
                || correctQuestion>0 || wrongQuestion>0 || skippedQuestion>0 || hintUsed>0) {
            // Entry labels are hidden, so the legend below is the only place the slice names
            // appear.
            pieChart.setDrawEntryLabels(false);
            pieChart.setUsePercentValues(true);
        }
        final PieData data = new PieData(dataSet);
        pieChart.setData(data);
        // Y-axis animation over 3000 ms, so the slices grow in with an exponential ease-in.
        pieChart.animateY(3000, Easing.EasingOption.EaseInExpo);
        final Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setWordWrapEnabled(true);
        pieChart.getLegend().setEnabled(true);


        pieChart.getDescription().setEnabled(false);
        // The colours are resource ids resolved through the context passed with them; their order
        // matches the entries: correct, wrong, skipped, hints.
        dataSet.setColors(new int[]{R.color.colorGreenOne,R.color.colorRed,
                R.color.colorDarkGray, R.color.colorOrange}, getContext());
        pieChart.setHoleRadius(30f);
        pieChart.setHoleColor(30);

        // customize legends
        legend.setTextSize(14f);
        legend.setTextColor(Color.WHITE);
        legend.setForm(Legend.LegendForm.SQUARE);
        // With percent values enabled, the formatter receives each slice's percentage rather than
        // its count.
        data.setValueFormatter(new PercentValueFormatter());
        dataSet.setValueTextSize(20f);
        dataSet.setValueTextColor(Color.WHITE);
        // Redraws once every data and style setting above has been applied.
        pieChart.invalidate();

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(requireContext(), initializationStatus -> onAdsInitialized(initializationStatus));

        // A default request with no extra parameters, used only for the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();

        //Loads the Interstitial Ad Asyncronously
        InterstitialAd.load(requireContext(), getString(R.string.ad_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    //Fired if the Interstial Ad Load Call Fails
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                    }

                    //Fired if the Interstitial Ad was loaded successfully
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Runs later, on the callback, after onViewCreated has returned; a retake
                        // tapped before this point navigates without an ad.
                        interstitialAd = ad;
                    }
                }
        );
        // The lambda receives the clicked button, which retakeQuiz uses to find the navigation
        // controller.
        retakeButton.setOnClickListener(v1 -> retakeQuiz(v1));

        shareButton.setOnClickListener(view -> shareResults(score, maxScore, title, view));

        /*******Handling the Back Button Event in Results Pages***************/
        //Intercept User's on Back Press (Fired Back Button is Pressed)
        final OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                if(isAdded()) {
                    Navigation.findNavController(v).navigate(ResultsQuizEasyFragmentDirections.actionRetakeQuiz());
                }
            }
        };
        //Dispatch Back Button Click Events to the Callback added
        if(isAdded()) {
            // Registering with the view lifecycle owner removes the callback when this view is
            // destroyed, so a recreated view does not stack a second callback.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        }



    }
}
