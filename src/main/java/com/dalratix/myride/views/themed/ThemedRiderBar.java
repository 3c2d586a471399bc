/*
 * Image view whose background is a bar drawable chosen by app flavour. In the MyRide build it is
 * the rider-bar drawable of a vehicle type, taken from setBikeType or the stored default. In any
 * other build it is one fixed gradient drawable. The background is set on construction, on
 * setBikeType and after every drawable state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;
import com.dalratix.myride.shared.BuildType;

public class ThemedRiderBar extends androidx.appcompat.widget.AppCompatImageView implements IThemedView {
    public ThemedRiderBar(Context context) {
        super(context);
        init();
    }

    public ThemedRiderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedRiderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Override name. Null or empty means the default from shared preferences is used.
     */
    private String mBikeType;

    @Override
    public void init() {
        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : defaultVehicleType);

        if (BuildType.INSTANCE.getAppType() == BuildType.AppType.MyRide) {
            setBackgroundResource(bikeType.getRiderBarDrawable());
        } else {
            setBackgroundResource(R.drawable.boat_bar_gradient);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Sets the background again after each drawable state change.
        init();
    }

    @Override
    public void setBikeType(String bikeType) {
        mBikeType = bikeType;
        init();
    }
}
