/*
 * Builds the outgoing 0xA6 message that reports call and application notification states held in a
 * NotificationListenerStore. createBytes reads the store's changed items and writes their statuses
 * into a LocalId0x058B builder. It resets each item's updated flag as it goes, so calling
 * createBytes changes the store. The status of application 1 is overridden with a combined value
 * taken from all updated applications. The builder's flag is then stored as one short and
 * serialised under the MessageId0xA6 family.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;
import com.dalratix.myride.bluetooth.notification.NotificationListenerStore;

import java.util.Map;

public class MessageId0xA6_Local0x058B extends MessageId0xA6 {
    private static final String TAG = "MessageId0xA6_Local0x058B";

    public MessageId0xA6_Local0x058B(final byte[] bytes, final byte instanceId, final Map<Class<? extends Local>, Local> locals, final byte groups, final byte groupVersion) {
        super(bytes, instanceId, locals, groups, groupVersion);
    }

    /**
     * Each block runs only when its updated flag is set and clears that flag before reading the
     * value. A second call with no new changes therefore sets none of these statuses. Call it only
     * when the bytes will actually be sent, since the pending changes are consumed here.
     */
    public static byte[] createBytes(NotificationListenerStore notificationListenerStore) {
        MessageBuilder messageBuilder = Message.getMessageBuilder(MessageId0xA6_Local0x058B.MessageVariant.class);
        LocalId0x058B.LocalIdentifier.LocalBuilder builder = new LocalId0x058B.LocalIdentifier().getBuilder();

        // Holds the value that ends up in application 1: it stays null until an updated
        // application is seen, after which the first true wins and cannot be replaced.
        Boolean defaultForApps = null;
        if (notificationListenerStore.isCallStateUpdated()) {
            // Cleared even when the call setting below is off, so a call change seen while that
            // setting is disabled is dropped rather than reported later.
            notificationListenerStore.setCallStateUpdated(false);
            // With the setting off, neither call status is set in this message.
            if (notificationListenerStore.isNotifyComingCallSetting()) {
                if (notificationListenerStore.isIncomingCall()) {
                    builder.incomingCallStatus(true);
                } else {
                    // The ringing ended: answered (missed off) or not (missed on).
                    builder.incomingCallStatus(false);
                    builder.missedCallStatus(notificationListenerStore.isMissedCall());
                }
            }
        }

        if (notificationListenerStore.isNotifyApplication1Updated()) {
            notificationListenerStore.setNotifyApplication1Updated(false);
            // Application 1 is checked first and seeds defaultForApps with its value
            // unconditionally.
            defaultForApps = notificationListenerStore.getNotifyApplication1();
            builder.application1Status(notificationListenerStore.getNotifyApplication1());
        }

        if (notificationListenerStore.isNotifyApplication2Updated()) {
            notificationListenerStore.setNotifyApplication2Updated(false);
            // Replaces only a null or false value, so once any updated application has reported
            // true the result stays true; for example app 1 false, app 3 true, app 5 false ends as
            // true.
            if (defaultForApps == null || Boolean.FALSE.equals(defaultForApps)) {
                defaultForApps = notificationListenerStore.getNotifyApplication2();
            }
            // Each application's own status is still set, whatever happens to defaultForApps.
            builder.application2Status(notificationListenerStore.getNotifyApplication2());
        }

        if (notificationListenerStore.isNotifyApplication3Updated()) {
            notificationListenerStore.setNotifyApplication3Updated(false);
            if (defaultForApps == null || Boolean.FALSE.equals(defaultForApps)) {
                defaultForApps = notificationListenerStore.getNotifyApplication3();
            }
            builder.application3Status(notificationListenerStore.getNotifyApplication3());
        }

        if (notificationListenerStore.isNotifyApplication4Updated()) {
            notificationListenerStore.setNotifyApplication4Updated(false);
            if (defaultForApps == null || Boolean.FALSE.equals(defaultForApps)) {
                defaultForApps = notificationListenerStore.getNotifyApplication4();
            }
            builder.application4Status(notificationListenerStore.getNotifyApplication4());
        }

        if (notificationListenerStore.isNotifyApplication5Updated()) {
            notificationListenerStore.setNotifyApplication5Updated(false);
            if (defaultForApps == null || Boolean.FALSE.equals(defaultForApps)) {
                defaultForApps = notificationListenerStore.getNotifyApplication5();
            }
            builder.application5Status(notificationListenerStore.getNotifyApplication5());
        }

        if (notificationListenerStore.isNotifyApplication6Updated()) {
            notificationListenerStore.setNotifyApplication6Updated(false);
            if (defaultForApps == null || Boolean.FALSE.equals(defaultForApps)) {
                defaultForApps = notificationListenerStore.getNotifyApplication6();
            }
            builder.application6Status(notificationListenerStore.getNotifyApplication6());
        }

        // Application 1 carries the combined status of all updated applications
        if (defaultForApps != null) {
            // Replaces any application1Status set above, and applies even when application 1
            // itself was not updated; with no application updated, application 1 is left as the
            // builder had it.
            builder.application1Status(defaultForApps);
        }
        // Read only after every status setter above has run, so the stored value reflects all of
        // them.
        builder.setShortData("Smartdevice_notification", builder.getBitFlag());

        return messageBuilder.buildersToBytes(MessageId0xA6.class, builder);
    }

    public static class MessageVariant extends com.dalratix.myride.bluetooth.message.Message.MessageVariant {

        /**
         * One group, matching the single entry in LOCAL_IDENTIFIERS.
         */
        public static final byte GROUPS = 0x01;
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS = new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                .put(LocalId0x058B.class, new LocalId0x058B.LocalIdentifier()).build();

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers() {
            return LOCAL_IDENTIFIERS;
        }

        @Override
        public Message createMessageInstance(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
            // Decoded bytes of this variant come back as this class; the static createBytes above
            // is the sending side.
            return new MessageId0xA6_Local0x058B(bytes, instanceId, locals, groups, groupVersion);
        }

        @Override
        public byte getGroups() {
            return GROUPS;
        }
    }
}
