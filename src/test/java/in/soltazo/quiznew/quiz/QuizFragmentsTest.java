/*
 * Runs the same quiz scenarios against the three quiz fragments inside MainActivity's navigation
 * graph, each opened from home through Levels.openFromHome with a spinner index. Views are found
 * by id name with the level's suffix, so one test body covers all three levels. Results are
 * checked on the navigation back stack instead of through an activity intent, using the per-level
 * argument names in Levels.RESULTS_ARGS. The tests also check that the fragments keep their state
 * across an activity recreation.
 */
package in.soltazo.quiznew.quiz;

import static in.soltazo.quiznew.quiz.Levels.CATEGORIES;
import static in.soltazo.quiznew.quiz.Levels.openFromHome;
import static in.soltazo.quiznew.quiz.Levels.RESULTS_ARGS;
import static in.soltazo.quiznew.quiz.Levels.RESULTS_DESTINATION;
import static in.soltazo.quiznew.quiz.Levels.SUFFIX;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activity.MainActivity;
import in.soltazo.quiznew.custom.CalendarRecordDatabase;

import java.time.Duration;

/** The three quiz fragments of MainActivity's graph (easy, normal, hard), opened from home. */
@RunWith(RobolectricTestRunner.class)
public class QuizFragmentsTest {
    /** Presses of Hint until it is disabled, and the quiz's time. */
    private static final int[] HINT_PRESSES = {7, 9, 11};
    /**
     * As in the activity tests: 8, 10 and 12 minutes, with Hint disabled on its 7th, 9th or 11th
     * press.
     */
    private static final int[] MINUTES = {8, 10, 12};
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // Clears the user set by backWarnsOnceAndASecondBackGoesHome so the "Hello Guest" checks
        // hold whatever the test order.
        FirebaseAuth.getInstance().setCurrentUser(null);
    }

    @Test
    public void eachQuizShowsItsCategoryScoresSkipsHintsSharesAndCountsDown() {
        for (int level = 0; level < 3; level++) {
            String category = CATEGORIES[level][1];
            int total = Levels.questions(context, level, category).size();
            // Home's spinner index 1 must open the quiz on the category at index 1 of the level's
            // list.
            Activity quiz = openFromHome(level, 1).get();
            assertEquals(category, text(quiz, level, "quesCategory"));
            assertEquals("Hello Guest", text(quiz, level, "helloGuest%sQuiz"));
            String[] q = Levels.shown(quiz, "question" + SUFFIX[level], level, category);
            for (int i = 1; i <= 4; i++) {
                assertEquals(q[i], text(quiz, level, "radioButton" + i));
            }

            Button confirm = view(quiz, level, "btnConfirm");
            confirm.performClick();
            assertEquals("Please select a Option", ShadowToast.getTextOfLatestToast());
            // The correct option comes from the shown row; the button moves from Confirm to Next
            // once the answer is scored.
            int answer = Integer.parseInt(q[5]);
            view(quiz, level, "radioButton" + answer).performClick();
            confirm.performClick();
            assertEquals("Score: 5", text(quiz, level, "overallScore"));
            assertEquals("Correct: 1", text(quiz, level, "overallCorrectAnswer"));
            assertEquals("Option " + "ABCD".charAt(answer - 1) + " is correct", text(quiz, level, "txtShowAnswer"));
            assertEquals("Next", confirm.getText().toString());

            confirm.performClick();
            assertEquals("2/" + total, text(quiz, level, "txtTotalQuestion"));
            // Option answer % 4 + 1 is always wrong, so the score stays 5; Next and then Skip land
            // on question 4.
            view(quiz, level, "radioButton" + (Integer.parseInt(Levels.shown(quiz, "question" + SUFFIX[level], level, category)[5]) % 4 + 1))
                    .performClick();
            confirm.performClick();
            assertEquals("Score: 5", text(quiz, level, "overallScore"));
            confirm.performClick();
            view(quiz, level, "btnSkip").performClick();
            assertEquals("4/" + total, text(quiz, level, "txtTotalQuestion"));

            q = Levels.shown(quiz, "question" + SUFFIX[level], level, category);
            Button hint = view(quiz, level, "btnHint");
            hint.performClick();
            assertEquals(q[6], text(quiz, level, "txtShowAnswer"));
            // The first press showed the hint text, presses 2 up to HINT_PRESSES - 1 keep the
            // button enabled, and the final press disables it with a toast.
            for (int i = 2; i < HINT_PRESSES[level]; i++) {
                hint.performClick();
            }
            assertTrue(hint.isEnabled());
            hint.performClick();
            assertFalse(hint.isEnabled());
            assertEquals("Sorry, max Hints used", ShadowToast.getTextOfLatestToast());

            view(quiz, level, "btnShareQuestion").performClick();
            // The started activity is the chooser, and its EXTRA_INTENT is the ACTION_SEND
            // carrying the question text.
            Intent send = shadowOf(quiz).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(q[0] + "\n\nA. " + q[1]
                    + "\nB. " + q[2] + "\nC. " + q[3] + "\nD. " + q[4] + "\n"));

            int left = seconds(text(quiz, level, "timer"));
            // For hard, for example, the timer must read between 716 and 720 seconds, and 75 s of
            // looper time must take exactly 75 off.
            assertTrue(left <= MINUTES[level] * 60 && left > MINUTES[level] * 60 - 5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
            assertEquals(left - 75, seconds(text(quiz, level, "timer")));

            view(quiz, level, "radioButton" + q[5]).performClick();
            confirm.performClick();
            // After the second correct answer (score 10), running out the full time must stop the
            // timer at 00:00.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(MINUTES[level]));
            assertEquals("00:00", text(quiz, level, "timer"));
            assertEquals("Score: 10", text(quiz, level, "overallScore"));
            assertEquals("Correct: 2", text(quiz, level, "overallCorrectAnswer"));
        }
    }

    @Test
    public void confirmAfterTheLastQuestionOpensTheResultsWithTheFiguresAndStoresTheDay() {
        CalendarRecordDatabase days = new CalendarRecordDatabase(context);
        for (int level = 0; level < 3; level++) {
            String category = CATEGORIES[level][2];
            int total = Levels.questions(context, level, category).size();
            Activity quiz = openFromHome(level, 2).get();
            int before = days.getDays().size();
            // The first question is answered correctly and confirmed, and a hint is used before
            // the second Confirm moves on.
            view(quiz, level, "radioButton" + Levels.shown(quiz, "question" + SUFFIX[level], level, category)[5]).performClick();
            view(quiz, level, "btnConfirm").performClick();
            view(quiz, level, "btnHint").performClick();
            view(quiz, level, "btnConfirm").performClick();
            // Skips run past the last question. Skipping the last one only toasts and stores no
            // day, so finishing here needs the Confirm below.
            for (int i = 1; i <= total; i++) {
                view(quiz, level, "btnSkip").performClick();
            }
            assertEquals("Please click on Confirm Button to Finish Quiz!", ShadowToast.getTextOfLatestToast());
            assertEquals(before, days.getDays().size());

            view(quiz, level, "btnConfirm").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            NavController nav = Navigation.findNavController(quiz, R.id.nav_host_fragment);
            assertEquals(RESULTS_DESTINATION[level], nav.getCurrentDestination().getId());
            Bundle args = nav.getCurrentBackStackEntry().getArguments();
            String[] name = RESULTS_ARGS[level];
            assertEquals(category, args.getString(name[0]));
            // Expected score, question count, correct, wrong, skipped and hints used, read in
            // RESULTS_ARGS order; with 10 questions that is 5, 10, 1, 9, 9 and 1.
            int[] figures = {5, total, 1, total - 1, total - 1, 1};
            for (int i = 0; i < figures.length; i++) {
                assertEquals(name[i + 1], figures[i], args.getInt(name[i + 1]));
            }
            long timeLeft = args.getLong(name[7]);
            // The long argument must lie within 5 seconds of the full quiz time, in milliseconds.
            assertTrue(timeLeft > (MINUTES[level] * 60 - 5) * 1000L && timeLeft <= MINUTES[level] * 60000L);
            // The maximum is 5 points per question, so 10 questions read "out of 50".
            assertEquals("You Scored 5 out of " + 5 * total,
                    ((TextView) quiz.findViewById(R.id.youScored)).getText().toString());
            assertEquals(before + 1, days.getDays().size());
        }
    }

    @Test
    public void backWarnsOnceAndASecondBackGoesHome() {
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("Asha", "asha@example.org"));
        for (int level = 0; level < 3; level++) {
            MainActivity quiz = openFromHome(level, 3).get();
            assertEquals("Hi, Asha!", text(quiz, level, "helloGuest%sQuiz"));
            NavController nav = Navigation.findNavController(quiz, R.id.nav_host_fragment);
            int destination = nav.getCurrentDestination().getId();
            // Back goes through the dispatcher, and the looper is idled so the fragment's callback
            // and any navigation complete.
            quiz.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Please press back again to finish!", ShadowToast.getTextOfLatestToast());
            // The first back leaves the quiz destination in place; the second one pops to
            // homeFragment.
            assertEquals(destination, nav.getCurrentDestination().getId());
            quiz.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.homeFragment, nav.getCurrentDestination().getId());
        }
    }

    @Test
    public void theQuestionScoreAnswerAndTimeSurviveARecreation() {
        for (int level = 0; level < 3; level++) {
            String category = CATEGORIES[level][0];
            int total = Levels.questions(context, level, category).size();
            ActivityController<MainActivity> controller = openFromHome(level, 0);
            Activity quiz = controller.get();
            String[] q = Levels.shown(quiz, "question" + SUFFIX[level], level, category);
            view(quiz, level, "radioButton" + q[5]).performClick();
            view(quiz, level, "btnConfirm").performClick();
            // Answers and confirms the first question, then lets 75 s pass so the saved timer
            // value differs from the full time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
            int left = seconds(text(quiz, level, "timer"));

            // After recreation the timer must resume from the same second and keep counting down,
            // here by 10 s.
            quiz = controller.recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left, seconds(text(quiz, level, "timer")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(left - 10, seconds(text(quiz, level, "timer")));
            assertEquals(q[0], text(quiz, level, "question"));
            assertEquals(q[4], text(quiz, level, "radioButton4"));
            assertEquals("Score: 5", text(quiz, level, "overallScore"));
            assertEquals("Option " + "ABCD".charAt(Integer.parseInt(q[5]) - 1) + " is correct",
                    text(quiz, level, "txtShowAnswer"));
            Button confirm = view(quiz, level, "btnConfirm");
            assertEquals("Next", confirm.getText().toString());
            confirm.performClick();
            // Next must go on from the restored question to a different one, showing that the
            // position survived along with the text.
            assertFalse(q[0].equals(text(quiz, level, "question")));
            for (int i = 1; i < total; i++) {
                view(quiz, level, "btnSkip").performClick();
            }
            view(quiz, level, "btnConfirm").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Bundle args = Navigation.findNavController(quiz, R.id.nav_host_fragment).getCurrentBackStackEntry().getArguments();
            // Index 3 is the correct count and index 5 the skipped count of the results arguments.
            assertEquals(1, args.getInt(RESULTS_ARGS[level][3]));
            assertEquals(total - 1, args.getInt(RESULTS_ARGS[level][5]));
        }
    }


    /** The level's view of that name: the name with the level's suffix, at the end or at %s. */
    @SuppressWarnings("unchecked")
    private static <T extends android.view.View> T view(Activity quiz, int level, String name) {
        // A name containing %s gets the suffix there ("helloGuest%sQuiz" becomes
        // "helloGuestNormalQuiz" at level 1); any other name gets it appended ("btnConfirm"
        // becomes "btnConfirmHard" at level 2).
        String id = name.contains("%s") ? String.format(name, SUFFIX[level]) : name + SUFFIX[level];
        // The cast is unchecked, so the caller's expected view type is only checked where the
        // result is used.
        return (T) quiz.findViewById(quiz.getResources().getIdentifier(id, "id", quiz.getPackageName()));
    }

    private static String text(Activity quiz, int level, String name) {
        return ((TextView) view(quiz, level, name)).getText().toString();
    }

    /** "mm:ss" in seconds. */
    private static int seconds(String time) {
        // Same "mm:ss" parsing as in QuizFlowTest: "11:05" gives 665.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }
}
