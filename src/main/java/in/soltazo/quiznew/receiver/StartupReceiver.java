/*
 * After the device boots, reschedules the reminder at the saved time and the widget update from
 * the stored question, because scheduled alarms do not survive a reboot. Any other action is
 * ignored.
 */
package in.soltazo.quiznew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import y9.ReminderPreferences;
import y9.ReminderScheduler;

public class StartupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction() != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                ReminderPreferences preferences = new ReminderPreferences(context);
                ReminderScheduler.scheduleReminder(context, preferences.getReminderTime());
                ReminderScheduler.scheduleWidgetUpdate(context, preferences.getStoredQuestion());
            }
        } catch (Exception e) {
            // Failures are reported to Crashlytics and printed, so an exception never escapes
            // onReceive.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
