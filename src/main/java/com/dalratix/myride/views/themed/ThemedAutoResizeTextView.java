/*
 * Colors an auto-resizing text view from a bike type, unless an explicit color resource override
 * has been set, which takes precedence. init runs at construction (except in the layout editor),
 * on every drawable-state change and after each setter, so the most recent setter decides the
 * color. Without an override, it also loads the Ubuntu regular font from assets. It then resolves
 * the bike type from mBikeType or, when that is empty, from the stored default vehicle type.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;
import com.dalratix.myride.views.AutoResizeTextView;

public class ThemedAutoResizeTextView extends AutoResizeTextView implements IThemedView {

    /**
     * -1 is the sentinel for no override, so a color resource id of -1 cannot be used as an
     * override.
     */
    private static final int UNSET_COLOR = -1;

    private String mBikeType;

    private int mTextColor = UNSET_COLOR;

    public ThemedAutoResizeTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public ThemedAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public ThemedAutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init();
        }
    }

    @Override
    public void init() {
        if (mTextColor != UNSET_COLOR) {
            // The override path sets only the color, so the typeface stays whatever an earlier
            // bike-type pass or the attributes left.
            setTextColor(ContextCompat.getColor(getContext(), mTextColor));
        } else {


            // The font is created from assets on every pass, including each drawable-state change.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ubuntu-regular.ttf");
            setTypeface(myTypeface);
            String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
            BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : defaultVehicleType);
            setTextColor(ContextCompat.getColor(getContext(), bikeType.getColor()));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Reapplies color and font whenever the drawable state changes, for example on press or
        // focus.
        init();
    }

    @Override
    public void setBikeType(String bikeType) {
        // Clears any override so the new bike type's color applies on the init below.
        mTextColor = UNSET_COLOR;
        mBikeType = bikeType;
        init();
    }

    /**
     * Allows for direct override of the text color for when colors do not match theme
     * @param textColor the color resource to use for the text
     */
    public void overrideBikeTextColor(int textColor) {
        mTextColor = textColor;
        init();
    }
}
