/*
 * Jackson mapping for a JSON payload holding a language code, a language name, a version and a
 * `texts` map of keys to strings. Unknown JSON fields are ignored. Only the map is exposed, and it
 * is null if `texts` is absent.
 */
package com.dalratix.myride.string_resources;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StringResourcesResponse {
    @JsonProperty("languageCode")
    private String mLanguageCode;
    @JsonProperty("languageName")
    private String mLanguageName;
    @JsonProperty("versionNumber")
    private String mVersionNumber;
    @JsonProperty("texts")
    private Map<String, String> mStrings;

    public Map<String, String> getStrings() {
        return mStrings;
    }
}
