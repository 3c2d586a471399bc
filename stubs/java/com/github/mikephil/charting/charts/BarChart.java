// Stand-in for MPAndroidChart's BarChart (not served).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Locale;

/**
 * A View that draws the bars of its data, with the selected bar in the highlight colour, and selects the bar
 * under a tap (a tap on the selected bar or beside the bars clears it).
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private BarData data;
    private Highlight highlight;
    private OnChartValueSelectedListener listener;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setData(BarData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    /** Selects the bar the highlight names (none when it names no bar); the listener hears of it if asked. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        BarEntry entry = highlight == null ? null : entryFor(highlight.getDataSetIndex(), highlight.getX());
        this.highlight = entry == null ? null : highlight;
        invalidate();
        if (callListener && listener != null) {
            if (entry == null) listener.onNothingSelected();
            else listener.onValueSelected(entry, highlight);
        }
    }

    private BarEntry entryFor(int dataSetIndex, float x) {
        BarDataSet set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == x) return set.getEntryForIndex(i);
        }
        return null;
    }

    /** Draws one bar; subclasses may shape it. */
    protected void drawBar(Canvas canvas, RectF bar, Paint paint) {
        canvas.drawRect(bar, paint);
    }

    private boolean isEmpty() {
        return data == null || data.getDataSetCount() == 0 || data.getDataSetByIndex(0).getEntryCount() == 0;
    }

    /** The smallest and largest x and the largest y of all bars. */
    private float[] range() {
        // The largest y starts at 0, so the scale always reaches down to zero.
        float[] range = {Float.MAX_VALUE, -Float.MAX_VALUE, 0};
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                range[0] = Math.min(range[0], set.getEntryForIndex(i).getX());
                range[1] = Math.max(range[1], set.getEntryForIndex(i).getX());
                range[2] = Math.max(range[2], set.getEntryForIndex(i).getY());
            }
        }
        return range;
    }

    /** Each x step from the smallest to the largest x gets an equal slot of the width, its bar in the middle. */
    private float slotWidth(float[] range) {
        // Example: 300 px wide with no padding and x from 0 to 4 gives five 60 px slots, so x = 2
        // is centred at 150 px.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (range[1] - range[0] + 1);
    }

    private float slotCenter(float[] range, float x) {
        return getPaddingLeft() + (x - range[0] + 0.5f) * slotWidth(range);
    }

    private boolean isHighlighted(int dataSetIndex, BarEntry entry) {
        return highlight != null && highlight.getDataSetIndex() == dataSetIndex && highlight.getX() == entry.getX();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) return;
        float[] range = range();
        float text = paint.getTextSize(), maxY = range[2] > 0 ? range[2] : 1;
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), top = getPaddingTop() + 1.5f * text;
        boolean footer = legend.isEnabled() || description.isEnabled() && !description.getText().isEmpty();
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? 1.5f * text : 0) - (footer ? 1.5f * text : 0);
        // Each enabled axis shows only the largest value and one grid line at the top, unlike
        // MPAndroidChart's several labelled steps.
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            paint.setColor(axis.getTextColor());
            if (axis.isDrawGridLinesEnabled()) canvas.drawLine(left, top, right, top, paint);
            paint.setTextAlign(axis == axisLeft ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(maxY), axis == axisLeft ? left : right, top - text / 3, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            int labelStep = xAxis.getLabelCount() > 0 ? (int) Math.ceil(set.getEntryCount() / (double) xAxis.getLabelCount()) : 1;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float center = slotCenter(range, entry.getX()), half = data.getBarWidth() * slotWidth(range) / 2;
                // Negative values draw as empty bars here, where MPAndroidChart draws them below
                // zero.
                bar.set(center - half, bottom - Math.max(entry.getY(), 0) / maxY * (bottom - top), center + half, bottom);
                paint.setColor(isHighlighted(s, entry) ? set.getHighLightColor() : set.getColor());
                drawBar(canvas, bar, paint);
                paint.setColor(xAxis.getTextColor());
                if (set.isDrawValuesEnabled()) {
                    // Values always show one decimal, and no value formatter of the data set is
                    // used here.
                    canvas.drawText(String.format(Locale.getDefault(), "%.1f", entry.getY()), center, bar.top - text / 3, paint);
                }
                if (s == 0 && xAxis.isEnabled() && i % labelStep == 0) {
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX()), center, bottom + 1.2f * text, paint);
                }
            }
        }
        float baseline = getHeight() - getPaddingBottom() - text / 3;
        // Only the first data set's label is shown, where MPAndroidChart's legend lists every data
        // set.
        if (legend.isEnabled() && data.getDataSetByIndex(0).getLabel() != null) {
            paint.setColor(legend.getTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(data.getDataSetByIndex(0).getLabel(), left, baseline, paint);
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, as a tap; there is no drag or pinch zoom, unlike
        // MPAndroidChart.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            tap(event.getX());
        }
        return true;
    }

    private void tap(float x) {
        if (isEmpty()) return;
        float[] range = range();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                if (Math.abs(x - slotCenter(range, entry.getX())) <= slotWidth(range) / 2) {
                    highlightValue(isHighlighted(s, entry) ? null : new Highlight(entry.getX(), s, -1), true);
                    return;
                }
            }
        }
        highlightValue(null, true);
    }
}
