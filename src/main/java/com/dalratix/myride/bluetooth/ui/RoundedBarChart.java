package com.dalratix.myride.bluetooth.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.List;

/**
 * Bar chart whose bars have rounded tops, plus the common set-up of the fuel-consumption charts.
 */
public class RoundedBarChart extends BarChart {

    private static final float RADIUS_DP = 4f;

    public RoundedBarChart(Context context) {
        super(context);
    }

    public RoundedBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar, Paint paint) {
        float radius = Math.min(RADIUS_DP * getResources().getDisplayMetrics().density, bar.width() / 2);
        canvas.drawRoundRect(bar, radius, radius, paint);
        // Square off the bottom corners so only the top is rounded.
        canvas.drawRect(bar.left, Math.max(bar.top, bar.bottom - radius), bar.right, bar.bottom, paint);
    }

    /**
     * Puts the entries into the chart as one data set, labels the x axis with labels (labelCount
     * of them; none when labelCount is 0) and hides the legend, description and right axis.
     */
    public static void setupBarchart(Context context, BarChart chart, String[] labels, List<BarEntry> entries, int labelCount) {
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(ContextCompat.getColor(context, R.color.light_grey));
        dataSet.setHighLightColor(ContextCompat.getColor(context, R.color.yamaha_red));
        dataSet.setDrawValues(false);
        BarData data = new BarData(dataSet);
        data.setBarWidth(0.6f);

        chart.getXAxis().setEnabled(labelCount > 0);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.getXAxis().setLabelCount(labelCount);
        chart.getXAxis().setDrawGridLines(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setData(data);
    }
}
