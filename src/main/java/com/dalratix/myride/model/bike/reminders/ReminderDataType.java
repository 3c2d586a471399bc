/*
 * Pairs a reminder type id with a text string, stored by Realm with typeId as primary key and
 * mapped to the typeId and text JSON keys.
 */
package com.dalratix.myride.model.bike.reminders;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ReminderDataType extends RealmObject {

    /**
     * Being the primary key, each typeId can appear in only one stored row.
     */
    @PrimaryKey
    @JsonProperty("typeId")
    private String typeId;

    @JsonProperty("text")
    private String text;

    public ReminderDataType() {
    }

    public ReminderDataType(String type) {
        typeId = type;
    }

    public ReminderDataType(String typeId, String text) {
        this.typeId = typeId;
        this.text = text;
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
}
