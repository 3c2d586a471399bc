/*
 * Tints a checkbox's button with the bike type's accent color and sets the Ubuntu regular font.
 * The bike type comes from mBikeTypeName or, when that is empty, from the stored default vehicle
 * type. init reruns at construction, on each drawable-state change and after setBikeType, so the
 * tint follows the latest bike type.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedCheckBox extends AppCompatCheckBox implements IThemedView {

    private String mBikeTypeName;

    public ThemedCheckBox(Context context) {
        super(context);
        init();
    }

    public ThemedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        // There is no layout-editor check here, so the font asset is loaded in every constructor
        // and on each state change.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ubuntu-regular.ttf");
        setTypeface(myTypeface);


        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeTypeName) ? mBikeTypeName : defaultVehicleType);
        int accentColor = ContextCompat.getColor(getContext(), bikeType.getColor());

        // A single state entry, enabled, mapped to the accent color.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled}, // enabled
        };

        int[] colors = new int[] {
                accentColor,
        };

        // setButtonTintList exists from API 21 onward; on older devices the button keeps its
        // default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setButtonTintList(new ColorStateList(states, colors));
        }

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
