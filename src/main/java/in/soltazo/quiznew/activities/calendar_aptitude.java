/*
 * Shows a month calendar opened at today and highlights each day that has a record in
 * CalendarRecordDatabase, through a HighlightDecorator built from those days.
 */
package in.soltazo.quiznew.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.custom.CalendarRecordDatabase;
import in.soltazo.quiznew.custom.HighlightDecorator;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class calendar_aptitude extends AppCompatActivity {

    CalendarRecordDatabase dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_aptitude);

        //Toolbar
        Toolbar mToolbar = findViewById(R.id.toolbarTwo);
        mToolbar.setTitle(R.string.calendar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbHelper = new CalendarRecordDatabase(this);

        //calendar view
        MaterialCalendarView calendarView = findViewById(R.id.calendar);
        CalendarDay today = CalendarDay.today();

        calendarView.setCurrentDate(today,true);

        List<String> days = dbHelper.getDays();
        HashSet<CalendarDay> previousRecords = new HashSet<>();


        // Each stored day is an epoch-millisecond string, so a non-numeric entry makes
        // Long.parseLong throw. Collecting into a HashSet merges several records on the same day
        // into one entry.
        for(String day : days){
            previousRecords.add(CalendarDay.from(new Date(Long.parseLong(day))));
        }

        calendarView.addDecorator(new HighlightDecorator(previousRecords));


    }



}
