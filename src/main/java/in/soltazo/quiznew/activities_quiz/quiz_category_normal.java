/*
 * Runs a timed multiple-choice quiz for the category named in the intent's "normalCategory" extra.
 * onCreate loads that category's questions from QuizDatabaseHelper, shuffles them, shows the first
 * and starts a ten-minute countdown. The confirm button works in two phases through the shared
 * answered flag: the first press scores the checked option and reveals the answer, and the next
 * press advances. questionCounter, score, correctCount and skippedCount build up as the quiz goes
 * on. When the questions run out, or the timer expires and the following press advances,
 * openResults hands the totals to the results screen and records the finish time.
 */
package in.soltazo.quiznew.activities_quiz;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.results_quiz_category_normal;
import in.soltazo.quiznew.activities.start_quiz;
import in.soltazo.quiznew.custom.CalendarRecordDatabase;
import app.quiz.db.QuizDatabaseHelper;
import app.quiz.model.ReasoningTopic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class quiz_category_normal extends AppCompatActivity {

    private int skippedCount = 0;
    /**
     * hintsLeft is decremented before it is tested, so starting at 9 allows eight hints.
     */
    int hintsLeft = 9, correctCount = 0;
    CalendarRecordDatabase historyStore;
    private AdView adView;
    private TextView textViewQuestion, textViewScore, textViewQuestionCount, txtShowAnswer,
            textviewQuizCategory, textViewCorrect, textViewCountDown, hello_guest;
    private RadioGroup rbGroup;
    private RadioButton rb1, rb2, rb3, rb4;
    private Button confirmButton, btnHint, btnShare, btnSkip;
    private ColorStateList textColorDefaultRb;
    private ColorStateList textColorDefaultCd;
    ArrayList<ReasoningTopic> quizList = new ArrayList<>();
    /**
     * questionCounter is the index of the next question to load, not the one on screen;
     * showNextQuestion increments it right after reading quizList.
     */
    private int questionCounter, score = 0;
    private int questionCountTotal;
    private ReasoningTopic currentQuestion;
    /**
     * False while a question awaits a check, true once checkAnswer has run; it decides what the
     * confirm and skip buttons do.
     */
    private boolean answered;
    private String normalQuizCategory;
    /**
     * One-based number of the question on screen, used only for the "n/total" label.
     */
    private int shown = 0;
    /**
     * Time of the previous back press, compared in onBackPressed to detect a double press.
     */
    private long backPressedTime;
    /**
     * Remaining quiz time, refreshed on every tick so the display and the red-warning threshold
     * read the current value.
     */
    private long timeLeftInMillis;
    private CountDownTimer countDownTimer;

    /**
     * Trace: the first press takes hintsLeft from 9 to 8 and shows the hint, and the eighth press
     * takes it to 1 and still shows one. The ninth press reaches 0 and disables the button, so the
     * hint text shown is getPdfUrl of the current question.
     */
    private void hintOption(View v) {
        hintsLeft--;
        if (hintsLeft > 0) {
            Toast.makeText(quiz_category_normal.this, "Max Hints = 8" +
                    "\nHints Left = " + hintsLeft, Toast.LENGTH_SHORT).show();
            View mReplaceAnim = findViewById(R.id.linear_show_answer);
            YoYo.with(Techniques.StandUp).duration(700).playOn(mReplaceAnim);
            // The hint reuses the answer text view; showNextQuestion clears it for the next
            // question.
            txtShowAnswer.setText(currentQuestion.getPdfUrl());
        } else if (hintsLeft == 0) {
            Toast.makeText(this, "Sorry, max Hints used", Toast.LENGTH_SHORT).show();
            btnHint.setEnabled(false);
            btnHint.setAlpha(0.5f);
        }
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private void showNextQuestion() {
        View mNextQtn = findViewById(R.id.question);
        YoYo.with(Techniques.SlideInDown).duration(500).playOn(mNextQtn);

        // Colours set by showAnswer are reset to the defaults captured in onCreate, with the four
        // options sliding in on staggered durations of 700 to 1000 ms.
        rb1.setTextColor(textColorDefaultRb);
        View mNextRb1 = findViewById(R.id.radio_button1);
        YoYo.with(Techniques.SlideInLeft).duration(700).playOn(mNextRb1);

        rb2.setTextColor(textColorDefaultRb);
        View mNextRb2 = findViewById(R.id.radio_button2);
        YoYo.with(Techniques.SlideInRight).duration(800).playOn(mNextRb2);

        rb3.setTextColor(textColorDefaultRb);
        View mNextRb3 = findViewById(R.id.radio_button3);
        YoYo.with(Techniques.SlideInLeft).duration(900).playOn(mNextRb3);

        rb4.setTextColor(textColorDefaultRb);
        View mNextRb4 = findViewById(R.id.radio_button4);
        YoYo.with(Techniques.SlideInRight).duration(1000).playOn(mNextRb4);

        // Clearing the check is needed so onConfirmClicked sees no option chosen for the new
        // question.
        rbGroup.clearCheck();
        txtShowAnswer.setText("");
        if (questionCounter < questionCountTotal) {
            currentQuestion = quizList.get(questionCounter);
            textViewQuestion.setText(currentQuestion.getSubject());
            // The four getters fill options A to D in order, matching the 1-to-4 positions that
            // getQuestionCount is compared against.
            rb1.setText(currentQuestion.getTopic());
            rb2.setText(currentQuestion.getDescription());
            rb3.setText(currentQuestion.getImageUrl());
            rb4.setText(currentQuestion.getIconUrl());
            questionCounter++;
            shown++;
            // With 20 questions, the first call leaves questionCounter and shown at 1 and shows
            // "1/20".
            String qCount = shown + "/" + questionCountTotal;
            textViewQuestionCount.setText(qCount);
            answered = false;
            confirmButton.setText(getResources().getString(R.string.confirm));
        } else {
            // Past the last question this ends the quiz instead of loading one.
            openResults();
        }
    }

    /**
     * All options are greyed and the one numbered by getQuestionCount (1 to 4) turns green with
     * its matching message; any other value leaves all four grey and no message.
     */
    private void showAnswer() {
        rb1.setTextColor(Color.LTGRAY);
        rb2.setTextColor(Color.LTGRAY);
        rb3.setTextColor(Color.LTGRAY);
        rb4.setTextColor(Color.LTGRAY);

        switch (currentQuestion.getQuestionCount()) {
            case 1:
                YoYo.with(Techniques.RollIn).duration(300).playOn(
                        findViewById(R.id.linear_show_answer));
                rb1.setTextColor(Color.GREEN);
                txtShowAnswer.setText(getResources().getString(R.string.option_a_is_correct));
                break;
            case 2:
                YoYo.with(Techniques.RollIn).duration(300).playOn(
                        findViewById(R.id.linear_show_answer));
                rb2.setTextColor(Color.GREEN);
                txtShowAnswer.setText(getResources().getString(R.string.option_b_is_correct));
                break;
            case 3:
                YoYo.with(Techniques.RollIn).duration(300).playOn(
                        findViewById(R.id.linear_show_answer));
                rb3.setTextColor(Color.GREEN);
                txtShowAnswer.setText(getResources().getString(R.string.option_c_is_correct));
                break;
            case 4:
                YoYo.with(Techniques.RollIn).duration(300).playOn(
                        findViewById(R.id.linear_show_answer));
                rb4.setTextColor(Color.GREEN);
                txtShowAnswer.setText(getResources().getString(R.string.option_d_is_correct));
                break;
        }

        // questionCounter already points past the current question, so on question 20 of 20 it
        // equals the total and the label reads finish.
        if (questionCounter < questionCountTotal) {
            confirmButton.setText(getResources().getString(R.string.next));
        } else {
            confirmButton.setText(getResources().getString(R.string.finish));
        }
    }

    private void startCountDown() {
        // Counts down from the current timeLeftInMillis in one-second ticks.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // Forces the display to 00:00, because the last onTick can fire with up to a
                // second still left. Time is up, so the next press opens the results; an answer
                // already checked is not checked again.
                timeLeftInMillis = 0;
                updateCountDownText();
                questionCounter = questionCountTotal;
                if (answered) {
                    showAnswer();
                } else {
                    checkAnswer();
                }
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onFinish cannot run after the activity is gone, for example after
        // openResults calls finish.
        countDownTimer.cancel();
    }

    private void updateCountDownText() {
        // 600000 ms gives 600 seconds, shown as 10:00; 29500 ms gives 29 seconds, shown as 00:29
        // in red.
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        textViewCountDown.setText(timeFormatted);

        // Under 30 seconds the timer turns red; otherwise it goes back to the colour saved in
        // onCreate.
        if (timeLeftInMillis < 30000) {
            textViewCountDown.setTextColor(Color.RED);
        } else {
            textViewCountDown.setTextColor(textColorDefaultCd);
        }
    }

    private void checkAnswer() {
        // Setting answered first makes the next confirm press advance rather than check again.
        answered = true;
        // When no option is checked, as when the timer runs out, the id is -1 and the lookup
        // yields null. indexOfChild then returns -1, so answerNr is 0, which matches no answer and
        // scores nothing.
        RadioButton rbSelected = findViewById(rbGroup.getCheckedRadioButtonId());
        // The option's position in the group, counted from 1, is what is compared with
        // getQuestionCount, so the radio buttons must stay in A-D order inside rbGroup.
        int answerNr = rbGroup.indexOfChild(rbSelected) + 1;
        if (answerNr == currentQuestion.getQuestionCount()) {
            // Each correct answer adds 5, so score always equals five times correctCount.
            score = score + 5;
            String scoreAnswer = "Score: " + score;
            textViewScore.setText(scoreAnswer);
        }

        if (answerNr == currentQuestion.getQuestionCount()) {
            correctCount++;
            textViewCorrect.setText("Correct: " + correctCount);
        }
        showAnswer();
    }

    private void openResults() {
        Intent resultIntent = new Intent(this, results_quiz_category_normal.class);
        Bundle bundle = new Bundle();
        bundle.putInt("score", score);
        bundle.putInt("totalQuestion", questionCountTotal);
        bundle.putInt("skipped", skippedCount);
        bundle.putInt("correctAnswer", correctCount);
        // Incorrect means not correct, so skipped and unanswered questions are counted here too:
        // 20 total, 12 correct and 3 skipped report 8 incorrect.
        bundle.putInt("incorrectAnswer", questionCountTotal - correctCount);
        bundle.putString("normalCategory", normalQuizCategory);
        resultIntent.putExtras(bundle);
        startActivity(resultIntent);
        // finish does not stop this method, so the history entry below is still written.
        finish();

        // The finish time is stored as epoch milliseconds in decimal text.
        long dateTime = Calendar.getInstance().getTimeInMillis();
        String dateWithTime = String.valueOf(dateTime);
        historyStore.addDay(dateWithTime);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The ad width is in density-independent pixels: 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Shares the question and its four lettered options as plain text through a chooser, without
     * revealing the answer.
     */
    private void shareQuestionDay(View view) {
        String Question = currentQuestion.getSubject();
        String Option01 = currentQuestion.getTopic();
        String Option02 = currentQuestion.getDescription();
        String Option03 = currentQuestion.getImageUrl();
        String Option04 = currentQuestion.getIconUrl();
        String flair = "\n\n" + " - " + "via" + " " + "@quizhub" + " " + "\n\n" + "FREE Download now!" + " - " + "Available on Google Play" + "\n" + "https://link.example/app";
        Intent shareQuestionDayIntent = new Intent(Intent.ACTION_SEND);
        shareQuestionDayIntent.setType("text/plain");
        String shareMsg = Question + "\n\n" +
                "A. " + Option01 + "\n" +
                "B. " + Option02 + "\n" +
                "C. " + Option03 + "\n" +
                "D. " + Option04 + flair;
        shareQuestionDayIntent.putExtra(Intent.EXTRA_SUBJECT, "Question_easy of the Day!");
        shareQuestionDayIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        startActivity(Intent.createChooser(shareQuestionDayIntent, "Share via"));
    }

    private void onConfirmClicked(View view) {
        // A press with no option checked only shows a toast and leaves the state unchanged.
        if (!answered) {
            if (rb1.isChecked() || rb2.isChecked() || rb3.isChecked() || rb4.isChecked()) {
                checkAnswer();
            } else {
                Toast.makeText(getBaseContext(), "Please select a Option", Toast.LENGTH_SHORT).show();
            }
        } else {
            showNextQuestion();
        }
    }

    private void onSkipClicked(View view) {
        // The skipped question is neither scored nor revealed; an answered one is not a skip.
        if (!answered) {
            skippedCount++;
        }
        showNextQuestion();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_category_normal);

        historyStore = new CalendarRecordDatabase(this);
        textViewQuestion = findViewById(R.id.question);
        rbGroup = findViewById(R.id.radio_group);
        rb1 = findViewById(R.id.radio_button1);
        rb2 = findViewById(R.id.radio_button2);
        rb3 = findViewById(R.id.radio_button3);
        rb4 = findViewById(R.id.radio_button4);
        btnShare = findViewById(R.id.btn_share_ques);
        btnHint = findViewById(R.id.btn_hint);
        confirmButton = findViewById(R.id.btn_confirm);
        btnSkip = findViewById(R.id.btn_skip);
        txtShowAnswer = findViewById(R.id.txt_show_Answer);
        textviewQuizCategory = findViewById(R.id.ques_category);
        textViewCorrect = findViewById(R.id.overallCorrectAnswer);
        textViewScore = findViewById(R.id.overallScore);
        textViewCountDown = findViewById(R.id.timer);
        textViewQuestionCount = findViewById(R.id.txtTotalQuestion);
        hello_guest = findViewById(R.id.helloGuestNormalQuiz);

        // The default colours must be read before showAnswer or updateCountDownText change them,
        // since both restore from these copies.
        textColorDefaultRb = rb1.getTextColors();
        textColorDefaultCd = textViewCountDown.getTextColors();

        normalQuizCategory = getIntent().getStringExtra("normalCategory");
        textviewQuizCategory.setText(normalQuizCategory);

        textViewScore.setText(getResources().getString(R.string.score_zero));
        textViewCorrect.setText(getResources().getString(R.string.correct_zero));
        // questionCountTotal is still 0 here, so this shows "0/0" until showNextQuestion replaces
        // it.
        String qCount = shown + "/" + questionCountTotal;
        textViewQuestionCount.setText(qCount);

        QuizDatabaseHelper dbHelper = new QuizDatabaseHelper(this);
        quizList = dbHelper.getQuestionsByCategory(normalQuizCategory);
        // The total is taken before shuffling; shuffling changes only the order.
        questionCountTotal = quizList.size();
        Collections.shuffle(quizList);
        currentQuestion = quizList.get(questionCounter);

        showNextQuestion();
        // Ten minutes for the whole quiz, set before startCountDown reads it.
        timeLeftInMillis = 600000;
        startCountDown();

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            hello_guest.setText("Hi, " + firebaseUser.getDisplayName() + "!");
        } else {
            hello_guest.setText(R.string.hello_guest);
        }

        // Method references route each button to its private handler.
        btnShare.setOnClickListener(this::shareQuestionDay);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        btnSkip.setOnClickListener(this::onSkipClicked);
        btnHint.setOnClickListener(this::hintOption);

        MobileAds.initialize(this, initializationStatus -> {
        });
        FrameLayout adContainerView = findViewById(R.id.adView_container_normal);
        // The AdView is built in code and placed in the container before its unit id and size are
        // set in loadAd.
        adContainerView.addView(adView = new AdView(this));

        adView.setAdUnitId("YOUR_AD_UNIT_ID");

        loadAd();
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one returns to start_quiz, and NEW_TASK
        // with CLEAR_TASK clears the back stack so this quiz cannot be returned to.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            Intent homePage = new Intent(this, start_quiz.class);
            homePage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homePage);
            finish();
        } else {
            Toast.makeText(this, "Please press back again to finish!", Toast.LENGTH_SHORT).show();
        }
        // The timestamp is updated on every press, so a press after the window only rearms the
        // double-press check.
        backPressedTime = System.currentTimeMillis();
    }
}
