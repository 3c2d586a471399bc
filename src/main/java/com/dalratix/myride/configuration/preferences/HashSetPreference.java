package com.dalratix.myride.configuration.preferences;

import android.content.SharedPreferences;

import java.util.HashSet;

public class HashSetPreference extends Preference<HashSet<String>> {


    public HashSetPreference(String key, HashSet<String> defaultValue, SharedPreferences sharedPreferences) {
        super(key, defaultValue, sharedPreferences);
    }

    @Override
    public HashSet<String> get() {
        // The stored default is ignored, so a missing key gives an empty set. The copy avoids
        // mutating the set SharedPreferences returned.
        return new HashSet<>(getSP().getStringSet(getKey(), new HashSet<String>()));
    }

    @Override
    public void set(HashSet<String> value) {
        put(value);
    }
}
