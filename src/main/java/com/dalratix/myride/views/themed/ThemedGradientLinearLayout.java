/*
 * LinearLayout whose background is the gradient drawable of a vehicle type. The type is the one
 * set through setBikeType, or, when none is set, the default stored in shared preferences. The
 * background is applied on construction, on each setBikeType call and after every drawable state
 * change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedGradientLinearLayout extends LinearLayout implements IThemedView {
    public ThemedGradientLinearLayout(Context context) {
        super(context);
        init();
    }

    public ThemedGradientLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedGradientLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Override name. Null or empty means the stored default is used.
     */
    private String mBikeType;

    @Override
    public void init() {
        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : defaultVehicleType);
        setBackgroundResource(bikeType.getGradientBackgroundDrawable());
    }

    @Override
    protected void drawableStateChanged() {
        // Sets the gradient background again after each drawable state change.
        super.drawableStateChanged();
        init();
    }

    @Override
    public void setBikeType(String bikeType) {
        mBikeType = bikeType;
        init();
    }
}
