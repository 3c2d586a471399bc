/*
 * Sets this layout's background to the bike type's border drawable, unless a drawable resource
 * override has been set. The bike type comes from mBikeType or, when that is empty, from the
 * stored default vehicle type. init runs at construction outside the layout editor, on every
 * drawable-state change and after each setter, so the last setter called decides the background.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedBorderLayout extends RelativeLayout implements IThemedView {

    /**
     * -1 marks that no override is set; a resource id of -1 cannot serve as an override.
     */
    private static final int NO_BACKGROUND = -1;

    private String mBikeType;
    private int mBackgroundDrawable = NO_BACKGROUND;

    public ThemedBorderLayout(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public ThemedBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public ThemedBorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init();
        }
    }

    @Override
    public void init() {
        if (mBackgroundDrawable == NO_BACKGROUND) {
            String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
            BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : defaultVehicleType);
            setBackground(ContextCompat.getDrawable(getContext(), bikeType.getBorderButtonDrawable()));
        } else {
            setBackground(ContextCompat.getDrawable(getContext(), mBackgroundDrawable));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Each state change creates and sets a fresh drawable from the resource id.
        init();
    }

    @Override
    public void setBikeType(String bikeType) {
        mBikeType = bikeType;
        // Clearing the override is required, otherwise init would keep the explicit drawable and
        // ignore the new bike type.
        mBackgroundDrawable = NO_BACKGROUND;
        init();
    }

    /**
     * Allows for direct override of a drawable for when colors do not match theme
     * @param drawable the drawable to set for the background
     */
    public void setBackgroundDrawable(int drawable) {
        // This takes a resource id rather than a Drawable, so it overloads the framework's
        // setBackgroundDrawable(Drawable) instead of overriding it.
        mBackgroundDrawable = drawable;
        init();
    }
}
