/*
 * Image button whose icon is tinted with a vehicle type's colour, taken from setBikeType or else
 * from the default saved in shared preferences. The constructors skip init in the layout editor's
 * edit mode, so preferences are not read there. At runtime the tint is applied at construction, on
 * setBikeType and after each drawable state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedImageButton extends AppCompatImageButton implements IThemedView {
    public ThemedImageButton(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public ThemedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public ThemedImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init();
        }
    }

    private String mBikeTypeName;

    @Override
    public void init() {
        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeTypeName) ? mBikeTypeName : defaultVehicleType);
        // setColorFilter with a plain colour uses SRC_ATOP mode, so the icon's visible pixels take
        // the bike colour while transparent areas stay clear.
        setColorFilter(ContextCompat.getColor(getContext(), bikeType.getColor()));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        init();
    }

    @Override
    public void setBikeType(String name) {
        mBikeTypeName = name;
        init();
    }
}
