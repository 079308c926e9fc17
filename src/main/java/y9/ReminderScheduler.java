/*
 * Schedules two repeating alarms. The reminder is an exact daily alarm at a chosen time, broadcast
 * to NotificationReceiver. The widget update is an inexact daily alarm carrying an action,
 * broadcast to AptitudeWidget. Separate request codes keep the two pending intents apart, so
 * cancelling one never cancels the other.
 */
package y9;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import in.soltazo.quiznew.receiver.AptitudeWidget;
import in.soltazo.quiznew.receiver.NotificationReceiver;
import z9.Question;

/**
 * Schedules the daily reminder alarm, which NotificationReceiver turns into the reminder
 * notification, and the widget's daily update alarm, which AptitudeWidget receives.
 */
public class ReminderScheduler {
    /**
     * Differs from WIDGET_REQUEST_CODE, which keeps the two broadcasts distinct pending intents.
     */
    private static final int REMINDER_REQUEST_CODE = 100;
    private static final int WIDGET_REQUEST_CODE = 101;

    private ReminderScheduler() {
    }

    /**
     * Sets a daily alarm at the given time ("HH:mm"), first today or, when that time has passed,
     * tomorrow; a null time cancels the alarm.
     */
    public static void scheduleReminder(Context context, String time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Rebuilt the same way on every call, so it matches the scheduled alarm and cancel can
        // find it.
        PendingIntent reminder = PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE,
                new Intent(context, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (time == null) {
            alarmManager.cancel(reminder);
            return;
        }
        // For input such as "7" with no colon, parts[1] throws ArrayIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        String[] parts = time.split(":");
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        start.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // For example, "07:30" set at 08:00 gives today 07:30, which is not after now, so the
        // first alarm is tomorrow at 07:30; an exactly equal time also moves to tomorrow.
        if (!start.after(Calendar.getInstance())) {
            start.add(Calendar.DATE, 1);
        }
        // RTC_WAKEUP wakes the device, and each new call replaces the earlier alarm for the same
        // pending intent.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, reminder);
    }

    /** Sends the given action to AptitudeWidget once a day, the first time a day from now. */
    public static void scheduleAlarm(Context context, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so a due update waits until it is awake, and the inexact
        // repeat lets the system batch it.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis()
                + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, widgetIntent(context, action));
    }

    public static void cancelAlarm(Context context, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The action is part of the intent match, so it must equal the one given to scheduleAlarm.
        alarmManager.cancel(widgetIntent(context, action));
    }

    /**
     * Schedules the widget's update alarm again when the widget shows a question (one is stored
     * from its first showing until the widget is removed).
     */
    public static void scheduleWidgetUpdate(Context context, Question storedQuestion) {
        // With no stored question the widget has nothing to refresh, and no alarm is set.
        if (storedQuestion != null) {
            scheduleAlarm(context, AptitudeWidget.WIDGET_UPDATE_ACTION);
        }
    }

    private static PendingIntent widgetIntent(Context context, String action) {
        // FLAG_UPDATE_CURRENT returns the existing pending intent for an equal intent, keeping one
        // alarm per action.
        return PendingIntent.getBroadcast(context, WIDGET_REQUEST_CODE,
                new Intent(context, AptitudeWidget.class).setAction(action),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
