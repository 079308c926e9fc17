/*
 * Runs a timed multiple-choice quiz for the category named in the launching intent. Questions are
 * loaded from QuizDatabase2, shuffled, and shown one at a time as four radio options. The shared
 * answered flag switches the confirm button between grading the selection (checkAnswer, then
 * showAnswer) and advancing (showNextQuestion). Skip advances without grading. A single countdown
 * covers the whole quiz; when it ends it grades the current question and moves questionIndex to
 * the end, so the next advance opens results. openResults hands score, counts and category to the
 * results screen and records the finish time in CalendarRecordDatabase.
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
import in.soltazo.quiznew.activities.results_quiz_category_hard;
import in.soltazo.quiznew.activities.start_quiz;
import in.soltazo.quiznew.custom.CalendarRecordDatabase;

import app.quiz.db.QuizDatabase2;
import app.quiz.model.AptitudeMixSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class quiz_category_hard extends AppCompatActivity {

    private TextView questionText;
    private RadioGroup optionGroup;
    private RadioButton optionA;
    private RadioButton optionB;
    private RadioButton optionC;
    private RadioButton optionD;
    private Button hintButton;
    private Button confirmButton;
    private TextView answerText;
    private TextView correctAnswerText;
    private TextView scoreText;
    private TextView timerText;
    private TextView progressText;
    /**
     * onCreate replaces this list with the database result and shuffles it in place, so its order
     * is the order the questions are shown.
     */
    ArrayList<AptitudeMixSet> questions = new ArrayList<>();
    private AptitudeMixSet currentQuestion;


    /**
     * Each correct answer adds 5 points, so score is always 5 times correctCount.
     */
    private int score = 0;
    private int questionCount;
    /**
     * This is the position of the next question to load. After showNextQuestion it is one past the
     * question on screen, which is why showAnswer compares it with questionCount to choose Next or
     * Finish.
     */
    private int questionIndex = 0;
    /**
     * This feeds the progress label. It rises with questionIndex, but unlike questionIndex it is
     * not jumped to the end when the timer expires.
     */
    private int shownCount=0;

    /**
     * It is true from grading until the next question loads, and it decides both what confirm does
     * and whether a skip is counted.
     */
    private boolean answered;
    /**
     * It starts at 0, so the first back press can only show the toast.
     */
    private long lastBackPressTime;
    private ColorStateList defaultOptionColors;
    private ColorStateList defaultTimerColors;
    private long timeLeftMillis;
    private CountDownTimer countDownTimer;


    /**
     * It is decremented before it is tested, so starting at 11 gives ten hints. The tenth click
     * leaves 1 and still shows a hint; the eleventh reaches 0 and disables the button.
     */
    int hintsLeft = 11;
    int correctCount = 0;
    private int skippedCount = 0;
    private String category;

    private AdView adView;
    CalendarRecordDatabase progressStore;

    private void onHintClicked(View v) {
        // hint button
        hintsLeft = hintsLeft - 1;
        if (hintsLeft > 0) {

            Toast.makeText(this, "Max Hints = 10\nHints Left = " + hintsLeft, Toast.LENGTH_SHORT).show();
            YoYo
                    .with(Techniques.StandUp)
                    .duration(700)
                    .playOn(findViewById(R.id.linear_show_answer));
            // The hint is the question's getPdfUrl value, placed where the answer text appears.
            // showNextQuestion clears it.
            answerText.setText(currentQuestion.getPdfUrl());

        } else if (hintsLeft == 0) {
            Toast.makeText(this, "Sorry, max Hints used", Toast.LENGTH_SHORT).show();
            hintButton.setEnabled(false);
            hintButton.setAlpha(.5f); // .5 alpha for disabled effect
        }
    }
    /**
     * The size must be set on the AdView before loadAd; onCreate calls this only after creating
     * the AdView and setting its unit id.
     */
    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private void showNextQuestion() {
        // quit when all questions were answered.
        // otherwise: load the first/next question

        YoYo.with(Techniques.SlideInDown)
                .duration(500)
                .playOn(findViewById(R.id.question));
        // This restores the color that showAnswer replaced with gray or green.
        optionA.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInLeft)
                .duration(700)
                .playOn(findViewById(R.id.radio_button1));
        optionB.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInRight)
                .duration(800)
                .playOn(findViewById(R.id.radio_button2));
        optionC.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInLeft)
                .duration(900)
                .playOn(findViewById(R.id.radio_button3));
        optionD.setTextColor(defaultOptionColors);
        YoYo.with(Techniques.SlideInRight)
                .duration(1000)
                .playOn(findViewById(R.id.radio_button4));


        // Clearing the selection keeps the previous choice from being graded against the next
        // question.
        optionGroup.clearCheck();

        answerText.setText("");


        // Example with 20 questions: the 20th call loads index 19 and sets the index to 20; the
        // 21st call opens the results.
        if (questionIndex < questionCount) {
            currentQuestion = questions.get(questionIndex);

            // The model's getters are mapped as follows: subject is the question, and topic,
            // description, imageUrl and iconUrl are options A to D.
            questionText.setText(currentQuestion.getSubject());
            optionA.setText(currentQuestion.getTopic());
            optionB.setText(currentQuestion.getDescription());
            optionC.setText(currentQuestion.getImageUrl());
            optionD.setText(currentQuestion.getIconUrl());



            questionIndex++;

            // Skipped questions count as shown too.
            shownCount++;
            progressText.setText(shownCount+"/"+questionCount);
            // Resetting the flag makes the next confirm press grade rather than advance.
            answered = false;
            confirmButton.setText(getResources().getString(R.string.confirm));
        } else {
            openResults();
        }
    }

    private void showAnswer() {

        // All options are grayed, then the one whose number 1 to 4 equals getQuestionCount() is
        // turned green. Any other value highlights nothing and leaves the answer text as it was.
        optionA.setTextColor(Color.LTGRAY);
        optionB.setTextColor(Color.LTGRAY);
        optionC.setTextColor(Color.LTGRAY);
        optionD.setTextColor(Color.LTGRAY);
        switch (currentQuestion.getQuestionCount()) {
            case 1:
                YoYo
                        .with(Techniques.RollIn)
                        .duration(300)
                        .playOn(findViewById(R.id.linear_show_answer));
                optionA.setTextColor(Color.GREEN);
                answerText.setText(getResources().getString(R.string.option_a_is_correct));
                break;
            case 2:
                YoYo
                        .with(Techniques.RollIn)
                        .duration(300)
                        .playOn(findViewById(R.id.linear_show_answer));
                optionB.setTextColor(Color.GREEN);
                answerText.setText(getResources().getString(R.string.option_b_is_correct));
                break;
            case 3:
                YoYo
                        .with(Techniques.RollIn)
                        .duration(300)
                        .playOn(findViewById(R.id.linear_show_answer));
                optionC.setTextColor(Color.GREEN);
                answerText.setText(getResources().getString(R.string.option_c_is_correct));
                break;
            case 4:
                YoYo
                        .with(Techniques.RollIn)
                        .duration(300)
                        .playOn(findViewById(R.id.linear_show_answer));
                optionD.setTextColor(Color.GREEN);
                answerText.setText(getResources().getString(R.string.option_d_is_correct));
                break;
        }

        // Because questionIndex already points past the current question, equality means this was
        // the last question or the timer forced the end, so the button reads Finish.
        if (questionIndex < questionCount) {
            confirmButton.setText(getResources().getString(R.string.next));
        } else {
            confirmButton.setText(getResources().getString(R.string.finish));
        }

    }

    private void startTimer() {
        // This counts down the remaining time for the whole quiz, not per question, and ticks once
        // a second.
        countDownTimer = new CountDownTimer(timeLeftMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftMillis = millisUntilFinished;
                updateTimerText();
            }

            @Override
            public void onFinish() {
                timeLeftMillis = 0;
                updateTimerText();
                // When time runs out the current selection is graded as if confirmed, unless it
                // already was, and the next press opens the results.
                questionIndex = questionCount;
                if (answered) {
                    showAnswer();
                } else {
                    // If nothing is selected, checkAnswer finds no checked button and gets answer
                    // number 0. It awards nothing but still marks the question answered.
                    checkAnswer();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from grading and updating views after the activity is gone.
        countDownTimer.cancel();
    }

    private void updateTimerText() {
        // Example: 720000 ms is 720 s, shown as 12:00. 29500 ms truncates to 29 s, shown as 00:29
        // in red.
        int minutes = (int) (timeLeftMillis / 1000) / 60;
        int seconds = (int) (timeLeftMillis / 1000) % 60;
        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        timerText.setText(timeFormatted);

        if (timeLeftMillis < 30000) {
            timerText.setTextColor(Color.RED);
        } else {
            timerText.setTextColor(defaultTimerColors);
        }
    }

  private void checkAnswer() {
        // The flag is set before grading, so the next confirm press advances whether or not the
        // answer matched.
        answered = true;

        RadioButton radioButton = findViewById(optionGroup.getCheckedRadioButtonId());
        // The four buttons must be the group's children in order A to D. Their index 0 to 3 plus
        // one gives 1 to 4, matching getQuestionCount(). With no selection the result is 0.
        int answerNumber = optionGroup.indexOfChild(radioButton) + 1;
        if (answerNumber == currentQuestion.getQuestionCount()) {
            score += 5;
            scoreText.setText("Score: " + score);
        }
        if (answerNumber == currentQuestion.getQuestionCount()) {
            correctCount++;
            correctAnswerText.setText("Correct: " + correctCount);
        }


        showAnswer();
    }

    private void openResults() {
        Intent intent = new Intent(this, results_quiz_category_hard.class);
        Bundle bundle = new Bundle();
        bundle.putInt("score", score);
        bundle.putInt("totalQuestion", questionCount);
        bundle.putInt("skipped", skippedCount);
        bundle.putInt("correctAnswer", correctCount);
        // Skipped and ungraded questions also count as incorrect. Example: 20 total with 12
        // correct and 3 skipped sends 8.
        bundle.putInt("incorrectAnswer", questionCount - correctCount);
        bundle.putString("hardCategory", category);
        intent.putExtras(bundle);
        startActivity(intent);
        // finish() only schedules the activity's removal, so the progress entry below is still
        // written.
        finish();
        //add timestamp to progress store
        Calendar c = Calendar.getInstance();
        // The finish moment is stored as the epoch-millisecond value written as a decimal string.
        progressStore.addDay("" + c.getTimeInMillis());
    }

    private AdSize buildAdSize()
    {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The ad API takes width in dp. Example: 1080 px at density 2.75 gives 392.7, truncated to
        // 392.
        int adWidth = (int) (adWidthPixels / density);

        // The banner height is chosen for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void shareQuestion(View v) {
        //code shares the same on various social platforms.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text repeats the question and its four options in the same getter order used on
        // screen.
        String shareBody = currentQuestion.getSubject()
                + "\n\nA. " + currentQuestion.getTopic()
                + "\nB. " + currentQuestion.getDescription()
                + "\nC. " + currentQuestion.getImageUrl()
                + "\nD. " + currentQuestion.getIconUrl()
                + "\n\n - via @quizapp " +
                "\n\nFREE Download now! - Available on Google Play\n" +
                "https://quizapp.example/download";
        String shareTitle = "Question_easy of the Day!";
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intent, "Share via"));
    }
    /**
     * Confirm has two modes: while unanswered it grades a selection, and once answered it advances
     * to the next question or the results.
     */
    private void onConfirmClicked(View v) {
        if (!answered) {
           // check if any radio button is checked, else notify user.
            if (optionA.isChecked() || optionB.isChecked() || optionC.isChecked() || optionD.isChecked()) {
                checkAnswer();
            }
            else{
                //notify user of an invalid selection
                Toast.makeText(getBaseContext(),"Please select a Option",Toast.LENGTH_SHORT).show();
            }
        } else {
            showNextQuestion();
        }
    }
    /**
     * A skip moves on without grading; showNextQuestion resets answered for the next question. An
     * answered question is not counted as skipped.
     */
    private void onSkipClicked(View v) {
        if (!answered) {
            skippedCount++;
        }
        showNextQuestion();

    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one leaves the quiz.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            Intent intent = new Intent(this, start_quiz.class);
            // These flags clear the task, so start_quiz becomes the only activity and the quiz
            // cannot be returned to with back.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, "Please press back again to finish!", Toast.LENGTH_SHORT).show();
        }
        // The time is updated on every press, so the 2 s window is always measured from the latest
        // press.
        lastBackPressTime = System.currentTimeMillis();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_category_hard);

        //set up database
        progressStore = new CalendarRecordDatabase(this);

        questionText = findViewById(R.id.question);
        optionGroup = findViewById(R.id.radio_group);
        optionA = findViewById(R.id.radio_button1);
        optionB = findViewById(R.id.radio_button2);
        optionC = findViewById(R.id.radio_button3);
        optionD = findViewById(R.id.radio_button4);
        Button btn_share_ques = findViewById(R.id.btn_share_ques);
        hintButton = findViewById(R.id.btn_hint);
        confirmButton = findViewById(R.id.btn_confirm);
        Button btn_skip = findViewById(R.id.btn_skip);
        answerText = findViewById(R.id.txt_show_Answer);
        TextView ques_category = findViewById(R.id.ques_category);
        correctAnswerText = findViewById(R.id.overallCorrectAnswer);
        scoreText = findViewById(R.id.overallScore);
        timerText = findViewById(R.id.timer);
        progressText = findViewById(R.id.txtTotalQuestion);
        TextView helloGuestHardQuiz = findViewById(R.id.helloGuestHardQuiz);

        // These colors are captured before any recoloring so that showNextQuestion and
        // updateTimerText can restore them.
        defaultOptionColors = optionA.getTextColors();
        defaultTimerColors = timerText.getTextColors();


        Intent intent = getIntent();
        category = intent.getStringExtra("hardCategory");
        ques_category.setText(category);

        scoreText.setText(getResources().getString(R.string.score_zero));
        correctAnswerText.setText(getResources().getString(R.string.correct_zero));
        // questionCount is still 0 here, so the label reads 0/0 until showNextQuestion rewrites
        // it.
        progressText.setText(shownCount+"/"+questionCount);

        QuizDatabase2 db = new QuizDatabase2(this);
        questions = db.getQuestionsByCategory(category);
        questionCount = questions.size();
        // The in-place shuffle gives each run a different question order.
        Collections.shuffle(questions);

        currentQuestion = questions.get(questionIndex);

        // This shows the first question and leaves questionIndex and shownCount at 1.
        showNextQuestion();

        // The value is 12 minutes for the whole quiz. It is set before startTimer because the
        // timer starts from timeLeftMillis.
        timeLeftMillis = 720000;

        startTimer();

        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            //display hello user
            helloGuestHardQuiz.setText("Hi, " + currentUser.getDisplayName() + "!");
        } else {
            helloGuestHardQuiz.setText(R.string.hello_guest);
        }

        //btn_share_ques click listener
        btn_share_ques.setOnClickListener(this::shareQuestion);
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        btn_skip.setOnClickListener(v -> onSkipClicked(v));
        hintButton.setOnClickListener(v -> onHintClicked(v));
        // Initialization gets an empty callback, and loadAd below runs without waiting for it.
        MobileAds.initialize(this, initializationStatus -> {
        });

        FrameLayout adContainerView = findViewById(R.id.adView_container_hard);

        // The AdView is created in code, attached to the container and stored in the field in one
        // step.
        adContainerView.addView(adView = new AdView(this));
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


        // This must follow the two lines above, since loadAd uses the field and the ad unit they
        // set.
        loadAd();

    }
}
