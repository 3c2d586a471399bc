/*
 * Boolean preference that reads its key with getBoolean and writes through the shared put in
 * Preference.
 */
package com.dalratix.myride.configuration.preferences;

import android.content.SharedPreferences;

public class BoolPreference extends Preference<Boolean> {

    public BoolPreference(String key, Boolean defaultValue, SharedPreferences sharedPreferences) {
        super(key, defaultValue, sharedPreferences);
    }

    @Override
    public Boolean get() {
        // The default is unboxed for getBoolean, so it must not be null; a missing key yields it.
        return getSP().getBoolean(getKey(),getDefaultValue());
    }

    @Override
    public void set(Boolean value) {
        put(value);
    }
}
