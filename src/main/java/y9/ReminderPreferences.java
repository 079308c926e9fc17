/*
 * Persists the reminder time and the widget's question in a private preferences file. The time and
 * the question pair live under separate keys, so each can be set or cleared without the other.
 * Writes use apply, which returns at once and saves in the background.
 */
package y9;

import android.content.Context;
import android.content.SharedPreferences;

import z9.Question;

/**
 * Stores the daily reminder time ("HH:mm") and the question the widget shows in the app's own
 * preferences file.
 */
public class ReminderPreferences {
    private static final String PREFS_NAME = "reminder_preferences";
    private static final String KEY_REMINDER_TIME = "reminder_time";
    private static final String KEY_QUESTION = "widget_question";
    private static final String KEY_CATEGORY = "widget_category";

    /**
     * Opened once per instance with MODE_PRIVATE, so only this app reads it.
     */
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
            // Removing the key rather than storing null makes getReminderTime return its default
            // null.
            preferences.edit().remove(KEY_REMINDER_TIME).apply();
        } else {
            preferences.edit().putString(KEY_REMINDER_TIME, time).apply();
        }
    }

    /** The question the widget shows, or null when none is stored. */
    public Question getStoredQuestion() {
        String question = preferences.getString(KEY_QUESTION, null);
        // A missing question means nothing is stored, even if a category remains.
        if (question == null) {
            return null;
        }
        // The category may be null here when only the question key was written.
        return new Question(question, preferences.getString(KEY_CATEGORY, null));
    }

    /**
     * Requires a non-null question; both keys go in one edit, so they are saved together.
     */
    public void saveQuestion(Question question) {
        preferences.edit().putString(KEY_QUESTION, question.getQuestion())
                .putString(KEY_CATEGORY, question.getCategory()).apply();
    }

    /** Removes the widget's stored question; the reminder time stays. */
    public void clear() {
        // Both widget keys are removed in one edit, leaving reminder_time untouched.
        preferences.edit().remove(KEY_QUESTION).remove(KEY_CATEGORY).apply();
    }
}
