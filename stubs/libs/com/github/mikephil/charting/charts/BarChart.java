// Stand-in for MPAndroidChart's BarChart (JitPack only): keeps what it is given and draws plain bars with their labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Draws each entry as a plain bar with its value above and its x label below. It has no zoom,
 * scroll, legend, grid or description text as MPAndroidChart has, and it ignores the right axis
 * and the enabled switches.
 */
public class BarChart extends View {
    private BarData data;
    private final Description description = new Description();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final ValueFormatter values = new ValueFormatter() {};
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarData getData() { return data; }
    public void setData(BarData data) { this.data = data; }
    public Description getDescription() { return description; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public XAxis getXAxis() { return xAxis; }
    public void setVisibleXRangeMaximum(float max) { visibleXRangeMaximum = max; }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data, MPAndroidChart shows its no-data text, but this stub draws nothing.
        if (data == null) return;
        float dp = getResources().getDisplayMetrics().density, lo = axisLeft.getAxisMinimum(), hi = lo, x0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE;
        for (BarDataSet s : data.getDataSets()) for (BarEntry e : s.getEntries()) { hi = Math.max(hi, e.getY()); x0 = Math.min(x0, e.getX()); x1 = Math.max(x1, e.getX()); }
        if (x0 > x1) return;
        if (hi <= lo) hi = lo + 1;
        float slots = Math.min(visibleXRangeMaximum, x1 - x0 + 1), w = getWidth() / slots, top = 20 * dp, bottom = getHeight() - 16 * dp;
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet s : data.getDataSets()) for (BarEntry e : s.getEntries()) {
            if (e.getX() - x0 >= slots) continue;
            float left = (e.getX() - x0) * w, cx = left + w / 2, y = bottom - (Math.max(e.getY(), lo) - lo) / (hi - lo) * (bottom - top);
            paint.setColor(s.getColor());
            canvas.drawRect(left + w * 0.075f, y, left + w * 0.925f, bottom, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(s.getValueTextSize() * dp);
            canvas.drawText(values.getFormattedValue(e.getY()), cx, y - 3 * dp, paint);
            paint.setTextSize(10 * dp);
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX()), cx, getHeight() - 4 * dp, paint);
        }
        canvas.drawLine(0, bottom, getWidth(), bottom, paint);
    }
}
