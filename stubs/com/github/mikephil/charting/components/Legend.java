/*
 * Stand-in for MPAndroidChart's Legend (not served): keeps its settings so they can be read back.
 */
package com.github.mikephil.charting.components;

/**
 * Keeps each legend setting only so it can be read back; form starts null, unlike the library's
 * SQUARE default.
 */
public class Legend extends ComponentBase {
    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    public enum LegendForm {
        SQUARE
    }

    private LegendPosition position;
    private LegendForm form;
    private boolean wordWrapEnabled;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }
}
