/*
 * Checks the activity-based results screens, where each level has its own quiz activity (QUIZ) and
 * results activity (RESULTS). play drives a real quiz and builds the results activity from the
 * intent the quiz started, so the extras checked are the ones the quiz really sends, while open
 * builds the results screen from hand-made extras to reach bands a full play can't. Expected
 * images and greetings are indexed by band, as in BANDS, and the signed-in user is cleared after
 * each test. The share check also proves that a failed screenshot write starts nothing.
 */
package in.soltazo.quiznew.quiz;

import static in.soltazo.quiznew.quiz.Levels.CATEGORIES;
import static in.soltazo.quiznew.quiz.Levels.EXTRA;
import static in.soltazo.quiznew.quiz.Levels.NAME;
import static in.soltazo.quiznew.quiz.Levels.QUIZ;
import static in.soltazo.quiznew.quiz.Levels.RESULTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.github.mikephil.charting.charts.PieChart;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.start_quiz;

import java.io.File;
import java.io.IOException;

/** The three results screens: score, score band, chart, retake and share. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    /**
     * Levels 0 and 2 share a folder name, which is why the failure check below removes its file
     * before the next level shares.
     */
    private static final String[] FOLDER =
            {"Aptitude & LR Quiz - Quizhub", "Aptitude & LR Quiz - Example Quizzes", "Aptitude & LR Quiz - Quizhub"};
    /** Per level, the lowest score of each band from the top, then one that fails. */
    private static final int[][] BANDS = {{60, 45, 35, 25, 20}, {90, 75, 65, 55, 50}, {140, 120, 100, 75, 70}};
    private static final int[] IMAGES =
            {R.drawable.next_level, R.drawable.bingo, R.drawable.goodeffort, R.drawable.oops, R.drawable.fail};
    private static final int[] GUEST = {R.string.outstanding_job, R.string.wonderful_job, R.string.nice_work,
            R.string.oh_come_on, R.string.sorry_you_fail};
    private static final String[] NAMED = {"Hey Asha, that's Outstanding!", "That's Wonderful, Asha!",
            "It's Nice Work, Asha!", "Come-On Asha! You can do it!", "Sorry Asha! You didn't Pass!"};
    /**
     * Used to resolve expected strings, count questions and grant or deny permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // Only runs after each test; the band test sets the user itself on every pass.
        FirebaseAuth.getInstance().setCurrentUser(null);
    }

    @Test
    public void aQuizAllRightReachesTheTopBandWithChartRetakeAndShare_allWrongFails() throws IOException {
        for (int level = 0; level < 3; level++) {
            String category = CATEGORIES[level][0];
            int total = Levels.questions(app, level, category).size();
            Activity results = play(level, category, true);
            assertEquals("You Scored " + 5 * total + " out of " + 5 * total, text(results, R.id.youScored));
            assertEquals("Category: " + category, text(results, R.id.ques_category));
            assertEquals(R.drawable.next_level, imageOf(results));
            assertEquals(app.getString(R.string.outstanding_job), text(results, R.id.congrats));

            PieChart chart = results.findViewById(R.id.score_piechart);
            // This chart has three slices and no hints slice, unlike the fragment version.
            Levels.assertSlices(chart, new String[]{"Right", "Wrong", "Skipped"}, new float[]{total, 0, 0});
            // The data set's formatter gives an empty string, so slice values are not printed as
            // numbers.
            assertEquals("", chart.getData().getDataSet().getValueFormatter().getFormattedValue(0f, null, 0, null));

            // Here the expected file name ends in "_category_", with a trailing underscore.
            Intent send = Levels.shareWithAndWithoutThePermission(results, R.id.btnShareResult);
            Levels.assertSharedResult(send, "I Scored " + 5 * total + " out of " + 5 * total + " in " + category,
                    FOLDER[level], "my_result_" + NAME[level] + "_category_");

            // Retake must start start_quiz and also finish the results screen.
            results.findViewById(R.id.btnRetake).performClick();
            Intent retake = shadowOf(results).getNextStartedActivity();
            assertEquals(start_quiz.class.getName(), retake.getComponent().getClassName());
            assertTrue(results.isFinishing());

            results = play(level, category, false);
            assertEquals("You Scored 0 out of " + 5 * total, text(results, R.id.youScored));
            assertEquals(R.drawable.fail, imageOf(results));
            assertEquals(app.getString(R.string.sorry_you_fail), text(results, R.id.congrats));
            // The all-wrong screen is reused to check the share failure, after the all-right share
            // has created the folder.
            assertNothingSharedWhenTheScreenshotCannotBeWritten(results, FOLDER[level]);
        }
    }

    /** A plain file where the results folder belongs: the screenshot can't be written, so no share. */
    private void assertNothingSharedWhenTheScreenshotCannotBeWritten(Activity results, String folder)
            throws IOException {
        // listFiles returns null for a missing folder, so this relies on the successful share
        // above having created it.
        File taken = new File(Environment.getExternalStorageDirectory(), folder);
        for (File old : taken.listFiles()) {
            assertTrue(old.delete());
        }
        // File.delete only removes an empty directory, hence the loop above; a plain file with the
        // same name then stands where the folder should be.
        assertTrue(taken.delete() && taken.createNewFile());
        // With the permission granted, a missing share can only come from the failed write, not
        // from a denied permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Earlier started intents are cleared, so the null check below sees only this click.
        shadowOf(results).clearNextStartedActivities();
        results.findViewById(R.id.btnShareResult).performClick();
        assertNull(shadowOf(results).getNextStartedActivity());
        // Permission and file are both reset, so the next level, which may use the same folder
        // name, starts from the same state.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(taken.delete());
    }

    /** The bands and greetings that a played quiz above does not reach, from made-up figures. */
    @Test
    public void eachScoreBandHasItsImageAndGreetsTheGuestOrTheSignedInUser() {
        // Each band is opened with 40 questions and 0 skipped, and scores taken from BANDS.
        for (int level = 0; level < 3; level++) {
            for (int band = 0; band < 5; band++) {
                FirebaseAuth.getInstance().setCurrentUser(null);
                // Guests are checked only for bands 1 to 3, because the played test already saw
                // the guest greetings for bands 0 and 4.
                if (band > 0 && band < 4) {
                    Activity guest = open(level, BANDS[level][band], 40, 0, CATEGORIES[level][1]);
                    assertEquals(IMAGES[band], imageOf(guest));
                    assertEquals(app.getString(GUEST[band]), text(guest, R.id.congrats));
                }

                // The same figures are opened again signed in, and must keep the image but greet
                // by name.
                FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser("Asha", "asha@example.org"));
                Activity user = open(level, BANDS[level][band], 40, 0, CATEGORIES[level][1]);
                assertEquals(IMAGES[band], imageOf(user));
                assertEquals(NAMED[band], text(user, R.id.congrats));
            }
        }
    }

    /** Plays the level's quiz through, all right or all wrong, and opens the results it ends in. */
    private Activity play(int level, String category, boolean right) {
        // EXTRA[level] is the key under which each level's quiz activity reads its category.
        Intent intent = new Intent(app, QUIZ.get(level)).putExtra(EXTRA[level], category);
        Activity quiz = Robolectric.buildActivity(QUIZ.get(level), intent).setup().get();
        Levels.answerAll(quiz, level, category, right, "question", "radio_button%d", "btn_confirm");
        // The quiz's last started intent, which after the final answer opens results, becomes the
        // results activity's launch intent.
        Activity results = Robolectric.buildActivity(RESULTS.get(level), shadowOf(quiz).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    private static Activity open(int level, int score, int total, int skipped, String category) {
        // Correct and incorrect come from the score; for example, a score of 65 with 40 questions
        // gives 13 correct and 27 incorrect.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RESULTS.get(level))
                .putExtra("score", score).putExtra("totalQuestion", total).putExtra("skipped", skipped)
                .putExtra("correctAnswer", score / 5).putExtra("incorrectAnswer", total - score / 5)
                .putExtra(EXTRA[level], category);
        Activity results = Robolectric.buildActivity(RESULTS.get(level), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    /**
     * Returns the drawable resource id the results image was created from.
     */
    private static int imageOf(Activity results) {
        return shadowOf(((ImageView) results.findViewById(R.id.resultsImage)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
