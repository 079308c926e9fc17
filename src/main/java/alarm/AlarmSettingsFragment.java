/*
 * Lets the user pick a daily reminder time or clear it. onViewCreated reads the stored time from
 * ReminderPreferences, shows it and preloads the picker. The two buttons then either store a new
 * "HH:mm" string or clear it. Both buttons reschedule through ReminderScheduler with whatever the
 * preferences now hold, then close the dialog. The preferences object and the picker are assigned
 * in onViewCreated, so the button handlers depend on it having run first.
 */
package alarm;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import in.soltazo.quiznew.R;
import y9.ReminderPreferences;
import y9.ReminderScheduler;

/**
 * Dialog that sets or cancels the daily reminder: the picked time is stored in
 * ReminderPreferences and scheduled through ReminderScheduler. The TimePicker is read through its
 * current* methods, which every API level since 21 has.
 */
public class AlarmSettingsFragment extends DialogFragment {

    private ReminderPreferences preferences;
    private TimePicker timePicker;

    public static AlarmSettingsFragment newInstance() {
        return new AlarmSettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alarm_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = new ReminderPreferences(requireContext());
        TextView reminderText = view.findViewById(R.id.reminderTimeText);
        timePicker = view.findViewById(R.id.reminderTimePicker);
        // The picker's clock face follows the device's 12/24-hour setting, but stored times stay
        // 24-hour either way, since setReminder reads the hour as 0-23.
        timePicker.setIs24HourView(DateFormat.is24HourFormat(requireContext()));

        String time = preferences.getReminderTime();
        if (time == null) {
            reminderText.setText(R.string.reminder_not_set);
        } else {
            reminderText.setText(getString(R.string.reminder_set_for, time));
            // Relies on the form setReminder writes, "HH:mm": "07:05" splits into "07" and "05",
            // which become hour 7 and minute 5.
            String[] parts = time.split(":");
            timePicker.setCurrentHour(Integer.parseInt(parts[0]));
            timePicker.setCurrentMinute(Integer.parseInt(parts[1]));
        }

        view.findViewById(R.id.setReminderBtn).setOnClickListener(this::setReminder);
        view.findViewById(R.id.cancelReminderBtn).setOnClickListener(this::cancelReminder);
    }

    private void setReminder(View view) {
        // Locale.US keeps ASCII digits and zero padding whatever the device language, so hour 7
        // and minute 5 give "07:05", the form the split in onViewCreated expects.
        String time = String.format(Locale.US, "%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        preferences.setReminderTime(time);
        // Schedules from the value read back from preferences rather than the local string, so the
        // alarm always matches what is stored.
        ReminderScheduler.scheduleReminder(requireContext(), preferences.getReminderTime());
        Toast.makeText(requireContext(), getString(R.string.reminder_set_for, time), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    private void cancelReminder(View view) {
        preferences.setReminderTime(null);
        // Reschedules from the cleared stored value, so the scheduler sees the same state the
        // dialog will show the next time it opens.
        ReminderScheduler.scheduleReminder(requireContext(), preferences.getReminderTime());
        Toast.makeText(requireContext(), R.string.reminder_cancelled, Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
