/*
 * Shared data and helpers for the quiz tests, indexed by level 0, 1 and 2 (easy, normal, hard).
 * The tests pick a level and a category, read that category's questions through questions, and
 * find which one is on screen with shown by matching its text. answerAll, the share helper and the
 * assertions then drive and check quiz and results screens. Views are looked up either by resource
 * id or by id name through view. questions opens a new database helper on every call, and shown
 * and answerAll call it repeatedly.
 */
package in.soltazo.quiznew.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowToast;

import app.quiz.db.QuizDatabase;
import app.quiz.db.QuizDatabase2;
import app.quiz.db.QuizDatabaseHelper;
import app.quiz.model.AptitudeMixSet;
import app.quiz.model.QuantTopic;
import app.quiz.model.ReasoningTopic;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.results_quiz_category_easy;
import in.soltazo.quiznew.activities.results_quiz_category_hard;
import in.soltazo.quiznew.activities.results_quiz_category_normal;
import in.soltazo.quiznew.activities_quiz.quiz_category_easy;
import in.soltazo.quiznew.activities_quiz.quiz_category_hard;
import in.soltazo.quiznew.activities_quiz.quiz_category_normal;
import in.soltazo.quiznew.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The three levels (easy, normal, hard) of the activity quiz flow and of the navigation one
 * (MainActivity's quiz and results destinations), as the tests walk them.
 */
final class Levels {
    /**
     * Every array below is indexed by level, so entry 0 belongs to easy, 1 to normal and 2 to
     * hard.
     */
    static final String[] NAME = {"easy", "normal", "hard"};
    /**
     * Intent extra key under which each level's quiz activity receives its category name.
     */
    static final String[] EXTRA = {"easyCategory", "normalCategory", "hardCategory"};
    /**
     * Category names per level in the order their sources return them; the tests choose entries 0
     * to 3 and expect the same order in the category spinners.
     */
    static final String[][] CATEGORIES =
            {QuantTopic.getTopicNames(), ReasoningTopic.getTopicNames(), AptitudeMixSet.getSetNames()};
    static final List<Class<? extends Activity>> QUIZ =
            List.of(quiz_category_easy.class, quiz_category_normal.class, quiz_category_hard.class);
    static final List<Class<? extends Activity>> RESULTS = List.of(results_quiz_category_easy.class,
            results_quiz_category_normal.class, results_quiz_category_hard.class);
    /** Home's category spinner and start button of each level. */
    static final int[][] HOME = {{R.id.spinnerEasyQuiz, R.id.easyQuizBtn},
            {R.id.spinnerNormalQuiz, R.id.normalQuizBtn}, {R.id.spinnerHardQuiz, R.id.hardQuizBtn}};
    /** The quiz fragments' id suffix, and the results destinations with their argument names. */
    static final String[] SUFFIX = {"Easy", "Normal", "Hard"};
    static final int[] RESULTS_DESTINATION =
            {R.id.resultsQuizEasyFragment, R.id.resultsQuizNormalFragment, R.id.resultsQuizHardFragment};
    /**
     * Per level, index 0 is the category, 1 the score, 2 the question count, 3 correct, 4 wrong, 5
     * skipped, 6 hints used and 7 a long time value; only the keys differ between levels.
     */
    static final String[][] RESULTS_ARGS = {
            {"categoryTitle", "score", "totalQuestions", "correctAnswers", "wrongAnswers", "skippedQuestions",
                    "hintsUsed", "timeLeftMillis"},
            {"categoryTitle", "score", "questionCount", "correctAnswers", "wrongAnswers", "skippedQuestions",
                    "hintsUsed", "timerMillis"},
            {"categoryName", "score", "noOfQuestions", "correctAnswers", "wrongAnswers", "skippedQuestions",
                    "hintsUsed", "timeUsed"}};

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private Levels() {
    }

    /** The category's questions as {question, A, B, C, D, correct option 1-4, hint}. */
    static List<String[]> questions(Context context, int level, String category) {
        // Each row holds the seven getter values in order, with the count turned into text.
        // Callers read index 0 as the question text, 1 to 4 as the options, 5 as the correct
        // option number and 6 as the hint.
        List<String[]> rows = new ArrayList<>();
        // Level 0 reads QuizDatabase, level 1 QuizDatabaseHelper, and any other level reads
        // QuizDatabase2.
        if (level == 0) {
            for (QuantTopic q : new QuizDatabase(context).getQuestionsByCategory(category)) {
                rows.add(new String[]{q.getSubject(), q.getTopic(), q.getDescription(), q.getImageUrl(),
                        q.getIconUrl(), "" + q.getQuestionCount(), q.getPdfUrl()});
            }
        } else if (level == 1) {
            for (ReasoningTopic q : new QuizDatabaseHelper(context).getQuestionsByCategory(category)) {
                rows.add(new String[]{q.getSubject(), q.getTopic(), q.getDescription(), q.getImageUrl(),
                        q.getIconUrl(), "" + q.getQuestionCount(), q.getPdfUrl()});
            }
        } else {
            for (AptitudeMixSet q : new QuizDatabase2(context).getQuestionsByCategory(category)) {
                rows.add(new String[]{q.getSubject(), q.getTopic(), q.getDescription(), q.getImageUrl(),
                        q.getIconUrl(), "" + q.getQuestionCount(), q.getPdfUrl()});
            }
        }
        return rows;
    }

    /**
     * Share on a results screen: without the storage permission it only toasts; with it, it starts
     * a chooser, whose ACTION_SEND intent is returned.
     */
    static Intent shareWithAndWithoutThePermission(Activity results, int shareButton) {
        Application app = results.getApplication();
        // The results screen must already have asked for the storage permission when it opened.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(results).getLastRequestedPermission().requestedPermissions[0]);
        // Clears earlier intents so that the check after the denied click sees only what that
        // click started.
        shadowOf(results).clearNextStartedActivities();
        results.findViewById(shareButton).performClick();
        assertEquals("You need to accept the Permission to Download Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(results).getNextStartedActivity());

        // After the grant, the second click is expected to start the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        results.findViewById(shareButton).performClick();
        // The permission is withdrawn again once the chooser has started, which leaves the app
        // denied just as this helper found it.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent chooser = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent as its EXTRA_INTENT, and that inner
        // intent is what gets returned.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** MainActivity with the level's quiz opened from home with the category picked at index. */
    static ActivityController<MainActivity> openFromHome(int level, int index) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs pending main-looper work so home's spinner and buttons can be found before the
        // category is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) controller.get().findViewById(HOME[level][0])).setSelection(index);
        // The level's start button opens its quiz, and the second idle lets that navigation finish
        // before the controller is returned.
        controller.get().findViewById(HOME[level][1]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Answers every question of the quiz on screen, all right or all wrong, confirming each answer
     * and then moving on; the views are found by their id names ("%d" stands for the option).
     */
    static void answerAll(Activity quiz, int level, String category, boolean right, String question,
            String option, String confirm) {
        // Runs once per question in the category. Each pass takes the correct option from the
        // shown row and, for a wrong answer, uses answer % 4 + 1, so 4 becomes 1 and 2 becomes 3.
        for (int i = questions(quiz, level, category).size(); i > 0; i--) {
            int answer = Integer.parseInt(shown(quiz, question, level, category)[5]);
            view(quiz, String.format(option, right ? answer : answer % 4 + 1)).performClick();
            // The first Confirm scores the answer and the second one (now Next) moves to the
            // following question.
            view(quiz, confirm).performClick();
            view(quiz, confirm).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The question on screen (in the view with that id name), found among its category's questions. */
    static String[] shown(Activity quiz, String questionView, int level, String category) {
        // Matches the on-screen text exactly against element 0 of each row, so two questions with
        // the same text resolve to the first one.
        String question = ((TextView) view(quiz, questionView)).getText().toString();
        for (String[] q : questions(quiz, level, category)) {
            if (q[0].equals(question)) {
                return q;
            }
        }
        // Fails the test when the text on screen is not one of the category's questions.
        throw new AssertionError("not a question of " + category + ": " + question);
    }

    /** The results chart's slices, in order, and its percent format. */
    static void assertSlices(PieChart chart, String[] labels, float[] values) {
        IPieDataSet slices = chart.getData().getDataSet();
        assertEquals(labels.length, slices.getEntryCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], slices.getEntryForIndex(i).getLabel());
            assertEquals(values[i], slices.getEntryForIndex(i).getValue(), 0f);
        }
        // Checks the formatter on a single sample: 1234.56 must become grouped, one-decimal text
        // followed by a space and a percent sign.
        assertEquals("1,234.6 %", slices.getValueFormatter().getFormattedValue(1234.56f, null, 0, null));
    }

    /**
     * A results share: its text holds the score line, and its stream is the results JPEG, served by
     * the app's FileProvider from the level's folder under external storage.
     */
    static void assertSharedResult(Intent send, String scored, String folder, String prefix) {
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(scored));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("in.soltazo.quiznew.fileprovider", uri.getAuthority());
        // The file is looked up in the level's folder under external storage by the URI's last
        // path segment, and it must exist with non-zero length.
        File jpeg = new File(new File(Environment.getExternalStorageDirectory(), folder), uri.getLastPathSegment());
        assertTrue(jpeg.getName(), jpeg.getName().startsWith(prefix));
        assertTrue(jpeg.length() > 0);
    }

    /** The activity's view with that id name. */
    static android.view.View view(Activity activity, String name) {
        // Turns the id name into a resource id in the app's package and then looks the view up by
        // that id.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }
}
