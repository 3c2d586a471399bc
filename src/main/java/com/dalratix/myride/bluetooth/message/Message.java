/*
 * Parses and builds framed byte messages: a start byte, a group count, then for each group a local
 * ID, a length byte and that many data bytes, and finally a counter and a checksum.
 * getMatchedIdentifier picks a family by its start byte. That family's bytesToMessage tries each
 * registered variant until the group count and local IDs line up, producing a Message whose Locals
 * record offsets into one shared byte array. Label getters find a field across those Locals, and
 * MessageBuilder goes the other way, joining local builders into a frame with a running counter
 * and a checksum.
 */
package com.dalratix.myride.bluetooth.message;

import android.util.Log;

import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.Bytes;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Shorts;
import com.google.common.primitives.UnsignedBytes;
import com.google.common.primitives.UnsignedInteger;

import java.util.List;
import java.util.Map;

public abstract class Message
{
    private final byte[] mBytes;
    private final byte mStartByte;
    private final byte mCounter;
    private final byte mChecksum;
    /**
     * Keyed by Local class. Label lookups walk its values in iteration order and use the first
     * Local that defines the label.
     */
    private final Map<Class<? extends Local>, Local> mLocalMap;

    /**
     * Families keyed by their abstract Message class. buildersToBytes looks a class up here, so it
     * needs a class such as MessageId0x55.class rather than a variant subclass.
     */
    private static final Map<Class<? extends Message>, MessageIdentifier> MESSAGE_IDENTIFIERS =
            new ImmutableMap.Builder<Class<? extends Message>, MessageIdentifier>()
                    .put(MessageId0x5A.class, new MessageId0x5A.MessageIdentifier())
                    .put(MessageId0x5B.class, new MessageId0x5B.MessageIdentifier())
                    .put(MessageId0x55.class, new MessageId0x55.MessageIdentifier())
                    .put(MessageId0x56.class, new MessageId0x56.MessageIdentifier())
                    .put(MessageId0x59.class, new MessageId0x59.MessageIdentifier())
                    .put(MessageId0xA6.class, new MessageId0xA6.MessageIdentifier())
                    .put(MessageId0xA9.class, new MessageId0xA9.MessageIdentifier())
                    .build();

    protected Message(byte[] bytes, byte startByte, Map<Class<? extends Local>, Local> localMap, byte counter, byte checksum)
    {
        mBytes = bytes;
        mStartByte = startByte;
        mLocalMap = localMap;
        mCounter = counter;
        mChecksum = checksum;
    }

    public byte[] getBytes()
    {
        // Returns the stored array itself, which every Local offset indexes into, so changing it
        // changes all later reads.
        return mBytes;
    }

    public byte getStartByte()
    {
        return mStartByte;
    }

    public Map<Class<? extends Local>, Local> getLocalMap()
    {
        return mLocalMap;
    }

    public byte getGroups()
    {
        // One group per parsed Local, cast to byte like the frame's group count byte.
        return (byte) mLocalMap.size();
    }

    @Deprecated
    public byte getByteData(String label)
    {
        for (Local local : mLocalMap.values())
        {
            Local.DataAttribute dataAttribute = local.getDataLabels().get(label);
            if (dataAttribute == null)
            {
                continue;
            }
            // A field that lies past the received data yields 0, the same as an undefined label.
            if (dataAttribute.index >= local.getActualLength())
            {
                return (byte)0;
            }
            return mBytes[local.getOffset() + dataAttribute.index];
        }
        return (byte)0;
    }

    public byte[] getBytesData(String label)
    {
        for (Local local : mLocalMap.values())
        {
            Local.DataAttribute dataAttribute = local.getDataLabels().get(label);
            if (dataAttribute == null)
            {
                continue;
            }
            // If the Local received fewer bytes than the field needs, or the label is unknown, an
            // empty array comes back.
            if (dataAttribute.index + dataAttribute.length > local.getActualLength())
            {
                return new byte[0];
            }
            byte[] out = new byte[dataAttribute.length];
            System.arraycopy(mBytes, local.getOffset() + dataAttribute.index, out, 0, dataAttribute.length);
            return out;
        }
        return new byte[0];
    }

    @Deprecated
    public short getShortData(String label)
    {
        for (Local local : mLocalMap.values())
        {
            Local.DataAttribute dataAttribute = local.getDataLabels().get(label);
            if (dataAttribute == null)
            {
                continue;
            }
            // Always reads 2 bytes as a big-endian signed short, whatever the field's declared
            // length; for example FF 38 gives -200.
            if (dataAttribute.index + 2 > local.getActualLength())
            {
                return 0;
            }
            byte[] out = new byte[2];
            System.arraycopy(mBytes, local.getOffset() + dataAttribute.index, out, 0, 2);
            return  Shorts.fromByteArray(out);
        }
        return 0;
    }

    @Deprecated
    public int getIntData(String label)
    {
        for (Local local : mLocalMap.values())
        {
            Local.DataAttribute dataAttribute = local.getDataLabels().get(label);
            if (dataAttribute == null)
            {
                continue;
            }
            if (dataAttribute.index + 4 > local.getActualLength())
            {
                return 0;
            }
            // Reads four bytes as a big-endian signed int, or returns 0 when the Local is too
            // short.
            byte[] out = new byte[4];
            System.arraycopy(mBytes, local.getOffset() + dataAttribute.index, out, 0, 4);
            return Ints.fromByteArray(out);
        }
        return 0;
    }


    public UnsignedInteger getUnsignedInteger(String label)
    {
        for (Local local : mLocalMap.values())
        {
            Local.DataAttribute dataAttribute = local.getDataLabels().get(label);
            if (dataAttribute == null)
            {
                continue;
            }
            // Unlike the other getters, this one throws instead of returning 0 when the field is
            // unknown, truncated or wider than 4 bytes.
            if (dataAttribute.index + dataAttribute.length > local.getActualLength())
            {
                throw new IllegalArgumentException(label + " is out of range.");
            }
            if (dataAttribute.length > 4)
            {
                throw new IllegalArgumentException(label + " must be 4bytes or less.");
            }
            // Right-aligns the field in a 4-byte big-endian buffer so shorter fields zero-extend:
            // a 2-byte field 12 34 becomes 00 00 12 34, which is 4660.
            byte[] out = new byte[4];
            System.arraycopy(mBytes, local.getOffset() + dataAttribute.index, out, 4 - dataAttribute.length, dataAttribute.length);
            return UnsignedInteger.fromIntBits(Ints.fromByteArray(out));
        }

        throw new IllegalArgumentException(label + " is not defined.");
    }

    public byte getCounter()
    {
        return mCounter;
    }

    public byte getChecksum()
    {
        return mChecksum;
    }

    public byte getActualChecksum()
    {
        // Sums every byte but the last, which is the checksum slot, as unsigned values and returns
        // the two's complement of the low byte, so the frame sums to 0 mod 256. For example, a sum
        // of 0x1F3 gives 0x0D, and a low byte of 0 gives 0x100, which casts to 0.
        int sum = 0;
        for (int i = 0, last = mBytes.length - 1; i < last; ++i)
        {
            sum += UnsignedBytes.toInt(mBytes[i]);
        }
        return (byte) (0x100 - (sum & 0xFF));
    }

    public Message getOrdinaryFormat()
    {
        for (Local local : this.getLocalMap().values())
        {
            // Any Local whose received length differs from its ordinary length forces a rebuild;
            // otherwise this same instance is returned.
            if (local.getActualLength() != local.getOrdinaryLength())
            {
                return toOrdinaryFormat();
            }
        }

        return this;
    }

    public Message toOrdinaryFormat()
    {
        byte[] bytes = Bytes.concat(new byte[]{getStartByte()}, new byte[]{getGroups()});
        for (Local local : this.getLocalMap().values())
        {
            // Each group becomes two ID bytes, a length byte and ordinary-length data. The new
            // array starts zeroed, so short data is padded with zeros and long data is cut.
            byte[] localBytes = new byte[3 + local.getOrdinaryLength()];
            // offset - 3 is the first ID byte, because two ID bytes and one length byte come
            // before the data.
            System.arraycopy(this.mBytes, local.getOffset() - 3, localBytes, 0, 2);
            localBytes[2] = (byte)local.getOrdinaryLength();
            int len = Math.min(local.getActualLength(), local.getOrdinaryLength());
            System.arraycopy(this.mBytes, local.getOffset(), localBytes, 3, len);
            bytes = Bytes.concat(bytes, localBytes);
        }
        // The counter and checksum bytes are carried over as they were, and the rebuilt frame is
        // parsed again through the family that matches its start byte.
        bytes = Bytes.concat(bytes, new byte[]{getCounter()});
        bytes = Bytes.concat(bytes, new byte[]{getChecksum()});

        MessageIdentifier messageIdentifier = getMatchedIdentifier(bytes);
        if (messageIdentifier == null)
        {
            // With no family for the start byte, the message is returned as it was.
            return this;
        }

        return messageIdentifier.bytesToMessage(bytes);
    }

    @Override
    public String toString()
    {
        final StringBuilder outline = new StringBuilder();
        for (Local local : mLocalMap.values())
        {
            for (Map.Entry<String, Local.DataAttribute> dataEntry : local.getDataLabels().entrySet())
            {
                int length = dataEntry.getValue().length;
                // Fully received fields of 1, 2 or 4 bytes print as unsigned numbers, and other
                // fields print as hex bytes.
                if ((length == 1 || length == 2 || length == 4)
                        && dataEntry.getValue().index + length <= local.getActualLength())
                {
                    outline.append(dataEntry.getKey());
                    outline.append(":");
                    outline.append(getUnsignedInteger(dataEntry.getKey()));
                    outline.append(System.lineSeparator());
                    continue;
                }

                outline.append(dataEntry.getKey());
                outline.append(":[");
                // Fields of other sizes, and truncated ones, print as hex with each byte followed
                // by ", ", as in [0A, FF, ]. A truncated field prints as [] because getBytesData
                // returns an empty array.
                byte[] bytesData = getBytesData(dataEntry.getKey());
                for (byte data : bytesData)
                {
                    outline.append(String.format("%02X", UnsignedBytes.toInt(data)));
                    outline.append(", ");
                }
                outline.append("]");
                outline.append(System.lineSeparator());
            }
        }

        return outline.toString();
    }

    public static MessageIdentifier getMatchedIdentifier(byte[] bytes)
    {
        for (MessageIdentifier messageIdentifier : MESSAGE_IDENTIFIERS.values())
        {
            // indexOf returns 0 only when the first byte equals the start byte. An empty array
            // gives -1 and so no match, and families are tried in registration order.
            if (Bytes.indexOf(bytes, messageIdentifier.getStartByte()) == 0)
            {
                return messageIdentifier;
            }
        }
        return null;
    }

    public static MessageBuilder getMessageBuilder(Class<? extends MessageVariant> classMessageVariant)
    {
        for (MessageIdentifier messageIdentifier : MESSAGE_IDENTIFIERS.values())
        {
            for (MessageVariant messageVariant : messageIdentifier.getMessageVariants().values())
            {
                // Requires an exact class match, so a subclass of the requested variant is not
                // found. The returned builder belongs to the variant, so all callers share its
                // counter.
                if (messageVariant.getClass() == classMessageVariant)
                {
                    return messageVariant.getMessageBuilder();
                }
            }
        }
        return null;
    }

    public static class MessageBuilder
    {
        /**
         * Post-incremented once per built frame and wraps as a byte: 0x7F goes to 0x80 and 0xFF
         * goes to 0x00.
         */
        private byte mCounter = 0;

        private static byte generateChecksum(byte[] bytes)
        {
            int sum = 0;
            for (byte aByte : bytes)
            {
                sum += UnsignedBytes.toInt(aByte);
            }
            // Negates the low byte of the unsigned sum so that the bytes plus this checksum total
            // 0 mod 256, the same rule getActualChecksum checks.
            return (byte) (0x100 - (sum & 0xFF));
        }

        public byte[] buildersToBytes(Class<? extends Message> messageClass, Local.LocalIdentifier.LocalBuilder... builders)
        {
            byte[] out = new byte[0];
            // An unregistered class gives an empty array and leaves the counter unchanged.
            MessageIdentifier messageIdentifier = MESSAGE_IDENTIFIERS.get(messageClass);
            if (messageIdentifier != null)
            {
                // The group count is the number of builders, cast to byte.
                out = Bytes.concat(new byte[]{messageIdentifier.getStartByte()}, new byte[]{(byte) builders.length});
                for (Local.LocalIdentifier.LocalBuilder builder : builders)
                {
                    out = Bytes.concat(out, builder.getBytes());
                }
                out = Bytes.concat(out, new byte[]{mCounter++});
                // The checksum covers everything before it, counter included, so it has to be
                // appended last.
                out = Bytes.concat(out, new byte[]{generateChecksum(out)});
            }
            return out;
        }
    }

    public static abstract class MessageIdentifier
    {
        public abstract byte getStartByte();

        public abstract Map<Class<? extends Message>, MessageVariant> getMessageVariants();

        public Message bytesToMessage(byte[] bytes)
        {
            try
            {
                // Short frames make the list reads throw IndexOutOfBoundsException, and the catch
                // below turns that into null.
                List<Byte> byteList = Bytes.asList(bytes);

                variantLoop:
                for (MessageVariant messageVariant : getMessageVariants().values())
                {
                    // Variants are tried in map order, and one whose group count differs from byte
                    // 1 is skipped at once.
                    if (byteList.get(1) != messageVariant.getGroups())
                    {
                        Log.v(getClass().getSimpleName(), "Unmatched Groups");
                        continue;
                    }
                    int offset = 2;
                    ImmutableMap.Builder<Class<? extends Local>, Local> mapLocal = new ImmutableMap.Builder<>();
                    for (Map.Entry<Class<? extends Local>, Local.LocalIdentifier> entryLocalIdentifier : messageVariant.getLocalIdentifiers().entrySet())
                    {
                        // Running out of bytes before all Locals are read returns null at once
                        // instead of trying the remaining variants.
                        if (offset >= bytes.length)
                        {
                            Log.v(getClass().getSimpleName(), "Incomplete Message");
                            return null;
                        }

                        if (!byteList.subList(offset, offset + entryLocalIdentifier.getValue().getLocalId().length).equals(Bytes.asList(entryLocalIdentifier.getValue().getLocalId())))
                        {
                            Log.v(getClass().getSimpleName(), "Unmatched LocalID:" + UnsignedBytes.toString(entryLocalIdentifier.getValue().getLocalId()[1], 16));
                            // try the next variant
                            continue variantLoop;
                        }
                        // For example, with two-byte IDs the ID sits at indexes 2-3 and the length
                        // byte at 4 reads, say, 3. The Local then gets data offset 5, and offset
                        // moves to 8, where the next group's ID starts.
                        offset += entryLocalIdentifier.getValue().getLocalId().length;
                        byte actualLength = byteList.get(offset);
                        Local local = entryLocalIdentifier.getValue().buildLocal(++offset, actualLength);
                        offset += actualLength;
                        mapLocal.put(entryLocalIdentifier.getKey(), local);
                    }
                    // After the last group, offset points at the counter and offset + 1 at the
                    // checksum. The checksum is stored as received, and getActualChecksum can
                    // recompute it.
                    return messageVariant.createMessageInstance(bytes, this.getStartByte(), mapLocal.build(), byteList.get(offset), byteList.get(offset + 1));
                }

            }
            catch (IndexOutOfBoundsException e)
            {
                // Do nothing.
            }

            // Reached when no variant matches or the frame was too short.
            return null;
        }
    }

    public static abstract class MessageVariant
    {
        /**
         * Each variant instance owns one builder, so frames built through it share a single
         * counter sequence.
         */
        private final MessageBuilder mMessageBuilder = new MessageBuilder();

        public abstract byte getGroups();
        public abstract Message createMessageInstance(byte[] bytes, byte startByte, Map<Class<? extends Local>, Local> localMap, byte counter, byte checksum);
        public abstract Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers();

        public MessageBuilder getMessageBuilder()
        {
            return mMessageBuilder;
        }
    }

}
