// Stand-in for the MPAndroidChart library (not served by any registry): plain holder, draws nothing.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setLabelRotationAngle(float angle) {
    }
}
