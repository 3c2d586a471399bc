/*
 * A plain view filled with a bike type's colour: the name given to setBikeType, or else the stored
 * default vehicle type. init applies that colour at construction, on every drawable-state change
 * and after setBikeType, so a new stored default shows up on the next state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedView extends View implements IThemedView {

    private String mBikeType;

    public ThemedView(Context context) {
        super(context);
        init();
    }

    public ThemedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void init() {
        String bikeType = SharedPref.getDefaultVehicleType(getContext());

        // mBikeType is null during construction, so the stored default decides the first colour.
        BikeType bindingBikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : bikeType);
        // getColor returns a resource id, which ContextCompat turns into the colour value used for
        // the whole background.
        setBackgroundColor(ContextCompat.getColor(getContext(), bindingBikeType.getColor()));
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
