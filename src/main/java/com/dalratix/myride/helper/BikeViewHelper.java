package com.dalratix.myride.helper;

import android.view.View;

import com.dalratix.myride.R;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;
import com.dalratix.myride.views.AutoResizeTextView;

/**
 * Helper class for Views, to use reusable functions for bike views
 */

public class BikeViewHelper {

    /**
     * Add correct headers for these titles:
     * Total rides, Total distance, Total time
     *
     * @param view            The parent view
     * @param stringProvider  For getting strings
     */
    public static void showBikeStatTitles(View view, StringResources.StringSupplier stringProvider) {

        // The view must contain all three title ids. findViewById returns null for a missing id,
        // and setText would then throw NullPointerException.
        AutoResizeTextView totalRidesTitleTV = view.findViewById(R.id.layout_bike_stats_totalRidesTitleTV);
        totalRidesTitleTV.setText(stringProvider.showString(StringKey.APP_TOTAL_RIDES));
        ViewHelper.setIfShouldResize(totalRidesTitleTV);

        AutoResizeTextView totalDistanceTitleTV = view.findViewById(R.id.layout_bike_stats_totalDistanceTitleTV);
        totalDistanceTitleTV.setText(stringProvider.showString(StringKey.APP_TOTAL_DISTANCE));
        ViewHelper.setIfShouldResize(totalDistanceTitleTV);

        AutoResizeTextView totalTimeTitleTV = view.findViewById(R.id.layout_bike_stats_totalTimeTitleTV);
        totalTimeTitleTV.setText(stringProvider.showString(StringKey.APP_TOTAL_TIME));
        ViewHelper.setIfShouldResize(totalTimeTitleTV);

    }


}
