// Stand-in for Play services' LocationServices (fused location needs the Play services app).
package com.google.android.gms.location;

import android.content.Context;

/** Hands out the LocationManager-backed FusedLocationProviderClient. */
public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
