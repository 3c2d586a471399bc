package com.dalratix.myride.bluetooth.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The pairing secrets for the vin to pair the phone with the vehicle.
 *
 */
public class VinPairingSecrets implements Parcelable {
    /**
     * The ccuid.
     */
    private final String ccuid;
    /**
     * The passkey.
     */
    private final String passkey;

    /**
     * Get ccuid.
     *
     * @return the ccuid
     */
    public String getCcuid() {
        return ccuid;
    }

    /**
     * Get passkey.
     *
     * @return the passkey
     */
    public String getPasskey() {
        return passkey;
    }


    /**
     * Instantiates a new Vin pairing secrets.
     *
     * @param ccuid   the ccuid
     * @param passkey the passkey
     */
    public VinPairingSecrets(String ccuid, String passkey) {
        this.ccuid = ccuid;
        this.passkey = passkey;
    }

    /**
     * Instantiates a new Vin pairing secrets.
     *
     * @param in the in
     */
    protected VinPairingSecrets(Parcel in) {
        // The read order must match writeToParcel: ccuid first, then passkey. Changing the order
        // on one side only swaps the two values.
        ccuid = in.readString();
        passkey = in.readString();
    }


// Parcelable methods implementations

    public static final Parcelable.Creator<VinPairingSecrets> CREATOR = new Parcelable.Creator<VinPairingSecrets>() {
        public VinPairingSecrets createFromParcel(Parcel source) {
            return new VinPairingSecrets(source);
        }

        public VinPairingSecrets[] newArray(int size) {
            return new VinPairingSecrets[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either field may be null. writeString and readString carry null through unchanged.
        dest.writeString(ccuid);
        dest.writeString(passkey);
    }
}
