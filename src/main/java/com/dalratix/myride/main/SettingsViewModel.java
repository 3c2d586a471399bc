/*
 * Holds the chosen temperature unit as a String in LiveData so observers see each update and the
 * value outlives configuration changes.
 */
package com.dalratix.myride.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SettingsViewModel extends ViewModel {

    private MutableLiveData<String> tempUnitLiveData = new MutableLiveData<>();

    public SettingsViewModel() {

    }

    public MutableLiveData<String> getTempUnitLiveData() {
        return tempUnitLiveData;
    }

    public void updateTemperature(String temp) {
        // setValue must be called on the main thread and notifies active observers at once;
        // background threads would need postValue.
        tempUnitLiveData.setValue(temp);
    }
}
