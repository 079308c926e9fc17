/*
 * Stand-in for MPAndroidChart's ViewPortHandler (not served): only named by value formatters.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
