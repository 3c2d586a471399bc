/*
 * Holds a bike record that Realm stores and Jackson maps to and from JSON, binding each field to a
 * JSON key and skipping unknown keys. Brand and model data live in the nested BikeModel, and the
 * accessors that delegate to it return null when it is absent. Derived helpers compute a profile
 * completion percentage from six fields, build a display name, and translate the owning status
 * either to localized text or to an API code.
 */
package com.dalratix.myride.model.bike;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.model.bike.reminders.ReminderData;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm/Jackson representation of Bike and Bike related objects
 *
 * @see BikeModel
 */
@SuppressWarnings("DefaultFileTemplate")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bike extends RealmObject {

    /**
     * These strings equal the Java field names below, not their JSON keys, so renaming one of
     * those fields means updating its constant too.
     */
    public static final String BIKE_ID_FIELD_NAME = "mId";
    public static final String IS_DEFAULT_FIELD_NAME = "mIsDefault";
    public static final String BIKE_OWNING_STATUS_FIELD_NAME = "mOwningStatus";
    /**
     * Divisor for getCompletionProcentage; it must match the number of fields that method checks.
     */
    private static final int NUMBER_OF_BIKE_FIELDS = 6;

    /**
     * Realm primary key, filled from the JSON "id" key.
     */
    @PrimaryKey
    @JsonProperty("id")
    private String mId;

    @JsonProperty("userId")
    private String mRiderId;

    @JsonProperty("image")
    private String mImage;

    @JsonProperty("isDefault")
    private boolean mIsDefault;

    @JsonProperty("owningStatus")
    private String mOwningStatus;

    @JsonProperty("bikeModel")
    private BikeModel mBikeModel;

    @JsonProperty("description")
    private String mDescription;

    @JsonProperty("nickname")
    private String mNickname;

    @JsonProperty("year")
    private String mYear;

    @JsonProperty("vinNumber")
    private String mVinNumber;

    @JsonProperty("licensePlate")
    private String mLicensePlate;

    @JsonProperty("notes")
    private String mNotes;

    /**
     * Boxed, so it stays null when the JSON omits it, whereas the primitive mTotalTimeRidden falls
     * back to 0.
     */
    @JsonProperty("totalDistance")
    private Double mTotalDistance;

    @JsonProperty("totalTimeRidden")
    private int mTotalTimeRidden;

    @JsonProperty("version")
    private String mVersion;

    @JsonProperty("createdAt")
    private Date mCreatedAt;

    @JsonProperty("updatedAt")
    private Date mUpdatedAt;

    @JsonProperty("numberOfTrips")
    private Integer mNumberOfTrips;

    @JsonProperty("deleted")
    private boolean mDeleted;

    @JsonProperty("reminders")
    private RealmList<ReminderData> mReminders;

    /**
     * No-argument constructor through which Realm and Jackson create instances.
     */
    public Bike() {
    }

    public String getId() { return mId; }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    /**
     * Each brand and model accessor reads through mBikeModel and yields null when no model is
     * attached.
     */
    public String getModelId() { return mBikeModel != null ? mBikeModel.getModelId() : null; }

    public String getBrandId() { return mBikeModel != null ? mBikeModel.getBrandId() : null; }

    /**
     * Returns the model's color value.
     */
    @SuppressWarnings("unused")
    public String getBikeType() { return mBikeModel != null ? mBikeModel.getColor() : null; }

    public String getBrand() { return mBikeModel != null ? mBikeModel.getBrand() : null; }

    public String getModel() { return mBikeModel != null ? mBikeModel.getModel() : null; }

    public String getDescription() { return mDescription; }

    @SuppressWarnings("unused")
    public String getNickname() {
        return mNickname;
    }

    public String getYear() { return mYear; }

    public String getOwningStatus() { return mOwningStatus; }

    public String getRiderId() { return mRiderId; }

    public String getVersion() { return mVersion; }

    @SuppressWarnings("unused")
    public String getVinNumber() {
        return mVinNumber;
    }

    @SuppressWarnings("unused")
    public String getLicensePlate() {
        return mLicensePlate;
    }

    @SuppressWarnings("unused")
    public String getNotes() {
        return mNotes;
    }

    @SuppressWarnings("unused")
    public Double getTotalDistance() {
        return mTotalDistance;
    }

    @SuppressWarnings("unused")
    public int getTotalTimeRidden() {
        return mTotalTimeRidden;
    }

    @SuppressWarnings("unused")
    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean isDefault) {
        mIsDefault = isDefault;
    }

    public Integer getNumberOfTrips() {
        return mNumberOfTrips;
    }

    @JsonIgnore
    public RealmList<ReminderData> getReminders() {
        return mReminders;
    }

    @JsonIgnore
    public void setReminders(RealmList<ReminderData> reminders) {
        mReminders = reminders;
    }

    /**
     * Counts how many of the six checked fields are non-empty, treating null and "" as empty, then
     * scales by integer division; for example, 4 filled fields give 4*100/6 = 66, so the result
     * rounds down and reaches 100 only when all six are set.
     */
    public int getCompletionProcentage() {
        int fieldsNumber = 0;
        if (!TextUtils.isEmpty(getImage()))
            fieldsNumber++;
        if (!TextUtils.isEmpty(getBrand()))
            fieldsNumber++;
        if (!TextUtils.isEmpty(getModel()))
            fieldsNumber++;
        if (!TextUtils.isEmpty(getYear()))
            fieldsNumber++;
        if (!TextUtils.isEmpty(getVinNumber()))
            fieldsNumber++;
        if (!TextUtils.isEmpty(getLicensePlate()))
            fieldsNumber++;
        return (fieldsNumber * 100 / NUMBER_OF_BIKE_FIELDS);
    }


    /**
     * Without a BikeModel both parts are null, and concatenation yields "null null".
     */
    public String getName() {
        return getBrand() + " " + getModel();
    }

    /**
     * Turns the stored status into localized text through the supplied StringSupplier; an
     * unrecognized status gives an empty string, and a null status makes the switch throw
     * NullPointerException.
     */
    public String getOwningStatusString(StringResources.StringSupplier stringSupplier) {
        switch (mOwningStatus) {
            case "CurrentlyOwning":
                return stringSupplier.showString(StringKey.APP_CURRENT);
            case "HasOwned":
                return stringSupplier.showString(StringKey.APP_PREVIOUS);
            case "Tested":
                return stringSupplier.showString(StringKey.APP_TESTED);
            default:
                return "";
        }
    }

    // Maps an owning status to its API code; unknown values count as tested
    public static String getAPIOwningStatus(String owningStatus) {
        // A null owningStatus makes the switch throw NullPointerException.
        switch (owningStatus) {
            case "CurrentlyOwning":
                return "0";
            case "HasOwned":
                return "1";
            case "Tested":
                return "2";
            default:
                return "2";
        }
    }
}
