/*
 * Exercises start_quiz and the three activity-based quizzes with Robolectric. The tests start from
 * start_quiz or open a quiz straight from an intent carrying the category extra. They then drive
 * Confirm, Skip, Hint and Share and check score, progress, timer, results intent and back
 * handling. Question expectations come from Levels, which reads the same databases the quizzes
 * use. The signed-in user is reset after every test so greeting checks stay independent of test
 * order.
 */
package in.soltazo.quiznew.quiz;

import static in.soltazo.quiznew.quiz.Levels.CATEGORIES;
import static in.soltazo.quiznew.quiz.Levels.EXTRA;
import static in.soltazo.quiznew.quiz.Levels.QUIZ;
import static in.soltazo.quiznew.quiz.Levels.RESULTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.start_quiz;
import in.soltazo.quiznew.custom.CalendarRecordDatabase;

import java.time.Duration;

/** start_quiz and the three timed quizzes (easy, normal, hard). */
@RunWith(RobolectricTestRunner.class)
public class QuizFlowTest {
    /**
     * Start button, category spinner and greeting view per level, all indexed like Levels.
     */
    private static final int[] START = {R.id.btn_start_easy, R.id.btn_start_normal, R.id.btn_start_hard};
    private static final int[] SPINNER = {R.id.spinner_easy, R.id.spinner_normal, R.id.spinner_hard};
    private static final int[] HELLO =
            {R.id.helloGuestEasyQuiz, R.id.helloGuestNormalQuiz, R.id.helloGuestHardQuiz};
    /** Presses of Hint until it is disabled, and the quiz's time. */
    private static final int[] HINT_PRESSES = {7, 9, 11};
    /**
     * Easy is expected to run 8 minutes (480 s), normal 10 and hard 12.
     */
    private static final int[] MINUTES = {8, 10, 12};
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // Clears the user that backWarnsOnceAndTwiceReturnsToStartQuiz sets, so the "Hello Guest"
        // checks in the other tests hold.
        FirebaseAuth.getInstance().setCurrentUser(null);
    }

    @Test
    public void startQuizOpensEachLevelsQuizWithThePickedCategory() {
        for (int level = 0; level < 3; level++) {
            Activity start = Robolectric.buildActivity(start_quiz.class).setup().get();
            // Spinner position 1 must carry the category at index 1 of the level's list.
            String category = CATEGORIES[level][1];
            ((Spinner) start.findViewById(SPINNER[level])).setSelection(1);
            start.findViewById(START[level]).performClick();
            Intent intent = shadowOf(start).getNextStartedActivity();
            assertEquals(QUIZ.get(level).getName(), intent.getComponent().getClassName());
            assertEquals(category, intent.getStringExtra(EXTRA[level]));

            // Opens the quiz from the exact intent start_quiz produced, so the extra under test is
            // the one really sent.
            Activity quiz = Robolectric.buildActivity(QUIZ.get(level), intent).setup().get();
            String[] q = Levels.shown(quiz, "question", level, category);
            for (int i = 1; i <= 4; i++) {
                assertEquals(q[i], option(quiz, i).getText().toString());
            }
            assertEquals(category, text(quiz, R.id.ques_category));
            assertEquals("Hello Guest", text(quiz, HELLO[level]));
        }
    }

    @Test
    public void eachQuizScoresSkipsHintsSharesAndCountsDown() {
        for (int level = 0; level < 3; level++) {
            String category = CATEGORIES[level][0];
            int total = Levels.questions(context, level, category).size();
            Activity quiz = open(level, category);
            Button confirm = quiz.findViewById(R.id.btn_confirm);

            // Confirm with no option chosen only toasts; the score stays 0 and the button keeps
            // its Confirm label.
            confirm.performClick();
            assertEquals("Please select a Option", ShadowToast.getTextOfLatestToast());
            assertEquals("Score: 0", text(quiz, R.id.overallScore));
            assertEquals("Confirm", confirm.getText().toString());

            // A correct answer adds 5 and turns Confirm into Next, which the next press uses to
            // move to question 2.
            int answer = Integer.parseInt(Levels.shown(quiz, "question", level, category)[5]);
            option(quiz, answer).performClick();
            confirm.performClick();
            assertEquals("Score: 5", text(quiz, R.id.overallScore));
            assertEquals("Correct: 1", text(quiz, R.id.overallCorrectAnswer));
            assertEquals(Color.GREEN, option(quiz, answer).getCurrentTextColor());
            assertEquals("Option " + "ABCD".charAt(answer - 1) + " is correct",
                    text(quiz, R.id.txt_show_Answer));
            assertEquals("Next", confirm.getText().toString());

            confirm.performClick();
            assertEquals("2/" + total, text(quiz, R.id.txtTotalQuestion));
            answer = Integer.parseInt(Levels.shown(quiz, "question", level, category)[5]);
            // answer % 4 + 1 is always a wrong option, so the score stays at 5 and the correct
            // count at 1.
            option(quiz, answer % 4 + 1).performClick();
            confirm.performClick();
            assertEquals("Score: 5", text(quiz, R.id.overallScore));
            assertEquals("Correct: 1", text(quiz, R.id.overallCorrectAnswer));

            // Next goes to question 3, and Skip then moves on to question 4, giving "4/total".
            confirm.performClick();
            quiz.findViewById(R.id.btn_skip).performClick();
            assertEquals("4/" + total, text(quiz, R.id.txtTotalQuestion));

            String[] q = Levels.shown(quiz, "question", level, category);
            Button hint = quiz.findViewById(R.id.btn_hint);
            // The first press shows the hint (row element 6). For easy, presses 2 to 6 keep the
            // button enabled and the 7th disables it; normal needs 9 presses and hard 11.
            hint.performClick();
            assertEquals(q[6], text(quiz, R.id.txt_show_Answer));
            for (int i = 2; i < HINT_PRESSES[level]; i++) {
                hint.performClick();
            }
            assertTrue(hint.isEnabled());
            hint.performClick();
            assertFalse(hint.isEnabled());
            assertEquals("Sorry, max Hints used", ShadowToast.getTextOfLatestToast());

            quiz.findViewById(R.id.btn_share_ques).performClick();
            Intent chooser = shadowOf(quiz).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The shared text must start with the question and its four options lettered A to D,
            // each on its own line.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(q[0] + "\n\nA. " + q[1]
                    + "\nB. " + q[2] + "\nC. " + q[3] + "\nD. " + q[4] + "\n"));

            int left = seconds(text(quiz, R.id.timer));
            // The timer must read within 5 seconds of the full time, for example between 476 and
            // 480 seconds for easy.
            assertTrue(left <= MINUTES[level] * 60 && left > MINUTES[level] * 60 - 5);
            // Advancing the looper clock by 75 s must lower the displayed time by exactly 75.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
            assertEquals(left - 75, seconds(text(quiz, R.id.timer)));

            option(quiz, Integer.parseInt(q[5])).performClick();
            confirm.performClick();
            // A second correct answer brings the score to 10. Running out the whole quiz time must
            // then stop the timer at 00:00 and turn the button into Finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(MINUTES[level]));
            assertEquals("00:00", text(quiz, R.id.timer));
            assertEquals("Score: 10", text(quiz, R.id.overallScore));
            assertEquals("Correct: 2", text(quiz, R.id.overallCorrectAnswer));
            assertEquals("Finish", confirm.getText().toString());
            confirm.performClick();
            Intent results = shadowOf(quiz).getNextStartedActivity();
            assertEquals(RESULTS.get(level).getName(), results.getComponent().getClassName());
            assertEquals(10, results.getIntExtra("score", 0));
        }
    }

    @Test
    public void theLastQuestionOpensTheResultsAndStoresTheDay() {
        CalendarRecordDatabase days = new CalendarRecordDatabase(context);
        for (int level = 0; level < 3; level++) {
            // Uses the category at index 2, so the three tests use different categories of each
            // level.
            String category = CATEGORIES[level][2];
            int total = Levels.questions(context, level, category).size();
            Activity quiz = open(level, category);
            // The day records are counted before the quiz so the test can check that finishing
            // adds exactly one.
            int before = days.getDays().size();
            option(quiz, Integer.parseInt(Levels.shown(quiz, "question", level, category)[5])).performClick();
            // The first Confirm scores the correct answer and the second moves on; the skips that
            // follow run through the last question, and skipping that one opens the results.
            quiz.findViewById(R.id.btn_confirm).performClick();
            quiz.findViewById(R.id.btn_confirm).performClick();
            for (int i = 1; i < total; i++) {
                quiz.findViewById(R.id.btn_skip).performClick();
            }
            Intent results = shadowOf(quiz).getNextStartedActivity();
            assertEquals(RESULTS.get(level).getName(), results.getComponent().getClassName());
            Bundle extras = results.getExtras();
            assertEquals(5, extras.getInt("score"));
            assertEquals(total, extras.getInt("totalQuestion"));
            assertEquals(total - 1, extras.getInt("skipped"));
            assertEquals(1, extras.getInt("correctAnswer"));
            // Skipped questions are counted as incorrect, so both skipped and incorrect equal
            // total - 1.
            assertEquals(total - 1, extras.getInt("incorrectAnswer"));
            assertEquals(category, extras.getString(EXTRA[level]));
            assertTrue(quiz.isFinishing());
            assertEquals(before + 1, days.getDays().size());
        }
    }

    @Test
    public void backWarnsOnceAndTwiceReturnsToStartQuiz() {
        // A signed-in user named Asha must turn the greeting into "Hi, Asha!".
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("Asha", "asha@example.org"));
        for (int level = 0; level < 3; level++) {
            Activity quiz = open(level, CATEGORIES[level][3]);
            assertEquals("Hi, Asha!", text(quiz, HELLO[level]));
            // The first back only toasts and keeps the quiz open; the second restarts start_quiz
            // in a cleared task and finishes the quiz.
            quiz.onBackPressed();
            assertEquals("Please press back again to finish!", ShadowToast.getTextOfLatestToast());
            assertFalse(quiz.isFinishing());
            quiz.onBackPressed();
            Intent start = shadowOf(quiz).getNextStartedActivity();
            assertEquals(start_quiz.class.getName(), start.getComponent().getClassName());
            // The flags must equal exactly NEW_TASK | CLEAR_TASK, with no others set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
            assertTrue(quiz.isFinishing());
        }
    }

    private Activity open(int level, String category) {
        Intent intent = new Intent(context, QUIZ.get(level)).putExtra(EXTRA[level], category);
        Activity quiz = Robolectric.buildActivity(QUIZ.get(level), intent).setup().get();
        // Runs the work the quiz posted during setup before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    /** "mm:ss" in seconds. */
    private static int seconds(String time) {
        // Assumes two-digit minutes followed by a separator, so "07:45" gives 7 * 60 + 45 = 465.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    private static RadioButton option(Activity quiz, int number) {
        // Option numbers 1 to 4 map to the four radio buttons; any other number throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4};
        return quiz.findViewById(ids[number - 1]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
