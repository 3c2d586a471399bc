/*
 * Builds fixed description strings. The OS string combines the SDK level and release name, for
 * example "Android SDK: 30 (11)"; the app string is a constant.
 */
package com.dalratix.myride.bluetooth.data;

import android.os.Build;

public class UploadWorkerConfig {

    public static String getOsInfoString() {
        String versionRelease = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + versionRelease + ")";
    }

    public static String getAppInfoString() {
        return "My ride 1.9.14";
    }
}
