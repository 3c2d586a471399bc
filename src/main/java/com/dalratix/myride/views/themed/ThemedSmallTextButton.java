/*
 * Button using the font from fonts/ubuntu-regular.ttf with text shown as written. Its text colour
 * depends on app flavour: the MyRide build uses the vehicle type's colour, other builds the
 * primary text colour. Constructors skip styling in edit mode, and styling reruns on setBikeType
 * and after each drawable state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;
import com.dalratix.myride.shared.BuildType;

public class ThemedSmallTextButton  extends AppCompatButton implements IThemedView {

    public ThemedSmallTextButton(Context context) {
        super(context);
        if(!isInEditMode()){
            init();
        }
    }

    public ThemedSmallTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            init();
        }
    }

    public ThemedSmallTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()){
            init();
        }
    }

    private String mBikeType;

    @Override
    public void init(){
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ubuntu-regular.ttf");
        setTypeface(typeface);
        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        // The explicit name wins when it is non-empty. An empty string counts as unset, the same
        // as null.
        String vehicleType = !TextUtils.isEmpty(mBikeType) ? mBikeType : defaultVehicleType;

        int colorId;

        if (BuildType.INSTANCE.getAppType() == BuildType.AppType.MyRide) {
            colorId = BikeType.fromBikeName(vehicleType).getColor();
        } else {
            // Builds other than MyRide ignore the vehicle type for text colour.
            colorId = R.color.textColorPrimary;
        }

        int textColor = ContextCompat.getColor(getContext(), colorId);
        setTextColor(textColor);
        // Overrides any all-caps setting from the button's style or theme, so the text keeps its
        // own letter case.
        setAllCaps(false);
    }

    @Override
    public void setBikeType(String name) {
        mBikeType = name;
        init();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        init();
    }
}
