package com.dalratix.myride.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * A TextView whose text shrinks, from the size it was given down to the minimum size, until it
 * fits its bounds and its maxLines.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float DEFAULT_MIN_TEXT_SIZE_SP = 12;

    private final float mMaxTextSizePx;

    public AutoResizeTextView(Context context) {
        super(context);
        mMaxTextSizePx = getTextSize();
        setMinTextSize(DEFAULT_MIN_TEXT_SIZE_SP);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSizePx = getTextSize();
        setMinTextSize(DEFAULT_MIN_TEXT_SIZE_SP);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSizePx = getTextSize();
        setMinTextSize(DEFAULT_MIN_TEXT_SIZE_SP);
    }

    /**
     * In sp. A minimum at or above the given text size leaves the size fixed.
     */
    public void setMinTextSize(float minTextSize) {
        float minPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize, getResources().getDisplayMetrics());
        if ((int) minPx < (int) mMaxTextSizePx) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, (int) minPx, (int) mMaxTextSizePx, 1, TypedValue.COMPLEX_UNIT_PX);
        } else {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        }
    }
}
