/*
 * Draws a progress value from 0 to 100 as an arc in the bike type's accent color. Its stroke width
 * is either a fixed dimension or, when a positive fraction attribute is given, that fraction of
 * the measured width. The attribute constructors rotate the view -90 degrees, so an arc that
 * drawArc starts at 3 o'clock begins at 12 o'clock; the single-argument constructor skips this.
 * setProgress either sets the value at once or runs ChartAnimation, which rewrites mProgress on
 * every frame.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedCompletionRing extends View implements IThemedView {

    private Paint mProgressBarPaint;
    private String mBikeType;

    /**
     * Stroke width in pixels, 30 unless the attributes supply a dimension.
     */
    private float mCircleWidth = 30;
    /**
     * Any value of 0 or below leaves the fixed width in use; a positive value makes the width a
     * fraction of the measured width.
     */
    private float mCircleWidthPercent = -1;

    private float mProgress = 0;

    /**
     * These cache the last drawn size; the -1 starting values force the geometry to be computed on
     * the first draw.
     */
    float mOldWidth = -1;
    float mOldHeight = -1;
    float mRadius;
    float mCenterX;
    float mCenterY;
    RectF mRectF;

    public ThemedCompletionRing(Context context) {
        // Without attributes, the paint that onDraw uses gets the default stroke width.
        super(context);
        init();
    }

    public ThemedCompletionRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    public ThemedCompletionRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {
        // The attributes are read by position, so index 0 must be the width dimension and index 1
        // the percent in the CompletionRingView styleable.
        TypedArray arr = getContext().obtainStyledAttributes(attrs,R.styleable.CompletionRingView);
        mCircleWidth = arr.getDimension(0, 30);
        mCircleWidthPercent = arr.getFloat(1, -1);
        arr.recycle();

        this.setRotation(-90);

        // init runs after parsing so the paint gets the parsed stroke width, not the default 30.
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCircleWidthPercent > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);

            // Example: width 200 with fraction 0.1 gives a stroke of 20. The paint only picks this
            // up the next time init runs, as from drawableStateChanged or setBikeType.
            mCircleWidth = (width * (mCircleWidthPercent));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = this.getWidth();
        float height = this.getHeight();
        // The rect is rebuilt only when the size changes, so a new stroke width alone does not
        // change the radius.
        if (mOldWidth != width || mOldHeight != height) {
            mOldHeight = height;
            mOldWidth = width;

            // The stroke is centred on the radius, so subtracting the full width keeps it inside
            // the view. Example: 200×300 with stroke 20 gives radius 90, and the outer edge lands
            // at 100, half the width.
            mRadius = (Math.min(width, height) - mCircleWidth) / 2;
            mCenterX = width / 2;
            mCenterY = height / 2;

            mRectF = new RectF(mCenterX - mRadius,
                    mCenterY - mRadius,
                    mCenterX + mRadius,
                    mCenterY + mRadius);
        }
        // 3.6 maps 0–100 onto 0–360 degrees, so progress 50 draws a half circle.
        float angle = mProgress * 3.6f;
        canvas.drawArc(mRectF, 0, angle, false, mProgressBarPaint);
    }

    /**
     * Being an inner class, it writes the enclosing ring's mProgress directly.
     */
    public class ChartAnimation extends Animation {

        private final int mTargetValue;
        View view;

        public ChartAnimation(View updatedChildView, int progress) {
            view = updatedChildView;
            mTargetValue = progress;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Progress scales with the interpolated time, so overshoot can briefly push it past
            // the target before it settles.
            mProgress = interpolatedTime * mTargetValue;
            view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            // The animation only changes the drawn arc, never the view's bounds.
            return false;
        }
    }

    @Override
    public void setBikeType(String bikeType) {
        mBikeType = bikeType;
        init();
    }

    @Override
    public void init() {
        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : defaultVehicleType);
        int accentColor = ContextCompat.getColor(getContext(), bikeType.getColor());

        mProgressBarPaint = new Paint();
        mProgressBarPaint.setColor(accentColor);
        mProgressBarPaint.setStrokeWidth(mCircleWidth);
        mProgressBarPaint.setStyle(Paint.Style.STROKE);
        mProgressBarPaint.setDither(true);
        mProgressBarPaint.setAntiAlias(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        init();
        requestLayout();
    }

    public void setProgress(int progress, boolean runChartAnimation) {
        if (runChartAnimation) {
            // Progress is reset to zero so the animation starts from an empty ring.
            mProgress = 0;
            ChartAnimation animation = new ChartAnimation(this, progress);

            // Tension 3.0 makes the arc run past its target before settling back, for example
            // beyond 80 degrees of progress for a target of 80.
            Interpolator interpolator = new OvershootInterpolator(3.0f);

            animation.setInterpolator(interpolator);
            // The animation runs four times the platform's long animation duration.
            animation.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime) * 4);
            this.startAnimation(animation);
        } else {
            // Without animation the value is applied at once, and layout and redraw are requested
            // so the arc updates.
            mProgress = progress;
            requestLayout();
            invalidate();
        }
    }
}
