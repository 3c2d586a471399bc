/*
 * Base for typed wrappers around one SharedPreferences key. Subclasses read with the matching
 * typed getter. They write through put, which picks the editor method from the runtime type of the
 * value and then applies the edit.
 */
package com.dalratix.myride.configuration.preferences;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public abstract class Preference<T> {

    private final String mKey;
    private T      mDefaultValue;
    private final SharedPreferences mSP;

    protected SharedPreferences getSP() {
        return mSP;
    }

    protected String getKey() {
        return mKey;
    }

    protected T getDefaultValue() {
        return mDefaultValue;
    }

    public Preference(String key, T defaultValue, SharedPreferences sharedPreferences) {
        mSP = sharedPreferences;
        mKey = key;
        mDefaultValue = defaultValue;
    }

    public abstract T get();
    public abstract void set(T value);

    /**
     * A null value writes nothing and leaves any stored value in place. An unsupported type throws
     * before anything is applied.
     */
    protected void put(Object value){
        SharedPreferences.Editor editor = mSP.edit();
        if(value == null){
            return;
        }
        if(value instanceof String){
            editor.putString(mKey, (String) value);
        }
        else if(value instanceof Boolean){
            editor.putBoolean(mKey, (Boolean) value);
        }
        else if(value instanceof Integer){
            editor.putInt(mKey, (Integer) value);
        }
        else if(value instanceof HashSet){
            editor.putStringSet(mKey, (Set<String>)value);
        }
        else {
            throw new RuntimeException("Value typ not supported! value type "+ value.getClass());
        }
        // apply() updates the in-memory values at once and writes to disk asynchronously.
        editor.apply();
    }

}
