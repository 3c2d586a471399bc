package com.dalratix.myride.bluetooth.notification;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalratix.myride.bluetooth.notification.specification.IIncomingCallsListener;
import com.dalratix.myride.bluetooth.notification.specification.IMissedCallsCallback;

public class IncomingCallsListener extends PhoneStateListener {
    public static final String TAG = IncomingCallsListener.class.getSimpleName();
    /**
     * Starting idle means the first RINGING counts as a start, and an IDLE before any ring is
     * never a missed call.
     */
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    private IIncomingCallsListener mListener ;
    private IMissedCallsCallback mMissedCallsListener;

    /**
     * Sets the listener informed about incoming calls.
     * @param   listener Listener to be called
     */
    public void setListener(IIncomingCallsListener listener) {
        this.mListener = listener;
    }

    /**
     * Sets the listener informed about missed calls.
     * @param   listener Listener to be called
     */
    public void setMissedCallsListener(IMissedCallsCallback listener) {
        this.mMissedCallsListener = listener;
    }

    /**
     * Callback when call status has been changed.
     * @param state New call state
     * @param incomingNumber Incoming phone number
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Example: RINGING then IDLE reports missed=true once. RINGING, OFFHOOK, IDLE reports
        // missed=false throughout, because the answered call passes through OFFHOOK.
        boolean startedRinging;
        boolean missedCallsHack;
        startedRinging = (state == TelephonyManager.CALL_STATE_RINGING);
        // Ringing followed directly by idle is treated as a missed call
        missedCallsHack = (lastState == TelephonyManager.CALL_STATE_RINGING) && (state == TelephonyManager.CALL_STATE_IDLE);

        if (startedRinging) {
            Log.i(TAG,"CALL_STATE_RINGING");
        } else {
            if (missedCallsHack) {
                Log.i(TAG,"MISSED_CALL_HACK");
            }
        }
        // Both listeners are called on every state change, not only on transitions, so receivers
        // must ignore repeated values themselves.
        if (mListener != null) {
            mListener.incomingCallUpdate(startedRinging);
        }
        if (mMissedCallsListener != null) {
            mMissedCallsListener.missedCallsUpdate(missedCallsHack);
        }
        // Must stay after both callbacks so that the missed-call check above compares against the
        // previous state.
        lastState = state;
    }
}
