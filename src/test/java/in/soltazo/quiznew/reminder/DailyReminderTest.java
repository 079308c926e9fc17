/*
 * Drives the daily reminder through the real screens. It opens the alarm settings from
 * MainActivity's FAB, picks a time, and checks three things: the time is stored in
 * ReminderPreferences, a repeating RTC_WAKEUP alarm targets NotificationReceiver, and firing that
 * alarm posts a notification that opens MainActivity. The second test seeds a stored time and its
 * alarm directly, then checks that the settings screen shows them and that cancelling clears both.
 * Robolectric gives each test a fresh application, so preferences and alarms start empty.
 */
package in.soltazo.quiznew.reminder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import alarm.AlarmSettingsFragment;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activity.MainActivity;
import in.soltazo.quiznew.receiver.NotificationReceiver;
import y9.ReminderPreferences;
import y9.ReminderScheduler;

/** The daily reminder: set and cancelled in AlarmSettingsFragment, posted by NotificationReceiver. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = context.getSystemService(AlarmManager.class);

    /** Opens the alarm settings the way the home screen does: its FAB. */
    private static AlarmSettingsFragment openAlarmSettings() {
        // The fragment sits two navigation hosts deep: the activity's primary navigation fragment,
        // then that fragment's own primary child (home), then a tag lookup in home's child
        // manager.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.alarmSettingsFab).performClick();
        // Idling runs what the click posted to the main looper, so the settings fragment is
        // attached before it is looked up.
        shadowOf(getMainLooper()).idle();
        Fragment home = activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return (AlarmSettingsFragment) home.getChildFragmentManager()
                .findFragmentByTag("AlarmSettingsFragment");
    }

    @Test
    public void aSetTimeIsStoredAndItsDailyAlarmPostsTheReminder() throws Exception {
        AlarmSettingsFragment settings = openAlarmSettings();
        TimePicker picker = settings.requireView().findViewById(R.id.reminderTimePicker);
        // 7 and 30 give the expected stored text "07:30", zero-padded, and the expected alarm hour
        // and minute below.
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        settings.requireView().findViewById(R.id.setReminderBtn).performClick();
        // Lets the click's work, including the toast and the dismissal, run before the checks.
        shadowOf(getMainLooper()).idle();

        assertEquals("07:30", new ReminderPreferences(context).getReminderTime());
        assertEquals("Daily reminder at 07:30", ShadowToast.getTextOfLatestToast());
        // Setting the reminder also closes the settings fragment.
        assertFalse(settings.isAdded());
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        long now = System.currentTimeMillis();
        // The next 07:30 must fall within one day. At 09:00 today's 07:30 has passed, so the
        // trigger is tomorrow, 22.5 hours ahead; at 06:00 it is 1.5 hours ahead.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        // Calendar uses the default time zone, so this hour and minute are read the same way the
        // alarm time was computed.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(NotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Sending the PendingIntent stands in for the alarm going off; the idle that follows
        // delivers the broadcast to NotificationReceiver.
        alarm.operation.send();
        shadowOf(getMainLooper()).idle();
        Notification reminder = shadowOf(context.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        assertEquals("Aptitude & Logical Reasoning", shadowOf(reminder).getContentTitle());
        assertEquals("Have you challenged yourself today?", shadowOf(reminder).getContentText());
        assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancellingShowsTheStoredTimeThenRemovesItAndItsAlarm() {
        // The state is seeded without the UI, so this test checks that the settings screen reads a
        // reminder that already exists.
        new ReminderPreferences(context).setReminderTime("21:05");
        ReminderScheduler.scheduleReminder(context, "21:05");
        // Precondition: exactly the seeded alarm is scheduled before the screen is opened.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        AlarmSettingsFragment settings = openAlarmSettings();
        assertEquals("Daily reminder at 21:05",
                ((TextView) settings.requireView().findViewById(R.id.reminderTimeText)).getText().toString());
        settings.requireView().findViewById(R.id.cancelReminderBtn).performClick();
        shadowOf(getMainLooper()).idle();

        // After cancelling, getReminderTime returns null instead of a time string.
        assertNull(new ReminderPreferences(context).getReminderTime());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals("Daily reminder cancelled", ShadowToast.getTextOfLatestToast());
    }
}
