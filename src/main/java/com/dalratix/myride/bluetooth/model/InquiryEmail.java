/*
 * Jackson-mapped data holder for an inquiry message: name, email address, text, language, country
 * code and OS version, each under the JSON key matching its field name.
 */
package com.dalratix.myride.bluetooth.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Properties in the JSON that have no matching field are skipped when reading, instead of failing
 * the mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InquiryEmail {

    @JsonProperty("name")
    public String name;

    @JsonProperty("emailAddress")
    public String emailAddress;

    @JsonProperty("text")
    public String text;

    @JsonProperty("language")
    public String language;

    @JsonProperty("countryCode")
    public String countryCode;

    @JsonProperty("osVersion")
    public String osVersion;
}
