/*
 * Runs a timed multiple-choice quiz over the questions that QuizDatabase returns for the category
 * passed in the intent, shuffled once at start. Each question takes two presses of the confirm
 * button: the first scores the checked option and colours the correct one, and the second shows
 * the next question. The shared answered flag and questionIndex decide which of these happens and
 * when openResults hands the tallies to the results screen. An eight-minute CountDownTimer runs
 * alongside and, when it ends, pushes the index to the end so the next press finishes the quiz.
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

import app.quiz.db.QuizDatabase;
import app.quiz.model.QuantTopic;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.results_quiz_category_easy;
import in.soltazo.quiznew.activities.start_quiz;
import in.soltazo.quiznew.custom.CalendarRecordDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class quiz_category_easy extends AppCompatActivity {
    private String category;
    ArrayList<QuantTopic> questions = new ArrayList<>();
    CalendarRecordDatabase progressStore;
    private AdView adView;

    /**
     * True from checkAnswer until showNextQuestion puts up a new question; onConfirmClicked uses
     * it to choose between checking and advancing, and skipQuestion uses it to decide whether to
     * count a skip.
     */
    private boolean answered;
    private long lastBackPressTime;
    private int score = 0;

    private QuantTopic currentQuestion;
    /**
     * Position of the next question to show, not the current one: showNextQuestion increments it
     * after filling the views, so while the first question is on screen it is 1.
     */
    private int questionIndex = 0;
    private int questionNumber = 0;
    private int totalQuestions;

    /**
     * Decremented before it is tested, so only six presses show the hint; the seventh brings it to
     * 0 and disables the button.
     */
    int hintsLeft = 7;

    int correctCount = 0;
    private int skipped = 0;

    private TextView textViewQuestion;
    private TextView totalQuestionText;
    private RadioGroup radioGroup;
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    private RadioButton radio4;
    private Button share_btn;
    private Button hint_btn;
    private Button confirm_btn;
    private Button skip_btn;
    private TextView showAnswer;
    private TextView textQuestionCategory;
    private TextView textViewCorrect;
    private TextView textViewScore;
    private TextView textViewTimer;

    /**
     * Captured once before any recolouring so showNextQuestion can undo the grey and green set by
     * showAnswer.
     */
    private ColorStateList defaultTextColor;
    private ColorStateList timerTextColor;

    private long timeLeftMillis;
    private CountDownTimer countDownTimer;

    /**
     * Trace from 7: the first press leaves 6 and shows the hint, and the sixth leaves 1 and still
     * shows it. The seventh leaves 0, shows the limit message and disables the button, so the
     * value never goes below 0.
     */
    private void useHint(View view) {
        hintsLeft--;
        if (hintsLeft > 0) {
            Toast.makeText(quiz_category_easy.this, "Max Hints = 6\n" + "Hints Left = " + hintsLeft, Toast.LENGTH_SHORT).show();

            YoYo.with(Techniques.StandUp).duration(700).playOn(
                    findViewById(R.id.linear_show_answer));
            // The hint text comes from getPdfUrl of the question on screen; showNextQuestion
            // clears it for the next question.
            showAnswer.setText(currentQuestion.getPdfUrl());
        } else if (hintsLeft == 0) {
            Toast.makeText(quiz_category_easy.this, "Sorry, max Hints used", Toast.LENGTH_SHORT).show();

            hint_btn.setEnabled(false);
            hint_btn.setAlpha(0.5f);
        }

    }

    /**
     * The size is set before loadAd because the AdView needs both its size and its unit id before
     * an ad can be requested.
     */
    private void loadAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        final AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_category_easy);
        progressStore = new CalendarRecordDatabase(this);

        textViewQuestion = findViewById(R.id.question);
        radioGroup = findViewById(R.id.radio_group);
        radio1 = findViewById(R.id.radio_button1);
        radio2 = findViewById(R.id.radio_button2);
        radio3 = findViewById(R.id.radio_button3);
        radio4 = findViewById(R.id.radio_button4);
        share_btn = findViewById(R.id.btn_share_ques);
        hint_btn = findViewById(R.id.btn_hint);
        confirm_btn = findViewById(R.id.btn_confirm);
        skip_btn = findViewById(R.id.btn_skip);
        showAnswer = findViewById(R.id.txt_show_Answer);
        textQuestionCategory = findViewById(R.id.ques_category);
        textViewCorrect = findViewById(R.id.overallCorrectAnswer);
        textViewScore = findViewById(R.id.overallScore);
        textViewTimer = findViewById(R.id.timer);
        totalQuestionText = findViewById(R.id.txtTotalQuestion);
        final TextView helloGuest = findViewById(R.id.helloGuestEasyQuiz);

        // Read from radio1 only, on the assumption that all four options share the same default
        // colours.
        defaultTextColor = radio1.getTextColors();
        timerTextColor = textViewTimer.getTextColors();

        category = getIntent().getStringExtra("easyCategory");
        textQuestionCategory.setText(category);

        textViewScore.setText(getResources().getString(R.string.score_zero));
        textViewCorrect.setText(getResources().getString(R.string.correct_zero));

        // totalQuestions is still 0 here, so this shows 0/0 until showNextQuestion writes the real
        // count.
        String totalQuestionTextView = questionNumber + "/" + totalQuestions;
        totalQuestionText.setText(totalQuestionTextView);

        QuizDatabase dbHelper = new QuizDatabase(this);
        questions = dbHelper.getQuestionsByCategory(category);
        totalQuestions = questions.size();
        // Shuffled after totalQuestions is read, so the count is unaffected while the order
        // changes on every launch.
        Collections.shuffle(questions);

        currentQuestion = questions.get(questionIndex);

        showNextQuestion();

        int countDownMinutes = 8;
        // 60000 ms times 8 minutes gives 480000 ms, the starting value that startTimer counts down
        // from.
        timeLeftMillis = 60000 * (countDownMinutes);

        startTimer();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            helloGuest.setText("Hi, " + user.getDisplayName() + "!");
        } else {
            helloGuest.setText(R.string.hello_guest);
        }

        share_btn.setOnClickListener(v -> shareQuestion(v));

        confirm_btn.setOnClickListener(v -> onConfirmClicked(v));

        skip_btn.setOnClickListener(v -> skipQuestion(v));

        hint_btn.setOnClickListener(v -> useHint(v));

            MobileAds.initialize(this, initializationStatus -> {
            });
        FrameLayout adContainer = findViewById(R.id.adView_container_easy);
            // The AdView is created in code and added to the layout's container, and its unit id
            // is set before loadAd runs.
            adContainer.addView(adView = new AdView(this));
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            loadAd();

     }

    /**
     * Resets colours, selection and hint text for every call, then either fills the views from
     * questions[questionIndex] or, once the index reaches totalQuestions, opens the results
     * instead.
     */
    private void showNextQuestion() {
        YoYo.with(Techniques.SlideInDown).duration(500).playOn(
                findViewById(R.id.question));

        radio1.setTextColor(defaultTextColor);
        YoYo.with(Techniques.SlideInLeft).duration(700).playOn(
                findViewById(R.id.radio_button1));
        radio2.setTextColor(defaultTextColor);
        YoYo.with(Techniques.SlideInRight).duration(800).playOn(
                findViewById(R.id.radio_button2));
        radio3.setTextColor(defaultTextColor);
        YoYo.with(Techniques.SlideInLeft).duration(900).playOn(
                findViewById(R.id.radio_button3));
        radio4.setTextColor(defaultTextColor);
        YoYo.with(Techniques.SlideInRight).duration(1000).playOn(
                findViewById(R.id.radio_button4));
        // Clearing the check matters because onConfirmClicked tests whether any option is checked
        // before it scores.
        radioGroup.clearCheck();

        showAnswer.setText("");

        if (questionIndex < totalQuestions) {
            currentQuestion = questions.get(questionIndex);

            textViewQuestion.setText(currentQuestion.getSubject());
            radio1.setText(currentQuestion.getTopic());
            radio2.setText(currentQuestion.getDescription());
            radio3.setText(currentQuestion.getImageUrl());
            radio4.setText(currentQuestion.getIconUrl());

            // Both counters advance together in the normal flow; only onFinish moves questionIndex
            // on its own.
            questionIndex++;
            questionNumber++;
            String totalQuestionTextView = questionNumber + "/" + totalQuestions;
            totalQuestionText.setText(totalQuestionTextView);

            answered = false;
            confirm_btn.setText(getResources().getString(R.string.confirm));

        } else {
            openResults();

        }
    }

    /**
     * Greys all four options, then turns the correct one green; the value from getQuestionCount is
     * the correct option's position, 1 to 4.
     */
    private void showAnswer() {
        radio1.setTextColor(Color.LTGRAY);
        radio2.setTextColor(Color.LTGRAY);
        radio3.setTextColor(Color.LTGRAY);
        radio4.setTextColor(Color.LTGRAY);


        // A value outside 1 to 4 matches no case, so every option stays grey and no message is
        // shown.
        switch (currentQuestion.getQuestionCount()) {
            case 1:
                YoYo.with(Techniques.RollIn).duration(300).playOn(
                        findViewById(R.id.linear_show_answer));

                radio1.setTextColor(Color.GREEN);
                showAnswer.setText(getResources().getString(R.string.option_a_is_correct));
                break;
            case 2:
                YoYo.with(Techniques.RollIn).duration(300).playOn(
                        findViewById(R.id.linear_show_answer));

                radio2.setTextColor(Color.GREEN);
                showAnswer.setText(getResources().getString(R.string.option_b_is_correct));
                break;
            case 3:
                YoYo.with(Techniques.RollIn).duration(300).playOn(
                        findViewById(R.id.linear_show_answer));

                radio3.setTextColor(Color.GREEN);
                showAnswer.setText(getResources().getString(R.string.option_c_is_correct));
                break;
            case 4:
                YoYo.with(Techniques.RollIn).duration(300).playOn(
                        findViewById(R.id.linear_show_answer));

                radio4.setTextColor(Color.GREEN);
                showAnswer.setText(getResources().getString(R.string.option_d_is_correct));
                break;

        }

        // questionIndex already points past the question on screen. With 10 questions, while the
        // tenth is shown it is 10, so the button reads finish, and the next press makes
        // showNextQuestion open the results.
        if (questionIndex < totalQuestions) {
            confirm_btn.setText(getResources().getString(R.string.next));

        } else {
            confirm_btn.setText(getResources().getString(R.string.finish));
        }
    }

    /**
     * Counts down from timeLeftMillis in one-second ticks, storing each remaining time so
     * updateTimerText can format it.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMillis = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                // Forced to 0 so the display ends at 00:00 before the answer is checked. Time is
                // up, so the next press opens the results; an answer already checked stays as it is.
                timeLeftMillis = 0;
                updateTimerText();
                questionIndex = totalQuestions;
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
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        countDownTimer.cancel();
    }

    private void updateTimerText() {
        // Example: 125000 ms is 125 s, which gives 2 minutes and 5 seconds, shown as 02:05.
        int minutes = (int) (timeLeftMillis / 1000) / 60;
        int seconds = (int) (timeLeftMillis / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", minutes, seconds);

        textViewTimer.setText(timeFormatted);

        // The timer turns red in the last 30 seconds and otherwise uses its original colours.
        if (timeLeftMillis < 30000) {
            textViewTimer.setTextColor(Color.RED);
        } else {
            textViewTimer.setTextColor(timerTextColor);
        }
    }

    private void checkAnswer() {
        answered = true;

        // With nothing checked, as when onFinish calls this, the id is -1 and no view is found.
        // indexOfChild then returns -1, so answerNr is 0 and never matches an option.
        RadioButton rbSelected = findViewById(radioGroup.getCheckedRadioButtonId());
        // The option's position in the group plus one gives 1 to 4, the same numbering that
        // getQuestionCount uses.
        int answerNr = radioGroup.indexOfChild(rbSelected) + 1;

        // Each correct answer adds 5 points, so score always equals 5 times correctCount.
        if (answerNr == currentQuestion.getQuestionCount()) {
            score = score + 5;
            textViewScore.setText("Score: " + score);
        }

        if (answerNr == currentQuestion.getQuestionCount()) {
            correctCount++;
            textViewCorrect.setText("Correct: " + correctCount);
        }

        showAnswer();
    }

    /**
     * Every question not answered correctly is reported as incorrect, including skipped ones.
     * Example: 10 questions, 6 correct and 2 skipped give incorrectAnswer 4 and skipped 2.
     */
    private void openResults() {
        Intent intent = new Intent(this, results_quiz_category_easy.class);
        Bundle bundle = new Bundle();
        bundle.putInt("score", score);
        bundle.putInt("totalQuestion", totalQuestions);
        bundle.putInt("skipped", skipped);
        bundle.putInt("correctAnswer", correctCount);
        bundle.putInt("incorrectAnswer", totalQuestions - correctCount);
        bundle.putString("easyCategory", category);

        intent.putExtras(bundle);

        // finish removes the quiz from the back stack, so back from the results does not return to
        // a completed quiz.
        startActivity(intent);
        finish();

        // Record the quiz day in the progress store
        progressStore.addDay("" + Calendar.getInstance().getTimeInMillis());
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        final float density = displayMetrics.density;
        int adWidthPixels = displayMetrics.widthPixels;
        // Converts pixels to density-independent units for the adaptive banner. Example: 1080 px
        // at density 2.75 gives a width of 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Sends the current question and its four options, labelled A to D, as plain text through the
     * system chooser; the answer is not included.
     */
    private void shareQuestion(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody =
                currentQuestion.getSubject() +
                        "\n\n" +
                        "A. " + currentQuestion.getTopic() +
                        "\nB. " + currentQuestion.getDescription() +
                        "\nC. " + currentQuestion.getImageUrl() +
                        "\nD. " + currentQuestion.getIconUrl() +
                        "\n\n" +
                        " - via @quizapp " +
                        "\n\n" +
                        "FREE Download now! - Available on Google Play" +
                        "\n" +
                        "https://link.example/app";
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Question_easy of the Day!");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * The same button checks the answer on the first press and advances on the second. A press
     * with nothing checked only shows a toast, and answered stays false.
     */
    private void onConfirmClicked(View view) {
        if (!answered) {
            if (radio1.isChecked() || radio2.isChecked() || radio3.isChecked() || radio4.isChecked()) {
                checkAnswer();
            } else {
                Toast.makeText(getBaseContext(), "Please select a Option", Toast.LENGTH_SHORT).show();
            }
        } else {
            showNextQuestion();
        }
    }

    private void skipQuestion(View view) {
        // Skipping never calls checkAnswer(), so a skipped question adds nothing to score or
        // correctCount. A question already answered is not counted as skipped.
        if (!answered) {
            skipped++;
        }
        showNextQuestion();

    }

    @Override
    public void onBackPressed() {

        // A second press within 2000 ms of the previous one goes back to start_quiz in a cleared
        // task. Because lastBackPressTime starts at 0, the first press always shows the toast.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            Intent i = new Intent(this, start_quiz.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            Toast.makeText(this, "Please press back again to finish!",
                    Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so only two presses less than two seconds apart leave the quiz.
        lastBackPressTime = System.currentTimeMillis();
    }
}
