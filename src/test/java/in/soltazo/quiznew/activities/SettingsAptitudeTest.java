/*
 * Tests settings_aptitude's reminder by picking a time in its TimePickerDialog and inspecting what
 * the AlarmManager shadow recorded. setUp moves the default time zone so that local time is around
 * noon, which makes 18:30 always later today and 06:00 always earlier. tearDown restores the zone
 * saved when the test object was created. assertAlarmAt requires exactly one daily repeating
 * RTC_WAKEUP broadcast to AlertReceiver at the expected minute.
 */
package in.soltazo.quiznew.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.service.AlertReceiver;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** The daily reminder screen: a time picked in the dialog schedules the alarm, Cancel removes it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAptitudeTest {
    private final TimeZone savedZone = TimeZone.getDefault();
    private settings_aptitude activity;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        // A fixed-offset zone where it is now about noon, so 18:00 is later today and 06:00 is past.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 12 minus the UTC hour, from -11 to +12, and %+03d writes a sign and two
        // digits. At 03:xx UTC this gives GMT+09:00, and at 20:xx UTC it gives GMT-08:00; both put
        // local time at 12:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        // The activity is built after the zone change, so its calendars use the shifted zone.
        activity = Robolectric.buildActivity(settings_aptitude.class).setup().get();
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void pickedTimeSchedulesADailyAlarmAndCancelRemovesIt() {
        pick(18, 30);
        // The status is the string resource followed by the time in the default short format.
        assertEquals(activity.getString(R.string.alarm_set_for) + shortTime(today(18, 30)), status());
        assertAlarmAt(today(18, 30));

        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertEquals("Alarm cancelled", status());
    }

    @Test
    public void pastTimeWarnsAndFiresFirstTomorrow() {
        pick(6, 0);
        assertEquals("Sorry! It's past time!", ShadowToast.getTextOfLatestToast());
        assertEquals("Are you sure?", status());
        // A fixed-offset zone has no daylight-saving shift, so adding INTERVAL_DAY gives exactly
        // 06:00 tomorrow.
        assertAlarmAt(today(6, 0) + AlarmManager.INTERVAL_DAY);
    }

    private void pick(int hour, int minute) {
        activity.findViewById(R.id.btn_timePicker).performClick();
        // Commits the dialog fragment so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("time picker");
        TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
        dialog.updateTime(hour, minute);
        // The positive button hands the picked time to the activity's listener, and the idle runs
        // anything it posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertAlarmAt(long time) {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // There must be exactly one alarm, so an extra alarm left by an earlier pick fails here.
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The picked minute with seconds zeroed; the milliseconds of the moment of picking remain.
        assertEquals(time, alarm.getTriggerAtMs() - alarm.getTriggerAtMs() % 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(AlertReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    private static long today(int hour, int minute) {
        // Gives today in the shifted default zone, with seconds and milliseconds zeroed to match
        // the truncated trigger time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String shortTime(long time) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(time);
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.text_noAlarm)).getText().toString();
    }
}
