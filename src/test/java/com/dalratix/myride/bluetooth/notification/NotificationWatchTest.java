/*
 * Drives the notification listener service and the phone's call state, then reads what the meter
 * frame built from the store reports. meterFlags builds an 0xA6 frame from the store, parses it
 * back and returns its Smartdevice_notification field as an unsigned value. Back-to-back reads
 * show that a flag is reported once, then reads as 0 until a new event.
 */
package com.dalratix.myride.bluetooth.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.dalratix.myride.bluetooth.message.Message;
import com.dalratix.myride.bluetooth.message.MessageId0xA6_Local0x058B;
import com.dalratix.myride.bluetooth.notification.model.UserAppNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The listener service's broadcast and the call states reach the store the link service builds, and the meter frame. */
@RunWith(RobolectricTestRunner.class)
public class NotificationWatchTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    /**
     * The store is given the same telephony manager whose shadow the test drives, so the call
     * states set below reach it.
     */
    private final NotificationListenerStore store = new NotificationListenerStore(telephony, context.getContentResolver(), context);

    private long meterFlags() {
        byte[] frame = MessageId0xA6_Local0x058B.createBytes(store);
        return Message.getMatchedIdentifier(frame).bytesToMessage(frame).getUnsignedInteger("Smartdevice_notification").longValue();
    }

    @Test
    public void chosenAppNotificationAndCallStatesReachTheMeterFrame() {
        // Only this package is chosen as application 1; the notification from the other package
        // must add no flag.
        new UserAppNotificationsStorage(context).setApplication1(new UserAppNotification("com.example.chat", "Chat"));
        UserAppNotificationsListenerService listener = Robolectric.buildService(UserAppNotificationsListenerService.class).create().get();
        shadowOf(listener).addActiveNotification("com.example.chat", 1, new Notification());
        shadowOf(listener).addActiveNotification("com.example.other", 2, new Notification());
        // Connecting makes the listener read the active notifications; idling the main looper
        // delivers what it posts before the call state changes.
        listener.onListenerConnected();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);

        assertEquals(0x4000 | 0x0400, meterFlags()); // incoming call on, application 1 on
        assertEquals(0, meterFlags()); // nothing new

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(0x8000 | 0x2000, meterFlags()); // answered: incoming off, missed off

        // IDLE first ends the answered call; RINGING then IDLE with no OFFHOOK between is the
        // unanswered case.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(0x8000 | 0x1000, meterFlags()); // not answered: incoming off, missed on
    }
}
