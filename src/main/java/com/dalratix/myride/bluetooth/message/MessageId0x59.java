/*
 * Gives messages with start byte 0x59 a common base: it passes the raw bytes, locals, index and
 * group bits to Message unchanged and adds one type label per instance. The nested
 * MessageIdentifier pairs that start byte with a table of 82 concrete subclasses. Each subclass is
 * keyed by its class and mapped to a variant object that knows its locals and group count and can
 * construct the message. The subclasses shown here pass a constant label in their constructors, so
 * for them the type depends only on which variant built the message.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Abstract, so only concrete subclasses are ever created; beyond the label and getType it adds no
 * accessors of its own.
 */
public abstract class MessageId0x59 extends Message {

    /**
     * One of the two label values; every subclass shown here, FF10 through FF17, passes this one.
     */
    public static final String TYPE_FFD = "FFD";
    /**
     * The second label value that subclasses can hand to the constructor.
     */
    public static final String TYPE_MARKET = "MARKET";

    /**
     * Final and assigned only in the constructor, so a message's label cannot change after
     * construction. The constructor stores the argument without checking it, so a null passed in
     * comes back as null from getType.
     */
    private final String mType;

    /**
     * Returns a String, so comparisons against TYPE_FFD or TYPE_MARKET need equals rather than ==,
     * because a label supplied by another caller need not be the same instance.
     */
    public String getType() {
        return mType;
    }

    /**
     * The first five arguments go straight to Message in the same order, and the type is the only
     * thing this layer adds. Subclasses fix the type inside their own constructors, which keeps
     * the five-parameter shape that their createMessageInstance methods call.
     */
    public MessageId0x59(byte[] data, byte startByte, Map<Class<? extends Local>, Local> locals, byte index, byte groupBits, String type) {
        super(data, startByte, locals, index, groupBits);
        mType = type;
    }

    /**
     * Describes the 0x59 family as a whole. getStartByte reports the byte shared by all its
     * members, and getMessageVariants lists every subclass that can be produced under it, each
     * paired with the variant that knows its locals and builds it.
     */
    public static class MessageIdentifier extends Message.MessageIdentifier {

        /**
         * Private, so other code sees the value only through getStartByte.
         */
        private static final byte START_BYTE = 0x59;
        /**
         * Built once during class initialisation, with one shared variant instance per subclass.
         * Guava keeps insertion order for iteration, so FF10 comes first. build() throws on a
         * repeated key, which would surface as an ExceptionInInitializerError the first time the
         * class is used. A new 0x59 subclass has to be added here, or it will not appear in the
         * table that getMessageVariants returns.
         */
        public static final Map<Class<? extends Message>, MessageVariant> MESSAGE_VARIANTS = new ImmutableMap.Builder<Class<? extends Message>, MessageVariant>()
                .put(MessageId0x59_Local0xFF10.class, new MessageId0x59_Local0xFF10.MessageVariant())
                .put(MessageId0x59_Local0xFF11.class, new MessageId0x59_Local0xFF11.MessageVariant())
                .put(MessageId0x59_Local0xFF12.class, new MessageId0x59_Local0xFF12.MessageVariant())
                .put(MessageId0x59_Local0xFF13.class, new MessageId0x59_Local0xFF13.MessageVariant())
                .put(MessageId0x59_Local0xFF14.class, new MessageId0x59_Local0xFF14.MessageVariant())
                .put(MessageId0x59_Local0xFF15.class, new MessageId0x59_Local0xFF15.MessageVariant())
                .put(MessageId0x59_Local0xFF16.class, new MessageId0x59_Local0xFF16.MessageVariant())
                .put(MessageId0x59_Local0xFF17.class, new MessageId0x59_Local0xFF17.MessageVariant())
                .put(MessageId0x59_Local0xFF18.class, new MessageId0x59_Local0xFF18.MessageVariant())
                .put(MessageId0x59_Local0xFF19.class, new MessageId0x59_Local0xFF19.MessageVariant())
                .put(MessageId0x59_Local0xFF20.class, new MessageId0x59_Local0xFF20.MessageVariant())
                .put(MessageId0x59_Local0xFF21.class, new MessageId0x59_Local0xFF21.MessageVariant())
                .put(MessageId0x59_Local0xFF22.class, new MessageId0x59_Local0xFF22.MessageVariant())
                .put(MessageId0x59_Local0xFF23.class, new MessageId0x59_Local0xFF23.MessageVariant())
                .put(MessageId0x59_Local0xFF24.class, new MessageId0x59_Local0xFF24.MessageVariant())
                .put(MessageId0x59_Local0xFF25.class, new MessageId0x59_Local0xFF25.MessageVariant())
                .put(MessageId0x59_Local0xFF26.class, new MessageId0x59_Local0xFF26.MessageVariant())
                .put(MessageId0x59_Local0xFF27.class, new MessageId0x59_Local0xFF27.MessageVariant())
                .put(MessageId0x59_Local0xFF28.class, new MessageId0x59_Local0xFF28.MessageVariant())
                .put(MessageId0x59_Local0xFF29.class, new MessageId0x59_Local0xFF29.MessageVariant())
                .put(MessageId0x59_Local0xFF30.class, new MessageId0x59_Local0xFF30.MessageVariant())
                .put(MessageId0x59_Local0xFF31.class, new MessageId0x59_Local0xFF31.MessageVariant())
                .put(MessageId0x59_Local0xFF32.class, new MessageId0x59_Local0xFF32.MessageVariant())
                .put(MessageId0x59_Local0xFF33.class, new MessageId0x59_Local0xFF33.MessageVariant())
                .put(MessageId0x59_Local0xFF34.class, new MessageId0x59_Local0xFF34.MessageVariant())
                .put(MessageId0x59_Local0xFF35.class, new MessageId0x59_Local0xFF35.MessageVariant())
                .put(MessageId0x59_Local0xFF36.class, new MessageId0x59_Local0xFF36.MessageVariant())
                .put(MessageId0x59_Local0xFF37.class, new MessageId0x59_Local0xFF37.MessageVariant())
                .put(MessageId0x59_Local0xFF38.class, new MessageId0x59_Local0xFF38.MessageVariant())
                .put(MessageId0x59_Local0xFF39.class, new MessageId0x59_Local0xFF39.MessageVariant())
                .put(MessageId0x59_Local0xFF40.class, new MessageId0x59_Local0xFF40.MessageVariant())
                .put(MessageId0x59_Local0xFF41.class, new MessageId0x59_Local0xFF41.MessageVariant())
                .put(MessageId0x59_Local0xFF42.class, new MessageId0x59_Local0xFF42.MessageVariant())
                .put(MessageId0x59_Local0xFF43.class, new MessageId0x59_Local0xFF43.MessageVariant())
                .put(MessageId0x59_Local0xFF44.class, new MessageId0x59_Local0xFF44.MessageVariant())
                .put(MessageId0x59_Local0xFF45.class, new MessageId0x59_Local0xFF45.MessageVariant())
                .put(MessageId0x59_Local0xFF46.class, new MessageId0x59_Local0xFF46.MessageVariant())
                .put(MessageId0x59_Local0xFF47.class, new MessageId0x59_Local0xFF47.MessageVariant())
                .put(MessageId0x59_Local0xFF48.class, new MessageId0x59_Local0xFF48.MessageVariant())
                .put(MessageId0x59_Local0xFF49.class, new MessageId0x59_Local0xFF49.MessageVariant())
                .put(MessageId0x59_Local0xFF50.class, new MessageId0x59_Local0xFF50.MessageVariant())
                .put(MessageId0x59_Local0xFF51.class, new MessageId0x59_Local0xFF51.MessageVariant())
                .put(MessageId0x59_Local0xFF52.class, new MessageId0x59_Local0xFF52.MessageVariant())
                .put(MessageId0x59_Local0xFF53.class, new MessageId0x59_Local0xFF53.MessageVariant())
                .put(MessageId0x59_Local0xFF54.class, new MessageId0x59_Local0xFF54.MessageVariant())
                .put(MessageId0x59_Local0xFF55.class, new MessageId0x59_Local0xFF55.MessageVariant())
                .put(MessageId0x59_Local0xFF56.class, new MessageId0x59_Local0xFF56.MessageVariant())
                .put(MessageId0x59_Local0xFF57.class, new MessageId0x59_Local0xFF57.MessageVariant())
                .put(MessageId0x59_Local0xFF58.class, new MessageId0x59_Local0xFF58.MessageVariant())
                .put(MessageId0x59_Local0xFF59.class, new MessageId0x59_Local0xFF59.MessageVariant())
                .put(MessageId0x59_Local0xFF60.class, new MessageId0x59_Local0xFF60.MessageVariant())
                .put(MessageId0x59_Local0xFF61.class, new MessageId0x59_Local0xFF61.MessageVariant())
                .put(MessageId0x59_Local0xFF62.class, new MessageId0x59_Local0xFF62.MessageVariant())
                .put(MessageId0x59_Local0xFF63.class, new MessageId0x59_Local0xFF63.MessageVariant())
                .put(MessageId0x59_Local0xFF64.class, new MessageId0x59_Local0xFF64.MessageVariant())
                .put(MessageId0x59_Local0xFF65.class, new MessageId0x59_Local0xFF65.MessageVariant())
                .put(MessageId0x59_Local0xFF66.class, new MessageId0x59_Local0xFF66.MessageVariant())
                .put(MessageId0x59_Local0xFF67.class, new MessageId0x59_Local0xFF67.MessageVariant())
                .put(MessageId0x59_Local0xFF68.class, new MessageId0x59_Local0xFF68.MessageVariant())
                .put(MessageId0x59_Local0xFF69.class, new MessageId0x59_Local0xFF69.MessageVariant())
                .put(MessageId0x59_Local0xFF6A.class, new MessageId0x59_Local0xFF6A.MessageVariant())
                .put(MessageId0x59_Local0xFF6B.class, new MessageId0x59_Local0xFF6B.MessageVariant())
                .put(MessageId0x59_Local0xFF6C.class, new MessageId0x59_Local0xFF6C.MessageVariant())
                .put(MessageId0x59_Local0xFF6D.class, new MessageId0x59_Local0xFF6D.MessageVariant())
                .put(MessageId0x59_Local0xFF6E.class, new MessageId0x59_Local0xFF6E.MessageVariant())
                .put(MessageId0x59_Local0xFF6F.class, new MessageId0x59_Local0xFF6F.MessageVariant())
                .put(MessageId0x59_Local0xFF70.class, new MessageId0x59_Local0xFF70.MessageVariant())
                .put(MessageId0x59_Local0xFF71.class, new MessageId0x59_Local0xFF71.MessageVariant())
                .put(MessageId0x59_Local0xFF72.class, new MessageId0x59_Local0xFF72.MessageVariant())
                .put(MessageId0x59_Local0xFF73.class, new MessageId0x59_Local0xFF73.MessageVariant())
                .put(MessageId0x59_Local0xFF74.class, new MessageId0x59_Local0xFF74.MessageVariant())
                .put(MessageId0x59_Local0xFF75.class, new MessageId0x59_Local0xFF75.MessageVariant())
                .put(MessageId0x59_Local0xFF76.class, new MessageId0x59_Local0xFF76.MessageVariant())
                .put(MessageId0x59_Local0xFF77.class, new MessageId0x59_Local0xFF77.MessageVariant())
                .put(MessageId0x59_Local0xFF78.class, new MessageId0x59_Local0xFF78.MessageVariant())
                .put(MessageId0x59_Local0xFF79.class, new MessageId0x59_Local0xFF79.MessageVariant())
                .put(MessageId0x59_Local0xFF7A.class, new MessageId0x59_Local0xFF7A.MessageVariant())
                .put(MessageId0x59_Local0xFF7B.class, new MessageId0x59_Local0xFF7B.MessageVariant())
                .put(MessageId0x59_Local0xFF7C.class, new MessageId0x59_Local0xFF7C.MessageVariant())
                .put(MessageId0x59_Local0xFF7D.class, new MessageId0x59_Local0xFF7D.MessageVariant())
                .put(MessageId0x59_Local0xFF7E.class, new MessageId0x59_Local0xFF7E.MessageVariant())
                .put(MessageId0x59_Local0xFF7F.class, new MessageId0x59_Local0xFF7F.MessageVariant())
                .build();

        /**
         * Hands out the same immutable map on every call; any put or remove through it throws
         * UnsupportedOperationException, so callers cannot change the table.
         */
        @Override
        public Map<Class<? extends Message>, MessageVariant> getMessageVariants() {
            return MESSAGE_VARIANTS;
        }

        /**
         * Returns the constant 0x59 whatever the state of this object.
         */
        @Override
        public byte getStartByte() {
            return START_BYTE;
        }
    }
}
