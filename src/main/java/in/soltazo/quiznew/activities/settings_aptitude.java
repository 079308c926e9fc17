package in.soltazo.quiznew.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.service.AlertReceiver;
import in.soltazo.quiznew.service.TimePickerFragment;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Lets the user set or cancel a daily repeating reminder. The picked time arrives through
 * onTimeSet.
 */
public class settings_aptitude extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    private TextView statusText;

    private void cancelAlarm() {
        // Set up intent for alarm manager to broadcast to Alert reciever.
        Intent intent = new Intent(this, AlertReceiver.class);
        // Request code 1 and the AlertReceiver intent must match scheduleAlarm's. A different
        // request code or intent would build another PendingIntent and leave the scheduled alarm
        // running.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, 0);

        // Get alarm manager system service.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Cancel pending intent.
        alarmManager.cancel(pendingIntent);

        // Set status text
        statusText.setText(getResources().getString(R.string.alarm_cancelled));

    }

    private void showTimePicker(View view) {
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        timePickerFragment.show(getSupportFragmentManager(), "time picker");
    }

    private void cancelAlarmOnClick(View view) {
        cancelAlarm();
    }

    private void scheduleAlarm(Calendar calendar) {
        // Get alarm manager system service.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Set up intent for alarm manager to broadcast to Alert reciever.
        Intent intent = new Intent(this, AlertReceiver.class);
        // Same identity as in cancelAlarm. setRepeating with an existing PendingIntent replaces
        // that alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, 0);

        // Get time in milli seconds from calendar instance
        long alarmStartTime = calendar.getTimeInMillis();

        // If the alarm is earlier than current time, add 24 hours.
        if(System.currentTimeMillis() > alarmStartTime) {
            alarmStartTime = alarmStartTime + AlarmManager.INTERVAL_DAY;
        }
        // calendar itself is not shifted, so a past time still reaches here. This status
        // overwrites the one showAlarmTime just set, yet the alarm below is still scheduled.
        if(calendar.before(Calendar.getInstance())){
            // Set status to => "Are you sure?"
            Toast.makeText(this, "Sorry! It's past time!", Toast.LENGTH_SHORT).show();
            statusText.setText(getResources().getString(R.string.are_you_sure));
        }

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStartTime, AlarmManager.INTERVAL_DAY, pendingIntent);


    }

    private void showAlarmTime(Calendar calendar) {
        // Create format instance
        String timeText = DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.getTime());
        String alarm_text =  getResources().getString(R.string.alarm_set_for) + timeText;
        statusText.setText(alarm_text);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_aptitude);
        Toolbar toolbar = findViewById(R.id.toolbarTwo);
        toolbar.setTitle(R.string.alarm_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // initialise status text
        statusText = findViewById(R.id.text_noAlarm);

        // initialise time picker button
        Button btn_timePicker = findViewById(R.id.btn_timePicker);
        // initialise cancel button
        Button btn_cancel = findViewById(R.id.btn_cancel);


        // On click of the time, set time picker
        btn_timePicker.setOnClickListener(v -> showTimePicker(v));

        // On click of the cancel, cancel the alarm
        btn_cancel.setOnClickListener(v -> cancelAlarmOnClick(v));
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
        // Create an instance of Calendar
        Calendar calendar = Calendar.getInstance();

        // Set the hour and minutes
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        // Seconds are zeroed so the alarm fires on the picked minute. showAlarmTime must run
        // before scheduleAlarm so a past-time warning replaces the set-for text.
        calendar.set(Calendar.SECOND, 0);

        // Display time of alarm set
        showAlarmTime(calendar);

        // Enable almarm
        scheduleAlarm(calendar);
    }
}
