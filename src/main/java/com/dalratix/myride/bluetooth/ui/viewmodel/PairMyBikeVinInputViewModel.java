/*
 * Validates a VIN as the user types. Each text change is upper-cased into vinText, and validVin
 * maps it through validateVin. onDoneClicked posts a Done action only when the latest mapped value
 * is true.
 */
package com.dalratix.myride.bluetooth.ui.viewmodel;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalratix.myride.bluetooth.ui.livedata.event.Event;

import java.util.regex.Pattern;

public class PairMyBikeVinInputViewModel extends ViewModel {

    public LiveData<Boolean>                    validVin;
    public MutableLiveData<String>              vinText;
    public final MutableLiveData<Event<String>> action;

    public Pattern regex;

    public PairMyBikeVinInputViewModel() {
        regex   = Pattern.compile("^[A-Z0-9]*$");
        vinText = new MutableLiveData<>();
        // validVin is recomputed only while something observes it. If nothing observes it,
        // getValue stays null and onDoneClicked never posts Done.
        validVin = Transformations.map(vinText, s -> {
            return validateVin(s);
        });
        action = new MutableLiveData<>();
    }

    public void onVinTextChanged(CharSequence s, int start, int before, int count) {
        vinText.setValue(s.toString().toUpperCase());
    }

    public void onDoneClicked(View view) {
        Boolean valid = validVin.getValue();
        if (valid != null && valid) {
            action.postValue(new Event<>("Done"));
        }
    }

    public String getVinNumber() {
        return vinText.getValue();
    }

    /**
     * Valid means exactly 17 characters, each an upper-case letter or digit; because input is
     * upper-cased first, lower-case typing still passes. A 16-character value, a dash or null
     * gives false.
     */
    private boolean validateVin(String vin) {
        boolean valid = false;
        if (vin != null) {
            if (vin.length() == 17) {
                valid = regex.matcher(vin).matches();
            }
        }
        return valid;
    }
}
