/*
 * Exercises AptitudeWidget through the broadcasts a widget host sends. WidgetService replaces
 * Robolectric's AppWidgetManager shadow, so provider-wide updates reach each instance and removed
 * instances drop out of getAppWidgetIds. The provider and the tests share state through
 * ReminderPreferences: the stored question the widget shows, and the reminder time that widget
 * teardown must leave alone. The tests check that the question comes from one of the three quiz
 * databases for its category and that one daily alarm with WIDGET_UPDATE_ACTION drives refreshes.
 * They also check that share and favourite clicks go through MainActivity, and that deleting the
 * last instance or disabling clears the question and the alarm.
 */
package in.soltazo.quiznew.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.quiz.db.QuizDatabase;
import app.quiz.db.QuizDatabase2;
import app.quiz.db.QuizDatabaseHelper;
import app.quiz.model.AptitudeMixSet;
import app.quiz.model.QuantTopic;
import app.quiz.model.ReasoningTopic;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activity.MainActivity;
import in.soltazo.quiznew.receiver.AptitudeWidget;
import y9.ReminderPreferences;
import z9.Question;

/** The question widget: added, updated, clicked and removed as the home screen does it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AptitudeWidgetTest.WidgetService.class)
public class AptitudeWidgetTest {
    /**
     * Robolectric's shadow drops updates by provider; the system service applies them to every
     * instance. It also forgets an instance that the host removed, which the shadow can't.
     */
    @Implements(AppWidgetManager.class)
    public static class WidgetService extends ShadowAppWidgetManager {
        /**
         * Ids the host has forgotten; only removeWidget adds to it, and nothing removes from it.
         */
        private final Set<Integer> removed = new HashSet<>();

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards to the per-id overload with every live id. With ids {1, 2} and 2 removed,
            // only widget 1 receives the views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        @Implementation
        @Override
        protected int[] getAppWidgetIds(ComponentName provider) {
            // Filters the shadow's list, so the provider sees a removed instance as gone when it
            // counts what is left.
            return Arrays.stream(super.getAppWidgetIds(provider)).filter(id -> !removed.contains(id)).toArray();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
    private final ReminderPreferences preferences = new ReminderPreferences(context);

    /** Adds a widget: the host sends ENABLED (first instance) and UPDATE to the provider. */
    private int addWidget() {
        int id = widgets.createWidget(AptitudeWidget.class, R.layout.question_widget);
        // Idling delivers the ENABLED and UPDATE broadcasts, so the widget shows its question when
        // this returns.
        shadowOf(getMainLooper()).idle();
        return id;
    }

    /** Removes a widget: the host forgets the instance and sends DELETED to the provider. */
    private void removeWidget(int id) {
        ((WidgetService) Shadow.extract(AppWidgetManager.getInstance(context))).removed.add(id);
        // The id is marked removed before DELETED is sent, so the provider sees the instance
        // already gone when it checks whether it was the last.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    /** Sends the intent to the provider, as the widget host does. */
    private void broadcast(Intent intent) {
        // setClass makes the intent explicit, so it reaches the provider without any intent-filter
        // matching.
        context.sendBroadcast(intent.setClass(context, AptitudeWidget.class));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A question may come from any of the three databases, so subjects from all three are merged
     * for the category before the containment check.
     */
    private static List<String> questionsOf(Context context, String category) {
        List<String> texts = new ArrayList<>();
        for (QuantTopic q : new QuizDatabase(context).getQuestionsByCategory(category)) texts.add(q.getSubject());
        for (ReasoningTopic q : new QuizDatabaseHelper(context).getQuestionsByCategory(category)) texts.add(q.getSubject());
        for (AptitudeMixSet q : new QuizDatabase2(context).getQuestionsByCategory(category)) texts.add(q.getSubject());
        return texts;
    }

    @Test
    public void enablingShowsAStoredQuestion_updatesKeepIt_theUpdateAlarmLoadsANewOne() throws Exception {
        int id = addWidget();
        String question = text(id, R.id.widgetQuesTv);
        String category = text(id, R.id.widgetCtgTv);
        // The category is shown after a two-character "— " prefix, which substring(2) strips to
        // get the stored category.
        assertTrue(category, category.startsWith("— "));
        assertTrue(question, questionsOf(context, category.substring(2)).contains(question));
        // The shown question must be the one stored, which is what later updates read back.
        assertEquals(question, preferences.getStoredQuestion().getQuestion());
        assertEquals(category, "— " + preferences.getStoredQuestion().getCategory());

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // One widget gives one scheduled alarm, the daily update.
        assertEquals(1, scheduled.size());
        ScheduledAlarm update = scheduled.get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, update.interval);
        Intent fired = shadowOf(update.operation).getSavedIntent();
        assertEquals(AptitudeWidget.class.getName(), fired.getComponent().getClassName());
        assertEquals(AptitudeWidget.WIDGET_UPDATE_ACTION, fired.getAction());

        // Storing a known question and then sending UPDATE shows that updates display the stored
        // question instead of loading a new one.
        preferences.saveQuestion(new Question("What comes next: 3, 9, 27, ?", "Number Series"));
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        assertEquals("What comes next: 3, 9, 27, ?", text(id, R.id.widgetQuesTv));
        assertEquals("— Number Series", text(id, R.id.widgetCtgTv));

        // Firing the update alarm loads a question from the databases and stores it. The test
        // checks only where it came from and that it was stored, not that it differs from the
        // previous one.
        update.operation.send();
        shadowOf(getMainLooper()).idle();
        question = text(id, R.id.widgetQuesTv);
        category = text(id, R.id.widgetCtgTv).substring(2);
        assertTrue(question, questionsOf(context, category).contains(question));
        assertEquals(question, preferences.getStoredQuestion().getQuestion());
        assertEquals(category, preferences.getStoredQuestion().getCategory());
    }

    @Test
    public void shareSharesTheWidgetsQuestion_favouriteOnlyOpensMainActivity() {
        int id = addWidget();
        View widget = widgets.getViewFor(id);
        widget.findViewById(R.id.widgetShareIv).performClick();
        shadowOf(getMainLooper()).idle();
        // The share click starts MainActivity, not the share itself; MainActivity then starts the
        // chooser once it is built with that intent.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), share.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the question and the shown category, including its dash, separated by
        // a blank line.
        assertEquals(text(id, R.id.widgetQuesTv) + "\n\n" + text(id, R.id.widgetCtgTv),
                send.getStringExtra(Intent.EXTRA_TEXT));

        widget.findViewById(R.id.widgetFavIv).performClick();
        shadowOf(getMainLooper()).idle();
        Intent favourite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), favourite.getComponent().getClassName());
        // Favourite uses its own action, so MainActivity can tell it apart from share.
        assertEquals("in.soltazo.quiznew.widgetFavClicked", favourite.getAction());
        main = Robolectric.buildActivity(MainActivity.class, favourite).setup().get();
        // For the favourite action MainActivity only opens and starts nothing further.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deletingTheLastOrDisablingClearsTheQuestionAndCancelsTheAlarm_theReminderTimeStays() {
        // The reminder time is set first, to show that widget teardown leaves it in place.
        preferences.setReminderTime("08:15");
        int id = addWidget();
        // The second widget is removed while the first remains, so the question and alarm must
        // survive.
        removeWidget(addWidget());
        assertNotNull(preferences.getStoredQuestion());
        assertEquals(1, alarms.getScheduledAlarms().size());
        removeWidget(id);
        assertNull(preferences.getStoredQuestion());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("08:15", preferences.getReminderTime());

        // ENABLED on its own restores the stored question and the alarm, and DISABLED clears them
        // again.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        assertNotNull(preferences.getStoredQuestion());
        assertEquals(1, alarms.getScheduledAlarms().size());
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(preferences.getStoredQuestion());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("08:15", preferences.getReminderTime());
    }
}
