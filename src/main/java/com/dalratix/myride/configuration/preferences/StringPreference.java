/*
 * String preference that reads with getString, falling back to the default, and writes through
 * Preference.put.
 */
package com.dalratix.myride.configuration.preferences;

import android.content.SharedPreferences;

public class StringPreference extends Preference<String> {

    public StringPreference(String key, String defaultValue, SharedPreferences sharedPreferences) {
        super(key, defaultValue, sharedPreferences);
    }

    @Override
    public String get() {
        return getSP().getString(getKey(),getDefaultValue());
    }

    @Override
    public void set(String value) {
        // put ignores null, so set(null) keeps the previously stored string.
        put(value);
    }

}
