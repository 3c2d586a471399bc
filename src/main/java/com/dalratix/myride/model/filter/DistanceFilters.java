/*
 * Distance filter that wraps each selected interval in a DistanceFilter and serializes them as
 * "intervals". getFilterInfo renders a single interval as a localized phrase through
 * getDistanceDisplayText. It renders several as comma-separated ranges through getDistanceInfo,
 * ordered by the enum rather than by the input list. All bounds are passed in meters to
 * ConversionUtils.getDistance.
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import java.util.ArrayList;
import java.util.List;

public class DistanceFilters extends Filter {

    /**
     * Initialized inline so the constructor can append to it; each input interval becomes one
     * entry, and duplicates are kept.
     */
    @JsonProperty("intervals")
    private List<DistanceFilter> mDistanceFilters = new ArrayList<>();

    public DistanceFilters(List<DistanceFilter.DistanceInterval> distanceIntervals) {
        super(FilterType.Distance);
        for (DistanceFilter.DistanceInterval distanceInterval : distanceIntervals) {
            mDistanceFilters.add(new DistanceFilter(distanceInterval));
        }
    }

    /**
     * Without JsonIgnore, Jackson would treat isEmpty as a getter and write an extra "empty"
     * property.
     */
    @JsonIgnore
    public boolean isEmpty() {
        return mDistanceFilters.isEmpty();
    }

    @Override
    public String getFilterInfo(StringResources.StringSupplier stringSupplier, ConversionUtils conversionUtil) {
        StringBuilder distance = new StringBuilder();
        // Exactly one interval gives a full phrase; an empty list falls into the loop below, which
        // finds nothing and returns an empty string.
        if (mDistanceFilters.size() == 1){
            distance.append(getDistanceDisplayText(mDistanceFilters.get(0).getDistanceInterval(), stringSupplier, conversionUtil));
        } else {
            // Walking the enum constants instead of the list gives a fixed order and collapses
            // duplicates: input [BETWEEN_300_1000_KM, SHORTER_THAN_100_KM] renders the
            // shorter-than range first.
            for (DistanceFilter.DistanceInterval distanceInterval : DistanceFilter.DistanceInterval.values()) {
                if (hasInterval(distanceInterval)) {
                    if (!distance.toString().isEmpty()) {
                        distance.append(", ");
                    }
                    distance.append(getDistanceInfo(distanceInterval, conversionUtil));
                }
            }
        }

        return distance.toString();
    }

    // Interval bounds are given in meters
    private String getDistanceInfo(DistanceFilter.DistanceInterval distanceInterval, ConversionUtils conversionUtils) {
        // Lower bounds pass false and upper bounds pass true as getDistance's second argument; any
        // interval not listed falls to the "greater than 1E06 m" text.
        switch (distanceInterval) {
            case SHORTER_THAN_100_KM:
                return "< " + conversionUtils.getDistance(100000.0, true, true);
            case BETWEEN_100_300_KM:
                return conversionUtils.getDistance(100000.0, false, true) + " - " + conversionUtils.getDistance(300000.0, true, true);
            case BETWEEN_300_1000_KM:
                return conversionUtils.getDistance(300000.0, false, true) + " - " + conversionUtils.getDistance(1E06, true, true);
            default:
                return "> " + conversionUtils.getDistance(1E06, true, true);
        }
    }

    /**
     * Linear scan of the selected filters, run once for each enum constant while building the
     * multi-interval label.
     */
    private boolean hasInterval(DistanceFilter.DistanceInterval interval) {
        for (DistanceFilter filter : mDistanceFilters) {
            if (filter.getDistanceInterval().equals(interval)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Public and static so a single interval can be labelled elsewhere; it uses the same bounds as
     * getDistanceInfo but fills localized templates with one or two formatted distances.
     */
    public static String getDistanceDisplayText(DistanceFilter.DistanceInterval distanceInterval, StringResources.StringSupplier stringSupplier, ConversionUtils conversionUtil) {
        switch(distanceInterval) {
            case SHORTER_THAN_100_KM:
                return stringSupplier.showString(StringKey.APP_SHORTER_THAN, conversionUtil.getDistance(100000.0, true, true));
            case BETWEEN_100_300_KM:
                return stringSupplier.showString(StringKey.APP_BETWEEN_VALUES, conversionUtil.getDistance(100000.0, false, true),
                         conversionUtil.getDistance(300000.0, true, true));
            case BETWEEN_300_1000_KM:
                return stringSupplier.showString(StringKey.APP_BETWEEN_VALUES, conversionUtil.getDistance(300000.0, false, true),
                        conversionUtil.getDistance(1E06, true, true));
            default:
                return stringSupplier.showString(StringKey.APP_LONGER_THAN, conversionUtil.getDistance(1E06, true, true));
        }
    }
}
