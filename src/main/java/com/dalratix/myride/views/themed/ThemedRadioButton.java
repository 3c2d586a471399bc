/*
 * Radio button using the font from fonts/ubuntu-regular.ttf, with text in the primary text colour
 * and the button drawable tinted with a vehicle type's colour. The vehicle type comes from
 * setBikeType, or else the default in shared preferences. Styling runs on construction, on
 * setBikeType and after every drawable state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedRadioButton extends AppCompatRadioButton implements IThemedView
{
    public ThemedRadioButton(Context context) {
        super(context);
        init();
    }

    public ThemedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Override name. Null or empty means the stored default is used.
     */
    private String mBikeTypeName;

    @Override
    public void init(){
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ubuntu-regular.ttf");
        setTypeface(typeface);

        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeTypeName) ? mBikeTypeName : defaultVehicleType);
        int colorId = bikeType.getColor();
        int checkedColor = ContextCompat.getColor(getContext(), colorId);
        // The text colour does not follow the vehicle type; only the button tint below does.
        int defaultColor = ContextCompat.getColor(getContext(), R.color.textColorPrimary);

        setTextColor(defaultColor);
        ColorStateList colorList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled},
                },
                new int[]{checkedColor}
        );
        // setButtonTintList is an API 21 method, so on older devices no tint is set and the button
        // keeps its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setButtonTintList(colorList);
        }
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
