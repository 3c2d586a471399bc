/*
 * Describes one dated bike reminder that Jackson maps to JSON, Realm stores under its id, and
 * Android passes between components as a Parcelable. The typeId decides which text field counts:
 * CUSTOM reminders carry customReminderText and the fixed types carry text, and the text-taking
 * constructor and equals both branch on that rule.
 */
package com.dalratix.myride.model.bike.reminders;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Unknown JSON keys are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReminderData extends RealmObject implements Parcelable {

    /**
     * Maps the three fixed types to their localized label through the supplied StringSupplier;
     * CUSTOM, unknown or null types yield an empty string.
     */
    public static String getReminderTextByType(String reminderTypeId, StringResources.StringSupplier stringSupplier) {
        if (reminderTypeId != null) {
            if (ReminderRawType.INS.name().equals(reminderTypeId)) {
                return stringSupplier.showString(StringKey.APP_EDIT_BIKE_TYPE_INSURANCE_EXPIRES);
            } else if (ReminderRawType.MAINT.name().equals(reminderTypeId)) {
                return stringSupplier.showString(StringKey.APP_EDIT_BIKE_TYPE_MAINTENANCE);
            } else if (ReminderRawType.VINSPECT.name().equals(reminderTypeId)) {
                return stringSupplier.showString(StringKey.APP_EDIT_BIKE_TYPE_VEHICLE_INSPECTION);
            }
        }
        return "";
    }

    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Creator<ReminderData> CREATOR = new Creator<ReminderData>() {
        @Override
        public ReminderData createFromParcel(Parcel in) {
            return new ReminderData(in);
        }

        @Override
        public ReminderData[] newArray(int size) {
            return new ReminderData[size];
        }
    };

    @JsonProperty("reminderDate")
    private Date reminderDate;

    @JsonProperty("timeZoneOffset")
    private int timeZoneOffset;

    @PrimaryKey
    @JsonProperty("id")
    private String id;

    @JsonProperty("typeId")
    private String typeId;

    @JsonProperty("text")
    private String text;

    @JsonProperty("customReminderText")
    private String customReminderText;

    /**
     * Needed by Realm and Jackson, which create instances before filling fields.
     */
    public ReminderData() {
    }

    public ReminderData(Date reminderDate, int timeZoneOffset, String reminderTypeId) {
        this.reminderDate = reminderDate;
        this.timeZoneOffset = timeZoneOffset;
        this.typeId = reminderTypeId;
    }

    /**
     * Stores reminderText in customReminderText when the type is CUSTOM and in text otherwise,
     * leaving the other field null; id stays null.
     */
    public ReminderData(Date reminderDate, int timeZoneOffset, String reminderTypeId, String reminderText) {
        this(reminderDate,timeZoneOffset, reminderTypeId);
        this.reminderDate = reminderDate;
        this.timeZoneOffset = timeZoneOffset;
        this.typeId = reminderTypeId;;
        if (ReminderRawType.CUSTOM.name().equals(reminderTypeId)) {
            this.customReminderText = reminderText;
        } else {
            this.text = reminderText;
        }
    }

    /**
     * Used for copies that must keep an existing id, as in EditBike.setReminders.
     */
    public ReminderData(String id, Date reminderDate, int timeZoneOffset, String reminderTypeId, String reminderText) {
        this(reminderDate,timeZoneOffset,reminderTypeId,reminderText);
        this.id = id;
    }

    public Date getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(Date reminderDate) {
        this.reminderDate = reminderDate;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCustomReminderText() {
        return customReminderText;
    }

    public void setCustomReminderText(String customReminderText) {
        this.customReminderText = customReminderText;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1 so the reader can restore null; fields must be read back in
        // exactly this order.
        dest.writeLong(reminderDate != null ? reminderDate.getTime() : -1L);
        dest.writeInt(timeZoneOffset);
        dest.writeString(id);
        dest.writeString(typeId);
        dest.writeString(text);
        dest.writeString(customReminderText);
    }

    private ReminderData(Parcel in) {
        long dateMillis = in.readLong();
        this.reminderDate = dateMillis != -1L ? new Date(dateMillis) : null;
        this.timeZoneOffset = in.readInt();
        this.id = in.readString();
        this.typeId = in.readString();
        this.text = in.readString();
        this.customReminderText = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        // Comparison falls back in order: type plus id, then type-specific text when both types
        // match, then id alone when neither type is set.
        if (obj != null && obj instanceof ReminderData) {
            ReminderData reminder = (ReminderData) obj;
            // when both are set, compare by (TypeId+ReminderId)
            if (typeId != null && id != null) {
                // Example: type MAINT with id 7 becomes MAINT7 and equals another MAINT reminder
                // with id 7; if the other lacks a type its key starts with null and does not
                // match.
                String currentId = typeId + id;
                String nextId = reminder.getTypeId() + reminder.getId();
                return currentId.equals(nextId);
            } else {
                if (typeId != null && typeId.equals(reminder.getTypeId())) {
                    String text;
                    String matchingText;
                    if (ReminderRawType.CUSTOM.name().equals(typeId)) { //CUSTOM
                        text = getCustomReminderText();
                        matchingText = reminder.getCustomReminderText();
                    } else { //INS,VINSPECT,MAINT
                        text = getText();
                        matchingText = reminder.getText();
                    }
                    // Two reminders of the same type with null text never count as equal here.
                    return text != null && text.equals(matchingText);
                } else if (id != null && reminder.getId() != null && reminder.getTypeId() == null) {
                    return id.equals(reminder.getId());
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only typeId, so reminders of one type share a hash and any two with null types hash
        // to 0.
        return typeId != null ? typeId.hashCode() : 0;
    }
}
