/*
 * Proximity filter carrying a distance from the user's position, serialized as "distanceFromMe".
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.string_resources.StringResources;

public class ProximityFilter extends Filter {

    @JsonProperty("distanceFromMe")
    private int mDistanceFromMe;

    public ProximityFilter(int distanceFromMe) {
        super(FilterType.Proximity);
        mDistanceFromMe = distanceFromMe;
    }

    /**
     * The filter contributes an empty label, so callers get no text for it.
     */
    @Override
    public String getFilterInfo(StringResources.StringSupplier stringSupplier, ConversionUtils conversionUtils) {
        return "";
    }
}
