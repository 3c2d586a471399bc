/*
 * Draws a square, half-circle lean-angle gauge. Its parts are 37 ticks across the upper semicircle
 * and an accent-tinted gradient that is masked so it only shows between straight up and the
 * current angle. Over these it draws peak-left and peak-right marks with their values on an arc, a
 * row of dots, a large numeric readout and a bike bitmap rotated by the current angle. The bike
 * bitmap and accent colour come from the saved default vehicle type when the view is constructed.
 * onMeasure forces a square and calls init, which derives every size and builds every paint from
 * the width, so onDraw relies on a prior measure. setBikeAngle records the current and peak angles
 * and schedules a redraw.
 */
package com.dalratix.myride.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

import timber.log.Timber;

/**
 * View for showing bike angle during the ride
 */
public class BikeAngleView extends View {

    /**
     * Current lean angle in degrees; negative values put the live marker on the left half of the
     * gauge and positive values on the right, and onDraw also rotates the bike bitmap by it.
     */
    private int mBikeAngle;

    /**
     * Scale applied to mTextSize for the central angle readout, used both for its text size and
     * for its baseline offset.
     */
    private float mMultiplier = 1.5f;

    /**
     * Peak angles seen so far. They stay null until the first setBikeAngle call, after which the
     * minimum is never above 0 and the maximum never below 0, because each is seeded from 0.
     */
    private Integer mBikeMinAngle;
    private Integer mBikeMaxAngle;
    private Bitmap mBikeBitmap;
    private Bitmap mGradientBitmap;

    private int mWidth, mHeight;

    private int mCenterX, mCenterY;

    private Paint mGradientPaint;
    private Paint mGradientHidePaint;
    private Path mPath;
    private Paint mBikePaint;
    private Paint mBoundsPaint;
    private Paint mMarkPaint;
    private Paint mBikeShadowPaint;
    private Paint mStrokePaint;
    private Paint mTextBikeMinAnglePaint;
    private Paint mTextBikeMaxAnglePaint;
    private int mSecondaryColor = Color.WHITE;
    private int mTextColor = Color.WHITE;
    private int mSize;
    private int mPeakMaxLine; // index of line on which peak angle mark should be drawn
    private int mPeakMinLine; // index of line on which peak angle mark should be drawn
    private RectF mGradientBounds;
    private RectF mBounds;
    private RectF mBikeBounds;
    private int mRadius;
    /**
     * Pivot height for ticks, dots and the live marker: the view centre raised by half the stroke
     * width, e.g. 495 at width 1000.
     */
    private float cyOffset;
    private RectF mTextBounds;
    private Paint mInfoTextPaint;
    private float mTextOffset;

    private Paint mAngleMarkerBlurPaint;
    private Paint mInfoPaint;

    /**
     * 37 ticks give 36 gaps over 180 degrees, so gapDegrees is 5 and tick i sits i * 5 degrees
     * clockwise from the left horizontal.
     */
    private int lines = 37;
    private float gapDegrees = 180f / (lines - 1);
    /**
     * getContext() works here because field initializers run after the View super constructor has
     * stored the context; getAssets then replaces this with the vehicle type's colour.
     */
    private int mAccentColor = ContextCompat.getColor(getContext(), R.color.yamaha_blue);

    /**
     * These defaults are overwritten by init from the measured width before onDraw reads them.
     */
    private float mLineHeight = 50f;
    private float mStrokeWidth = 10f;
    private float mStrokeWidthHalf = 5f;
    private float mDotMargin = 25f;
    private float mDotRadius = mStrokeWidth * 0.25f;
    private float mTextSize = 35f;
    private float mTextMargin = 25f;

    public BikeAngleView(final Context context) {
        super(context);
        getAssets();
    }

    public BikeAngleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        getAssets();
    }

    public BikeAngleView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        getAssets();
    }

    /**
     * Loads both bitmaps and the accent colour once per construction, so an existing view keeps
     * the vehicle type that was saved when it was built.
     */
    private void getAssets() {
        Timber.d("Getting assets for bike angle view");
        final BikeType bikeType = BikeType.fromBikeName(SharedPref.getDefaultVehicleType(getContext()));
        mBikeBitmap = BitmapFactory.decodeResource(getResources(), bikeType.getBikeDrawable());
        mGradientBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bike_gradient);
        // setAccentColor only stores the colour; init copies mAccentColor and mTextColor into the
        // paints it builds.
        setAccentColor(ContextCompat.getColor(getContext(), bikeType.getColor()));
    }

    /**
     * Seeds the peak marks from stored values. left is a magnitude and is negated, so
     * preSetLeanAngle(30, 40) leaves peaks at -30 and 40 and the current angle at 0. Peaks only
     * widen, so values inside those already recorded change nothing.
     */
    public void preSetLeanAngle(int left, int right) {
        setBikeAngle(-left);
        setBikeAngle(right);
        setBikeAngle(0);
    }


    /**
     * Set accent and text color
     */
    public void setAccentColor(int textColor) {
        mAccentColor = textColor;
        mTextColor = textColor;
    }

    public int getBikeAngle() {
        return mBikeAngle;
    }

    /**
     * Value for bike lean angle
     * @param bikeAngle range -90..90 degrees
     */
    public void setBikeAngle(final int bikeAngle) {
        // update peak angle
        mBikeMinAngle = Math.min(mBikeMinAngle != null ? mBikeMinAngle : 0,  bikeAngle);
        mBikeMaxAngle = Math.max(mBikeMaxAngle != null ? mBikeMaxAngle : 0, bikeAngle);
        mBikeAngle = bikeAngle;
        // Maps an angle to a tick index. -30 gives (60 / 180) * 36 = 12, drawn at 12 * 5 = 60
        // degrees, the same spot as the live marker. 45 gives 27, at 135 degrees.
        mPeakMinLine = (int) ((mBikeMinAngle + 90) / 180f * (lines - 1));
        // The int cast truncates, so a peak of -31 gives (59 / 180) * 36 = 11.8, i.e. tick 11 at
        // 55 degrees, while the live marker sits at 59 degrees.
        mPeakMaxLine = (int) ((mBikeMaxAngle + 90) / 180f * (lines - 1));
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // draw lines
        for (float i = 0; i < lines; i++) {
            // Each tick is a horizontal segment just inside the left edge, from x = mStrokeWidth
            // to x = mLineHeight, rotated about (mCenterX, cyOffset); restore undoes the rotation
            // before the next tick.
            canvas.save();
            canvas.rotate(gapDegrees * i, mCenterX, cyOffset);
            canvas.drawLine(
                    mStrokeWidth,
                    cyOffset,
                    mLineHeight,
                    cyOffset,
                    mStrokePaint);
            canvas.restore();
        }
        // Draw gradient
        canvas.drawBitmap(mGradientBitmap, null, mGradientBounds, mGradientPaint);
        // Draw arcs with transparent color on top of gradient
        // clip 90 and start drawing at 180
        canvas.drawArc(
                mBounds,
                -180,
                Math.min(mBikeAngle, 0) + 90,
                true,
                mGradientHidePaint
        );
        // clip -90 and start drawing at 0
        canvas.drawArc(
                mBounds,
                0,
                Math.max(mBikeAngle, 0) - 90,
                true,
                mGradientHidePaint
        );
        // The left peak mark is drawn only for a strictly negative peak, so with no left lean none
        // appears.
        if (mBikeMinAngle != null) {
            if (mBikeMinAngle < 0) {
                canvas.save();
                canvas.rotate(gapDegrees * mPeakMinLine, mCenterX, cyOffset);
                canvas.drawLine(
                        mStrokeWidth,
                        cyOffset,
                        mLineHeight,
                        cyOffset,
                        mMarkPaint);
                canvas.restore();
                // draw text on path
                mPath.reset();
                // A 90 degree arc centred on canvas angle mBikeMinAngle - 90, the direction of the
                // peak tick; centre-aligned text with zero offset lands in its middle. For -30 the
                // arc runs from -165 to -75, centred on -120.
                mPath.addArc(mTextBounds,
                        mBikeMinAngle - 90 - 45,
                        90);
                // Math.abs shows the left peak as a positive number.
                canvas.drawTextOnPath(
                        String.valueOf(Math.abs(mBikeMinAngle)) + "°",
                        mPath,
                        0,
                        0,
                        mTextBikeMinAnglePaint
                );
            }
        }
        if (mBikeMaxAngle != null) {
            if (mBikeMaxAngle > 0) {
                canvas.save();
                canvas.rotate(gapDegrees * mPeakMaxLine, mCenterX, cyOffset);
                canvas.drawLine(
                        mStrokeWidth,
                        cyOffset,
                        mLineHeight,
                        cyOffset,
                        mMarkPaint);
                canvas.restore();
                // draw text on path
                mPath.reset();
                // For a peak of 45 the arc runs from -90 to 0, centred on -45 above the right peak
                // tick.
                mPath.addArc(mTextBounds,
                        mBikeMaxAngle - 90 - 45,
                        90);
                canvas.drawTextOnPath(
                        String.valueOf(mBikeMaxAngle) + "°",
                        mPath,
                        0,
                        0,
                        mTextBikeMaxAnglePaint
                );
            }
        }
        // One dot per tick, mDotMargin beyond the tick's outer end; drawn after the black slices,
        // so they are not darkened.
        for (float i = 0; i < lines; i++) {
            canvas.save();
            canvas.rotate(gapDegrees * i, mCenterX, cyOffset);
            canvas.drawCircle(
                    mLineHeight + mDotMargin,
                    cyOffset,
                    mDotRadius,
                    mInfoPaint
            );
            canvas.restore();
        }
        // Baseline sits mTextSize * mMultiplier below mTextOffset, e.g. 179.5 + 67.5 = 247 at
        // width 1000, centred on mCenterX.
        canvas.drawText(
                String.valueOf(Math.abs(mBikeAngle)) + "°",
                mCenterX,
                mTextOffset + mTextSize * mMultiplier,
                mInfoTextPaint
        );
        // draw bike marker gradient behind
        canvas.save();
        // Adding 90 maps the angle onto tick rotation, so 0 points straight up and -90 and 90 lie
        // flat left and right, matching ticks 0, 18 and 36.
        canvas.rotate(mBikeAngle + 90, mCenterX, cyOffset);
        // Wider blurred accent stroke first, then the sharp stroke on top of it.
        canvas.drawLine(
                mStrokeWidth,
                cyOffset,
                mLineHeight,
                cyOffset,
                mAngleMarkerBlurPaint
        );
        canvas.drawLine(
                mStrokeWidth,
                cyOffset,
                mLineHeight,
                cyOffset,
                mMarkPaint
        );
        canvas.restore();
        // Black silhouette drawn unrotated, then the accent bike rotated over it, so the shadow
        // shows where the two differ while leaning.
        canvas.drawBitmap(mBikeBitmap, null, mBikeBounds, mBikeShadowPaint);
        canvas.save();
        // The bike turns about the true centre (mCenterX, mCenterY), not the raised cyOffset
        // pivot.
        canvas.rotate(mBikeAngle, mCenterX, mCenterY);
        canvas.drawBitmap(mBikeBitmap, null, mBikeBounds, mBikePaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The super call already sets a measured size, so the early return below still leaves one
        // in place.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // keep the view square
        int chosenSize = Math.min(widthSize, heightSize);

        if (widthSize == 0 && heightSize == 0) {
            return;
        }

        setMeasuredDimension(chosenSize, chosenSize);

        // Paints and bounds are rebuilt only when the square size changes; mSize starts at 0, so a
        // zero size never calls init.
        if (chosenSize != mSize) {
            Timber.d("New size: " + chosenSize);
            mSize = chosenSize;
            init(mSize, mSize, chosenSize / 2, chosenSize / 2);
        }
    }

    /**
     * Init views with given width, height and center
     */
    private void init(final int w, final int h, final int cx, final int cy) {
        // BlurMaskFilter is not drawn by hardware rendering on older API levels, and in an
        // offscreen layer the SRC_ATOP modes blend against this view's own pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        mWidth = w;
        mHeight = h;
        mCenterX = cx;
        mCenterY = cy;
        mRadius = mWidth / 2;

        // sizes are relative to the view width
        float d = mWidth;
        // At width 1000: tick length 100, stroke 10, cyOffset 495, dot margin 25, dot radius 3.5,
        // text size 45.
        mLineHeight = d * 0.1f;
        mStrokeWidth = mLineHeight * 0.1f;
        mStrokeWidthHalf = mStrokeWidth * 0.5f;
        cyOffset = cy - mStrokeWidthHalf;
        mDotMargin = d * 0.025f;
        mDotRadius = mStrokeWidth * 0.35f;
        mTextSize = d * 0.045f;
        mTextMargin = mDotMargin;
        mGradientBounds = new RectF(0, 0, mWidth, mHeight * 0.5f);
        // bounds for drawing part of circle
        mBounds = new RectF(0, 0, mWidth, mHeight);

        // circle on which text will be drawn should keep distance from the drawing area equal to the margin
        mTextOffset = mLineHeight + mDotMargin + mDotRadius * 2 + mTextSize / 2 + mTextMargin;
        // At width 1000, mTextOffset = 100 + 25 + 7 + 22.5 + 25 = 179.5, so the peak-value text
        // follows a circle of radius 320.5 about the centre.
        mTextBounds = new RectF(mBounds);
        mTextBounds.inset(mTextOffset, mTextOffset);
        // bounds for bike bitmap on top
        final float bikeHeight = d * 0.23f;
        // At width 1000 the bike is 230 tall and about 187 wide.
        float bikeWidth = bikeHeight / 1.23f;
        mBikeBounds = new RectF(0, 0, bikeWidth, bikeHeight);
        // Centres the bike horizontally and puts 90% of its height above cy, so at width 1000 it
        // spans y 293 to 523.
        mBikeBounds.offset(mCenterX - bikeWidth * 0.5f, cy - bikeHeight * 0.9f);

        // With SRC_ATOP the gradient lands only on pixels already drawn, which at that point are
        // the ticks, and MULTIPLY tints it by the accent colour.
        mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGradientPaint.setStyle(Paint.Style.FILL);
        mGradientPaint.setColorFilter(new PorterDuffColorFilter(mAccentColor, PorterDuff.Mode.MULTIPLY));
        mGradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        mBoundsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBoundsPaint.setStyle(Paint.Style.STROKE);
        mBoundsPaint.setStrokeCap(Paint.Cap.ROUND);
        mBoundsPaint.setStrokeWidth(3f);
        mBoundsPaint.setColor(Color.WHITE);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        mStrokePaint.setColor(Color.WHITE);

        // onDraw paints two black pie slices with this. The first starts at 9 o'clock with sweep
        // min(angle, 0) + 90, and the second starts at 3 o'clock with sweep max(angle, 0) - 90. At
        // angle 0 they cover the whole upper half; at -30 the first sweeps only 60 degrees,
        // leaving the 30 degrees between the marker and straight up lit.
        mGradientHidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGradientHidePaint.setStyle(Paint.Style.FILL);
        mGradientHidePaint.setColor(Color.BLACK);
        mGradientHidePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setStrokeCap(Paint.Cap.ROUND);
        mMarkPaint.setStrokeWidth(mStrokeWidth);
        // Shared by both peak ticks and the sharp live marker.
        mMarkPaint.setColor(mAccentColor);

        mAngleMarkerBlurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAngleMarkerBlurPaint.setStyle(Paint.Style.STROKE);
        mAngleMarkerBlurPaint.setStrokeCap(Paint.Cap.ROUND);
        mAngleMarkerBlurPaint.setStrokeWidth(mStrokeWidth * 1.5f);
        mAngleMarkerBlurPaint.setColor(mAccentColor);
        // Blur radius is 2% of the width, 20 at width 1000.
        mAngleMarkerBlurPaint.setMaskFilter(new BlurMaskFilter(d * 0.02f, BlurMaskFilter.Blur.NORMAL));

        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setStyle(Paint.Style.FILL);
        mInfoPaint.setColor(mSecondaryColor);

        mInfoTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoTextPaint.setStyle(Paint.Style.FILL);
        mInfoTextPaint.setTextSize(mTextSize * mMultiplier);
        mInfoTextPaint.setTextAlign(Paint.Align.CENTER);
        mInfoTextPaint.setColor(mSecondaryColor);

        mTextBikeMinAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextBikeMinAnglePaint.setStyle(Paint.Style.FILL);
        mTextBikeMinAnglePaint.setTextSize(mTextSize);
        mTextBikeMinAnglePaint.setTextAlign(Paint.Align.CENTER);
        mTextBikeMinAnglePaint.setColor(mTextColor);

        mTextBikeMaxAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextBikeMaxAnglePaint.setStyle(Paint.Style.FILL);
        mTextBikeMaxAnglePaint.setTextSize(mTextSize);
        mTextBikeMaxAnglePaint.setTextAlign(Paint.Align.CENTER);
        mTextBikeMaxAnglePaint.setColor(mTextColor);

        mBikePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBikePaint.setStyle(Paint.Style.FILL);
        // SRC_IN keeps the bitmap's alpha but replaces its colours with the accent; the shadow
        // paint does the same with black.
        mBikePaint.setColorFilter(new PorterDuffColorFilter(mAccentColor, PorterDuff.Mode.SRC_IN));

        mBikeShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBikeShadowPaint.setStyle(Paint.Style.FILL);
        mBikeShadowPaint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));

        // One Path serves both peak-value arcs and is reset before each.
        mPath = new Path();
    }
}
