/*
 * Paints a fixed background colour behind each calendar day that is in a given set; the calendar
 * asks shouldDecorate for each day and calls decorate only for the days that match.
 */
package in.soltazo.quiznew.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.HashSet;

public class HighlightDecorator implements DayViewDecorator {
    private final ColorDrawable highlightDrawable;
    private final HashSet<CalendarDay> selectedDates;

    public HighlightDecorator(HashSet<CalendarDay> selectedDates) {
        // The caller's set is kept by reference, so later changes to it change which days match.
        this.selectedDates = selectedDates;
        // One drawable is created here and shared by every highlighted day.
        highlightDrawable = new ColorDrawable(Color.parseColor("#848CB7"));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return selectedDates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(highlightDrawable);
    }

}
