/*
 * Carries six fixed yes/no flags, one per application slot, as an immutable Parcelable, so it can
 * be put into an Intent or Bundle. writeToParcel stores each flag as one byte in slot order 1 to
 * 6. The Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dalratix.myride.bluetooth.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAppNotificationsBroadcastMessage implements Parcelable {

    public boolean application1GotNotification() {
        return application1;
    }

    public boolean application2GotNotification() {
        return application2;
    }

    public boolean application3GotNotification() {
        return application3;
    }

    public boolean application4GotNotification() {
        return application4;
    }

    public boolean application5GotNotification() {
        return application5;
    }

    public boolean application6GotNotification() {
        return application6;
    }

    /**
     * The fields are final and set only by a constructor, so a message never changes after it is
     * created.
     */
    private final boolean application1;
    private final boolean application2;
    private final boolean application3;
    private final boolean application4;
    private final boolean application5;
    private final boolean application6;

    public UserAppNotificationsBroadcastMessage(boolean app1Got, boolean app2Got, boolean app3Got,
                                         boolean app4Got, boolean app5Got, boolean app6Got) {
        this.application1 = app1Got;
        this.application2 = app2Got;
        this.application3 = app3Got;
        this.application4 = app4Got;
        this.application5 = app5Got;
        this.application6 = app6Got;
    }

    /**
     * Must read exactly as many bytes, in the same order, as writeToParcel writes; any reordering
     * shifts every flag. Any nonzero byte reads as true.
     */
    protected UserAppNotificationsBroadcastMessage(Parcel in) {
        application1 = in.readByte() != 0;
        application2 = in.readByte() != 0;
        application3 = in.readByte() != 0;
        application4 = in.readByte() != 0;
        application5 = in.readByte() != 0;
        application6 = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel; newArray
     * supplies typed arrays.
     */
    public static final Creator<UserAppNotificationsBroadcastMessage> CREATOR = new Creator<UserAppNotificationsBroadcastMessage>() {
        @Override
        public UserAppNotificationsBroadcastMessage createFromParcel(Parcel in) {
            return new UserAppNotificationsBroadcastMessage(in);
        }

        @Override
        public UserAppNotificationsBroadcastMessage[] newArray(int size) {
            return new UserAppNotificationsBroadcastMessage[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: the flags true, false, false, true, false, false are written as the bytes 1, 0,
        // 0, 1, 0, 0.
        dest.writeByte((byte) (application1 ? 1 : 0));
        dest.writeByte((byte) (application2 ? 1 : 0));
        dest.writeByte((byte) (application3 ? 1 : 0));
        dest.writeByte((byte) (application4 ? 1 : 0));
        dest.writeByte((byte) (application5 ? 1 : 0));
        dest.writeByte((byte) (application6 ? 1 : 0));
    }
}
