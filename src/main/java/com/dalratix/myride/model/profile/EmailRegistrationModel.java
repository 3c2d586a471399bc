package com.dalratix.myride.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the e-mail registration; the password is set later through the verification e-mail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailRegistrationModel {

    @JsonProperty("email")
    private final String email;
    @JsonProperty("firstName")
    private final String firstName;
    @JsonProperty("lastName")
    private final String lastName;

    public EmailRegistrationModel(String email, String firstName, String lastName) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
