/*
 * Rating filter that parses rating values from strings, keeps them sorted, serializes them as
 * "ratings" and labels them as a list followed by a localized stars word.
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RatingFilters extends Filter {

    @JsonProperty("ratings")
    private final List<Integer> mRatings = new ArrayList<>();

    public RatingFilters(List<String> ratingsAsString){
        super(FilterType.Rating);
        for (String s : ratingsAsString){
            // Integer.valueOf throws NumberFormatException for non-numeric text, so one bad entry
            // makes the constructor fail.
            mRatings.add(Integer.valueOf(s));
        }
        // Sorted ascending so the label order is stable, with duplicates kept: input ["5","3"]
        // renders "3, 5" followed by a space and the stars text.
        Collections.sort(mRatings);
    }

    @Override
    public String getFilterInfo(StringResources.StringSupplier stringSupplier, ConversionUtils conversionUtils) {
        StringBuilder rating = new StringBuilder();
        for (Integer number : mRatings) {
            if (!rating.toString().isEmpty()) {
                rating.append(", ");
            }
            rating.append(String.valueOf(number));
        }
        // The stars suffix is added only when at least one rating exists, so an empty list yields
        // an empty string.
        if (!rating.toString().isEmpty()) {
            rating.append(" ");
            rating.append(stringSupplier.showString(StringKey.APP_STARS));
        }
        return rating.toString();
    }

    public boolean isEmpty() {
        return mRatings.isEmpty();
    }
}
