/*
 * Abstract base for the ride filters: it stores the subclass's type as a string under
 * "filterType", so the serialized JSON tells the filters apart. Each subclass passes its
 * FilterType up and supplies its own label text.
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.string_resources.StringResources;

public abstract class Filter {

    @JsonProperty("filterType")
    protected final String mFilterType;

    public Filter(FilterType filterType) {
        // Stores the enum constant's name; getType turns it back with valueOf, which throws
        // IllegalArgumentException for a string that names no constant.
        this.mFilterType = filterType.toString();
    }

    public enum FilterType {
        Search,
        Distance,
        Country,
        Proximity,
        Date,
        Rating
    }

    /**
     * Ignored so the type is not written a second time next to "filterType".
     */
    @JsonIgnore
    public FilterType getType () {
        return FilterType.valueOf(mFilterType);
    }

    /**
     * Returns the text that describes this filter.
     */
    public abstract String getFilterInfo(StringResources.StringSupplier stringSupplier, ConversionUtils conversionUtil);
}
