/*
 * A transparent-text view whose background is the circle drawable of a bike type: the name given
 * to setBikeType, or else the stored default vehicle type. init picks and sets that background at
 * construction, on every drawable-state change and after setBikeType, so the stored default is
 * read again each time.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

import it.gilvegliach.android.transparenttexttextview.TransparentTextTextView;

public class ThemedTransparentTextCircleView extends TransparentTextTextView implements IThemedView {

    private String mBikeType;

    public ThemedTransparentTextCircleView(Context context) {
        super(context);
        init();
    }

    /**
     * Only these two constructors exist, so a default style cannot be passed when creating this
     * view.
     */
    public ThemedTransparentTextCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        String bikeType = SharedPref.getDefaultVehicleType(getContext());

        BikeType bindingBikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : bikeType);
        // The background is replaced on every init, so a background set from outside is lost at
        // the next state change.
        setBackground(ContextCompat.getDrawable(getContext(), bindingBikeType.getCircleBackground()));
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
