/*
 * Checks the results fragments that MainActivity's navigation graph shows for each of the three
 * levels. A results screen is reached in one of two ways: play answers a whole quiz from home, and
 * open navigates straight to the results destination with made-up figures. Both idle the main
 * looper before returning, so the fragment's views hold their final text, image and chart when
 * text and imageOf read them. reset runs before and after every test, so neither a signed-in user
 * nor FileProvider's static path cache carries over between tests. BANDS[level][band] picks a
 * score, and IMAGES[band], GUEST[band] and NAMED[band] give what that band must show.
 */
package in.soltazo.quiznew.quiz;

import static in.soltazo.quiznew.quiz.Levels.CATEGORIES;
import static in.soltazo.quiznew.quiz.Levels.NAME;
import static in.soltazo.quiznew.quiz.Levels.RESULTS_ARGS;
import static in.soltazo.quiznew.quiz.Levels.RESULTS_DESTINATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.Map;

/** The three results fragments of MainActivity's graph: score, time, band, chart, retake, share. */
@RunWith(RobolectricTestRunner.class)
public class ResultsFragmentsTest {
    /**
     * Per level, the external storage folder that Levels.assertSharedResult expects the shared
     * screenshot in.
     */
    private static final String[] FOLDER = {"Aptitude & LR Quiz [Examplesoft]",
            "Aptitude & LR Quiz [QuizApp]", "Aptitude & LR Quiz [Examplequiz]"};
    /** Per level, the lowest score of each band from the top, then one that fails. */
    private static final int[][] BANDS = {{60, 45, 35, 25, 20}, {90, 75, 65, 55, 50}, {140, 120, 100, 75, 70}};
    /**
     * Indexed by band in the same order as a BANDS row, so index 4 is always the failing outcome.
     */
    private static final int[] IMAGES =
            {R.drawable.next_level, R.drawable.bingo, R.drawable.goodeffort, R.drawable.oops, R.drawable.fail};
    private static final int[] GUEST = {R.string.outstanding_job, R.string.wonderful_job, R.string.nice_work,
            R.string.oh_come_on, R.string.sorry_you_fail};
    private static final String[] NAMED = {"Hey Asha, that's Outstanding!", "That's Wonderful, Asha!",
            "It's Nice Work, Asha!", "Come-On Asha! You can do it!", "Sorry Asha! You didn't Pass!"};
    /** The time used shown for 125 s left of each level's quiz (8, 10 and 12 minutes). */
    private static final String[] TIME_USED = {"Time Used: 05:54", "Time Used: 07:54", "Time Used: 09:54"};
    /**
     * Used to resolve expected strings and to count each category's questions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs out, and empties FileProvider's cache of its folders: it lasts as long as the process,
     * while each test has an external storage folder of its own.
     */
    @Before
    @After
    public void reset() throws ReflectiveOperationException {
        // A null user is the guest state that the greeting checks start from.
        FirebaseAuth.getInstance().setCurrentUser(null);
        // The private static field is reached by reflection; if it is missing, getDeclaredField
        // throws and every test fails in setup rather than sharing stale folder paths.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Each question is worth 5 points, so a level with 20 questions must show "You Scored 100 out
     * of 100" when all are right and "You Scored 0 out of 100" when all are wrong.
     */
    @Test
    public void aQuizPlayedAllRightReachesTheTopBandWithChartAndShare_allWrongFails() {
        for (int level = 0; level < 3; level++) {
            String category = CATEGORIES[level][0];
            // The first category of each level is the one play answers, so its question count
            // fixes the expected score and chart.
            int total = Levels.questions(app, level, category).size();
            MainActivity activity = play(level, true);
            assertEquals(category, text(activity, R.id.catQuizTitle));
            assertEquals("You Scored " + 5 * total + " out of " + 5 * total, text(activity, R.id.youScored));
            assertEquals(R.drawable.next_level, imageOf(activity));
            assertEquals(app.getString(R.string.outstanding_job), text(activity, R.id.congrats));

            // An all-right run puts every question in the correct slice and leaves wrong, skipped
            // and hints at zero.
            Levels.assertSlices(activity.findViewById(R.id.scorePieChart),
                    new String[]{"Correct Answer", "Wrong Answer", "Skipped Questions", "Hints Used"},
                    new float[]{total, 0, 0, 0});

            // Here the expected file name ends in "_category", with no trailing underscore.
            Intent send = Levels.shareWithAndWithoutThePermission(activity, R.id.btnSaveShare);
            Levels.assertSharedResult(send, "I Scored " + 5 * total + " out of " + 5 * total + " in " + category,
                    FOLDER[level], "my_result_" + NAME[level] + "_category");

            // A fresh MainActivity is played, so no state from the all-right run reaches the
            // failing one.
            activity = play(level, false);
            assertEquals("You Scored 0 out of " + 5 * total, text(activity, R.id.youScored));
            assertEquals(R.drawable.fail, imageOf(activity));
            assertEquals(app.getString(R.string.sorry_you_fail), text(activity, R.id.congrats));
        }
    }

    /** The time used, and the bands and greetings that a played quiz above does not reach, from made-up figures. */
    @Test
    public void eachScoreBandHasItsImageAndGreetsTheGuestOrTheSignedInUser() {
        for (int level = 0; level < 3; level++) {
            // null stands for a guest; the second pass signs in a user named Asha to get the named
            // greetings.
            for (FirebaseUser user : new FirebaseUser[]{null, new FirebaseUser("Asha", "asha@example.org")}) {
                FirebaseAuth.getInstance().setCurrentUser(user);
                // A new activity per user, so the greeting reflects the sign-in state set just
                // above.
                MainActivity activity = start();
                // A guest is checked only for bands 1 to 3, because the played test above, run as
                // a guest, already covers band 0 (outstanding_job) and band 4 (sorry_you_fail).
                for (int band = user == null ? 1 : 0; band < (user == null ? 4 : 5); band++) {
                    // The same activity is reused, and each open navigates again to the results
                    // destination.
                    open(activity, level, BANDS[level][band], CATEGORIES[level][1]);
                    // open always passes 125000 ms left, so the time used depends only on the
                    // level and never on the band.
                    assertEquals(TIME_USED[level], text(activity, R.id.timerEnResults));
                    assertEquals(IMAGES[band], imageOf(activity));
                    assertEquals(user == null ? app.getString(GUEST[band]) : NAMED[band],
                            text(activity, R.id.congrats));
                }
            }
        }
    }

    /** Plays the level's quiz, opened from home, through (all right or all wrong) and confirms its end. */
    private static MainActivity play(int level, boolean right) {
        // Starts from the home screen with the level's first category, the one the test compares
        // against.
        MainActivity activity = Levels.openFromHome(level, 0).get();
        String suffix = Levels.SUFFIX[level];
        // Each level's quiz fragment names its views with that level's SUFFIX, so the question,
        // option and confirm views are looked up by those built names.
        Levels.answerAll(activity, level, CATEGORIES[level][0], right, "question" + suffix,
                "radioButton%d" + suffix, "btnConfirm" + suffix);
        // One more confirm after the last answer ends the quiz; idling lets the navigation to
        // results finish before the caller reads the screen.
        Levels.view(activity, "btnConfirm" + suffix).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Both the Retake button and the system back press must lead from results to homeFragment,
     * here with a score of 50 in each level's third category.
     */
    @Test
    public void retakeWithNoAdAndBackBothGoHome() {
        for (int level = 0; level < 3; level++) {
            MainActivity activity = start();
            NavController nav = open(activity, level, 50, CATEGORIES[level][2]);
            activity.findViewById(R.id.btnRetake).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.homeFragment, nav.getCurrentDestination().getId());

            // Results are opened again on the same controller, because retake left the graph at
            // home.
            open(activity, level, 50, CATEGORIES[level][2]);
            activity.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.homeFragment, nav.getCurrentDestination().getId());
        }
    }

    private static MainActivity start() {
        // setup moves the activity to resumed; idling runs posted work so the nav host and home
        // fragment exist before the test navigates.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the level's results: the score of 40 questions, 3 skipped, 2 hints, 125 s left. */
    private static NavController open(MainActivity activity, int level, int score, String category) {
        // Key names for this level's results arguments: index 0 is the category, 1 to 6 the int
        // figures in the order below, and 7 the long time left.
        String[] name = RESULTS_ARGS[level];
        Bundle args = new Bundle();
        args.putString(name[0], category);
        // For a score of 50 this gives 50 points, 40 questions, 10 correct, 30 wrong, 3 skipped
        // and 2 hints, matching name[1] to name[6].
        int[] figures = {score, 40, score / 5, 40 - score / 5, 3, 2};
        for (int i = 0; i < figures.length; i++) {
            args.putInt(name[i + 1], figures[i]);
        }
        // 125000 ms is the 125 s left that TIME_USED assumes.
        args.putLong(name[7], 125000);
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // Navigating directly to the results destination skips the quiz entirely.
        nav.navigate(RESULTS_DESTINATION[level], args);
        shadowOf(Looper.getMainLooper()).idle();
        return nav;
    }

    private static int imageOf(MainActivity activity) {
        // The ImageView's drawable records which resource it was created from, so the test
        // compares resource ids rather than bitmaps.
        return shadowOf(((ImageView) activity.findViewById(R.id.resultsImage)).getDrawable()).getCreatedFromResId();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
