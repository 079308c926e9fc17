package y9;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the daily reminder time ("HH:mm") in the app's own preferences file.
 */
public class ReminderPreferences {
    private static final String PREFS_NAME = "reminder_preferences";
    private static final String KEY_REMINDER_TIME = "reminder_time";

    private final SharedPreferences preferences;

    public ReminderPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The daily reminder time as "HH:mm", or null when no reminder is set. */
    public String getReminderTime() {
        return preferences.getString(KEY_REMINDER_TIME, null);
    }

    /** Stores the reminder time ("HH:mm"); null removes it. */
    public void setReminderTime(String time) {
        if (time == null) {
            preferences.edit().remove(KEY_REMINDER_TIME).apply();
        } else {
            preferences.edit().putString(KEY_REMINDER_TIME, time).apply();
        }
    }
}
