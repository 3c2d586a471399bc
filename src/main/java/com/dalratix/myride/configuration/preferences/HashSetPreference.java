package com.dalratix.myride.configuration.preferences;

import android.content.SharedPreferences;

import java.util.HashSet;

public class HashSetPreference extends Preference<HashSet<String>> {


    public HashSetPreference(String key, HashSet<String> defaultValue, SharedPreferences sharedPreferences) {
        super(key, defaultValue, sharedPreferences);
    }

    @Override
    public HashSet<String> get() {
        // A missing key gives the default, as for the other preference types. The copy avoids
        // mutating the set SharedPreferences returned.
        return new HashSet<>(getSP().getStringSet(getKey(), getDefaultValue()));
    }

    @Override
    public void set(HashSet<String> value) {
        put(value);
    }
}
