/*
 * Shows one kind of ride list, chosen by an index into RideType, and builds the removable chips
 * for the active ride filters. The ride type is read from the arguments in onCreate(), before the
 * base class needs it. The empty-state text depends on both the ride type and whether any filters
 * are set. Tapping a chip clears that filter type, and "clear all" removes every filter; in both
 * cases the list is reloaded only if a host listener was attached.
 */
package com.dalratix.myride.rides;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.dalratix.myride.R;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.model.filter.Filter;
import com.dalratix.myride.model.filter.RideOrderObject;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedFilterInfoButton;

import java.util.List;

public class RidesFragment extends AbstractRidesListFragment {

  /**
   * The bundle key is prefixed with the class name so it does not collide with other argument
   * keys.
   */
  private static final String RIDE_TYPE_BUNDLE = RidesFragment.class.getSimpleName() + "RIDE_TYPE_BUNDLE";

  private RidesHostListener ridesHostListener;

  /**
   * The code is stored as an ordinal of RideType. A value outside RideType.values() makes
   * onCreate() throw an ArrayIndexOutOfBoundsException.
   */
  public static RidesFragment newInstance(int rideTypeRequestCode) {
    final Bundle args = new Bundle();
    args.putInt(RIDE_TYPE_BUNDLE, rideTypeRequestCode);

    final RidesFragment fragment = new RidesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Until a listener is set, clearing filters updates the preferences but does not reload the
   * rides.
   */
  protected void attachRidesHostListener(final RidesHostListener listener) {
    this.ridesHostListener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rideType = RideType.values()[getArguments().getInt(RIDE_TYPE_BUNDLE)];
  }

  @Override
  protected void presetStrings(final View view) {
    // The view is not used; this only rebuilds the filter chips from the stored preferences.
    showFilteredBy(getPreferences());
  }

  @Override
  protected void displayRides() {
    noRidesTV.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void displayNoRides() {
    final ConfigPreferences preferences = getPreferences();

    // With no filters set, the text is the type-specific "no rides yet" message. With filters set,
    // or on the riders' rides list, it is "no rides found", because an empty list may just reflect
    // the filters.
    if (preferences.getRideFilters().isEmpty() && rideType != RideType.RIDERS_RIDES) {
      noRidesTV.setText(showString(getNoRidesYetKey()));
    } else {
      noRidesTV.setText(showString(StringKey.APP_NO_RIDES_FOUND));
    }

    noRidesTV.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
  }

  private StringKey getNoRidesYetKey() {

    switch (rideType) {
      case MY_RIDES:
        return StringKey.APP_NO_RIDES_YET;
      case FAVORITE_RIDES:
        return StringKey.APP_NO_FAVORITE_RIDES_YET;
      // Covers every type other than my and favorite rides. The riders' rides list never reaches
      // this method because displayNoRides() filters it out first.
      default:
        return StringKey.APP_NO_PUBLIC_RIDES;
    }
  }

  @Override
  protected RideOrderObject getRidesFilter() {
    return null;
  }

  @Override
  protected String getScreenName() {
    return null;
  }

  /**
   * Chips are rebuilt from scratch on each call. Filters whose info text is empty get no chip, so
   * the container can stay hidden even when the filter list is not empty.
   */
  private void showFilteredBy(final ConfigPreferences preferences) {

    final ConversionUtils conversionUtils = getConversionUtils();
    final List<Filter> filters = preferences.getRideFilters();

    filtersLayout.removeAllViews();

    for (final Filter filter : filters) {

      final String filterInfo = filter.getFilterInfo(this, conversionUtils);

      if (!TextUtils.isEmpty(filterInfo)) {

        final ThemedFilterInfoButton filterInfoTV = new ThemedFilterInfoButton(getContext());

        filterInfoTV.setText(filterInfo);
        filterInfoTV.setOnClickListener(new FilterClickListener(filter));

        filtersLayout.addView(filterInfoTV);
      }
    }

    if (filtersLayout.getChildCount() == 0) {

      filterContainer.setVisibility(View.GONE);
      filtersDivider.setVisibility(View.GONE);
    } else {

      filterContainer.setVisibility(View.VISIBLE);
      filtersDivider.setVisibility(View.VISIBLE);
      filtersAllReset.setText(showString(StringKey.APP_CLEAR));
    }
  }

  @OnClick(R.id.fragment_rides_filtersClearAllTV)
  public void clearAllFilters() {
    // Every stored filter is cleared before the reload is requested.
    getPreferences().clearAllRideFilters();

    if (ridesHostListener != null) {
      ridesHostListener.reloadAllRides();
    }
  }

  public interface RidesHostListener {

    void reloadAllRides();

    void goToSorting();
  }

  private class FilterClickListener implements View.OnClickListener {

    private final Filter mFilter;

    public FilterClickListener(final Filter filter) {
      mFilter = filter;
    }

    /**
     * Clears the stored filter matching this filter's type and reloads the rides.
     */
    @Override
    public void onClick(final View view) {

      final ConfigPreferences preferences = getPreferences();

      switch (mFilter.getType()) {
        case Country:
          preferences.clearFilterCountries();
          break;

        case Distance:

          preferences.clearDistanceFilter();
          break;

        case Rating:
          preferences.clearRatingFilters();
          break;

        case Date:
          preferences.clearDateFilters();
          break;

        // Other filter types clear nothing, but the reload below still runs.
        default:
          break;
      }

      if (ridesHostListener != null) {
        ridesHostListener.reloadAllRides();
      }
    }
  }

}
