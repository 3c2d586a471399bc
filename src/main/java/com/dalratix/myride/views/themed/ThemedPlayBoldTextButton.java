/*
 * Button whose text uses the typeface from fonts/Play-Bold.ttf at 25 sp, in capitals, coloured by
 * a vehicle type. The type is the name from setBikeType, or else the default stored in shared
 * preferences. Constructors skip styling in edit mode. init runs again on setBikeType and after
 * every drawable state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedPlayBoldTextButton  extends AppCompatButton implements IThemedView {

    public ThemedPlayBoldTextButton(Context context) {
        super(context);
        if(!isInEditMode()){
            init();
        }
    }

    public ThemedPlayBoldTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            init();
        }
    }

    public ThemedPlayBoldTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()){
            init();
        }
    }

    /**
     * Override name. Null or empty falls back to the stored default.
     */
    private String mBikeType;

    @Override
    public void init(){
        // Creates a new Typeface from the asset on every call, including each state change. The
        // file must exist under assets/fonts, or createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Play-Bold.ttf");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        setTypeface(typeface);
        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : defaultVehicleType);
        int colorId = bikeType.getColor();
        int textColor = ContextCompat.getColor(getContext(), colorId);
        setTextColor(textColor);
        setAllCaps(true);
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
