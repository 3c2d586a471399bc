/*
 * Draws a horizontal acceleration gauge centred on zero that spans from minus to plus
 * mMaxAcceleration, with a marker for the current value and markers for the lowest and highest
 * values seen so far. setBikeAcceleration stores each sample, updates the running extremes and
 * turns all three into 0..1 fractions of the bar, then requests a redraw. onMeasure sets the
 * height to a quarter of the width and calls init, which sizes and creates every paint and decodes
 * the gradient bitmap, so onDraw depends on a measure pass having reached init. Accent and label
 * colours come from the default vehicle type stored in shared preferences.
 */
package com.dalratix.myride.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

import java.util.Locale;

public class BikeAccelerationView extends View {

    private int mWidth;
    private int mHeight;
    private int mCenterX;
    private int mCenterY;
    private int mAccentColor;
    /**
     * Field initializers run after the View super constructor, so getContext() is already usable
     * here; this colour is used only for the centre readout.
     */
    private final int mSecondaryColor= ContextCompat.getColor(getContext(),R.color.textColorPrimary);
    private float mTextSize;
    /**
     * Every constructor overwrites this with the accent colour through setAccentColor.
     */
    private int mTextColor = ContextCompat.getColor(getContext(),R.color.textColorPrimary);
    /**
     * These three defaults are replaced in init by sizes derived from the width.
     */
    private float mStrokeWidth = 10;
    private float mStrokeWidthHalf = 5;
    private float mTextMargin = 25f;
    private float mAccelerationTextAlphaOffset = .125f;
    private Paint mBikeAccelerationForegroundPaint;
    private Paint mBikeAccelerationBgPaint;
    private Paint mBikeAccelerationBgGradientPaint;
    private Bitmap mGradientBitmap;
    private Paint mMarkPaint;
    private Paint mBikeAccelerationMarkerBlurPaint;
    private Paint mTextBikeMinAccelerationPaint;
    private Paint mTextBikeMaxAccelerationPaint;
    private Paint mInfoTextPaint;
    private RectF mBounds;
    /**
     * Position of the current value along the bar, where 0.5 means zero acceleration at the
     * centre.
     */
    private float mBikeAccelerationPercentage = 0.5f;
    private float mBikeAcceleration;
    private float mBikeAccelerationMinPercentage;
    private float mBikeAccelerationMaxPercentage;

    /**
     * Static, so it is the half-range of the scale for every instance; changing it through one
     * view rescales all of them.
     */
    public static float mMaxAcceleration = 13f;
    /**
     * Null means no sample yet; the first sample is compared against 0, so the minimum never rises
     * above 0 and the maximum never drops below 0.
     */
    private Float mBikeMinAcceleration;
    private Float mBikeMaxAcceleration;

    public BikeAccelerationView(Context context) {
        super(context);
        setAccentColor();
    }

    public BikeAccelerationView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        setAccentColor();
    }

    public BikeAccelerationView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAccentColor();
    }

    /**
     * Paints copy these colours only when init runs, so a later call shows up only after the next
     * measure pass rebuilds the paints.
     */
    public void setAccentColor(){
        BikeType bikeType = BikeType.fromBikeName(SharedPref.getDefaultVehicleType(getContext()));
        mAccentColor = ContextCompat.getColor(getContext(), bikeType.getColor());
        mTextColor = mAccentColor;
    }

    /**
     * Feeds both extremes through the normal setter so they register as min and max, then resets
     * the current value; for example (-4, 6) leaves min -4, max 6 and current 0.
     */
    public void preSetAcceleration(double maxDeceleration, double maxAcceleration ) {
        this.setBikeAcceleration((float) maxDeceleration);
        this.setBikeAcceleration((float) (maxAcceleration));
        this.setBikeAcceleration((float) 0.0);
    }

    public float getBikeAcceleration() {
        return mBikeAcceleration;
    }

    /**
     * Stored fractions are not recomputed here; they follow the new scale on the next
     * setBikeAcceleration call.
     */
    public void setMaxAccelerationScale(float maxAcceleration){
        this.mMaxAcceleration = maxAcceleration;
    }

    public void setBikeAcceleration(float bikeAcceleration) {
        mBikeMinAcceleration = Math.min(mBikeMinAcceleration == null ? 0.0f : mBikeMinAcceleration, bikeAcceleration);
        mBikeMaxAcceleration = Math.max(mBikeMaxAcceleration == null ? 0.0f : mBikeMaxAcceleration, bikeAcceleration);
        mBikeAcceleration = bikeAcceleration;

        // Maps -max..+max to 0..1; with max 13, a sample of 6.5 gives (6.5 + 13) / 26 = 0.75, and
        // samples beyond the range give fractions outside 0..1.
        mBikeAccelerationPercentage = (bikeAcceleration + mMaxAcceleration) / (mMaxAcceleration * 2);

        mBikeAccelerationMinPercentage = (mBikeMinAcceleration + mMaxAcceleration) / (mMaxAcceleration * 2);
        mBikeAccelerationMaxPercentage = (mBikeMaxAcceleration + mMaxAcceleration) / (mMaxAcceleration * 2);

        // postInvalidate rather than invalidate, so samples may arrive from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        // Inset by half the stroke so the round caps stay inside the view.
        canvas.drawLine(mStrokeWidthHalf, mCenterY, mWidth - mStrokeWidthHalf, mCenterY, mBikeAccelerationBgPaint);
        // The bitmap is tinted by multiplying with the darkened accent, and SRC_ATOP keeps it only
        // where the white track has already been drawn.
        canvas.drawBitmap(mGradientBitmap, null, mBounds, mBikeAccelerationBgGradientPaint);

        // Positions scale by (width - stroke), so for width 400 and stroke 14 the fraction 0.5
        // maps to 193, not the centre 200; the special case stops a short stray segment from
        // appearing at zero.
        canvas.drawLine(mCenterX, mCenterY, mBikeAccelerationPercentage == 0.5f ? mCenterX : mBikeAccelerationPercentage * (mWidth - mStrokeWidth), mCenterY, mBikeAccelerationForegroundPaint);

        // A blurred halo the size of the full stroke, then a solid dot half that size on top.
        canvas.drawCircle(mBikeAccelerationPercentage * (mWidth - mStrokeWidth), mCenterY, mStrokeWidth, mBikeAccelerationMarkerBlurPaint);
        canvas.drawCircle(mBikeAccelerationPercentage * (mWidth - mStrokeWidth), mCenterY, mStrokeWidthHalf, mMarkPaint);

        // The minimum label is right-aligned so it sits left of its dot, raised 1.2 margins above
        // the bar.
        if (mBikeMinAcceleration != null && mBikeMinAcceleration < 0) {
            canvas.drawCircle(mBikeAccelerationMinPercentage * (mWidth - mStrokeWidth), mCenterY, mStrokeWidthHalf, mMarkPaint);
            canvas.drawText(String.format(Locale.US, "%.2f", mBikeMinAcceleration), mBikeAccelerationMinPercentage * (mWidth - mStrokeWidth), mCenterY - mTextMargin * 1.2f, mTextBikeMinAccelerationPaint);
        }

        // Left-aligned, so the maximum label sits right of its dot.
        if (mBikeMaxAcceleration != null && mBikeMaxAcceleration > 0) {
            canvas.drawCircle(mBikeAccelerationMaxPercentage * (mWidth - mStrokeWidth), mCenterY, mStrokeWidthHalf, mMarkPaint);
            canvas.drawText(String.format(Locale.US, "%.2f", Math.abs(mBikeMaxAcceleration)), mBikeAccelerationMaxPercentage * (mWidth - mStrokeWidth), mCenterY - mTextMargin * 1.2f, mTextBikeMaxAccelerationPaint);
        }

        // The current value is centred below the bar, one text size plus one margin under its
        // middle.
        canvas.drawText(String.format(Locale.US, "%.2f", mBikeAcceleration), mCenterX, mCenterY + mTextSize + mTextMargin, mInfoTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height is always a quarter of the offered width; 400 gives a 400 x 100 view centred
        // at (200, 50).
        final int maxHeight = maxWidth / 4;

        // A zero width also makes the height zero, so nothing is sized or initialised yet.
        if (maxWidth == 0 && maxHeight == 0) {
            return;
        }
        setMeasuredDimension(maxWidth, maxHeight);

        final int maxCenterX = maxWidth / 2;
        final int maxCenterY = maxHeight / 2;
        // Runs on every measure pass, so paints and the bitmap are rebuilt each time.
        init(maxWidth, maxHeight, maxCenterX, maxCenterY);
    }

    private void init(int w, int h, int cx, int cy) {
        // Software rendering is needed for the BlurMaskFilter on the marker halo.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.mWidth = w;
        this.mHeight = h;
        this.mCenterX = cx;
        this.mCenterY = cy;


        mGradientBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bike_acceleration_gradient);
        mBounds = new RectF(0, 0, w, h);

        // blendARGB with 0.5 mixes halfway toward black and with 0.25 a quarter of the way, so
        // accentDarker keeps more of the accent than accentDark.
        final int accentDark = ColorUtils.blendARGB(mAccentColor, Color.BLACK, 0.5f);
        final int accentDarker = ColorUtils.blendARGB(mAccentColor, Color.BLACK, 0.25f);

        // All sizes follow the width; 400 gives a text size of 18, a margin of 10, a stroke of 14
        // and a half stroke of 7.
        mTextSize = w * 0.045f;
        mTextMargin = w * 0.025f;

        mStrokeWidth = w * 0.035f;
        mStrokeWidthHalf = mStrokeWidth * .5f;

        mBikeAccelerationBgGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBikeAccelerationBgGradientPaint.setStyle(Paint.Style.FILL);
        mBikeAccelerationBgGradientPaint.setColorFilter(new PorterDuffColorFilter(accentDark, PorterDuff.Mode.MULTIPLY));
        mBikeAccelerationBgGradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        mBikeAccelerationForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBikeAccelerationForegroundPaint.setStyle(Paint.Style.STROKE);
        mBikeAccelerationForegroundPaint.setStrokeCap(Paint.Cap.ROUND);
        mBikeAccelerationForegroundPaint.setStrokeWidth(mStrokeWidth);
        mBikeAccelerationForegroundPaint.setColor(accentDarker);

        mBikeAccelerationBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBikeAccelerationBgPaint.setStyle(Paint.Style.STROKE);
        mBikeAccelerationBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBikeAccelerationBgPaint.setStrokeWidth(mStrokeWidth);
        mBikeAccelerationBgPaint.setColor(Color.WHITE);

        mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkPaint.setStyle(Paint.Style.FILL);
        mMarkPaint.setColor(mAccentColor);

        mBikeAccelerationMarkerBlurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBikeAccelerationMarkerBlurPaint.setStyle(Paint.Style.FILL);
        mBikeAccelerationMarkerBlurPaint.setColor(mAccentColor);
        mBikeAccelerationMarkerBlurPaint.setAlpha(128);
        // The blur radius is 2% of the width, 8 px at a width of 400.
        mBikeAccelerationMarkerBlurPaint.setMaskFilter(new BlurMaskFilter(w * .02f, BlurMaskFilter.Blur.NORMAL));

        mTextBikeMinAccelerationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextBikeMinAccelerationPaint.setStyle(Paint.Style.FILL);
        mTextBikeMinAccelerationPaint.setTextSize(mTextSize);
        mTextBikeMinAccelerationPaint.setTextAlign(Paint.Align.RIGHT);
        mTextBikeMinAccelerationPaint.setColor(mTextColor);

        mTextBikeMaxAccelerationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextBikeMaxAccelerationPaint.setStyle(Paint.Style.FILL);
        mTextBikeMaxAccelerationPaint.setTextSize(mTextSize);
        mTextBikeMaxAccelerationPaint.setTextAlign(Paint.Align.LEFT);
        mTextBikeMaxAccelerationPaint.setColor(mTextColor);

        mInfoTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoTextPaint.setStyle(Paint.Style.FILL);
        mInfoTextPaint.setTextSize(mTextSize);
        mInfoTextPaint.setTextAlign(Paint.Align.CENTER);
        mInfoTextPaint.setColor(mSecondaryColor);
    }
}
