/*
 * Stand-in for MPAndroidChart's Easing (not served): the easing names the app's chart animations
 * use; the stand-in chart does not animate.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseOutBack,
        EaseInExpo
    }
}
