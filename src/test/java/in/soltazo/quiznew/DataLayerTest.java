/*
 * Checks the data layer against Robolectric's application context. The three question stores must
 * return complete, well-formed questions for every listed category and an empty list for other
 * names. The aptitude calendar must open on the current month and highlight exactly the days
 * written to CalendarRecordDatabase. The night-mode flag set on init_app_theme must survive a
 * fresh instance attached to the same base context. highlightedDays walks the calendar's view tree
 * to find the decorated days.
 */
package in.soltazo.quiznew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import app.quiz.db.QuizDatabase;
import app.quiz.db.QuizDatabase2;
import app.quiz.db.QuizDatabaseHelper;
import app.quiz.model.AptitudeMixSet;
import app.quiz.model.QuantTopic;
import app.quiz.model.ReasoningTopic;
import in.soltazo.quiznew.activities.calendar_aptitude;
import in.soltazo.quiznew.custom.CalendarRecordDatabase;
import in.soltazo.quiznew.custom.init_app_theme;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The question databases, the calendar of quiz days and the stored night-mode flag. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyCategoryOfEachLevelHasQuestionsWithFourOptionsAnAnswerAndAHint() {
        QuizDatabase easy = new QuizDatabase(context);
        for (String name : QuantTopic.getTopicNames()) {
            List<QuantTopic> questions = easy.getQuestionsByCategory(name);
            // A category needs at least four rows; its name is the failure message, so the report
            // names the short category.
            assertTrue(name, questions.size() >= 4);
            for (QuantTopic q : questions) {
                // The getters are passed by position as question, four options, answer number and
                // hint, so this argument order decides which check each value gets.
                assertFields(q.getSubject(), q.getTopic(), q.getDescription(), q.getImageUrl(),
                        q.getIconUrl(), q.getQuestionCount(), q.getPdfUrl());
            }
        }
        QuizDatabaseHelper normal = new QuizDatabaseHelper(context);
        for (String name : ReasoningTopic.getTopicNames()) {
            List<ReasoningTopic> questions = normal.getQuestionsByCategory(name);
            assertTrue(name, questions.size() >= 4);
            for (ReasoningTopic q : questions) {
                assertFields(q.getSubject(), q.getTopic(), q.getDescription(), q.getImageUrl(),
                        q.getIconUrl(), q.getQuestionCount(), q.getPdfUrl());
            }
        }
        QuizDatabase2 hard = new QuizDatabase2(context);
        for (String name : AptitudeMixSet.getSetNames()) {
            List<AptitudeMixSet> questions = hard.getQuestionsByCategory(name);
            assertTrue(name, questions.size() >= 4);
            for (AptitudeMixSet q : questions) {
                assertFields(q.getSubject(), q.getTopic(), q.getDescription(), q.getImageUrl(),
                        q.getIconUrl(), q.getQuestionCount(), q.getPdfUrl());
            }
        }
    }

    private static void assertFields(String question, String a, String b, String c, String d,
                                     int answer, String hint) {
        for (String text : new String[]{question, a, b, c, d, hint}) {
            assertFalse(text.isEmpty());
        }
        // The four options must differ: two equal options give a set of size 3 and fail.
        assertEquals(4, new HashSet<>(List.of(a, b, c, d)).size());
        // The answer is a 1-based option number, so 0 or 5 fails.
        assertTrue(answer >= 1 && answer <= 4);
    }

    @Test
    public void aNameThatIsNoCategoryGivesNoQuestions() {
        // Unknown names, the empty string included, must give an empty list.
        assertTrue(new QuizDatabase(context).getQuestionsByCategory("Blood Relations").isEmpty());
        assertTrue(new QuizDatabaseHelper(context).getQuestionsByCategory("Nothing").isEmpty());
        assertTrue(new QuizDatabase2(context).getQuestionsByCategory("").isEmpty());
    }

    @Test
    public void calendarOpensOnThisMonthAndHighlightsExactlyTheStoredDays() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 10);
        CalendarRecordDatabase db = new CalendarRecordDatabase(context);
        Set<CalendarDay> stored = new HashSet<>();
        for (int dayOfMonth : new int[]{10, 20}) {
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The day is stored as its millisecond time in decimal text, with the current time of
            // day kept, so the calendar has to reduce it to a date.
            db.addDay("" + day.getTimeInMillis());
            // CalendarDay keeps only the year, month and day, so the expected set compares dates,
            // not instants.
            stored.add(CalendarDay.from(day));
        }

        calendar_aptitude activity = Robolectric.setupActivity(calendar_aptitude.class);
        MaterialCalendarView calendar = activity.findViewById(R.id.calendar);
        CalendarDay today = CalendarDay.today();
        // Days 10 and 20 exist in every month, so both stored days lie on the page the calendar
        // opens on.
        assertEquals(today.getMonth(), calendar.getCurrentDate().getMonth());
        assertEquals(today.getYear(), calendar.getCurrentDate().getYear());
        // This checks equality, not containment, so a highlighted day that was never stored fails
        // as well.
        assertEquals(stored, highlightedDays(calendar));
    }

    @Test
    public void calendarWithNoStoredDayHighlightsNone() {
        calendar_aptitude activity = Robolectric.setupActivity(calendar_aptitude.class);
        assertTrue(highlightedDays(activity.findViewById(R.id.calendar)).isEmpty());
    }

    /** The shown days that a decorator gave a background. */
    private static Set<CalendarDay> highlightedDays(View view) {
        Set<CalendarDay> days = new HashSet<>();
        // Day cells are recognised by simple class name, and their decoration is read by
        // reflection through the field customBackground and the method getDate.
        if (view.getClass().getSimpleName().equals("DayView")) {
            // Invisible cells are skipped, so hidden filler days of neighbouring months do not
            // count.
            if (view.getVisibility() == View.VISIBLE
                    && ReflectionHelpers.getField(view, "customBackground") != null) {
                days.add(ReflectionHelpers.callInstanceMethod(view, "getDate"));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                days.addAll(highlightedDays(((ViewGroup) view).getChildAt(i)));
            }
        }
        return days;
    }

    @Test
    public void nightModeIsKeptAcrossANewStartOfTheApplication() {
        init_app_theme app = (init_app_theme) RuntimeEnvironment.getApplication();
        assertFalse(app.isNightMode());
        app.setNightMode(true);

        init_app_theme restarted = new init_app_theme();
        // Application.attach is called by reflection with the first instance's base context, as on
        // a new start, so the restarted object sees what the first one stored.
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        assertTrue(restarted.isNightMode());
        // getInstance must return the most recently created application object.
        assertSame(restarted, init_app_theme.getInstance());
    }
}
