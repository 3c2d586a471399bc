/*
 * Search filter carrying free text, serialized as "searchString".
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.string_resources.StringResources;

public class SearchFilter extends Filter {

    @JsonProperty("searchString")
    private final String mSearchString;

    public SearchFilter(String searchString) {
        super(FilterType.Search);
        mSearchString = searchString;
    }

    /**
     * Returns an empty label, so the search text itself is never shown in filter descriptions.
     */
    @Override
    public String getFilterInfo(StringResources.StringSupplier stringSupplier, ConversionUtils conversionUtils) {
        return "";
    }
}
