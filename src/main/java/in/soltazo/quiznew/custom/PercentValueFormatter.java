/*
 * Turns chart values into percent labels with one decimal place and digit grouping, and hides
 * values of zero by returning an empty label.
 */
package in.soltazo.quiznew.custom;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentValueFormatter implements IValueFormatter {
   private DecimalFormat decimalFormat;

    public PercentValueFormatter() {
        decimalFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value == 0) return "";

        // For 12345.67 this gives "12,345.7 %", while a small non-zero value such as 0.04 still
        // shows as "0.0 %".
        return decimalFormat.format(value) + " %";
    }
}
