// Stand-in for the m4b Maps SDK's GoogleMapOptions (map renderer not available here): initial UI settings.
package com.google.android.m4b.maps;

import android.os.Bundle;

public final class GoogleMapOptions {
    final Bundle values = new Bundle();

    public GoogleMapOptions compassEnabled(boolean enabled) { values.putBoolean("compass", enabled); return this; }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) { values.putBoolean("rotate", enabled); return this; }

    public GoogleMapOptions scrollGesturesEnabled(boolean enabled) { values.putBoolean("scroll", enabled); return this; }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) { values.putBoolean("tilt", enabled); return this; }

    /**
     * Only stored; no zoom controls are ever shown, unlike the SDK.
     */
    public GoogleMapOptions zoomControlsEnabled(boolean enabled) { values.putBoolean("zoomControls", enabled); return this; }

    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) { values.putBoolean("zoom", enabled); return this; }
}
