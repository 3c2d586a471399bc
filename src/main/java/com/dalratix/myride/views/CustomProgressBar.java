/*
 * Draws the normal progress bar and then one text label centred over it; each of the three
 * constructors sets the starting text colour to black.
 */
package com.dalratix.myride.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress bar that draws a text label in its center
 */
public class CustomProgressBar extends ProgressBar {

    private String text = "HP";
    private Paint textPaint = new Paint();

    public CustomProgressBar(Context context) {
        super(context);
        textPaint.setColor(Color.BLACK);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        // calculate the text's position
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // getTextBounds measures relative to the baseline origin, so centerY is negative and
        // subtracting it lowers the baseline to centre the glyphs. For example, height 100 with
        // bounds top -20 and bottom 0 gives y = 60.
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();

        canvas.drawText(text, x, y, textPaint);
    }

    public synchronized void setText(String text) {
        this.text = text;
        // invalidate is what requests a redraw with the new label.
        drawableStateChanged();
        invalidate();
    }


    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
        drawableStateChanged();
        invalidate();
    }
}
