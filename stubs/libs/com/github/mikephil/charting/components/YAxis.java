// Stand-in for MPAndroidChart's YAxis (JitPack only): the axis minimum, where bars start.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    private float axisMinimum;

    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
}
