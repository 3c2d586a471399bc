/*
 * Button whose background drawable comes from a vehicle type, with a fixed text colour resource,
 * 16 sp size and all-caps text. The vehicle type is the name set through setBikeType, or else the
 * default stored in shared preferences. Constructors skip styling in edit mode, and styling reruns
 * on setBikeType and after every drawable state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedStandardButton extends AppCompatButton implements IThemedView {

    public ThemedStandardButton(Context context) {
        super(context);
        if(!isInEditMode()){
            init();
        }
    }

    public ThemedStandardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            init();
        }
    }

    public ThemedStandardButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()){
            init();
        }
    }

    private String mBikeType;

    @Override
    public void init(){

        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : defaultVehicleType);
        // Fetches a drawable and sets it on each call, so each state change installs a new
        // background instance.
        Drawable backgroundDrawable = ContextCompat.getDrawable(getContext(), bikeType.getStandardButtonDrawable());
        setBackground(backgroundDrawable);
        setTextColor(ContextCompat.getColor(getContext(), R.color.dynamicButtonTextColor));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setAllCaps(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        init();
    }

    @Override
    public void setBikeType(String name) {
        mBikeType = name;
        init();
    }

    /**
     * Returns only the explicit override, not the resolved type. It is null before any setBikeType
     * call, even though the stored default is what is shown.
     */
    public String getBikeType() {
        return mBikeType;
    }
}
