/*
 * Holds two link strings read from the JSON keys dealers and toc. There are no setters, so Jackson
 * fills the annotated fields directly.
 */
package com.dalratix.myride.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LinksResponse {
    @JsonProperty("dealers")
    private String dealers;

    @JsonProperty("toc")
    private String toc;

    public String getDealerLink() {
        return dealers;
    }

    public String getTermsAndConditions() {
        return toc;
    }
}
