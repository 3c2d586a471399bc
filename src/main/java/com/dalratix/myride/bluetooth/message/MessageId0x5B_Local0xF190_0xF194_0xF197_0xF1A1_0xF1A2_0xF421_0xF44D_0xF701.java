/*
 * Decodes the one 0x5B message, which carries eight locals, and offers typed readers over its
 * labelled data. Two getters scale the same unsigned integer into decimals, and a third turns the
 * VIN bytes into a string. The nested MessageVariant lists the eight local identifiers, reports
 * one group per local and builds instances of this class.
 */
package com.dalratix.myride.bluetooth.message;

import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.util.Map;

public class MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701 extends MessageId0x5B {

    public MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701(final byte[] bytes, final byte instanceId, final Map<Class<? extends Local>, Local> locals, final byte groups, final byte groupVersion) {
        super(bytes, instanceId, locals, groups, groupVersion);
    }

    /**
     * Reads the unsigned integer stored under the label below and multiplies it by 0.01; for
     * example a raw value of 12345 gives 123.45.
     */
    public BigDecimal getIntegrationInjectionQuantity() {
        // Building the BigDecimal from a String keeps the result exact, avoiding the binary
        // rounding that a double-based constructor would bring in.
        return new BigDecimal(String.valueOf(getUnsignedInteger("\u7a4d\u7b97\u5674\u5c04\u91cf"))).multiply(new BigDecimal("0.01"));
    }

    /**
     * Same raw value scaled by 0.00001, so the result is always one thousandth of
     * getIntegrationInjectionQuantity; raw 12345 gives 0.12345.
     */
    public BigDecimal getIntegrationInjectionQuantityInLiters() {
        return new BigDecimal(String.valueOf(getUnsignedInteger("\u7a4d\u7b97\u5674\u5c04\u91cf"))).multiply(new BigDecimal("0.00001"));
    }

    public String getVehicleVin() {
        // Decodes with the platform default charset and keeps every byte, so any padding in the
        // field stays in the string.
        return new String(getBytesData("VIN"));
    }

    public static class MessageVariant extends com.dalratix.myride.bluetooth.message.Message.MessageVariant {

        /**
         * Eight groups, one for each entry in LOCAL_IDENTIFIERS.
         */
        public static final byte GROUPS = 0x08;
        /**
         * An ImmutableMap keeps insertion order, so iteration runs from 0xF190 up to 0xF701 as
         * listed.
         */
        public static final Map<Class<? extends Local>, Local.LocalIdentifier> LOCAL_IDENTIFIERS = new ImmutableMap.Builder<Class<? extends Local>, Local.LocalIdentifier>()
                .put(LocalId0xF190.class, new LocalId0xF190.LocalIdentifier())
                .put(LocalId0xF194.class, new LocalId0xF194.LocalIdentifier())
                .put(LocalId0xF197.class, new LocalId0xF197.LocalIdentifier())
                .put(LocalId0xF1A1.class, new LocalId0xF1A1.LocalIdentifier())
                .put(LocalId0xF1A2.class, new LocalId0xF1A2.LocalIdentifier())
                .put(LocalId0xF421.class, new LocalId0xF421.LocalIdentifier())
                .put(LocalId0xF44D.class, new LocalId0xF44D.LocalIdentifier())
                .put(LocalId0xF701.class, new LocalId0xF701.LocalIdentifier())
                .build();

        @Override
        public Map<Class<? extends Local>, Local.LocalIdentifier> getLocalIdentifiers() {
            return LOCAL_IDENTIFIERS;
        }

        @Override
        public Message createMessageInstance(byte[] bytes, byte instanceId, Map<Class<? extends Local>, Local> locals, byte groups, byte groupVersion) {
            return new MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701(bytes, instanceId, locals, groups, groupVersion);
        }

        @Override
        public byte getGroups() {
            return GROUPS;
        }
    }

}
