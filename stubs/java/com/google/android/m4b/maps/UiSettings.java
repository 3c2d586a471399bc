// Stand-in for the m4b Maps SDK's UiSettings (map renderer not available here): which controls and gestures are on.
package com.google.android.m4b.maps;

import android.os.Bundle;

public final class UiSettings {
    final Bundle values = new Bundle();

    boolean isEnabled(String key) {
        return values.getBoolean(key, true);
    }

    public void setCompassEnabled(boolean enabled) {
        values.putBoolean("compass", enabled);
    }

    public void setAllGesturesEnabled(boolean enabled) {
        for (String key : new String[]{"rotate", "scroll", "tilt", "zoom"}) values.putBoolean(key, enabled);
    }
}
