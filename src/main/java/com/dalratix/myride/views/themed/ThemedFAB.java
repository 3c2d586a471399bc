/*
 * Floating action button whose background tint follows a vehicle type: the name passed to
 * setBikeType, or else the default vehicle type saved in shared preferences. Its constructors do
 * not apply the colour, so the tint appears only once init or setBikeType runs.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedFAB extends com.google.android.material.floatingactionbutton.FloatingActionButton implements IThemedView {
    public ThemedFAB(Context context) {
        super(context);
    }

    public ThemedFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Vehicle type name chosen by the caller. It is null until setBikeType is called, and a null
     * or empty value means the stored default is used.
     */
    private String mBikeTypeName;

    @Override
    public void init() {
        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeTypeName) ? mBikeTypeName : defaultVehicleType);
        //add color tint if material design
        int backgroundColor = ContextCompat.getColor(getContext(), bikeType.getColor());
        // Wraps the resolved colour in a one-entry state list keyed on the enabled state, which is
        // the form the tint setters below take.
        ColorStateList backgroundColorList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}}, new int[]{backgroundColor});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundTintList(backgroundColorList);
            setSupportBackgroundTintList(backgroundColorList);
        }
    }

    @Override
    public void setBikeType(String name) {
        mBikeTypeName = name;
        init();
    }
}
