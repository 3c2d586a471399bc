/*
 * Request body for a password change, which Jackson maps to the JSON keys password,
 * currentPassword and confirmPassword. Unknown keys are ignored when reading. The constructor
 * takes the current password first, but stores the new one under "password".
 */
package com.dalratix.myride.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangePasswordModel {
    public ChangePasswordModel(String currentPassword, String newPassword, String repeatPassword) {
        mPassword = newPassword;
        mCurrentPassword = currentPassword;
        mConfirmPassword = repeatPassword;
    }

    @JsonProperty("password")
    private final String mPassword;
    @JsonProperty("currentPassword")
    private final String mCurrentPassword;
    @JsonProperty("confirmPassword")
    private final String mConfirmPassword;
}
