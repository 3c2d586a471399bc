/*
 * Sort specification that stores the sort field and order as enum names for serialization. A
 * static helper maps a sort field and direction to the string key used to label that choice.
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.string_resources.StringKey;

public class RideSort {

    /**
     * Both fields stay null unless both arguments are non-null, so passing one null leaves the
     * sort entirely unset.
     */
    public RideSort(SortBy sortBy, SortOrder sortOrder) {
        if (sortBy != null && sortOrder != null) {
            this.mSortBy = sortBy.toString();
            this.mSortOrder = sortOrder.toString();
        }

    }

    @JsonProperty("sortBy")
    private String mSortBy;
    @JsonProperty("sortOrder")
    private String mSortOrder;

    public enum SortBy {
        TripDate,
        Distance,
        Rating,
        TripScore,
        Proximity
    }

    public enum SortOrder {
        Ascending,
        Descending
    }

    /**
     * Maps field and direction to a label key, for example TripDate with true gives APP_NEWEST.
     * For Proximity, true gives APP_CLOSEST. A null sortType or a null isGreaterThan throws
     * NullPointerException.
     */
    public static StringKey getSortDirectionKey(SortBy sortType, Boolean isGreaterThan) {
        switch (sortType) {
            case Rating:
            case TripScore:
                return isGreaterThan ? StringKey.APP_HIGHEST : StringKey.APP_LOWEST;
            case Distance:
                return isGreaterThan ? StringKey.APP_LONGEST : StringKey.APP_SHORTEST;
            case TripDate:
                return isGreaterThan ? StringKey.APP_NEWEST : StringKey.APP_OLDEST;
            case Proximity:
                return isGreaterThan ? StringKey.APP_CLOSEST : StringKey.APP_FARTHEST;
        }

        // Reached only by a constant missing from the switch; all five current constants return
        // earlier.
        return isGreaterThan ? StringKey.APP_LONGEST : StringKey.APP_SHORTEST;
    }

    @Override
    public String toString() {

        return "{\n" +
                "\"sortBy\": " + mSortBy + "\n" +
                "\"sortOrder\": " + mSortOrder + "\n" +
                "}";
    }
}
