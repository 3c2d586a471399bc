/*
 * Switch whose thumb and track get tint lists that pair unchecked and checked states with fixed
 * colour resources. Tinting runs on construction, on setBikeType and after each drawable state
 * change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedSwitch extends androidx.appcompat.widget.SwitchCompat implements IThemedView
{
    public ThemedSwitch(Context context) {
        super(context);
        init();
    }

    public ThemedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Override name. Null or empty falls back to the stored default.
     */
    private String mBikeTypeName;

    @Override
    public void init(){
        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeTypeName) ? mBikeTypeName : defaultVehicleType);

        // Lists two state specs in order. A minus sign on an attribute means that state must be
        // absent, so the first spec matches unchecked and the second checked. Each colour array
        // below lines up with them by index.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };

        //thumb
        int[] thumbColors = new int[]{
                ContextCompat.getColor(getContext(), R.color.switch_thumb_color_off),
                ResourcesCompat.getColor(getResources(), R.color.switch_thumb_color_on, null)
        };

        //track
        int[] trackColors = new int[]{
                ContextCompat.getColor(getContext(), R.color.switch_track_color_off),
                ResourcesCompat.getColor(getResources(), R.color.switch_track_color_on, null)
        };

        //set color to switch
        if (getThumbDrawable() != null) {
            // Each tint list maps unchecked to the off colour and checked to the on colour. For
            // example, when the switch is turned on, the thumb takes switch_thumb_color_on and the
            // track switch_track_color_on.
            DrawableCompat.setTintList(DrawableCompat.wrap(getThumbDrawable()), new ColorStateList(states, thumbColors));
            DrawableCompat.setTintList(DrawableCompat.wrap(getTrackDrawable()), new ColorStateList(states, trackColors));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Reapplies the tints after each drawable state change, which includes every toggle of the
        // checked state.
        init();
    }

    @Override
    public void setBikeType(String name) {
        mBikeTypeName = name;
        init();
    }
}
