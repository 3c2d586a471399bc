/*
 * Starts as a snapshot of a rider's UserDetails and is then changed field by field through its
 * setters. Getter detection is turned off, so Jackson writes only the @JsonProperty fields, under
 * their annotated names. isPublic reads the current profile status, so it reflects any change made
 * through setProfileStatus.
 */
package com.dalratix.myride.model.profile;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * Body of the profile edit (PATCH v1.30/user/details): the editable fields of a rider, copied from
 * the rider's UserDetails. Only the annotated fields are written.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class EditRider {
    @JsonProperty("salutation")
    private String mSalutation;

    @JsonProperty("birthDate")
    private Date mBirthDate;

    @JsonProperty("phone")
    private String mPhone;

    @JsonProperty("firstName")
    private String mFirstName;

    @JsonProperty("lastName")
    private String mLastName;

    @JsonProperty("profileStatus")
    private String mProfileStatus;

    /**
     * Copies each of the six fields as it is. Null values in UserDetails stay null here, and
     * nothing is checked at this point.
     */
    public EditRider(UserDetails userDetails) {
        mSalutation = userDetails.getSalutation();
        mBirthDate = userDetails.getBirthDate();
        mPhone = userDetails.getPhone();
        mFirstName = userDetails.getFirstName();
        mLastName = userDetails.getLastName();
        mProfileStatus = userDetails.getProfileStatus();
    }

    /**
     * True only when the current status equals UserDetails.PUBLIC_STATUS, so after
     * setProfileStatus it gives the new answer.
     */
    public boolean isPublic() {
        return UserDetails.PUBLIC_STATUS.equals(mProfileStatus);
    }

    public String getSalutation() {
        return mSalutation;
    }

    public void setSalutation(String salutation) {
        mSalutation = salutation;
    }

    public Date getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(Date birthDate) {
        mBirthDate = birthDate;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * There is no getter for the status, so callers read it through isPublic.
     */
    public void setProfileStatus(String profileStatus) {
        mProfileStatus = profileStatus;
    }

    @Override
    public String toString() {
        // Prints all six fields, each with its JSON name.
        return "EditRider{salutation=" + mSalutation + ", birthDate=" + mBirthDate + ", phone=" + mPhone
                + ", firstName=" + mFirstName + ", lastName=" + mLastName + ", profileStatus=" + mProfileStatus + "}";
    }
}
