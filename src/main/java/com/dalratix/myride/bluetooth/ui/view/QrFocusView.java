/*
 * Draws a dark, partly transparent overlay over the whole view except a rounded square near the
 * top, leaving a clear window for aiming a camera at a code. onSizeChanged builds the window's
 * path from the current size. onDraw clips to the outside of that path and fills it with the color
 * set by initPaints, so it depends on onSizeChanged having run at least once.
 */
package com.dalratix.myride.bluetooth.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class QrFocusView extends View {

    private Path   mClipPath;
    private int    mBackgroundColor;

    public QrFocusView(Context context) {
        super(context);
        initPaints();
    }

    public QrFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public QrFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // Parsed as #AARRGGBB, so the overlay is black with partial alpha.
        mBackgroundColor = Color.parseColor("#B8000000");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mClipPath = new Path();
        // Using half the height keeps the square's bottom edge, at 0.9 of minSide, inside the
        // upper half. With w=1080 and h=1920: minSide is min(1080, 960) = 960, margin 96, side
        // 672, leftPad 204, top 192, corner radius 100.8.
        float minSide   = Math.min(w, h / 2f);
        float margin    = 0.1f * minSide;
        float qrHeight  = minSide - 3 * margin;
        float leftPad   = (w - qrHeight) / 2f;
        float topMargin = margin * 2;
        float rounding  = qrHeight * 0.15f;

        // Inverse fill: everything outside the rounded square gets dimmed
        RectF rect = new RectF(leftPad, topMargin, leftPad + qrHeight, topMargin + qrHeight);
        mClipPath.addRoundRect(rect, rounding, rounding, Path.Direction.CW);
        mClipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipPath(mClipPath);
        canvas.drawColor(mBackgroundColor);
    }
}
