// Stand-in for the MPAndroidChart library (not served by any registry): plain holder, draws nothing.
package com.github.mikephil.charting.components;

/**
 * The chart's description text; the app only switches it off.
 */
public class Description extends ComponentBase {
}
