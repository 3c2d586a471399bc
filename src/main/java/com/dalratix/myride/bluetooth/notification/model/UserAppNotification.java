/*
 * Holds one app's package name and label; there are no setters, so values come only from the
 * two-argument constructor or from Gson filling the fields.
 */
package com.dalratix.myride.bluetooth.notification.model;

public class UserAppNotification {

    private String packageName;
    private String label;

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public UserAppNotification() {
    }

    public UserAppNotification(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }
}
