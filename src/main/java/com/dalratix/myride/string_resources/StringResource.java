/*
 * Realm-persisted pair of a string key and its text, stored by `StringResources` in its own
 * database and read back into a lookup table.
 */
package com.dalratix.myride.string_resources;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StringResource extends RealmObject {
    /**
     * Primary key, so the database holds at most one row per key.
     */
    @PrimaryKey
    private String mKey;
    private String mValue;

    /**
     * No-argument constructor that Realm needs to build instances when reading rows.
     */
    public StringResource() {
    }

    public StringResource(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
