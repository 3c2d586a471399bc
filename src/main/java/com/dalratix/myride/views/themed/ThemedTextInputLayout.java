/*
 * A text input layout whose hint style follows a bike type: the name given to setBikeType, or else
 * the stored default vehicle type. init runs at construction, on each drawable-state change and
 * after setBikeType, each time making the background transparent and applying the bike type's text
 * style to the hint.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedTextInputLayout extends TextInputLayout implements IThemedView {

    private String mBikeTypeName;

    public ThemedTextInputLayout(Context context) {
        super(context);
        init();
    }

    public ThemedTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void init() {
        // The background is reset on every init, so a background set from outside is lost at the
        // next state change.
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        String bikeType = SharedPref.getDefaultVehicleType(getContext());

        // A null or empty name, as during construction, falls back to the stored default vehicle
        // type.
        BikeType bindingBikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeTypeName) ? mBikeTypeName : bikeType);
        setHintTextAppearance(bindingBikeType.getTextStyle());
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        init();
    }

    @Override
    public void setBikeType(String bikeType) {
        mBikeTypeName = bikeType;

        init();
    }
}
