/*
 * Runs a timed multiple-choice quiz for one category. Questions are shuffled and shown one at a
 * time with four options, each correct pick scores five points, and a single countdown covers the
 * whole quiz. The fields questionsShown, answered, score, correctCount and millisLeft hold
 * progress; onSaveInstanceState writes them and onViewCreated reads them back after recreation.
 * The confirm button scores or advances depending on answered, and once questionsShown reaches
 * totalQuestions, showNextQuestion rewires skip and confirm so that confirm navigates to the
 * result screen. Banner and interstitial ads load alongside, and leaving by back needs two presses
 * within two seconds.
 */
package in.soltazo.quiznew.quiz_fragments;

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
import androidx.fragment.app.Fragment;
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

import args.CategoryArgs;
import app.quiz.db.QuizDatabase;
import app.quiz.model.QuantTopic;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.custom.CalendarRecordDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class EasyQuiz extends Fragment {

    /**
     * Total time shared by every question: 480000 ms is 8 minutes, shown as 08:00 by
     * updateTimerText.
     */
    private static final long COUNTDOWN_IN_MILLIS = 480000;
    /**
     * Keys for the saved-state Bundle; each value put in onSaveInstanceState is read back under
     * the same key in onViewCreated.
     */
    private static final String KEY_SCORE = "keyScore";
    private static final String KEY_QUESTION_COUNT = "keyQuestionCount";
    private static final String KEY_QUESTION_LIST = "keyQuestionList";
    private static final String KEY_MILLIS_LEFT = "keyMillisLeft";
    private static final String KEY_ANSWERED = "keyAnswered";
    private static final String KEY_CORRECT_COUNT = "keyCorrectCount";
    private static final String KEY_SKIPPED_COUNT = "keySkippedCount";

    private TextView questionText, totalQuestionText, timerText, scoreText, answerText, categoryText, correctCountText;
    private RadioGroup optionGroup;
    private RadioButton optionA, optionB, optionC, optionD;
    private LinearLayout answerLayout;
    /**
     * Colors read from the layout before any recoloring, so showNextQuestion and updateTimerText
     * can restore them after the gray, green or red highlights.
     */
    private ColorStateList defaultOptionColors, timerColors;
    private Button skipButton, confirmButton;

    CalendarRecordDatabase resultStore;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Counts questions drawn from the list so far, so it is also the index of the next question,
     * and questionsShown - 1 is the one on screen.
     */
    private int questionsShown;
    private int score;
    /**
     * True once the current question has been scored or its time ran out; confirmAnswer,
     * skipQuestion and the timer's onFinish branch on it.
     */
    private boolean answered;

    private QuantTopic currentQuestion;
    ArrayList<QuantTopic> questions = new ArrayList<>();
    private int totalQuestions;
    private int questionNumber;

    /**
     * Decremented before the check in showHint, so presses one to six reveal a hint (hintsLeft 6
     * down to 1) and the seventh reaches 0 and disables the button.
     */
    int hintsLeft = 7;
    int correctCount = 0;
    private int skippedCount = 0;
    private int hintsUsed = 0;

    /**
     * Starts at 0, so the first back press always falls outside the two-second window and only
     * shows the toast.
     */
    private long lastBackPressTime;
    private long millisLeft;
    private CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_easy_quiz, container, false);
    }

    /**
     * Binds the views, then either starts a fresh quiz or restores a saved one, starts the timer,
     * and wires the buttons, ads and back handling.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        resultStore = new CalendarRecordDatabase(getContext());
        questionText = rootView.findViewById(R.id.questionEasy);
        optionGroup = rootView.findViewById(R.id.radioGroupEasy);
        optionA = rootView.findViewById(R.id.radioButton1Easy);
        optionB = rootView.findViewById(R.id.radioButton2Easy);
        optionC = rootView.findViewById(R.id.radioButton3Easy);
        optionD = rootView.findViewById(R.id.radioButton4Easy);
        answerLayout = rootView.findViewById(R.id.linearShowAnswerEasy);
        Button shareQuestion = rootView.findViewById(R.id.btnShareQuestionEasy);
        Button hintButton = rootView.findViewById(R.id.btnHintEasy);
        confirmButton = rootView.findViewById(R.id.btnConfirmEasy);
        skipButton = rootView.findViewById(R.id.btnSkipEasy);
        answerText = rootView.findViewById(R.id.txtShowAnswerEasy);
        categoryText = rootView.findViewById(R.id.quesCategoryEasy);
        correctCountText = rootView.findViewById(R.id.overallCorrectAnswerEasy);
        scoreText = rootView.findViewById(R.id.overallScoreEasy);
        timerText = rootView.findViewById(R.id.timerEasy);
        totalQuestionText = rootView.findViewById(R.id.txtTotalQuestionEasy);
        TextView txtHelloGuest = rootView.findViewById(R.id.helloGuestEasyQuiz);

        // Captured before showNextQuestion or updateAnswerState recolors the options, otherwise
        // the restored color would be a highlight.
        defaultOptionColors = optionA.getTextColors();
        timerColors = timerText.getTextColors();

        // The category comes from the navigation arguments; requireArguments throws if the
        // fragment has none.
        CategoryArgs args = CategoryArgs.fromBundle(requireArguments());
        String category = args.getCategory();
        categoryText.setText(category);

        if (isAdded()) {
            scoreText.setText(getResources().getString(R.string.score_zero));
            correctCountText.setText(getResources().getString(R.string.correct_zero));
            // Both counters are still 0 here, so this shows a 0-over-0 progress text until
            // showNextQuestion replaces it.
            String questionProgress = questionNumber + getResources().getString(R.string.slash)
                    + totalQuestions;
            totalQuestionText.setText(questionProgress);

        }

        if (savedInstanceState == null) {

            QuizDatabase quizDatabase = new QuizDatabase(getContext());
            questions = quizDatabase.getQuestionsByCategory(category);
            totalQuestions = questions.size();
            Collections.shuffle(questions);
            // With questionsShown at 0 this shows questions[0] and leaves questionsShown at 1; an
            // empty category goes straight to the finish branch that rewires the buttons.
            showNextQuestion();
            // Set before startTimer, which counts down from millisLeft.
            millisLeft = COUNTDOWN_IN_MILLIS;
        } else {

            // The saved list keeps its shuffled order, so indexes match what was on screen before
            // recreation.
            questions = savedInstanceState.getParcelableArrayList(KEY_QUESTION_LIST);
            totalQuestions = questions.size();
            questionsShown = savedInstanceState.getInt(KEY_QUESTION_COUNT);
            // The count was incremented when the question was shown, so after the third question
            // questionsShown is 3 and index 2 is restored.
            currentQuestion = questions.get(questionsShown - 1);

            score = savedInstanceState.getInt(KEY_SCORE);
            millisLeft = savedInstanceState.getLong(KEY_MILLIS_LEFT);
            answered = savedInstanceState.getBoolean(KEY_ANSWERED);
            correctCount = savedInstanceState.getInt(KEY_CORRECT_COUNT);
            skippedCount = savedInstanceState.getInt(KEY_SKIPPED_COUNT);

            // An answered question redraws the time and the highlighted answer.
            if (answered) {
                updateTimerText();
                updateAnswerState();
            }
        }

        // One countdown, from the full time or from the restored time.
        startTimer();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {
            txtHelloGuest.setText("Hi, " + user.getDisplayName() + "!");
        } else {
            txtHelloGuest.setText(R.string.hello_guest);
        }

        // Each handler receives the clicked View as its argument.
        shareQuestion.setOnClickListener(this::shareQuestion);

        confirmButton.setOnClickListener(this::confirmAnswer);

        skipButton.setOnClickListener(v -> skipQuestion(v));

        hintButton.setOnClickListener(v -> showHint(rootView, hintButton, v));

        // The completion callback does nothing.
        MobileAds.initialize(requireContext(), initializationStatus -> onAdsInitialized(initializationStatus));

        FrameLayout adContainer = rootView.findViewById(R.id.adViewContainerEasy);
        // The AdView is built in code and added to its container; its size is set later in
        // loadBannerAd from getAdSize.
        adView = new AdView(requireContext());
        adContainer.addView(adView);

        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loadBannerAd();
        // Load the interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; interstitialAd stays null until onAdLoaded runs, and finishQuiz
        // checks for that null.
        InterstitialAd.load(
                requireContext(),
                getString(R.string.ad_interstitial),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isAdded()) {
                    // A second press within 2000 ms of the previous one goes home; since the time
                    // is stored after either branch, presses at 0 and 1500 ms leave, while presses
                    // at 0 and 2500 ms only show the toast twice.
                    if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                        Navigation.findNavController(rootView).navigate(EasyQuizDirections.actionToHome());
                    } else {
                        Toast.makeText(getContext(), "Please press back again to finish!", Toast.LENGTH_SHORT).show();
                    }
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
        };

        if (isAdded()) {
            // Bound to the view lifecycle owner, so the callback is removed when this view is
            // destroyed.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        }
    }

    /** Keeps what onViewCreated reads back after a recreation. */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SCORE, score);
        outState.putInt(KEY_QUESTION_COUNT, questionsShown);
        // The whole shuffled list is stored, so the restored quiz continues in the same question
        // order.
        outState.putParcelableArrayList(KEY_QUESTION_LIST, questions);
        outState.putLong(KEY_MILLIS_LEFT, millisLeft);
        outState.putBoolean(KEY_ANSWERED, answered);
        outState.putInt(KEY_CORRECT_COUNT, correctCount);
        outState.putInt(KEY_SKIPPED_COUNT, skippedCount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so onTick and onFinish no longer update views that are gone; the
        // timer is always created in onViewCreated, so it exists here.
        countDownTimer.cancel();
    }

    /**
     * Counts down from millisLeft rather than the full time, so a restored quiz resumes where it
     * stopped; each one-second tick writes the remaining time back to millisLeft, which
     * onSaveInstanceState saves.
     */
    private void startTimer() {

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
                // When the timer runs out, whatever option is checked is scored, possibly none,
                // unless the question was already answered.
                if (!answered) {
                    // With nothing checked, the checked id is -1, the lookup finds no view,
                    // indexOfChild gives -1, and answerNumber becomes 0 before the correct answer
                    // is revealed.
                    evaluateAnswer();
                }
            }
        }.start();
    }

    private void updateTimerText() {
        // Integer division drops fractions: 125400 ms is 125 s, giving 2 minutes and 5 seconds,
        // shown as 02:05.
        int minutes = (int) (millisLeft / 1000) / 60;
        int seconds = (int) (millisLeft / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        timerText.setText(timeFormatted);
        // Red only below 30000 ms; at exactly 30 seconds the original color is kept.
        if (millisLeft < 30000) {
            timerText.setTextColor(Color.RED);
        } else {
            timerText.setTextColor(timerColors);
        }
    }

    /**
     * Marks the question answered, compares the chosen option's 1-based position with
     * getQuestionCount, and on a match adds 5 to score and 1 to correctCount before revealing the
     * answer.
     */
    private void evaluateAnswer() {

        if (isAdded()) {
            answered = true;

            RadioButton rbSelected = requireActivity().findViewById(optionGroup.getCheckedRadioButtonId());
            // Position among the group's children plus one, so the third child gives 3.
            int answerNumber = optionGroup.indexOfChild(rbSelected) + 1;

            if (answerNumber == currentQuestion.getQuestionCount()) {
                score += 5;
                String showScore = getResources().getString(R.string.score_count)
                        + " " + score;
                scoreText.setText(showScore);
            }
            if (answerNumber == currentQuestion.getQuestionCount()) {
                correctCount++;
                String showCorrectCount = getResources().getString(R.string.correct_count)
                        + " " + correctCount;
                correctCountText.setText(showCorrectCount);
            }
        }

        // Runs even when the fragment is detached; updateAnswerState guards its own resource
        // lookups with isAdded.
        updateAnswerState();
    }

    private AdSize getAdSize() {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width, e.g. 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);

    }

    private void loadBannerAd() {

        if (isAdded()) {

            AdRequest adRequest = new AdRequest.Builder().build();

            AdSize adSize = getAdSize();

            // The ad size is set before loadAd, as the ads library expects for an AdView.
            adView.setAdSize(adSize);

            adView.loadAd(adRequest);
        }
    }

    private void shareQuestion(@NonNull View rootView) {

        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("text/plain");

        // Lists the question and its four options in the same order showNextQuestion puts them on
        // optionA to optionD.
        String shareText = currentQuestion.getSubject();
        shareText = shareText + "\n\nA. " + currentQuestion.getTopic();
        shareText = shareText + "\nB. " + currentQuestion.getDescription();
        shareText = shareText + "\nC. " + currentQuestion.getImageUrl();
        shareText = shareText + "\nD. " + currentQuestion.getIconUrl();

        shareText = shareText + "\n\n - via @quizapp \n\nFREE Download now! #Maths #Mathematics #quiz #test\nhttps://download.example/quiz";
        share.putExtra(Intent.EXTRA_SUBJECT, "Question of the Day!");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Two-stage button: while unanswered it scores a checked option or asks for one, and once
     * answered it moves on; after the last question showNextQuestion replaces this listener.
     */
    private void confirmAnswer(@NonNull View rootView) {

        if (!answered) {
            if (optionA.isChecked() || optionB.isChecked() || optionC.isChecked() || optionD.isChecked()) {
                evaluateAnswer();
            } else {
                Toast.makeText(getContext(), "Please select a Option", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            showNextQuestion();
        }
    }

    private void skipQuestion(@NonNull View rootView) {
        // An answered question is not counted as skipped.
        if (!answered) {
            skippedCount++;
        }
        // Advances whether or not the question was answered, without changing score.
        showNextQuestion();
    }

    private void showHint(@NonNull View rootView, @NonNull Button hintButton, @NonNull View v) {
        // Decrementing first means hintsLeft reaches 0 on the seventh press; the button is then
        // disabled, so it cannot go lower through clicks.
        hintsLeft--;
        if (hintsLeft > 0) {

            hintsUsed++;
            Toast.makeText(getContext(), "Max Hints = " + 6 + "\nHints Left = " + hintsLeft, Toast.LENGTH_SHORT).show();

            YoYo.with(Techniques.StandUp).duration(700).playOn(rootView.findViewById(R.id.linearShowAnswerEasy));
            // The hint text is whatever getPdfUrl holds for the current question, shown in the
            // answer area.
            answerText.setText(currentQuestion.getPdfUrl());
        } else if (hintsLeft == 0) {
            Toast.makeText(getContext(), "Sorry, max Hints used", Toast.LENGTH_SHORT).show();
            hintButton.setEnabled(false);
            hintButton.setAlpha(0.5f);
        }
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * Bound to the skip button only after the last question; it shows the interstitial if one has
     * loaded and otherwise shows a toast, without navigating.
     */
    private void finishQuiz(@NonNull View rootView) {

        if (isAdded()) {
            if (interstitialAd != null) {
                interstitialAd.show(requireActivity());
            } else {
                Toast.makeText(getContext(), "Please click on Confirm Button to Finish Quiz!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showResult(@NonNull View rootView) {

        // Reads back the category text set in onViewCreated.
        String category = categoryText.getText().toString();

        int questionCount = questionsShown;

        int correctAnswers = correctCount;

        // Counts every question not answered correctly, skipped ones included: 20 questions with
        // 12 correct and 3 skipped give 8.
        int incorrect = totalQuestions - correctAnswers;

        int skip = skippedCount;
        int hint = hintsUsed;
        long timeLeftMillis = millisLeft;
        Bundle bundle = new Bundle();

        bundle.putString("keyCategory", category);
        bundle.putInt("keyScore", score);
        bundle.putInt("keyQuestionCount", questionCount);
        bundle.putInt("keyAnswered", correctAnswers);
        bundle.putInt("keyIncorrect", incorrect);
        bundle.putInt("keySkipped", skip);
        bundle.putInt("keyHints", hint);
        bundle.putLong("keyMillisLeft", timeLeftMillis);

        Navigation
                .findNavController(rootView)
                .navigate(EasyQuizDirections.actionToResult(category, score, questionCount, correctAnswers, incorrect, skip, hint, timeLeftMillis));

        // Records the current time in epoch milliseconds, as a string, each time results are
        // shown.
        resultStore.addDay(Calendar.getInstance().getTimeInMillis() + "");
    }

    /**
     * Resets colors, selection and answer text, then either loads the next question or, when none
     * remain, switches the buttons to finishing.
     */
    private void showNextQuestion() {

        YoYo.with(Techniques.SlideInDown).duration(500).playOn(questionText);

        optionA.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInLeft).duration(700).playOn(optionA);

        optionB.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInRight).duration(800).playOn(optionB);

        optionC.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInLeft).duration(900).playOn(optionC);

        optionD.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInRight).duration(1000).playOn(optionD);

        // Clears the previous pick so it is not scored against the new question.
        optionGroup.clearCheck();
        answerText.setText("");

        if (questionsShown < totalQuestions) {

            if (isAdded()) {

                // Read before the increment below, so the first call shows index 0.
                currentQuestion = questions.get(questionsShown);

                questionText.setText(currentQuestion.getSubject());
                optionA.setText(currentQuestion.getTopic());
                optionB.setText(currentQuestion.getDescription());
                optionC.setText(currentQuestion.getImageUrl());
                optionD.setText(currentQuestion.getIconUrl());

                questionsShown++;
                questionNumber++;

                String questionProgress = questionNumber
                        + getResources().getString(R.string.slash)
                        + totalQuestions;

                totalQuestionText.setText(questionProgress);

                // Re-opens scoring, so confirm evaluates rather than advances.
                answered = false;

                confirmButton.setText(getResources().getString(R.string.confirm));
            }
        } else {
            // Replaces the listeners set in onViewCreated: skip now goes to finishQuiz and confirm
            // to showResult.
            skipButton.setOnClickListener(v1 -> finishQuiz(v1));
            confirmButton.setOnClickListener(v -> showResult(v));
        }
    }

    /**
     * Grays all options, then greens the one matching getQuestionCount (1 to 4) and sets its
     * message; other values leave every option gray.
     */
    private void updateAnswerState() {

        optionA.setTextColor(Color.LTGRAY);
        optionB.setTextColor(Color.LTGRAY);
        optionC.setTextColor(Color.LTGRAY);
        optionD.setTextColor(Color.LTGRAY);

        if (isAdded()) {
            int answerNumber = currentQuestion.getQuestionCount();

            switch (answerNumber) {
                case 1:
                    YoYo.with(Techniques.RollIn).duration(300).playOn(answerLayout);
                    optionA.setTextColor(Color.GREEN);
                    answerText.setText(getResources().getString(R.string.option_a_is_correct));
                    break;
                case 2:
                    YoYo.with(Techniques.RollIn).duration(300).playOn(answerLayout);
                    optionB.setTextColor(Color.GREEN);
                    answerText.setText(getResources().getString(R.string.option_b_is_correct));
                    break;
                case 3:
                    YoYo.with(Techniques.RollIn).duration(300).playOn(answerLayout);
                    optionC.setTextColor(Color.GREEN);
                    answerText.setText(getResources().getString(R.string.option_c_is_correct));
                    break;
                case 4:
                    YoYo.with(Techniques.RollIn).duration(300).playOn(answerLayout);
                    optionD.setTextColor(Color.GREEN);
                    answerText.setText(getResources().getString(R.string.option_d_is_correct));
                    break;
            }
        }

        // On the last question questionsShown already equals totalQuestions (10 of 10), so the
        // button reads Finish; earlier questions get Next.
        if (questionsShown < totalQuestions) {
            if (isAdded()) {
                confirmButton.setText(getResources().getString(R.string.next));
            } else {
                return;
            }
        } else {
            if (isAdded()) {
                confirmButton.setText(getResources().getString(R.string.finish));
            } else {
                return;
            }
        }
    }
}
