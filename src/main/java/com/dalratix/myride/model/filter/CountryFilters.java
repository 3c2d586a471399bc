/*
 * Country filter that keeps a list of country codes, serialized as "countryCodes", and renders
 * them as readable country names.
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.string_resources.StringResources;

import java.util.List;
import java.util.Locale;

public class CountryFilters extends Filter {

    @JsonProperty("countryCodes")
    private List<String> mCountryCodes;

    public CountryFilters(List<String> countryCodes) {
        super(FilterType.Country);
        mCountryCodes = countryCodes;
    }

    public boolean isEmpty() {
        return mCountryCodes.isEmpty();
    }

    @Override
    public String getFilterInfo(StringResources.StringSupplier stringSupplier, ConversionUtils conversionUtils) {
        StringBuilder countries = new StringBuilder();
        for (String countryCode : mCountryCodes) {
            // A separator goes before every name except the first, found by checking whether the
            // builder already holds text.
            if (!countries.toString().isEmpty()) {
                countries.append(", ");
            }
            // With an empty language, the Locale serves only to turn the code into a country name
            // in the device's default locale.
            countries.append(new Locale("", countryCode).getDisplayCountry());
        }
        return countries.toString();
    }
}
