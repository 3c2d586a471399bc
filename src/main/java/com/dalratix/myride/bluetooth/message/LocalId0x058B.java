package com.dalratix.myride.bluetooth.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * アプリ通知
 */
public class LocalId0x058B extends Local {

    public static final String DATA01 = "Smartdevice_notification";

    private static final Map<String, DataAttribute> DATA_LABELS = new LinkedHashMap<>();

    @Override
    public Map<String, DataAttribute> getDataLabels() {
        return DATA_LABELS;
    }

    private static void put(String name, int length) {
        DataAttribute.put(DATA_LABELS, name, length);
    }

    static {
        put(DATA01, 2);
    }

    public LocalId0x058B(int numberOfMessages, byte id) {
        super(numberOfMessages, id);
    }

    public static class LocalIdentifier extends Local.LocalIdentifier {

        private static final byte[] LOCAL_ID = {0x05,(byte)0x8B};

        @Override
        public byte[] getLocalId() {
            return LOCAL_ID;
        }

        @Override
        public Local buildLocal(int numberOfMessages, byte sequence) {
            return new LocalId0x058B(numberOfMessages, sequence);
        }

        @Override
        public Map<String, DataAttribute> getDataLabels() {
            return DATA_LABELS;
        }

        /**
         * 0x058Bを組み立てるためのヘルパーに対しチェイン方式でアクセスするためのクラス
         * 設定対象の要素名が分かりやすくなる。
         */
        class LocalBuilder extends Local.LocalIdentifier.LocalBuilder {

            /**
             * Sixteen flags in pairs: for each item the higher bit means off and the lower bit
             * means on. 0x8000 needs the cast because it is outside the short range, so it is
             * stored as -32768.
             */
            private static final short MASK_INCOMING_CALL_OFF = (short)0x8000;
            private static final short MASK_INCOMING_CALL_ON = 0x4000;
            private static final short MASK_MISSED_CALL_OFF = 0x2000;
            private static final short MASK_MISSED_CALL_ON = 0x1000;
            private static final short MASK_USER_SETTING1_OFF = 0x0800;
            private static final short MASK_USER_SETTING1_ON = 0x0400;
            private static final short MASK_USER_SETTING2_OFF = 0x0200;
            private static final short MASK_USER_SETTING2_ON = 0x0100;
            private static final short MASK_USER_SETTING3_OFF = 0x0080;
            private static final short MASK_USER_SETTING3_ON = 0x0040;
            private static final short MASK_USER_SETTING4_OFF = 0x0020;
            private static final short MASK_USER_SETTING4_ON = 0x0010;
            private static final short MASK_USER_SETTING5_OFF = 0x0008;
            private static final short MASK_USER_SETTING5_ON = 0x0004;
            private static final short MASK_USER_SETTING6_OFF = 0x0002;
            private static final short MASK_USER_SETTING6_ON = 0x0001;

            /**
             * Starts at 0, so no bit is set until a method is called. This builder never calls
             * setByteData; the flags leave only through getBitFlag.
             */
            private short mBitFlag;

            LocalBuilder() {
            }

            /**
             * Returns the raw 16 bits. With b15 set, the short value is negative.
             */
            short getBitFlag() {
                return mBitFlag;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b15 off b14 on
             * @param enabled true: b14を立てる false: b14を落とす
             */
            public LocalBuilder incomingCall(boolean enabled) {
                // Sets or clears b14 only. b15 is left as it was, so both bits can end up set.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_INCOMING_CALL_ON) :
                        (short)(mBitFlag & ~MASK_INCOMING_CALL_ON);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b15 off b14 on
             * @param enabled true: b15を立てる false: b15を落とす
             */
            public LocalBuilder incomingCallOff(boolean enabled) {
                // Sets or clears b15 only, leaving b14 untouched.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_INCOMING_CALL_OFF) :
                        (short)(mBitFlag & ~MASK_INCOMING_CALL_OFF);
                return this;
            }

            /**
             *   アプリ通知による着信設定　●
             *   b15 off b14 on
             * @param enabled  true: b14を立てる false: b15を立てる
             */
            public LocalBuilder incomingCallStatus(boolean enabled) {
                // Only ever ORs: true adds b14 and false adds b15, and neither clears its partner.
                // From 0, true then false gives 0xC000. To switch from one to the other, clear it
                // first with incomingCall or incomingCallOff.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_INCOMING_CALL_ON) :
                        (short)(mBitFlag | MASK_INCOMING_CALL_OFF);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b13 off b12 on
             * @param enabled true: b12を立てる false: b12を落とす
             */
            public LocalBuilder missedCall(boolean enabled) {
                // Same pattern as incomingCall, for b12. b13 is left as it is.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_MISSED_CALL_ON) :
                        (short)(mBitFlag & ~MASK_MISSED_CALL_ON);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b13 off b12 on
             * @param enabled true: b13を立てる false: b13を落とす
             */
            public LocalBuilder missedCallOff(boolean enabled) {
                // Sets or clears b13 only.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_MISSED_CALL_OFF) :
                        (short)(mBitFlag & ~MASK_MISSED_CALL_OFF);
                return this;
            }

            /**
             * アプリ通知による着信設定　●
             *   b13 off b12 on
             * @param enabled  true: b12を立てる false: b13を立てる
             */
            public LocalBuilder missedCallStatus(boolean enabled) {
                // Adds b12 or b13 without clearing the other. For example, after
                // incomingCallStatus(true), missedCallStatus(false) gives 0x6000.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_MISSED_CALL_ON) :
                        (short)(mBitFlag | MASK_MISSED_CALL_OFF);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b11 off b10 on
             * @param enabled true: b10を立てる false: b10を落とす
             */
            public LocalBuilder application1Setting(boolean enabled) {
                // The clear uses ~mask: the short is widened to int, masked and cast back, which
                // keeps the other 15 bits. Only b10 changes.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING1_ON) :
                        (short)(mBitFlag & ~MASK_USER_SETTING1_ON);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b11 off b10 on
             * @param enabled true: b11を立てる false: b11を落とす
             */
            public LocalBuilder application1SettingOff(boolean enabled) {
                // Sets or clears b11 only.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING1_OFF) :
                        (short)(mBitFlag & ~MASK_USER_SETTING1_OFF);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b11 off b10 on
             * @param enabled true: b10を立てる false: b11を立てる
             */
            public LocalBuilder application1Status(boolean enabled) {
                // ORs in b10 or b11 and never clears either one.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING1_ON) :
                        (short)(mBitFlag | MASK_USER_SETTING1_OFF);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b9 off b8 on
             * @param enabled true: b8を立てる false: b8を落とす
             */
            public LocalBuilder application2Setting(boolean enabled) {
                // Sets or clears b8 only. b9 is left as it is.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING2_ON) :
                        (short)(mBitFlag & ~MASK_USER_SETTING2_ON);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b9 off b8 on
             * @param enabled true: b9を立てる false: b9を落とす
             */
            public LocalBuilder application2SettingOff(boolean enabled) {
                // Sets or clears b9 only.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING2_OFF) :
                        (short)(mBitFlag & ~MASK_USER_SETTING2_OFF);
                return this;
            }

            /**
             * アプリ通知による着信設定	●
             * 　b9 off b8 on
             * @param enabled true: b8を立てる false: b9を立てる
             */
            public LocalBuilder application2Status(boolean enabled) {
                // ORs in b8 or b9 and never clears either one.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING2_ON) :
                        (short)(mBitFlag | MASK_USER_SETTING2_OFF);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b7 off b6 on
             * @param enabled true: b6を立てる false: b6を落とす
             */
            public LocalBuilder application3Setting(boolean enabled) {
                // Sets or clears b6 only. b7 is left as it is.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING3_ON) :
                        (short)(mBitFlag & ~MASK_USER_SETTING3_ON);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b7 off b6 on
             * @param enabled true: b7を立てる false: b7を落とす
             */
            public LocalBuilder application3SettingOff(boolean enabled) {
                // Sets or clears b7 only.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING3_OFF) :
                        (short)(mBitFlag & ~MASK_USER_SETTING3_OFF);
                return this;
            }

            /**
             * 　アプリ通知による着信設定	●
             * 　b7 off b6 on
             * @param enabled true: b6を立てる false: b7を立てる
             */
            public LocalBuilder application3Status(boolean enabled) {
                // ORs in b6 or b7 and never clears either one.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING3_ON) :
                        (short)(mBitFlag | MASK_USER_SETTING3_OFF);
                return this;
            }

            /**
             * アプリ通知による着信設定　●
             * 　b5 off b4 on
             *
             * @param enabled true: b4を立てる false: b4を落とす
             */
            public LocalBuilder application4Setting(boolean enabled) {
                // Sets or clears b4 only. b5 is left as it is.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING4_ON) :
                        (short)(mBitFlag & ~MASK_USER_SETTING4_ON);
                return this;
            }

            /**
             * アプリ通知による着信設定　●
             * 　b5 off b4 on
             *
             * @param enabled true: b5を立てる false: b5を落とす
             */
            public LocalBuilder application4SettingOff(boolean enabled) {
                // Sets or clears b5 only.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING4_OFF) :
                        (short)(mBitFlag & ~MASK_USER_SETTING4_OFF);
                return this;
            }

            /**
             * アプリ通知による着信設定　●
             * 　b5 off b4 on
             *
             * @param enabled true: b4を立てる false: b5を立てる
             */
            public LocalBuilder application4Status(boolean enabled) {
                // ORs in b4 or b5 and never clears either one.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING4_ON) :
                        (short)(mBitFlag | MASK_USER_SETTING4_OFF);
                return this;
            }

            /**
             * アプリ通知による着信設定 ●
             * 　b3 off b2 on
             *
             * @param enabled true: b2を立てる false: b2を落とす
             */
            public LocalBuilder application5Setting(boolean enabled) {
                // Sets or clears b2 only. b3 is left as it is.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING5_ON) :
                        (short)(mBitFlag & ~MASK_USER_SETTING5_ON);
                return this;
            }

            /**
             * アプリ通知による着信設定 ●
             * 　b3 off b2 on
             *
             * @param enabled true: b3を立てる false: b3を落とす
             */
            public LocalBuilder application5SettingOff(boolean enabled) {
                // Sets or clears b3 only.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING5_OFF) :
                        (short)(mBitFlag & ~MASK_USER_SETTING5_OFF);
                return this;
            }

            /**
             * アプリ通知による着信設定 ●
             * 　b3 off b2 on
             *
             * @param enabled true: b2を立てる false: b3を立てる
             */
            public LocalBuilder application5Status(boolean enabled) {
                // ORs in b2 or b3 and never clears either one.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING5_ON) :
                        (short)(mBitFlag | MASK_USER_SETTING5_OFF);
                return this;
            }

            /**
             * アプリ通知による着信設定 ●
             * 　b1 off b0 on
             *
             * @param enabled true: b0を立てる false: b0を落とす
             */
            public LocalBuilder application6Setting(boolean enabled) {
                // Sets or clears b0 only. b1 is left as it is.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING6_ON) :
                        (short)(mBitFlag & ~MASK_USER_SETTING6_ON);
                return this;
            }

            /**
             * アプリ通知による着信設定 ●
             * 　b1 off b0 on
             *
             * @param enabled true: b1を立てる false: b1を落とす
             */
            public LocalBuilder application6SettingOff(boolean enabled) {
                // Sets or clears b1 only.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING6_OFF) :
                        (short)(mBitFlag & ~MASK_USER_SETTING6_OFF);
                return this;
            }

            /**
             * アプリ通知による着信設定 ●
             * 　b1 off b0 on
             *
             * @param enabled true: b0を立てる false: b1を立てる
             */
            public LocalBuilder application6Status(boolean enabled) {
                // ORs in b0 or b1 and never clears either one.
                mBitFlag = enabled ? (short)(mBitFlag | MASK_USER_SETTING6_ON) :
                        (short)(mBitFlag | MASK_USER_SETTING6_OFF);
                return this;
            }
        }

        @Override
        public LocalId0x058B.LocalIdentifier.LocalBuilder getBuilder() {
            // Each call returns a new builder with every flag at 0.
            return new LocalBuilder();
        }
    }
}
