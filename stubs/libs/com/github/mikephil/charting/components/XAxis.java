// Stand-in for MPAndroidChart's XAxis (JitPack only): label formatter, centred labels and granularity.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Centring and granularity are only stored: unlike MPAndroidChart, the stub chart never applies
 * them.
 */
public class XAxis extends ComponentBase {
    private ValueFormatter valueFormatter = new ValueFormatter() {};
    private boolean centerAxisLabels;
    private float granularity = 1f;

    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels; }
    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
}
