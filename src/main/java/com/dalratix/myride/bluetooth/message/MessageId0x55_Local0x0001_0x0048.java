/*
 * Typed view of a 0x55 frame with two groups, LocalId0x0001 then LocalId0x0048; each getter looks
 * a label up through Message's getters and scales the raw value. Most getters go through
 * getUnsignedInteger, so they throw IllegalArgumentException when the field is undefined or cut
 * short. The getByteData and getShortData paths return 0 instead.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;
import com.google.common.primitives.UnsignedInteger;

import java.math.BigDecimal;
import java.util.Map;

public class MessageId0x55_Local0x0001_0x0048 extends MessageId0x55
{

    public MessageId0x55_Local0x0001_0x0048(byte[] bytes, byte startByte, Map<Class<? extends Local>, Local> localMap, byte counter, byte checksum)
    {
        super(bytes, startByte, localMap, counter, checksum);
    }

    /**
     * EG回転速度（エンジン回転数）
     */
    public int getEngineSpeed()
    {
        return getUnsignedInteger("EG\u56de\u8ee2\u901f\u5ea6").intValue();
    }

    public short getEngineSpeedYMSL()
    {
        // Reads the same label as a signed big-endian short, which returns 0 for a missing or
        // truncated field instead of throwing.
        return getShortData("EG\u56de\u8ee2\u901f\u5ea6");
    }


    /**
     * 車速
     */
    public int getVehicleSpeed()
    {
        return getUnsignedInteger("\u8eca\u901f").intValue();
    }

    /**
     * 代表点火時期（生値から30を引く）
     */
    public int getRepresentativeIgnitionTiming()
    {
        // For example, a raw 40 gives 10.
        return getUnsignedInteger("\u4ee3\u8868\u70b9\u706b\u6642\u671f").intValue() - 30;
    }

    /**
     * バッテリ電圧 (またはVM電圧)
     *
     * 生値 × １８．７５／２５６
     */
    public float getBatteryVoltage()
    {
        // For example, a raw 200 gives 200 × 18.75 / 256 ≈ 14.65.
        return getUnsignedInteger("\u30d0\u30c3\u30c6\u30ea\u96fb\u5727 (\u307e\u305f\u306fVM\u96fb\u5727)").floatValue() * 18.75f / 256;
    }

    /**
     * 相対スロットル開度
     *
     * 生値 × １２５／２５６
     */
    public float getRelativeThrottleOpening()
    {
        // For example, a raw 128 gives 62.5; the float arithmetic keeps the fraction.
        return getUnsignedInteger("\u76f8\u5bfe\u30b9\u30ed\u30c3\u30c8\u30eb\u958b\u5ea6").floatValue() * 125 / 256;
    }

    /**
     * 冷却水温または機温（生値から30を引く）
     */
    public int getCoolantTemperatureOrMachineTemperature()
    {
        return getUnsignedInteger("\u51b7\u5374\u6c34\u6e29\u307e\u305f\u306f\u6a5f\u6e29").intValue() - 30;
    }

    /**
     * 吸入空気温度（生値から30を引く）
     */
    public byte getAirTemperature()
    {
        // Subtracts from the signed byte, so a raw 20 gives -10, while raw bytes of 0x80 and above
        // read as negative. A missing field reads 0 and gives -30.
        return (byte) (getByteData("\u5438\u5165\u7a7a\u6c17\u6e29\u5ea6") - 30);
    }

    /**
     * 吸入空気管圧力1
     *
     * 生値 × １２７／２５６
     */
    public float getIntakeAirPipePressure1()
    {
        // For example, a raw 200 gives 99.21875.
        return getUnsignedInteger("\u5438\u5165\u7a7a\u6c17\u7ba1\u5727\u529b1").floatValue() * 127 / 256;
    }

    /**
     * 大気圧
     *
     * 生値 × １２７／２５６
     */
    public float getAtmosphericPressure()
    {
        return getUnsignedInteger("\u5927\u6c17\u5727").floatValue() * 127 / 256;
    }

    /**
     * 検出異常個数 (FI系)
     */
    public int getDetectionAbnormalityCount()
    {
        return getUnsignedInteger("\u691c\u51fa\u7570\u5e38\u500b\u6570 (FI\u7cfb)").intValue();
    }

    /**
     * 検出異常DTC (FI系)
     */
    public UnsignedInteger getDetectionAbnormalityDtc()
    {
        // Returned as an UnsignedInteger without conversion, so values above Integer.MAX_VALUE
        // stay intact.
        return getUnsignedInteger("\u691c\u51fa\u7570\u5e38DTC (FI\u7cfb)");
    }

    /**
     * 走行距離 (32bit値)
     *
     * 生値を10で割った値
     */
    public long getTotalMileageKilometers()
    {
        // longValue keeps the full unsigned 32-bit range, and the integer division then truncates:
        // a raw 12346 gives 1234.
        return getUnsignedInteger("\u8d70\u884c\u8ddd\u96e2 (32bit\u5024)").longValue() / 10;
    }

    public BigDecimal getBigDecimalTotalMileageKilometers()
    {
        // Keeps one decimal place rounded half up, so a raw 12346 gives 1234.6.
        return new BigDecimal(getUnsignedInteger("\u8d70\u884c\u8ddd\u96e2 (32bit\u5024)").toString()).divide(new BigDecimal("10"), 1, BigDecimal.ROUND_HALF_UP);
    }


    public static class MessageVariant extends Message.MessageVariant
    {
        /**
         * Compared with the frame's group count byte. The two LocalIdentifier entries below are
         * then read in order, so a matching frame carries 2 here.
         */
        public static final byte GROUPS = 0x02;

        /**
         * Insertion order is the order in which the groups must appear in the frame.
         */
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS =
                new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                        .put(LocalId0x0001.class, new LocalId0x0001.LocalIdentifier())
                        .put(LocalId0x0048.class, new LocalId0x0048.LocalIdentifier())
                        .build();

        @Override
        public byte getGroups()
        {
            return GROUPS;
        }

        @Override
        public Message createMessageInstance(byte[] bytes, byte startByte, Map<Class<? extends Local>, Local> localMap, byte counter, byte checksum)
        {
            return new MessageId0x55_Local0x0001_0x0048(bytes, startByte, localMap, counter, checksum);
        }

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers()
        {
            return LOCAL_IDENTIFIERS;
        }
    }

}
