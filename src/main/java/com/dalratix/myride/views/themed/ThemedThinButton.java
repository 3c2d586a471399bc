/*
 * A thin text button styled by bike type: the given name or the stored default picks its
 * background drawable. init also fixes the text colour, a size of 14 sp and mixed case. It runs at
 * construction (except in the layout editor), on each drawable-state change and after setBikeType.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedThinButton extends AppCompatTextView implements IThemedView {

    private String mBikeType;

    public ThemedThinButton(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public ThemedThinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public ThemedThinButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init();
        }
    }

    @Override
    public void init() {
        String lastVehicleType = SharedPref.getDefaultVehicleType(getContext());

        // A null or empty mBikeType, as during construction, uses the stored default vehicle type.
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : lastVehicleType);

        setBackground(ContextCompat.getDrawable(getContext(), bikeType.getThinButtonDrawable()));
        // Colour, size and case are reapplied on every init, so changes to them from outside are
        // overwritten at the next drawable-state change.
        setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setAllCaps(false);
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
