/*
 * Checks StartupReceiver by sending broadcasts to the application context and listing the alarms
 * that reach the shadow AlarmManager. The reminder time and the saved question are written through
 * ReminderPreferences before each broadcast, and they decide which alarms are set: a reminder time
 * alone gives the notification alarm, and a saved question adds the widget update alarm. A
 * reminder time that can't be parsed must leave no alarm and be logged, not thrown.
 */
package in.soltazo.quiznew.receiver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import y9.ReminderPreferences;
import z9.Question;

/** After a reboot StartupReceiver sets the reminder and widget alarms again. */
@RunWith(RobolectricTestRunner.class)
public class StartupReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every alarm set, so scheduled() can read them back.
     */
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
    private final ReminderPreferences preferences = new ReminderPreferences(context);

    /** The alarms' receivers and actions, as "Receiver action". */
    private List<String> scheduled() {
        List<String> result = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The saved intent is the one wrapped inside the alarm's PendingIntent; an intent
            // without an action prints as "null" when concatenated.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            result.add(intent.getComponent().getShortClassName() + " " + intent.getAction());
        }
        return result;
    }

    private void send(Intent intent) {
        // Idling the main looper makes the receiver run before the caller inspects the alarms.
        context.sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bootCompletedReschedulesTheReminderAndTheWidgetUpdateWhenAWidgetIsShown() {
        preferences.setReminderTime("07:30");
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With only a reminder time set, exactly one alarm is scheduled: the notification
        // receiver, with no action.
        assertEquals("[.receiver.NotificationReceiver null]", scheduled().toString());

        preferences.saveQuestion(new Question("What comes next: 3, 9, 27, ?", "Number Series"));
        // A second boot after saving a question must give exactly two alarms in total.
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<String> scheduled = scheduled();
        assertEquals(2, scheduled.size());
        // contains is used because the order of the two alarms isn't fixed.
        assertTrue(scheduled.toString(), scheduled.contains(".receiver.NotificationReceiver null"));
        assertTrue(scheduled.toString(), scheduled.contains(
                ".receiver.AptitudeWidget " + AptitudeWidget.WIDGET_UPDATE_ACTION));
    }

    @Test
    public void otherActionsDoNothing_aFailureIsRecordedAndSwallowed() {
        preferences.setReminderTime("07:30");
        // An explicit MY_PACKAGE_REPLACED intent does reach the receiver, yet schedules nothing.
        send(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setClass(context, StartupReceiver.class));
        assertTrue(scheduled().isEmpty());

        // "7.30" has no colon; this boot must schedule nothing and log exactly one
        // NumberFormatException under the FirebaseCrashlytics tag, while send returns normally.
        preferences.setReminderTime("7.30");
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(scheduled().isEmpty());
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).throwable instanceof NumberFormatException);
    }
}
