package y9;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import in.soltazo.quiznew.receiver.NotificationReceiver;

/**
 * Schedules the daily reminder alarm, which NotificationReceiver turns into the reminder
 * notification.
 */
public class ReminderScheduler {
    private static final int REMINDER_REQUEST_CODE = 100;

    private ReminderScheduler() {
    }

    /**
     * Sets a daily alarm at the given time ("HH:mm"), first today or, when that time has passed,
     * tomorrow; a null time cancels the alarm.
     */
    public static void scheduleReminder(Context context, String time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent reminder = PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE,
                new Intent(context, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (time == null) {
            alarmManager.cancel(reminder);
            return;
        }
        String[] parts = time.split(":");
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        start.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (!start.after(Calendar.getInstance())) {
            start.add(Calendar.DATE, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, reminder);
    }
}
