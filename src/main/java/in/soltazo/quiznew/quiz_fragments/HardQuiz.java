/*
 * Runs a timed multiple-choice quiz for one category: questions are loaded from QuizDatabase2 and
 * shuffled, shown one at a time, graded on Confirm, and the run ends by navigating to a result
 * screen. showNextQuestion, checkAnswer and showAnswerFeedback share nextIndex, answered, score
 * and the counters. showNextQuestion advances nextIndex and clears answered, checkAnswer sets
 * answered and scores, and showAnswerFeedback reveals the correct option. One CountDownTimer spans
 * the whole quiz and grades the current question if time runs out. After the last question, Skip
 * and Confirm are rebound to finishQuiz and openResult, and onSaveInstanceState feeds the restore
 * branch of onViewCreated.
 */
package in.soltazo.quiznew.quiz_fragments;

import args.CategoryArgs;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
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

import app.quiz.db.QuizDatabase2;
import app.quiz.model.AptitudeMixSet;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.custom.CalendarRecordDatabase;

public class HardQuiz extends Fragment {
    /**
     * The category's questions in shuffled order; nextIndex indexes into this list, and the list
     * is saved whole so a recreated view keeps the same order.
     */
    ArrayList<AptitudeMixSet> questions = new ArrayList<>();
    private TextView questionText;
    private TextView categoryText;
    private TextView overallCorrectText;
    private TextView answerText;
    private RadioGroup optionGroup;
    private RadioButton optionButtonA;
    private RadioButton optionButtonB;
    private RadioButton optionButtonC;
    private RadioButton optionButtonD;
    private Button confirmButton;
    private Button skipButton;
    private LinearLayout answerContainer;
    private TextView overallScoreText;
    private TextView timerText;
    private TextView totalQuestionText;
    /**
     * Captured from option A before any recolouring, so showNextQuestion can undo the grey and
     * green that showAnswerFeedback applies.
     */
    private ColorStateList defaultOptionColors;
    private ColorStateList timerColors;
    /**
     * Remaining time for the whole quiz, not per question; each tick writes it, so it is both the
     * saved value and the value sent to the result screen.
     */
    private long millisLeft;
    private CountDownTimer countDownTimer;
    /**
     * Index of the next question to load, so the question on screen is at nextIndex − 1; it also
     * serves as the count of questions shown.
     */
    private int nextIndex;
    private int score;
    /**
     * Advances together with nextIndex but only feeds the progress label and is not saved in the
     * state bundle.
     */
    private int currentNumber;
    private int totalQuestions;
    /**
     * True once the shown question is graded; it decides whether Confirm grades or advances,
     * whether Skip counts a skip and whether the timer's finish grades.
     */
    private boolean answered;
    /**
     * Decremented before it is tested, so starting at 11 gives ten hints: presses one to ten show
     * a hint and the eleventh disables the button.
     */
    int hintsLeft = 11;
    int correctCount = 0;
    private int skippedCount = 0;
    private int hintsUsed = 0;
    private AptitudeMixSet currentQuestion;
    CalendarRecordDatabase resultStore;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Starts at 0, so the first back press always falls outside the two-second window and only
     * shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_hard_quiz, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        super.onViewCreated(rootView, savedInstanceState);

        resultStore = new CalendarRecordDatabase(getContext());

        questionText = rootView.findViewById(R.id.questionHard);
        optionGroup = rootView.findViewById(R.id.radioGroupHard);
        optionButtonA = rootView.findViewById(R.id.radioButton1Hard);
        optionButtonB = rootView.findViewById(R.id.radioButton2Hard);
        optionButtonC = rootView.findViewById(R.id.radioButton3Hard);
        optionButtonD = rootView.findViewById(R.id.radioButton4Hard);
        answerContainer = rootView.findViewById(R.id.linearShowAnswerHard);
        Button shareButton = rootView.findViewById(R.id.btnShareQuestionHard);
        Button hintButton = rootView.findViewById(R.id.btnHintHard);
        confirmButton = rootView.findViewById(R.id.btnConfirmHard);
        skipButton = rootView.findViewById(R.id.btnSkipHard);
        answerText = rootView.findViewById(R.id.txtShowAnswerHard);
        categoryText = rootView.findViewById(R.id.quesCategoryHard);
        overallCorrectText = rootView.findViewById(R.id.overallCorrectAnswerHard);
        overallScoreText = rootView.findViewById(R.id.overallScoreHard);
        timerText = rootView.findViewById(R.id.timerHard);
        totalQuestionText = rootView.findViewById(R.id.txtTotalQuestionHard);
        TextView helloUser = rootView.findViewById(R.id.helloGuestHardQuiz);

        defaultOptionColors = optionButtonA.getTextColors();
        timerColors = timerText.getTextColors();

        // The category both selects the questions and is later read back from categoryText to pass
        // to the result screen.
        CategoryArgs args = CategoryArgs.fromBundle(requireArguments());
        String category = args.getCategory();
        categoryText.setText(category);

        //Start the quiz
        if (isAdded()) {
            // currentNumber and totalQuestions are still 0 here, so the progress label first reads
            // 0, the slash string, 0 until showNextQuestion overwrites it.
            String score = getResources().getString(R.string.score_zero);
            overallScoreText.setText(score);
            String correct = getResources().getString(R.string.correct_zero);
            overallCorrectText.setText(correct);
            String questionProgress = currentNumber + getResources().getString(R.string.slash) + totalQuestions;
            totalQuestionText.setText(questionProgress);
        }

        if (savedInstanceState == null) {

            QuizDatabase2 repository = new QuizDatabase2(getContext());
            questions = repository.getQuestionsByCategory(category);
            totalQuestions = questions.size();
            // Shuffling before showNextQuestion makes the first question random; totalQuestions,
            // taken just before, does not depend on order.
            Collections.shuffle(questions);
            showNextQuestion();
            // 720000 ms is twelve minutes; showNextQuestion does not read millisLeft, but
            // startTimer below does, so it must be set before that call.
            millisLeft = 720000;

        } else {

            // The saved count is nextIndex, one past the shown question, so e.g. a saved 4
            // restores the question at index 3.
            questions = savedInstanceState.getParcelableArrayList("keyQuestionList");
            totalQuestions = questions.size();
            nextIndex = savedInstanceState.getInt("keyQuestionCount");
            currentQuestion = questions.get(nextIndex - 1);
            score = savedInstanceState.getInt("keyScore");
            millisLeft = savedInstanceState.getLong("keyMillisLeft");
            answered = savedInstanceState.getBoolean("keyAnswered");
            correctCount = savedInstanceState.getInt("keyCorrectCount");
            skippedCount = savedInstanceState.getInt("keySkippedCount");

            // Only a question that was already graded needs its clock and feedback repainted here;
            // otherwise the new timer redraws the clock on its first tick.
            if (answered) {

                updateTimerText();
                showAnswerFeedback();

            }
        }

        // This runs after both the fresh and the restored branch: the quiz timer starts from
        // 720000 ms, shown as 12:00, or from the restored time.
        startTimer();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            String userName = user.getDisplayName();
            helloUser.setText("Hi, " + userName + "!");
        } else {
            helloUser.setText(R.string.hello_guest);
        }

        shareButton.setOnClickListener(this::shareQuestion);

        confirmButton.setOnClickListener(this::onConfirmClicked);

        skipButton.setOnClickListener(this::skipQuestion);

        //Hints Button implementation
        hintButton.setOnClickListener(view -> showHint(rootView, hintButton, view));

        MobileAds.initialize(requireContext(), HardQuiz::onAdsInitialized);

        //Banner AdMob Ad code Starts here...
        FrameLayout adContainer = rootView.findViewById(R.id.adViewContainerHard);
        // The AdView is built in code; its unit id is set here and its size in loadBannerAd, both
        // before loadAd as the ads SDK requires.
        bannerAd = new AdView(requireContext());
        adContainer.addView(bannerAd);
        bannerAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loadBannerAd();

        //Interstitial AdMob Ad code Starts here
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();

        // Loads in the background; interstitialAd stays null until onAdLoaded and is set back to
        // null on failure, which finishQuiz checks before showing.
        InterstitialAd.load(requireContext(), getString(R.string.ad_interstitial),
                interstitialAdRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {

                        interstitialAd = ad;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        interstitialAd = null;

                    }
                });

        // Leaving needs two presses within 2000 ms: presses 1.5 s apart navigate home, presses 2.5
        // s apart only show the toast again, since every press restarts the window.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {

                if (isAdded()) {
                    if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                        Navigation.findNavController(rootView).navigate(ResultDirections.actionHome());

                    } else {
                        Toast.makeText(getContext(), "Please press back again to finish!", Toast.LENGTH_SHORT).show();
                    }
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
        };
        if (isAdded()) {
            // Tied to the view lifecycle owner, so the callback is removed when this view is
            // destroyed instead of outliving it.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        }
    }

    /** Keeps what onViewCreated reads back after a recreation. */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("keyScore", score);
        outState.putInt("keyQuestionCount", nextIndex);
        // Saving the whole list keeps the shuffled order; putParcelableArrayList requires
        // AptitudeMixSet to be Parcelable.
        outState.putParcelableArrayList("keyQuestionList", questions);
        outState.putLong("keyMillisLeft", millisLeft);
        outState.putBoolean("keyAnswered", answered);
        outState.putInt("keyCorrectCount", correctCount);
        outState.putInt("keySkippedCount", skippedCount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // startTimer always runs in onViewCreated, so the timer exists here; cancelling stops
        // ticks and the finish grading from touching the views of a destroyed layout.
        countDownTimer.cancel();
    }

    private void startTimer() {
        // Ticks once per second and grades whatever is checked when time runs out, unless the
        // question was already graded. The timer stops with the view.
        countDownTimer = new CountDownTimer(millisLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                millisLeft = 0;
                updateTimerText();
                if (!answered) {
                    checkAnswer();
                }
            }
        }.start();
    }

    private void updateTimerText() {
        // Whole seconds split into minutes and seconds: 720000 ms gives 720 s, shown as 12:00;
        // 29500 ms gives 29 s, shown as 00:29 in red, while exactly 30000 keeps the default
        // colour.
        int minutes = (int) (millisLeft / 1000) / 60;
        int seconds = (int) (millisLeft / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        timerText.setText(timeFormatted);

        if (millisLeft < 30000) {
            timerText.setTextColor(Color.RED);
        } else {
            timerText.setTextColor(timerColors);
        }
    }

    private void checkAnswer() {

        if (isAdded()) {

            answered = true;

            // With nothing checked the id is -1 (View.NO_ID), the lookup gives null and
            // indexOfChild gives -1, so answerNr is 0 and matches no option, as when time runs out
            // unanswered.
            RadioButton rbSelected = requireActivity().findViewById(optionGroup.getCheckedRadioButtonId());
            // The position in the group plus one numbers the options from 1, the same numbering
            // showAnswerFeedback uses for getQuestionCount as the correct option.
            int answerNr = optionGroup.indexOfChild(rbSelected) + 1;

            // Each correct answer adds 5 points, so seven correct answers give a score of 35.
            if (answerNr == currentQuestion.getQuestionCount()) {
                score = score + 5;
                String text = getResources().getString(R.string.score_count) + " " + score;
                overallScoreText.setText(text);
            }

            if (answerNr == currentQuestion.getQuestionCount()) {
                correctCount++;
                String text = getResources().getString(R.string.correct_count) + " " + correctCount;
                overallCorrectText.setText(text);
            }
        }

        // Runs even when the fragment is detached; showAnswerFeedback guards its own resource
        // lookups with isAdded.
        showAnswerFeedback();
    }

    private AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        WindowManager windowManager = requireActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density give dp: 1080 px at density 2.625 gives 411 dp, the width the
        // adaptive banner size is computed for.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                requireContext(), adWidth);
    }

    private void shareQuestion(View view) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");

        // Same field-to-option mapping as showNextQuestion, with getSubject as the question and
        // getTopic to getIconUrl as options A to D, so the shared text matches the screen.
        String question = currentQuestion.getSubject();
        String optA = currentQuestion.getTopic();
        String optB = currentQuestion.getDescription();
        String optC = currentQuestion.getImageUrl();
        String optD = currentQuestion.getIconUrl();
        String shareText = question + "\n\n" + "A. " + optA + "\n" + "B. " + optB + "\n" + "C. " + optC + "\n" +
                "D. " + optD + "\n\n" + " - via @quizapp" + " \n\n" + "FREE Download now! #Maths #Mathematics #quiz #test" + "\n" + "https://download.example/quiz";

        i.putExtra(Intent.EXTRA_SUBJECT, "Question of the Day!");
        i.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(i, "Share via"));
    }

    private void onConfirmClicked(View view) {

        if (!answered) {
            // Confirm grades only when an option is checked; once graded, the same button
            // advances, and after the last question showNextQuestion rebinds it to openResult.
            if (optionButtonA.isChecked() || optionButtonB.isChecked() || optionButtonC.isChecked() || optionButtonD.isChecked()) {
                checkAnswer();
            } else {
                Toast.makeText(getContext(), "Please select a Option", Toast.LENGTH_SHORT).show();
            }
        } else {
            showNextQuestion();
        }
    }

    private void skipQuestion(View view) {

        // Skipping moves on without grading, so a skipped question adds no score and no correct
        // count. An answered question is not counted as skipped.
        if (!answered) {
            skippedCount++;
        }

        showNextQuestion();

    }

    private void showHint(View view, Button hintButton, View v) {
        hintsLeft--;
        if (hintsLeft > 0) {
            hintsUsed = hintsUsed + 1;
            Toast.makeText(getContext(), "Max Hints = 10" + "\n" + "Hints Left = " + hintsLeft, Toast.LENGTH_SHORT).show();
            // view is the fragment's root view, so the lookup finds this layout's answer
            // container.
            YoYo.with(Techniques.StandUp).duration(700).playOn(view.findViewById(R.id.linearShowAnswerHard));
            // The hint is the question's getPdfUrl text; showAnswerFeedback replaces it on grading
            // and showNextQuestion clears it.
            answerText.setText(currentQuestion.getPdfUrl());
        } else if (hintsLeft == 0) {
            Toast.makeText(getContext(), "Sorry, max Hints used", Toast.LENGTH_SHORT).show();
            // Disabling and dimming the button at 0 stops further clicks, so hintsLeft never goes
            // below 0.
            hintButton.setEnabled(false);
            hintButton.setAlpha(0.5f);
        }
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {

        // Nothing to do once the ads SDK is initialized.

    }

    private void finishQuiz(View view) {

        if (isAdded()) {
            // Shown only if it has loaded; otherwise the toast points to Confirm, which after the
            // last question opens the result screen.
            if (interstitialAd != null) {
                interstitialAd.show(requireActivity());
            } else {
                Toast.makeText(getContext(), "Please click on Confirm Button to Finish Quiz!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openResult(View view) {

        String category = categoryText.getText().toString();

        Bundle args = new Bundle();
        args.putString("keyCategory", category);
        args.putInt("keyScore", score);
        // nextIndex stands for the number of questions shown.
        args.putInt("keyQuestionCount", nextIndex);
        args.putInt("keyAnswered", correctCount);
        // Incorrect counts every question not answered correctly, skipped ones included: 20
        // questions with 12 correct and 3 skipped give 8 incorrect and 3 skipped.
        args.putInt("keyIncorrect", totalQuestions - correctCount);
        args.putInt("keySkipped", skippedCount);
        args.putInt("keyHints", hintsUsed);
        args.putLong("keyMillisLeft", millisLeft);


        NavDirections action = ResultDirections.actionResult(category, score,
                nextIndex, correctCount, totalQuestions - correctCount,
                skippedCount, hintsUsed, millisLeft);
        NavController navController = Navigation.findNavController(view);
        navController.navigate(action);

        // Stores the current epoch time in milliseconds, as a string, through addDay after the
        // navigation call.
        resultStore.addDay(Calendar.getInstance().getTimeInMillis() + "");

    }

    private void loadBannerAd() {

        if (isAdded()) {
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();

            // The size comes from the current screen width and is set before loadAd, since the
            // AdView needs it before loading.
            AdSize adSize = getAdSize();
            // Set the adSize for the AdView.
            bannerAd.setAdSize(adSize);

            // Start loading the ad in the background.
            bannerAd.loadAd(adRequest);
        }
    }

    private void showNextQuestion() {

        YoYo.with(Techniques.SlideInDown).duration(500)
                .playOn(questionText);

        // Each option gets back the colour captured in onViewCreated, undoing the grey and green
        // from the previous question's feedback.
        optionButtonA.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInLeft).duration(700)
                .playOn(optionButtonA);

        optionButtonB.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInRight).duration(800)
                .playOn(optionButtonB);

        optionButtonC.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInLeft).duration(900)
                .playOn(optionButtonC);

        optionButtonD.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInRight).duration(1000)
                .playOn(optionButtonD);

        // Clearing the selection makes Confirm demand a fresh choice and keeps a previous pick
        // from being graded against the new question.
        optionGroup.clearCheck();

        answerText.setText("");

        // With 20 questions, calls load indices 0 to 19 and the 21st call takes the else branch;
        // with an empty list the first call goes straight there.
        if (nextIndex < totalQuestions) {

            if (isAdded()) {

                currentQuestion = questions.get(nextIndex);

                questionText.setText(currentQuestion.getSubject());
                optionButtonA.setText(currentQuestion.getTopic());
                optionButtonB.setText(currentQuestion.getDescription());
                optionButtonC.setText(currentQuestion.getImageUrl());
                optionButtonD.setText(currentQuestion.getIconUrl());

                // Incremented only after loading, which keeps nextIndex one past the question on
                // screen.
                nextIndex++;
                currentNumber++;
                String questionProgress = currentNumber + getResources().getString(R.string.slash) + totalQuestions;
                totalQuestionText.setText(questionProgress);

                answered = false;
                // Resets the label that showAnswerFeedback changed to next or finish.
                confirmButton.setText(getResources().getString(R.string.confirm));
            }

        } else {

            // Rebinding lasts for this view: Skip now shows the interstitial and Confirm opens the
            // result screen, while the last question's text stays on screen.
            skipButton.setOnClickListener(this::finishQuiz);
            confirmButton.setOnClickListener(this::openResult);
        }
    }

    private void showAnswerFeedback() {

        // All options are greyed, then the correct one is turned green; a getQuestionCount outside
        // 1 to 4 leaves all grey and sets no answer text.
        optionButtonA.setTextColor(Color.LTGRAY);
        optionButtonB.setTextColor(Color.LTGRAY);
        optionButtonC.setTextColor(Color.LTGRAY);
        optionButtonD.setTextColor(Color.LTGRAY);

        if (isAdded()) {

            switch (currentQuestion.getQuestionCount()) {
                case 1:
                    YoYo.with(Techniques.RollIn).duration(300).playOn(answerContainer);
                    optionButtonA.setTextColor(Color.GREEN);
                    answerText.setText(getResources().getString(R.string.option_a_is_correct));
                    break;

                case 2:
                    YoYo.with(Techniques.RollIn).duration(300).playOn(answerContainer);
                    optionButtonB.setTextColor(Color.GREEN);
                    answerText.setText(getResources().getString(R.string.option_b_is_correct));
                    break;

                case 3:
                    YoYo.with(Techniques.RollIn).duration(300).playOn(answerContainer);
                    optionButtonC.setTextColor(Color.GREEN);
                    answerText.setText(getResources().getString(R.string.option_c_is_correct));
                    break;
                case 4:
                    YoYo.with(Techniques.RollIn).duration(300).playOn(answerContainer);
                    optionButtonD.setTextColor(Color.GREEN);
                    answerText.setText(getResources().getString(R.string.option_d_is_correct));
                    break;
            }
        }

        // nextIndex already points past the shown question, so with 20 questions, grading the 20th
        // leaves nextIndex at 20 and the button reads finish.
        if (nextIndex < totalQuestions) {

            if (isAdded()) {

                confirmButton.setText(getResources().getString(R.string.next));
            }

        } else {

            if (isAdded()) {

                confirmButton.setText(getResources().getString(R.string.finish));
            }
        }
    }
}
