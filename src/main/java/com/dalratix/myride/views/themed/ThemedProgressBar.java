/*
 * Progress bar whose indeterminate drawable is tinted with a vehicle type's colour. The type comes
 * from setBikeType or the default in shared preferences. The tint is applied on construction, on
 * setBikeType and after each drawable state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedProgressBar extends ProgressBar implements IThemedView {
    public ThemedProgressBar(Context context) {
        super(context);
        init();
    }

    public ThemedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private String mBikeTypeName;

    @Override
    public void init() {
        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeTypeName) ? mBikeTypeName : defaultVehicleType);
        int color = ContextCompat.getColor(getContext(), bikeType.getColor());
        // MULTIPLY multiplies each pixel of the indeterminate drawable by the colour, so white
        // parts take the bike colour and transparent parts stay transparent. The determinate
        // progress drawable is left untouched.
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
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
