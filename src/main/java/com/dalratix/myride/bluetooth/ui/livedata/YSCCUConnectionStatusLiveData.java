package com.dalratix.myride.bluetooth.ui.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * Wrapper of the YSCCU connection status property
 */
public class YSCCUConnectionStatusLiveData extends MutableLiveData<Integer> {

    /**
     * The state disconnected.
     */
    public static final int STATE_DISCONNECTED = 0;

    /**
     * The state connecting.
     */
    public static final int STATE_CONNECTING = 1;

    /**
     * The state connected.
     */
    public static final int STATE_CONNECTED = 2;

    /**
     * Instantiates a new YSCCU connection status live data.
     */
    public YSCCUConnectionStatusLiveData() {
        super();
        // Posted, not set, so getValue returns null until the main thread delivers
        // STATE_DISCONNECTED.
        postValue(STATE_DISCONNECTED);
    }
}
