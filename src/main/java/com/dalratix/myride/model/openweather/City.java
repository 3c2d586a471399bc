package com.dalratix.myride.model.openweather;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "city" block of a forecast response. Nothing in it is read, so its keys are all ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class City {
}
