/*
 * Text label with a small trailing icon, styled for the active vehicle type and app flavour. init
 * recomputes margins, padding, background, text colour and the icon, so every pass rebuilds the
 * whole style. It runs from every constructor, from setBikeType and again on each drawable state
 * change. Sizes scale from the screen's horizontal DPI. In the boat build, the background and icon
 * are tinted with fixed colours.
 */
package com.dalratix.myride.views.themed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;
import com.dalratix.myride.shared.BuildType;

public class ThemedFilterInfoButton extends androidx.appcompat.widget.AppCompatTextView implements IThemedView {
    public ThemedFilterInfoButton(Context context) {
        super(context);
        init();
    }

    public ThemedFilterInfoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemedFilterInfoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Override vehicle type name. Null or empty falls back to the default stored in shared
     * preferences.
     */
    private String mBikeType;

    @Override
    protected void drawableStateChanged() {
        // Reruns init after the framework updates the drawable state, so the full style is rebuilt
        // whenever that state changes.
        super.drawableStateChanged();
        init();
    }

    @Override
    public void setBikeType(String bikeType) {
        mBikeType = bikeType;
        init();
    }

    @Override
    public void init() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Scales 2 units at the baseline 160 dpi by the horizontal DPI. For example, xdpi 320
        // gives round(320 / 160 * 2) = 4 px of margin above and below.
        int margin = Math.round(((float) metrics.xdpi / (float) DisplayMetrics.DENSITY_DEFAULT) * 2);
        params.setMargins(0, margin, 0, margin);
        setLayoutParams(params);
        // Uses the same scaling with 4 and 8 units, so xdpi 320 yields 8 px vertical and 16 px
        // horizontal padding.
        int paddingTopBottom = Math.round(((float) metrics.xdpi / (float) DisplayMetrics.DENSITY_DEFAULT) * 4);
        int paddingLeftRight = Math.round(((float) metrics.xdpi / (float) DisplayMetrics.DENSITY_DEFAULT) * 8);
        setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        setBackground();
        setGravity(Gravity.CENTER);
        // The MyRide flavour gets black text, and any other flavour gets white.
        if (BuildType.INSTANCE.getAppType() == BuildType.AppType.MyRide)
            setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getContext().getTheme()));
        else
            setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, getContext().getTheme()));
        setDrawable();
        // Keeps the label on a single line, ending in an ellipsis when the text does not fit.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Picks the filter-button background drawable for the resolved vehicle type. In the boat build
     * it is recoloured with a fixed accent using SRC_ATOP, which paints the colour only over the
     * drawable's own opaque pixels.
     */
    private void setBackground() {
        String defaultVehicleType = SharedPref.getDefaultVehicleType(getContext());
        BikeType bikeType = BikeType.fromBikeName(!TextUtils.isEmpty(mBikeType) ? mBikeType : defaultVehicleType);
        Drawable drawable = ContextCompat.getDrawable(getContext(), bikeType.getFilterButtonDrawable());
        if (BuildType.isMyBoat() && drawable != null) {
            //set colour
            int colorFilter = ResourcesCompat.getColor(getResources(), R.color.colorAccentYamaha, getContext().getTheme());
            drawable.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
        }
        setBackground(drawable);
    }

    private void setDrawable() {
        // Sets the right-hand compound icon, painted white in the boat build. Its gap to the text
        // is 10 units at 160 dpi scaled by horizontal DPI, e.g. 20 px at xdpi 320.
        Drawable drawableRight = AppCompatResources.getDrawable(getContext(), R.drawable.ic_clear_small);
        if (BuildType.isMyBoat() && drawableRight != null) {
            //set colour
            int colorFilter = ResourcesCompat.getColor(getResources(), R.color.white, getContext().getTheme());
            drawableRight.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int drawablePadding = Math.round(((float) metrics.xdpi / (float) DisplayMetrics.DENSITY_DEFAULT) * 10);
        setCompoundDrawablePadding(drawablePadding);
    }
}
