/*
 * A text view coloured by bike type unless an explicit colour resource overrides it. Without an
 * override, init loads the Ubuntu font and uses the colour of the given or stored default bike
 * type. overrideBikeTextColor and setBikeType switch between the two modes, and init runs again on
 * every drawable-state change.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;

public class ThemedTextView extends AppCompatTextView implements IThemedView {

    /**
     * -1 means no override; any other value is a colour resource id passed to
     * ContextCompat.getColor.
     */
    private static final int UNSET_COLOR = -1;
    private int mTextColor = UNSET_COLOR;
    private String mBikeType;

    public ThemedTextView(Context context) {
        super(context);
        // In the layout editor init is skipped, so no asset font or stored preference is read
        // there.
        if (!isInEditMode()) {
            init();
        }
    }

    public ThemedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public ThemedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init();
        }
    }

    @Override
    public void init() {
        // The override branch sets only the colour; the Ubuntu font is applied only when no
        // override is set.
        if(mTextColor != UNSET_COLOR) {
            setTextColor(ContextCompat.getColor(getContext(), mTextColor));
        } else {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ubuntu-regular.ttf");
            setTypeface(typeface);

            String bikeType = SharedPref.getDefaultVehicleType(getContext());

            BikeType bindingBikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : bikeType);
            setTextColor(ContextCompat.getColor(getContext(), bindingBikeType.getColor()));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        init();
    }

    @Override
    public void setBikeType(String bikeType) {
        // Clearing the override means the new bike type's colour takes effect.
        mTextColor = UNSET_COLOR;
        mBikeType = bikeType;

        init();
    }

    public String getBikeType() {
        return mBikeType;
    }

    /**
     * Takes a colour resource id and keeps it until setBikeType clears it.
     */
    public void overrideBikeTextColor(int textColor){
        mTextColor = textColor;

        init();
    }
}
