/*
 * Colours the tab indicator and the selected tab text from a bike type. That type is the one given
 * to setBikeType, or else the default vehicle type read from SharedPref. init recomputes the
 * colours at construction, on every drawable-state change and after setBikeType, so a new stored
 * default shows up on the next state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedTabLayout extends TabLayout implements IThemedView {

    private String mBikeType;

    public ThemedTabLayout(Context context) {
        super(context);
        init();
    }

    public ThemedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void init() {
        String lastVehicleType = SharedPref.getDefaultVehicleType(getContext());

        // mBikeType is still null when the constructors call init, so the stored default is used
        // until setBikeType supplies a non-empty name.
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : lastVehicleType);
        int color = ContextCompat.getColor(getContext(), bikeType.getColor());

        setSelectedTabIndicatorColor(color);
        // Unselected tabs always use a fixed colour resource; only the selected text and the
        // indicator follow the bike colour.
        setTabTextColors(ContextCompat.getColor(getContext(), R.color.tabBarUnselectedTextColor), color);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        init();
    }

    @Override
    public void setBikeType(String bikeType) {
        mBikeType = bikeType;
        init();
    }
}
