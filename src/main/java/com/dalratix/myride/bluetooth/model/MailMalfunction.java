/*
 * Jackson-mapped data holder for a malfunction mail: vehicle VIN, dealer map link, date and
 * language; unknown JSON properties are ignored when reading.
 */
package com.dalratix.myride.bluetooth.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MailMalfunction {

    @JsonProperty("vehicleVin")
    public String vehicleVin;

    @JsonProperty("dealerGoogleLink")
    public String dealerGoogleLink;

    @JsonProperty("date")
    public String date;

    @JsonProperty("language")
    public String language;
}
