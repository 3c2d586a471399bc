/*
 * Holds an editable copy of a bike, either blank for a new entry or filled from an existing Bike,
 * and Jackson serializes only the fields annotated with @JsonProperty. Brand, model, image and
 * type names stay on the object but are left out of the JSON, while the model id, year and the
 * other marked fields go out. The reminder list carries the real logic: setReminders builds
 * filtered copies, addReminder and updateReminder refuse a second non-CUSTOM reminder of one type,
 * and removeReminder drops the first match by id or text.
 */
package com.dalratix.myride.model.bike;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.model.bike.reminders.ReminderData;
import com.dalratix.myride.model.bike.reminders.ReminderRawType;

import java.util.ArrayList;
import java.util.List;

public class EditBike {

    @JsonIgnore
    private String mImage;

    @JsonIgnore
    private String mBrand;

    @JsonIgnore
    private String mBrandId;

    @JsonIgnore
    private String mModel;

    @JsonProperty("modelId")
    private String mModelId;

    @JsonIgnore
    private String mBikeType;

    @JsonProperty("year")
    private String mYear;

    @JsonProperty("owningStatus")
    private String mOwningStatus;

    @JsonProperty("nickname")
    private String mNickname;

    @JsonProperty("vinNumber")
    private String mVinNumber;

    @JsonProperty("licensePlate")
    private String mLicensePlate;

    @JsonProperty("riderId")
    private String mRiderId;

    @JsonProperty("version")
    private String mVersion;

    @JsonProperty("notes")
    private String mNotes;

    @JsonIgnore
    private boolean mIsDefault;

    @JsonProperty("reminders")
    private List<ReminderData> mReminders;

    /**
     * True only when built by the no-argument constructor; copying from a Bike leaves it false.
     */
    @JsonIgnore
    private boolean mIsNew;

    @JsonProperty("id")
    private String mId;

    /**
     * Starts an empty bike for creation, so isNew reports true and every other field stays null or
     * false until set.
     */
    public EditBike() {
        mIsNew = true;
    }

    /**
     * Copies every field of the given bike, including the default flag; reminders go through
     * setReminders, which also drops incomplete entries.
     */
    public EditBike(Bike bike) {
        mId = bike.getId();
        mImage = bike.getImage();
        mBrand = bike.getBrand();
        mBrandId = bike.getBrandId();
        mModel = bike.getModel();
        mModelId = bike.getModelId();
        mBikeType = bike.getBikeType();
        mYear = bike.getYear();
        mOwningStatus = bike.getOwningStatus();
        mRiderId = bike.getRiderId();
        mVersion = bike.getVersion();
        setReminders(bike.getReminders()); // copies the reminders, so the original bike's list is not shared
        mNickname = bike.getNickname();
        mVinNumber = bike.getVinNumber();
        mLicensePlate = bike.getLicensePlate();
        mNotes = bike.getNotes();
        mIsDefault = bike.isDefault();
    }

    public String getId() {
        return mId;
    }

    @JsonIgnore
    public String getImage() {
        return mImage;
    }

    @JsonIgnore
    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public void setBrandId(String brandId) {
        mBrandId = brandId;
    }

    public String getBrandId() {
        return mBrandId;
    }

    @JsonIgnore
    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public void setModelId(String modelId) {
        mModelId = modelId;
    }

    @JsonIgnore
    public String getBikeType() {
        return mBikeType;
    }

    public void setBikeType(String bikeType) {
        mBikeType = bikeType;
    }

    public String getYear() {
        return mYear;
    }

    public void setYear(String year) {
        mYear = year;
    }

    public String getOwningStatus() {
        return mOwningStatus;
    }

    public void setOwningStatus(String owningStatus) {
        mOwningStatus = owningStatus;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getVinNumber() {
        return mVinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.mVinNumber = vinNumber;
    }

    public String getLicensePlate() {
        return mLicensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.mLicensePlate = licensePlate;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        mNotes = notes;
    }

    @JsonIgnore
    public boolean isDefault() {
        return mIsDefault;
    }

    @JsonIgnore
    public boolean isNew() {
        return mIsNew;
    }

    /**
     * Prints the id and the editable fields as key/value lines with unquoted values; riderId,
     * version and reminders are left out.
     */
    @Override
    public String toString() {
        return "{\n" +
                "\"id\": " + mId + "\n" +
                "\"modelId\": " + mModelId + "\n" +
                "\"year\": " + mYear + "\n" +
                "\"owningStatus\": " + mOwningStatus + "\n" +
                "\"nickname\": " + mNickname + "\n" +
                "\"vinNumber\": " + mVinNumber + "\n" +
                "\"licensePlate\": " + mLicensePlate + "\n" +
                "\"notes\": " + mNotes + "\n" +
                "}";
    }


    /**
     * Creates the list on first access and returns the live list itself, so callers that add to or
     * remove from it change this bike's reminders directly.
     */
    @JsonIgnore
    public List<ReminderData> getReminders() {
        if (mReminders == null) {
            mReminders = new ArrayList<>();
        }
        return mReminders;
    }

    /**
     * Returns false when the list already holds a reminder of the same typeId, unless the new one
     * is CUSTOM, which may repeat; a null reminder adds nothing yet still returns true. Example:
     * with an INS entry present, adding another INS returns false, while adding a second CUSTOM
     * succeeds.
     */
    @JsonIgnore
    public boolean addReminder(ReminderData reminder) {
        if (mReminders == null) {
            mReminders = new ArrayList<>();
        }

        if (reminder != null) {
            for (ReminderData reminderData : mReminders) {
                if (reminderData.getTypeId().equals(reminder.getTypeId()) && !ReminderRawType.CUSTOM.name().equals(reminder.getTypeId())) {
                    return false;
                }
            }
            mReminders.add(reminder);
        }
        return true;
    }

    /**
     * Replaces the entry of type typeId with reminder, refusing a change to a type another entry
     * already has. Example: with [INS, MAINT], updating INS to a MAINT reminder returns false,
     * while updating INS to VINSPECT replaces the first entry and returns true. If no entry has
     * typeId, nothing changes but true is still returned.
     */
    @JsonIgnore
    public boolean updateReminder(String typeId, ReminderData reminder) {
        if (mReminders == null) {
            mReminders = new ArrayList<>();
        }

        if (reminder != null) {
            // Entries of the type being replaced are skipped, so keeping the same type, or
            // switching to CUSTOM, always passes this check.
            boolean newTypeExists = false;
            for (ReminderData reminderData : mReminders) {
                if (!reminderData.getTypeId().equals(typeId) && reminderData.getTypeId().equals(reminder.getTypeId())
                        && !ReminderRawType.CUSTOM.name().equals(reminder.getTypeId())) {
                    newTypeExists = true;
                }
            }
            if (newTypeExists) {
                return false;
            }

            int updatingNotificationIndex = -1;
            // Stops at an entry with the same id; otherwise, if several entries share typeId, the
            // last one is replaced.
            for (int i = 0, itemCount = mReminders.size(); i < itemCount; i++) {
                ReminderData current = mReminders.get(i);
                if (current.getTypeId().equals(typeId)) {
                    updatingNotificationIndex = i;
                    if (current.getId() != null && current.getId().equals(reminder.getId())) {
                        break;
                    }
                }
            }
            // Stays -1 when no entry has typeId, in which case the reminder is not inserted.
            if (updatingNotificationIndex >= 0) {
                mReminders.set(updatingNotificationIndex, reminder);
            }
        }
        return true;
    }

    /**
     * Replaces the list with fresh ReminderData copies, skipping null entries and those missing a
     * typeId or id; the given list must not be null, as it is iterated directly.
     */
    @JsonIgnore
    public void setReminders(List<ReminderData> list) {
        mReminders = new ArrayList<>();
        for (ReminderData reminderData : list) {
            if (reminderData != null && reminderData.getTypeId() != null && reminderData.getId() != null) {
                ReminderData reminderDataCopy;
                // The five-argument constructor routes its text by type, so each copy keeps only
                // customReminderText for CUSTOM or only text otherwise; the other text field is
                // not carried over.
                if (ReminderRawType.CUSTOM.name().equals(reminderData.getTypeId())) {
                    reminderDataCopy = new ReminderData(
                            reminderData.getId(),
                            reminderData.getReminderDate(),
                            reminderData.getTimeZoneOffset(),
                            reminderData.getTypeId(),
                            reminderData.getCustomReminderText());
                } else {
                    reminderDataCopy = new ReminderData(
                            reminderData.getId(),
                            reminderData.getReminderDate(),
                            reminderData.getTimeZoneOffset(),
                            reminderData.getTypeId(),
                            reminderData.getText());
                }
                mReminders.add(reminderDataCopy);
            }
        }
    }

    /**
     * Removes the first entry whose id equals the given one, or whose type-specific text equals
     * it, picking text or customReminderText by the listed entry's type; nothing happens when the
     * list is unset or the argument is null.
     */
    public void removeReminder(ReminderData reminderData) {
        if (mReminders != null && reminderData != null) {
            for (ReminderData reminder : mReminders) {
                String id = reminder.getId();
                boolean sameIds = id != null && id.equals(reminderData.getId());
                String text;
                String matchingText;
                if (ReminderRawType.CUSTOM.name().equals(reminder.getTypeId())) { //CUSTOM
                    text = reminder.getCustomReminderText();
                    matchingText = reminderData.getCustomReminderText();
                } else { //INS,VINSPECT,MAINT
                    text = reminder.getText();
                    matchingText = reminderData.getText();
                }
                // A null text never matches, so entries without text are matched only by id.
                boolean sameCustomReminderText = text != null && text.equals(matchingText);
                if (sameIds || sameCustomReminderText) {
                    // Returning right after the removal leaves the loop before the iterator
                    // advances again, which would otherwise throw ConcurrentModificationException.
                    mReminders.remove(reminder);
                    return;
                }
            }
        }
    }

    /**
     * Only the model id is required; every other field may be null.
     */
    public boolean isValid() {
        return mModelId != null;
    }
}
