/*
 * Stand-in for MPAndroidChart's PieDataSet (not served): keeps its entries, colours and value
 * styling so they can be read back; draws nothing.
 */
package com.github.mikephil.charting.data;

import android.content.Context;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet implements IPieDataSet {
    private final List<PieEntry> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private IValueFormatter valueFormatter;
    private float valueTextSize = 17f;
    private int valueTextColor;

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public PieEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    /** Colour resource ids, resolved through the context as the library does. */
    public void setColors(int[] colors, Context c) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(c.getResources().getColor(color));
        }
    }

    public List<Integer> getColors() {
        return colors;
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float size) {
        // Kept in dp as given; the library converts it to pixels, so its getter returns pixels.
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
