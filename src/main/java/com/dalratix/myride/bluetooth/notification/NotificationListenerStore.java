/*
 * Collects call-state and app-notification state for polling. The constructor hooks a phone-state
 * listener and a local broadcast receiver. Call changes arrive through the two callback
 * interfaces; app changes arrive as broadcasts from the notification listener service. Each value
 * has a change flag that is raised only when the value flips. A consumer reads the value, then
 * clears the flag through its setter. dispose() must be called to detach both sources.
 */
package com.dalratix.myride.bluetooth.notification;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalratix.myride.bluetooth.notification.model.UserAppNotificationsBroadcastMessage;
import com.dalratix.myride.bluetooth.notification.specification.IIncomingCallsListener;
import com.dalratix.myride.bluetooth.notification.specification.IMissedCallsCallback;

public class NotificationListenerStore implements IMissedCallsCallback, IIncomingCallsListener {
    private final Context mContext;
    private final TelephonyManager mTelephonyManager;
    private final UserAppNotificationsStorage mUserAppNotificationsStorage;
    private final ContentResolver mContentResolver;
    // Incoming/Missed calls
    private IncomingCallsListener mIncomingCallsListener;
    /**
     * One change flag is shared by both the incoming and the missed call values. It stays true
     * until the consumer clears it with setCallStateUpdated(false).
     */
    private boolean mCallStateUpdated;
    /**
     * Last value pushed by the phone-state listener; true only while the most recent call state
     * was ringing.
     */
    private boolean mIncomingCall;
    private boolean mMissedCall;
    // App notifications
    private boolean mNotifyApplication1;
    private boolean mNotifyApplication2;
    private boolean mNotifyApplication3;
    private boolean mNotifyApplication4;
    private boolean mNotifyApplication5;
    private boolean mNotifyApplication6;
    /**
     * Each Updated flag pairs with the mNotifyApplicationN value of the same number. The receiver
     * raises it only when that value changes, and only the public setter lowers it.
     */
    private boolean mNotifyApplication1Updated;
    private boolean mNotifyApplication2Updated;
    private boolean mNotifyApplication3Updated;
    private boolean mNotifyApplication4Updated;
    private boolean mNotifyApplication5Updated;
    private boolean mNotifyApplication6Updated;

    /**
     * Registration happens right away, so call and notification updates may arrive before the
     * caller finishes setting up. If telephonyManager is null, only the notification side is
     * active.
     */
    public NotificationListenerStore(TelephonyManager telephonyManager, ContentResolver contentResolver, Context context) {
        this.mContext = context;
        this.mTelephonyManager = telephonyManager;
        this.mContentResolver = contentResolver;
        this.mUserAppNotificationsStorage = new UserAppNotificationsStorage(context);
        registerIncomingCallsListener();
        // The receiver field is declared below, but Java runs field initializers before the
        // constructor body, so it is already non-null here.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                mNotificationsReceiver,
                new IntentFilter(UserAppNotificationsListenerService.ACTION_NOTIFICATIONS));
    }

    public boolean isCallStateUpdated() {
        return this.mCallStateUpdated;
    }

    public void setCallStateUpdated(boolean callStateUpdated) {
        mCallStateUpdated = callStateUpdated;
    }

    /**
     * Reads the stored user setting each time; it is true when the setting has never been written.
     */
    public boolean isNotifyComingCallSetting() {
        return mUserAppNotificationsStorage.getIncomingCallNotificationEnabled();
    }

    public boolean isIncomingCall() {
        return mIncomingCall;
    }

    public boolean isMissedCall() {
        return mMissedCall;
    }

    /**
     * After this, no further changes reach the flags. The stored values stay as they were last
     * set.
     */
    public void dispose() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mNotificationsReceiver);
        unregisterIncomingCallsListener();
    }

    // Private methods
    /**
     * Register incoming calls listener to be informed about incoming calls/missed calls.
     */
    private void registerIncomingCallsListener() {
        // Guard against a second registration creating and hooking another listener.
        if (mIncomingCallsListener == null) {
            mIncomingCallsListener = new IncomingCallsListener();
            mIncomingCallsListener.setListener(this);
            mIncomingCallsListener.setMissedCallsListener(this);
            // Without a TelephonyManager the listener is still created and wired, but it never
            // receives call states.
            if (mTelephonyManager != null) {
                mTelephonyManager.listen(mIncomingCallsListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * Unregister incoming calls listener as we don't want anymore informations about incoming calls/missed calls.
     */
    private void unregisterIncomingCallsListener() {
        if (mIncomingCallsListener != null) {
            if (mTelephonyManager != null) {
                // LISTEN_NONE stops call-state delivery before the back-references are dropped.
                mTelephonyManager.listen(mIncomingCallsListener, PhoneStateListener.LISTEN_NONE);
            }
            // Clearing both callbacks and the field lets a later register call build a fresh
            // listener.
            mIncomingCallsListener.setListener(null);
            mIncomingCallsListener.setMissedCallsListener(null);
            mIncomingCallsListener = null;
        }
    }

    // Incoming calls module
    @Override
    public void missedCallsUpdate(boolean missedCalls) {
        // The listener calls this on every call-state change, passing true only for a
        // ringing-to-idle step. Example: ringing gives false (no change); the following idle gives
        // true (flag raised); the next state after that gives false (flag raised again). So
        // mMissedCall is true only until the next state change.
        if (missedCalls != mMissedCall) {
            mCallStateUpdated = true;
            mMissedCall = missedCalls;
        }
    }

    @Override
    public void incomingCallUpdate(boolean incomingCall) {
        // Ringing from idle flips this to true and raises the shared flag. Any later non-ringing
        // state flips it back to false and raises the flag again. A repeated value leaves both
        // untouched.
        if (incomingCall != mIncomingCall) {
            mCallStateUpdated = true;
            mIncomingCall = incomingCall;
        }
    }

    // App notifications module
    private final BroadcastReceiver mNotificationsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the extra, or with a null message, are ignored and leave every
            // flag as it was.
            if (intent.hasExtra(UserAppNotificationsListenerService.KEY_NOTIFICATIONS)) {
                final UserAppNotificationsBroadcastMessage userAppNotificationsBroadcastMessage = intent.getParcelableExtra(UserAppNotificationsListenerService.KEY_NOTIFICATIONS);
                if (userAppNotificationsBroadcastMessage != null) {
                    // Each of the six slots is compared on its own. Example: if slot 1 was false
                    // and the message says true, slot 1's value becomes true and its Updated flag
                    // is raised. The same message sent again changes nothing, because the values
                    // now match.
                    if (mNotifyApplication1 != userAppNotificationsBroadcastMessage.application1GotNotification()) {
                        mNotifyApplication1Updated = true;
                        mNotifyApplication1 = userAppNotificationsBroadcastMessage.application1GotNotification();
                    }
                    if (mNotifyApplication2 != userAppNotificationsBroadcastMessage.application2GotNotification()) {
                        mNotifyApplication2Updated = true;
                        mNotifyApplication2 = userAppNotificationsBroadcastMessage.application2GotNotification();
                    }
                    if (mNotifyApplication3 != userAppNotificationsBroadcastMessage.application3GotNotification()) {
                        mNotifyApplication3Updated = true;
                        mNotifyApplication3 = userAppNotificationsBroadcastMessage.application3GotNotification();
                    }
                    if (mNotifyApplication4 != userAppNotificationsBroadcastMessage.application4GotNotification()) {
                        mNotifyApplication4Updated = true;
                        mNotifyApplication4 = userAppNotificationsBroadcastMessage.application4GotNotification();
                    }
                    if (mNotifyApplication5 != userAppNotificationsBroadcastMessage.application5GotNotification()) {
                        mNotifyApplication5Updated = true;
                        mNotifyApplication5 = userAppNotificationsBroadcastMessage.application5GotNotification();
                    }
                    if (mNotifyApplication6 != userAppNotificationsBroadcastMessage.application6GotNotification()) {
                        mNotifyApplication6Updated = true;
                        mNotifyApplication6 = userAppNotificationsBroadcastMessage.application6GotNotification();
                    }
                }
            }
        }
    };

    /**
     * Poll this flag, read getNotifyApplication1, then call setNotifyApplication1Updated(false) to
     * wait for the next change.
     */
    public boolean isNotifyApplication1Updated() {
        return mNotifyApplication1Updated;
    }

    public void setNotifyApplication1Updated(boolean mNotifyApplication1Updated) {
        this.mNotifyApplication1Updated = mNotifyApplication1Updated;
    }

    /**
     * Returns whether the first stored application currently has a visible notification, as last
     * broadcast.
     */
    public boolean getNotifyApplication1() {
        return mNotifyApplication1;
    }

    public boolean isNotifyApplication2Updated() {
        return mNotifyApplication2Updated;
    }

    public void setNotifyApplication2Updated(boolean mNotifyApplication2Updated) {
        this.mNotifyApplication2Updated = mNotifyApplication2Updated;
    }

    public boolean getNotifyApplication2() {
        return mNotifyApplication2;
    }

    public boolean isNotifyApplication3Updated() {
        return mNotifyApplication3Updated;
    }

    public void setNotifyApplication3Updated(boolean mNotifyApplication3Updated) {
        this.mNotifyApplication3Updated = mNotifyApplication3Updated;
    }

    public boolean getNotifyApplication3() {
        return mNotifyApplication3;
    }

    public boolean isNotifyApplication4Updated() {
        return mNotifyApplication4Updated;
    }

    public void setNotifyApplication4Updated(boolean mNotifyApplication4Updated) {
        this.mNotifyApplication4Updated = mNotifyApplication4Updated;
    }

    public boolean getNotifyApplication4() {
        return mNotifyApplication4;
    }

    public boolean isNotifyApplication5Updated() {
        return mNotifyApplication5Updated;
    }

    public void setNotifyApplication5Updated(boolean mNotifyApplication5Updated) {
        this.mNotifyApplication5Updated = mNotifyApplication5Updated;
    }

    public boolean getNotifyApplication5() {
        return mNotifyApplication5;
    }

    /**
     * Same poll-and-clear pattern as slot 1, for the sixth stored application.
     */
    public boolean isNotifyApplication6Updated() {
        return mNotifyApplication6Updated;
    }

    public void setNotifyApplication6Updated(boolean mNotifyApplication6Updated) {
        this.mNotifyApplication6Updated = mNotifyApplication6Updated;
    }

    public boolean getNotifyApplication6() {
        return mNotifyApplication6;
    }
}
