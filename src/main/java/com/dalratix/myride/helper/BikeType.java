/*
 * Maps each of four bike colour choices to a fixed set of Android resource ids, covering colours,
 * drawables, styles and a calendar layout, so a screen can be themed from one value. The
 * constructor stores most ids unchanged but passes four of them through BuildType first.
 * fromBikeName finds a constant by its display name and falls back to RED for any name it does not
 * match. The getters return only what the constructor stored.
 */
package com.dalratix.myride.helper;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.dalratix.myride.R;
import com.dalratix.myride.shared.BuildType;

/**
 * All available bike types with assets of theme and color
 */
public enum BikeType {

    // BikeType with assets of theme and color
    RED("Red", R.color.yamaha_red, R.color.yamaha_red_accent, R.drawable.default_bike, R.style.DefaultThemeColor, R.drawable.red_rider_bar_gradient, R.drawable.standard_red_button, R.drawable.thin_red_button, R.drawable.red_menu_background, R.drawable.red_transparant_to_full_transparant, R.style.RedTextColor, R.drawable.red_cursor, R.drawable.red_small_button, R.layout.view_red_calendar, R.drawable.red_border_button, R.drawable.red_circle),
    /**
     * BLUE1 and BLUE2 share every resource but the display name and the bike drawable.
     */
    BLUE1("Blue 1", R.color.yamaha_blue, R.color.yamaha_blue_accent, R.drawable.supersport, R.style.BlueThemeColor, R.drawable.blue_rider_bar_gradient, R.drawable.standard_blue_button, R.drawable.thin_blue_button, R.drawable.blue_menu_background, R.drawable.blue_transparant_to_full_transparant, R.style.BlueTextColor, R.drawable.blue_cursor, R.drawable.blue_small_button, R.layout.view_blue_calendar, R.drawable.blue_border_button, R.drawable.blue_circle),
    BLUE2("Blue 2", R.color.yamaha_blue, R.color.yamaha_blue_accent, R.drawable.off_road, R.style.BlueThemeColor, R.drawable.blue_rider_bar_gradient, R.drawable.standard_blue_button, R.drawable.thin_blue_button, R.drawable.blue_menu_background, R.drawable.blue_transparant_to_full_transparant, R.style.BlueTextColor, R.drawable.blue_cursor, R.drawable.blue_small_button, R.layout.view_blue_calendar, R.drawable.blue_border_button, R.drawable.blue_circle),
    /**
     * The display name is "Grey", not the constant's spelling, so fromBikeName("Gray") finds no
     * match and returns RED.
     */
    GRAY("Grey", R.color.yamaha_grey, R.color.yamaha_grey_accent, R.drawable.scooter, R.style.GreyThemeColor, R.drawable.gray_rider_bar_gradient, R.drawable.standard_grey_button, R.drawable.thin_grey_button, R.drawable.grey_menu_background, R.drawable.grey_transparant_to_full_transparant, R.style.GrayTextColor, R.drawable.grey_cursor, R.drawable.grey_small_button, R.layout.view_grey_calendar, R.drawable.grey_border_button, R.drawable.grey_circle);

    /**
     * Color theme resources etc for the bike type
     */
    private final String mName;
    /**
     * Each field is filled once, when the enum class is initialised, and holds an Android resource
     * id or a value BuildType derived from one.
     */
    private final int mColor;
    private final int mAccentColor;
    private final int mBikeDrawable;
    private final int mColorTheme;
    private final int mRiderBarDrawable;
    private final int mStandardButtonDrawable;
    private final int mThinButtonDrawable;
    private final int mMenuBackgroundDrawable;
    private final int mGradientBackgroundDrawable;
    private final int mTextStyle;
    private final int mCursorLine;
    private final int mFilterButtonDrawable;
    private final int mBorderButtonDrawable;
    private final int mCircleBackground;
    private int mCalendarLayoutResource;

    /**
     * Set resources etc for the bike type
     */
    BikeType(String name,
             @ColorRes int color,
             @ColorRes int accentColor,
             @DrawableRes int bikeDrawable,
             @StyleRes int theme,
             @DrawableRes int riderBarBackground,
             @DrawableRes int standardButton,
             @DrawableRes int thinButton,
             @DrawableRes int menuBackgroundDrawable,
             @DrawableRes int gradientBackgroundDrawable,
             @StyleRes int textStyle,
             @DrawableRes int cursorLine,
             @DrawableRes int filterButtonDrawable,
             @LayoutRes int calendarLayoutResource,
             @DrawableRes int borderButtonDrawable,
             @DrawableRes int circleBackground) {
        // Arguments must come in this order: the calendar layout is fourteenth, before the border
        // button and circle drawables, unlike the field order; since all are int, a swapped pair
        // still compiles and only the resource annotations can flag it.
        mName = name;
        // Primary colour, accent colour, thin button drawable and text style are stored as
        // returned by BuildType rather than as passed, so their getters may return a different id
        // than the constant lists.
        mColor = BuildType.getThemedPrimaryColor(color);
        mAccentColor = BuildType.getThemedAccentColor(accentColor);
        mBikeDrawable = bikeDrawable;
        mColorTheme = theme;
        mRiderBarDrawable = riderBarBackground;
        mStandardButtonDrawable = standardButton;
        mThinButtonDrawable = BuildType.getThinButtonDrawable(thinButton);
        mMenuBackgroundDrawable = menuBackgroundDrawable;
        mGradientBackgroundDrawable = gradientBackgroundDrawable;
        mTextStyle = BuildType.getThemedTextColor(textStyle);
        mCursorLine = cursorLine;
        mFilterButtonDrawable = filterButtonDrawable;
        mCalendarLayoutResource = calendarLayoutResource;
        mBorderButtonDrawable = borderButtonDrawable;
        mCircleBackground = circleBackground;
    }

    /**
     * A linear scan of values() with a case-sensitive String.equals on the display name: "Blue 1"
     * gives BLUE1, while "blue 1" or null match nothing.
     */
    public static BikeType fromBikeName(String bikeName) {
        for (BikeType bikeType : BikeType.values()) {
            if (bikeType.mName.equals(bikeName)) {
                return bikeType;
            }
        }
        // Unmatched names fall back to RED instead of null, so this method never returns null.
        return RED;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the BuildType-derived colour, not the raw R.color id given to the constant.
     */
    public int getColor() {
        return mColor;
    }

    public int getAccentColor() {
        return mAccentColor;
    }

    public int getBikeDrawable() {
        return mBikeDrawable;
    }

    public int getColorTheme() {
        return mColorTheme;
    }

    public int getRiderBarDrawable() {
        return mRiderBarDrawable;
    }

    public int getStandardButtonDrawable() {
        return mStandardButtonDrawable;
    }

    public int getThinButtonDrawable() {
        return mThinButtonDrawable;
    }

    public int getMenuBackgroundDrawable() {
        return mMenuBackgroundDrawable;
    }

    public int getGradientBackgroundDrawable() {
        return mGradientBackgroundDrawable;
    }

    public int getTextStyle() {
        return mTextStyle;
    }

    public int getCursorLine() {
        return mCursorLine;
    }

    public int getFilterButtonDrawable() {
        return mFilterButtonDrawable;
    }

    public int getCalendarLayoutResource() {
        return mCalendarLayoutResource;
    }

    public int getBorderButtonDrawable() {
        return mBorderButtonDrawable;
    }

    public int getCircleBackground() {
        return mCircleBackground;
    }
}
