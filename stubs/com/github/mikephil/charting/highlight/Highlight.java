// Stand-in for the MPAndroidChart library (not served by any registry): plain holder, draws nothing.
package com.github.mikephil.charting.highlight;

/**
 * The selected point handed to OnChartValueSelectedListener together with its Entry.
 */
public class Highlight {
}
