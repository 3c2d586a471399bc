/*
 * Top-level response object that Jackson maps from the forecast JSON, ignoring unknown keys; of
 * its five fields, only the city and the forecast list are exposed through getters.
 */
package com.dalratix.myride.model.openweather;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OpenWeatherData {

    @JsonProperty("cod")
    private int mCode;

    @JsonProperty("message")
    private int mMessage;

    @JsonProperty("cnt")
    private int mCount;

    @JsonProperty("city")
    private City mCity;

    @JsonProperty("list")
    private List<ForeCast> mForecasts;


    public OpenWeatherData() {

    }

    public City getCity() {
        return mCity;
    }

    public List<ForeCast> getForeCasts() {
        return mForecasts;
    }

}
