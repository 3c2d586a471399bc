/*
 * Integer preference that reads its key with getInt and writes through the shared put in
 * Preference.
 */
package com.dalratix.myride.configuration.preferences;

import android.content.SharedPreferences;

public class IntegerPreference extends Preference<Integer> {
    public IntegerPreference(String key, Integer defaultValue, SharedPreferences sharedPreferences) {
        super(key, defaultValue, sharedPreferences);
    }

    @Override
    public Integer get() {
        // The default is unboxed for getInt, so it must not be null; a missing key yields it.
        return getSP().getInt(getKey(),getDefaultValue());
    }

    @Override
    public void set(Integer value) {
        put(value);
    }

}
