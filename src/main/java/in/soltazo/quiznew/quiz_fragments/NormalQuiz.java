/*
 * Runs a timed multiple-choice quiz for one category and hands the totals to a result screen.
 * onViewCreated either loads and shuffles the category's questions from the local database or
 * restores them and the counters from the saved state, then starts a ten-minute countdown. Confirm
 * goes from checkAnswer to showCorrectAnswer and back to showNextQuestion, while skip, hint and
 * share act on the shared currentQuestion. After the last question, the confirm and skip listeners
 * are rebound to finishQuiz and showInterstitial. Banner and interstitial ads load alongside, and
 * a double back press within two seconds leaves for home.
 */
package in.soltazo.quiznew.quiz_fragments;

import args.CategoryArgs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import app.quiz.db.QuizDatabaseHelper;

import app.quiz.model.ReasoningTopic;

import in.soltazo.quiznew.custom.CalendarRecordDatabase;

import in.soltazo.quiznew.R;

public class NormalQuiz extends Fragment {

    private TextView questionView, categoryView, showAnswerView, correctAnswerView,
            scoreView, timerView, totalQuestionView;
    private RadioGroup optionsGroup;
    private RadioButton optionAButton, optionBButton, optionCButton, optionDButton;
    private Button confirmButton, skipButton;
    /**
     * The 1-based number shown in the progress text; it is raised together with questionsAsked,
     * but only questionsAsked is saved and restored.
     */
    private int currentQuestionNumber;
    private int totalQuestions;
    private int score;
    private boolean answered;
    /**
     * The question on screen; grading, hints, sharing and the answer reveal all read it.
     */
    private ReasoningTopic currentQuestion;
    /**
     * Filled from the database and shuffled on a fresh start, or taken from the saved state after
     * recreation; showNextQuestion walks it in order using questionsAsked as the index.
     */
    ArrayList<ReasoningTopic> questions = new ArrayList<>();
    private ColorStateList defaultOptionColors;
    private ColorStateList timerColors;
    /**
     * Remaining quiz time in milliseconds, updated on every tick so it can be saved, shown and
     * passed to the result screen.
     */
    private long millisLeft;
    private CountDownTimer countDownTimer;
    private AdView adView;
    private LinearLayout answerLayout;
    private InterstitialAd interstitialAd;
    /**
     * How many questions have been put on screen; it is the index of the next question to show,
     * and showNextQuestion compares it with totalQuestions to decide when the quiz is over.
     */
    private int questionsAsked;
    /**
     * Pre-decremented on each hint press, so 9 yields eight hints (9→8 … 2→1) before the ninth
     * press reaches 0 and disables the button.
     */
    int hintsLeft = 9;
    int correctCount = 0;
    private int skippedCount = 0;
    private int hintsUsed = 0;
    CalendarRecordDatabase resultSaver;
    /**
     * Time of the last back press, compared against the next one to detect a double press.
     */
    private long lastBackPressTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_normal_quiz, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Used only by finishQuiz to record the day the quiz was finished.
        resultSaver = new CalendarRecordDatabase(getContext());

        questionView = view.findViewById(R.id.questionNormal);
        optionsGroup = view.findViewById(R.id.radioGroupNormal);
        optionAButton = view.findViewById(R.id.radioButton1Normal);
        optionBButton = view.findViewById(R.id.radioButton2Normal);
        optionCButton = view.findViewById(R.id.radioButton3Normal);
        optionDButton = view.findViewById(R.id.radioButton4Normal);
        answerLayout = view.findViewById(R.id.linearShowAnswerNormal);

        Button btnShareQuestion = view.findViewById(R.id.btnShareQuestionNormal);
        Button btnHint = view.findViewById(R.id.btnHintNormal);
        confirmButton = view.findViewById(R.id.btnConfirmNormal);
        skipButton = view.findViewById(R.id.btnSkipNormal);
        showAnswerView = view.findViewById(R.id.txtShowAnswerNormal);

        categoryView = view.findViewById(R.id.quesCategoryNormal);
        correctAnswerView = view.findViewById(R.id.overallCorrectAnswerNormal);
        scoreView = view.findViewById(R.id.overallScoreNormal);
        timerView = view.findViewById(R.id.timerNormal);
        totalQuestionView = view.findViewById(R.id.txtTotalQuestionNormal);
        TextView helloGuestView = view.findViewById(R.id.helloGuestNormalQuiz);

        // Captured before any recolouring so showNextQuestion and updateTimerText can put the
        // original colours back.
        defaultOptionColors = optionAButton.getTextColors();
        timerColors = timerView.getTextColors();

        // The category comes from the navigation arguments and picks the question set; finishQuiz
        // later reads it back from categoryView.
        CategoryArgs args = CategoryArgs.fromBundle(requireArguments());
        String category = args.getCategory();
        categoryView.setText(category);

        if (isAdded()) {
            scoreView.setText(getResources().getString(R.string.score_zero));
            correctAnswerView.setText(getResources().getString(R.string.correct_zero));
            // At this point both counters are still zero, so this reads zero over zero until
            // showNextQuestion writes the real progress.
            String questionProgress = currentQuestionNumber + getResources().getString(R.string.slash) + totalQuestions;
            totalQuestionView.setText(questionProgress);
        }

        if (savedInstanceState == null) {
            QuizDatabaseHelper loader = new QuizDatabaseHelper(getContext());
            // totalQuestions is taken from the list size, so an empty category makes
            // showNextQuestion treat the quiz as already over and rebind the buttons to finish.
            questions = loader.getQuestionsByCategory(category);
            totalQuestions = questions.size();
            Collections.shuffle(questions);
            showNextQuestion();
            // 10 × 60,000 = 600,000 ms (10:00).
            millisLeft = 10 * 60000;

        } else {

            questions = savedInstanceState.getParcelableArrayList("keyQuestionList");
            totalQuestions = questions.size();
            questionsAsked = savedInstanceState.getInt("keyQuestionCount");
            // questionsAsked was already incremented when the question was shown, so the one on
            // screen sits at questionsAsked − 1.
            currentQuestion = questions.get(questionsAsked - 1);
            score = savedInstanceState.getInt("keyScore");
            millisLeft = savedInstanceState.getLong("keyMillisLeft");
            answered = savedInstanceState.getBoolean("keyAnswered");
            correctCount = savedInstanceState.getInt("keyCorrectCount");
            skippedCount = savedInstanceState.getInt("keySkippedCount");
            // An answered question shows the revealed answer again.
            if (answered) {
                updateTimerText();
                showCorrectAnswer();
            }
        }

        // The clock resumes from the restored time, or starts at 10:00 on a fresh start.
        startTimer();

        /* Greeting the signed-in Firebase user */

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = mAuth.getCurrentUser();
        if (user != null) {
            helloGuestView.setText("Hi, " + user.getDisplayName() + "!");
        } else {
            helloGuestView.setText(R.string.hello_guest);
        }

        /* Buttons listeners to remain on safe side, perform task on clicking of button */

        btnShareQuestion.setOnClickListener(this::shareQuestion);
        confirmButton.setOnClickListener(this::confirmOrNext);
        skipButton.setOnClickListener(this::skipQuestion);
        // The root view is passed on so showHint can look up the answer layout it animates.
        btnHint.setOnClickListener(v -> showHint(view, btnHint, v));


/* DISPLAYING BANNER EASILY CALLING FUNCTION loadBannerAd() */

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(requireContext(), NormalQuiz::ignoreAdEvent);

        FrameLayout adContainerView = view.findViewById(R.id.adViewContainerNormal);
        // The AdView is created, stored in the field and added to the container in one step;
        // loadBannerAd sizes and loads it later.
        adContainerView.addView(adView = new AdView(requireContext()));

        /* DISPLAYING BANNER END */

        /* Banner Ad */
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        loadBannerAd();

        /* Interstitial Ad */
        AdRequest adRequest = new AdRequest.Builder().build();
        // One interstitial is requested per view creation; the callback keeps it in
        // interstitialAd, where showInterstitial checks for it.
        InterstitialAd.load(requireContext(), getString(R.string.ad_interstitial), adRequest,
                new InterstitialAdLoadCallback() {

                    // The method onAdLoaded() passes in a InterstitialAd.
                    // The interstitial ad is loaded here (interstitialAd), which
                    // is then saved and the loaded object marks the state,
                    // application state is ready for an interstitial ad display,
                    // after the ad was loaded successfully.
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    // The method onAdFailedToLoad() passes in a LoadAdError.
                    // After the load fails, the interstitial instance is being
                    // cleared (because it’s loading not completed),
                    // so the Interstitial does not show up on user interaction.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

        /* Displaying Ads end */

        /* Handling double back press to leave the quiz */


        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isAdded()) {
                    // A second press less than 2000 ms after the previous one leaves; otherwise a
                    // toast asks for another press. The time is stored after either branch, so a
                    // third slow press starts a new two-second window.
                    if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                        NavDirections action = QuizDirections.toHome();
                        Navigation.findNavController(view).navigate(action);

                    } else {
                        Toast.makeText(getContext(), "Please press back again to finish!", Toast.LENGTH_SHORT).show();
                    }
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
        };
        if (isAdded()) {
            // Registered with the view's lifecycle owner, so the dispatcher drops the callback
            // when this view is destroyed.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        }

    }

    /** Keeps what onViewCreated reads back after a recreation. */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("keyScore", score);
        outState.putInt("keyQuestionCount", questionsAsked);
        outState.putParcelableArrayList("keyQuestionList", questions);
        outState.putLong("keyMillisLeft", millisLeft);
        outState.putBoolean("keyAnswered", answered);
        outState.putInt("keyCorrectCount", correctCount);
        outState.putInt("keySkippedCount", skippedCount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so that onTick and onFinish no longer update views that belong to
        // the destroyed layout.
        countDownTimer.cancel();
    }

    /**
     * Resets option colours, the checked option and the answer text, then either shows the next
     * question or, if none remain, rebinds the buttons so that confirm finishes the quiz and skip
     * offers the interstitial. Because of this, the press that follows the last reveal only
     * performs the rebinding, and a further press is needed to finish.
     */
    private void showNextQuestion() {

        YoYo.with(Techniques.SlideInDown).duration(500).playOn(questionView);
        optionAButton.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInLeft).duration(700).playOn(optionAButton);
        optionBButton.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInRight).duration(800).playOn(optionBButton);
        optionCButton.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInLeft).duration(900).playOn(optionCButton);
        optionDButton.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInRight).duration(1000).playOn(optionDButton);

        optionsGroup.clearCheck();
        showAnswerView.setText("");

        /* Ending Quiz using finishQuiz() method and findNavController() method to pass data from current fragment to Result Fragment */

        if (questionsAsked >= totalQuestions) {

            skipButton.setOnClickListener(view -> showInterstitial(view));
            confirmButton.setOnClickListener(view -> finishQuiz(view));

        } else if (isAdded()) {
            // questionsAsked is the index of the question not yet shown; it is incremented only
            // after the texts are set.
            currentQuestion = questions.get(questionsAsked);

            questionView.setText(currentQuestion.getSubject());
            optionAButton.setText(currentQuestion.getTopic());
            optionBButton.setText(currentQuestion.getDescription());
            optionCButton.setText(currentQuestion.getImageUrl());
            optionDButton.setText(currentQuestion.getIconUrl());

            questionsAsked++;
            currentQuestionNumber++;
            String questionProgress = currentQuestionNumber + getResources().getString(R.string.slash) + totalQuestions;
            totalQuestionView.setText(questionProgress);

            // Clearing answered sends the next confirm press to grading instead of advancing.
            answered = false;
            confirmButton.setText(getResources().getString(R.string.confirm));

        }
    }

    /**
     * getQuestionCount holds the 1-based number of the correct option; values 1 to 4 turn that
     * option green and show its message, and any other value leaves all four grey with no message.
     */
    private void showCorrectAnswer() {
        optionAButton.setTextColor(Color.LTGRAY);
        optionBButton.setTextColor(Color.LTGRAY);
        optionCButton.setTextColor(Color.LTGRAY);
        optionDButton.setTextColor(Color.LTGRAY);

       /* Highlighting correct option with green color after every quiz question */
       if(isAdded()) {
           switch (currentQuestion.getQuestionCount()) {
               case 1:
                   YoYo.with(Techniques.RollIn).duration(300).playOn(answerLayout);
                   optionAButton.setTextColor(Color.GREEN);
                   showAnswerView.setText(getResources().getString(R.string.option_a_is_correct));
                   break;
               case 2:
                   YoYo.with(Techniques.RollIn).duration(300).playOn(answerLayout);
                   optionBButton.setTextColor(Color.GREEN);
                   showAnswerView.setText(getResources().getString(R.string.option_b_is_correct));
                   break;
               case 3:
                   YoYo.with(Techniques.RollIn).duration(300).playOn(answerLayout);
                   optionCButton.setTextColor(Color.GREEN);
                   showAnswerView.setText(getResources().getString(R.string.option_c_is_correct));
                   break;
               case 4:
                   YoYo.with(Techniques.RollIn).duration(300).playOn(answerLayout);
                   optionDButton.setTextColor(Color.GREEN);
                   showAnswerView.setText(getResources().getString(R.string.option_d_is_correct));
                   break;
           }
           // The confirm label becomes Next while questions remain and Finish after the last one;
           // both still route through confirmOrNext.
           if(questionsAsked < totalQuestions) {
               if(isAdded()) {
                   confirmButton.setText(getResources().getString(R.string.next));
               }
           }else{
               if(isAdded()) {
                   confirmButton.setText(getResources().getString(R.string.finish));
               }
           }
       }

    }

    /**
     * Confirm has two roles decided by answered: grade the checked option, or move on once the
     * answer has been revealed. With nothing checked, a toast is shown and nothing is graded.
     */
    private void confirmOrNext(View view) {
        if (!answered) {
            if (optionAButton.isChecked() || optionBButton.isChecked() || optionCButton.isChecked() || optionDButton.isChecked()) {
                checkAnswer();
            } else {
                Toast.makeText(getContext(), "Please select a Option", Toast.LENGTH_SHORT).show();
            }
        } else {
            showNextQuestion();
        }
    }

    private void skipQuestion(View view) {
        // An answered question is not counted as skipped.
        if (!answered) {
            skippedCount++;
        }
        showNextQuestion();
    }

    @SuppressLint("SetTextI18n")
    private void showHint(View view, Button btnHint, View v) {

        // The hint text comes from currentQuestion.getPdfUrl and is written into the same text
        // view that later shows the correct-answer message. Once hintsLeft reaches 0 the button is
        // disabled; the branches are skipped if hintsLeft goes lower.
        if (--hintsLeft > 0) {

            hintsUsed++;
            Toast.makeText(getContext(), "Max Hints = 8" + "\n" +
                    "Hints Left = " + hintsLeft, Toast.LENGTH_SHORT).show();

            LinearLayout linearShowAnswerNormal = view.findViewById(R.id.linearShowAnswerNormal);
            YoYo.with(Techniques.StandUp).duration(700).playOn(linearShowAnswerNormal);

            showAnswerView.setText(currentQuestion.getPdfUrl());


        } else if (hintsLeft == 0) {
            Toast.makeText(getContext(), "Sorry, max Hints used", Toast.LENGTH_SHORT).show();
            btnHint.setEnabled(false);
            btnHint.setAlpha(0.5f);
        }
    }


    @SuppressLint("SetTextI18n")
    private void checkAnswer() {

        if(isAdded()) {
            // Setting answered first makes confirm advance next time and stops onFinish from
            // grading the same question again.
            answered = true;

            // indexOfChild + 1 gives a 1-based number that matches getQuestionCount. This holds
            // only while the four buttons are direct children of the group in A–D order. With
            // nothing checked (a timer finish), the id is -1, the lookup yields null, the index is
            // -1 and answerNr becomes 0, which matches no option.
            RadioButton rbSelected = requireActivity().findViewById(optionsGroup.getCheckedRadioButtonId());
            int answerNr = optionsGroup.indexOfChild(rbSelected) + 1;

            // A correct pick adds 5 to the score and 1 to correctCount; for example, four correct
            // answers give a score of 20.
            if (answerNr == currentQuestion.getQuestionCount()) {
                score += 5;
                scoreView.setText(getResources().getString(R.string.score_count) + " " + score);
            }

            if (answerNr == currentQuestion.getQuestionCount()) {
                correctCount++;
                correctAnswerView.setText(getResources().getString(R.string.correct_count) + " " + correctCount);
            }
        }

        // Runs even when the fragment is not added, so the answer is revealed whether or not
        // grading happened.
        showCorrectAnswer();
    }

    /* Quiz timer using Count Down Timer */

    private void startTimer() {
        // Each call builds a new timer that runs for the current millisLeft and ticks every 1000
        // ms; onTick receives the time remaining, which is copied back into millisLeft.
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long l) {
                millisLeft = l;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                millisLeft = 0;
                updateTimerText();
                // When time runs out, the current question is graded as is, which scores nothing
                // if no option is selected, and the answer is revealed; a graded one stays as is.
                if (!answered) {
                    checkAnswer();
                }
            }
        }.start();
    }


    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void updateTimerText() {
        // Whole seconds are split into minutes and seconds; for example, 125,400 ms gives 125 s,
        // which is shown as 02:05.
        int minutes = (int) (millisLeft / 1000) / 60;
        int seconds = (int) (millisLeft / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        timerView.setText(timeFormatted);
        // Below 30,000 ms the timer turns red; above that it goes back to the colours captured in
        // onViewCreated.
        if (millisLeft < 30000) {
            timerView.setTextColor(Color.RED);
        } else {
            timerView.setTextColor(timerColors);
        }
    }

    /**
     * Initialization-complete listener for MobileAds.initialize; it ignores the status.
     */
    private static void ignoreAdEvent(@NonNull InitializationStatus status) {

    }

    private void shareQuestion(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text lists the question and options in the same A–D order as the radio
        // buttons, followed by a fixed promotional footer.
        String shareBody = currentQuestion.getSubject() + "\n\nA. " + currentQuestion.getTopic() + "\nB. " + currentQuestion.getDescription() + "\nC. " + currentQuestion.getImageUrl() + "\nD. " + currentQuestion.getIconUrl()
                + "\n\n - via @quizapp \n\nFREE Download now! #Maths #Mathematics #quiz #test" +
                "\nhttps://quizapp.example/download";
        String shareSub = "Question of the Day!";
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /* Shows the interstitial ad when the quiz is over */

    private void showInterstitial(View view) {
        // Shows the loaded interstitial if there is one; otherwise a toast tells the user to
        // finish with confirm instead.
        if(isAdded()) {
            if (interstitialAd != null) {
                interstitialAd.show(requireActivity());
            } else {
                Toast.makeText(getContext(), "Please click on Confirm Button to Finish Quiz!", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /* Ending quiz function finishQuiz() */

    private void finishQuiz(View view) {
        String category = categoryView.getText().toString();

        Bundle bundle = new Bundle();
        bundle.putString("keyCategory", category);
        bundle.putInt("keyScore", score);
        bundle.putInt("keyQuestionCount", questionsAsked);
        bundle.putInt("keyAnswered", correctCount);
        // Every question not answered correctly counts as incorrect, including skipped and
        // timed-out ones; for example, 20 questions with 12 correct give 8.
        int incorrectCount = totalQuestions - correctCount;
        bundle.putInt("keyIncorrect", incorrectCount);
        bundle.putInt("keySkipped", skippedCount);
        bundle.putInt("keyHints", hintsUsed);
        bundle.putLong("keyMillisLeft", millisLeft);
        // The result screen receives its values through the generated navigation action's
        // arguments.
        NavDirections action = QuizDirections.toResult(category, score, questionsAsked, correctCount, incorrectCount, skippedCount, hintsUsed, millisLeft);

        Navigation.findNavController(view).navigate(action);
        // The finish is recorded as the current epoch time in milliseconds, written as a string.
        resultSaver.addDay("" + Calendar.getInstance().getTimeInMillis());
    }

    /* Ending quiz function finishQuiz() ends */

    /* Build a banner ad that fills the width in AdView. */

    /* Loading banner ad */

    private void loadBannerAd() {
        // Create an ad request.

        if(isAdded()) {
            // Runs only while the fragment is added, because buildAdSize needs the activity and a
            // context.
            AdRequest adRequest = new AdRequest.Builder().build();

            AdSize adSize = buildAdSize();

            // Set the adSize for the AdView and load the ad.
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }

    }

    /* Loading banner ad ends */


    /* Banner size from the screen width in dp */

    private AdSize buildAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp is pixels divided by density; for example, 1080 px at a density of 2.75
        // gives 392 dp, which the SDK uses to pick an anchored adaptive banner height.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
    }


}
