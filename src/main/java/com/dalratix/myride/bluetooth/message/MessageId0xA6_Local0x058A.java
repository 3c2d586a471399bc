/*
 * Builds the outgoing 0xA6 message that reports the phone's battery charge together with the
 * current local date and time. createBytes reads the sticky battery broadcast, turns level and
 * scale into a percentage and fills the LocalId0x058A builder. It then serialises that builder
 * under the MessageId0xA6 family. The nested MessageVariant registers the single local and creates
 * instances when bytes of this variant are decoded.
 */
package com.dalratix.myride.bluetooth.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.google.common.collect.ImmutableMap;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

public class MessageId0xA6_Local0x058A extends MessageId0xA6 {

    public MessageId0xA6_Local0x058A(final byte[] bytes, final byte instanceId, final Map<Class<? extends Local>, Local> locals, final byte groups, final byte groupVersion) {
        super(bytes, instanceId, locals, groups, groupVersion);
    }

    /**
     * Each call starts from a fresh message builder and local builder, so no values carry over
     * between calls; the result is taken at the moment of the call.
     */
    public static byte[] createBytes(Context context) {
        MessageBuilder messageBuilder = Message.getMessageBuilder(MessageId0xA6_Local0x058A.MessageVariant.class);
        LocalId0x058A.LocalIdentifier.LocalBuilder builder = new LocalId0x058A.LocalIdentifier().getBuilder();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns the most recent
        // battery intent without subscribing to later updates, or null if none exists.
        Intent batteryStatus = context.getApplicationContext().registerReceiver(null, intentFilter);
        // Stays 0 when no battery intent is available, so a percentage is always sent.
        int batteryStatusPercentage = 0;
        if (batteryStatus != null) {
            // Get current battery level from intent
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Get max battery level from intent
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            // Turns the raw level into a percentage; level 45 on a scale of 50 gives 4500 / 50 =
            // 90. Integer division truncates, so level 2 on scale 3 gives 66. A missing scale
            // extra falls back to 100, leaving the level as is.
            batteryStatusPercentage = (level * 100) / scale;
        }

        // A new GregorianCalendar holds the current time in the default time zone.
        Calendar calendar = new GregorianCalendar();
        // Calendar.MONTH is zero-based, hence the +1, so March is read as 2 and sent as 3; the
        // year goes in a short, while the remaining fields fit in a byte (hours 0 to 23, minutes
        // and seconds 0 to 59).
        builder.batteryCapacity(batteryStatusPercentage)
                .setShortData("current_year", (short) calendar.get(Calendar.YEAR))
                .setByteData("current_month", (byte) (calendar.get(Calendar.MONTH) + 1))
                .setByteData("current_day", (byte) calendar.get(Calendar.DAY_OF_MONTH))
                .setByteData("current_hours", (byte) calendar.get(Calendar.HOUR_OF_DAY))
                .setByteData("current_minutes", (byte) calendar.get(Calendar.MINUTE))
                .setByteData("current_seconds", (byte) calendar.get(Calendar.SECOND));

        // Serialises the filled local builder under the MessageId0xA6 family class, the same
        // family this message's identifier belongs to.
        return messageBuilder.buildersToBytes(MessageId0xA6.class, builder);
    }

    public static class MessageVariant extends com.dalratix.myride.bluetooth.message.Message.MessageVariant {

        public static final byte GROUPS = 0x01;
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS = new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                .put(LocalId0x058A.class, new LocalId0x058A.LocalIdentifier()).build();

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers() {
            return LOCAL_IDENTIFIERS;
        }

        @Override
        public Message createMessageInstance(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
            return new MessageId0xA6_Local0x058A(bytes, instanceId, locals, groups, groupVersion);
        }

        @Override
        public byte getGroups() {
            return GROUPS;
        }
    }
}
