package com.dalratix.myride.bluetooth.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalratix.myride.bluetooth.notification.model.UserAppNotification;
import com.dalratix.myride.bluetooth.notification.model.UserAppNotifications;

/**
 * Stores user treatment of notifications from other applications.
 */
public class UserAppNotificationsStorage {

    /**
     * The file and key names are persisted. Renaming them loses settings already saved on the
     * device.
     */
    private static final String SHARED_PREFS_USER_APP_NOTIFICATIONS_NAME = "com.dalratix.myride.bluetooth.notification.SHARED_PREFS_IOT";
    private static final String KEY_USER_APPLICATIONS = "applications";

    private static final String KEY_INCOMING_CALLS = "incomingcall";

    private final SharedPreferences mPrefs;

    public UserAppNotificationsStorage(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.mPrefs = context.getSharedPreferences(SHARED_PREFS_USER_APP_NOTIFICATIONS_NAME, 0);
    }

    /**
     * Stores {@link UserAppNotification} to be notified by the user.
     *
     * @param userAppNotification Stores {@link UserAppNotification} to be notified by the user.
     */
    public void setApplication1(final UserAppNotification userAppNotification) {
        // Read-modify-write of the whole JSON value. The other five slots are loaded and written
        // back unchanged.
        final UserAppNotifications userAppNotifications = getApplications();
        userAppNotifications.setApplication1(userAppNotification);
        storeApplication(userAppNotifications);
    }

    /**
     * Stores {@link UserAppNotification} to be notified by the user.
     *
     * @param userAppNotification Stores {@link UserAppNotification} to be notified by the user.
     */
    public void setApplication2(final UserAppNotification userAppNotification) {
        final UserAppNotifications userAppNotifications = getApplications();
        userAppNotifications.setApplication2(userAppNotification);
        storeApplication(userAppNotifications);
    }

    /**
     * Stores {@link UserAppNotification} to be notified by the user.
     *
     * @param userAppNotification Stores {@link UserAppNotification} to be notified by the user.
     */
    public void setApplication3(final UserAppNotification userAppNotification) {
        final UserAppNotifications userAppNotifications = getApplications();
        userAppNotifications.setApplication3(userAppNotification);
        storeApplication(userAppNotifications);
    }

    /**
     * Stores {@link UserAppNotification} to be notified by the user.
     *
     * @param userAppNotification Stores {@link UserAppNotification} to be notified by the user.
     */
    public void setApplication4(final UserAppNotification userAppNotification) {
        final UserAppNotifications userAppNotifications = getApplications();
        userAppNotifications.setApplication4(userAppNotification);
        storeApplication(userAppNotifications);
    }

    /**
     * Stores {@link UserAppNotification} to be notified by the user.
     *
     * @param userAppNotification Stores {@link UserAppNotification} to be notified by the user.
     */
    public void setApplication5(final UserAppNotification userAppNotification) {
        final UserAppNotifications userAppNotifications = getApplications();
        userAppNotifications.setApplication5(userAppNotification);
        storeApplication(userAppNotifications);
    }

    /**
     * Stores {@link UserAppNotification} to be notified by the user.
     *
     * @param userAppNotification Stores {@link UserAppNotification} to be notified by the user.
     */
    public void setApplication6(final UserAppNotification userAppNotification) {
        final UserAppNotifications userAppNotifications = getApplications();
        userAppNotifications.setApplication6(userAppNotification);
        storeApplication(userAppNotifications);
    }

    public UserAppNotifications getApplications() {
        final String json = mPrefs.getString(KEY_USER_APPLICATIONS, null);
        // When nothing has been stored yet, returns a fresh empty object rather than null.
        return json == null ? new UserAppNotifications() : UserAppNotifications.fromJson(json);
    }

    /**
     * Saves user notification treatment settings.
     *
     * @param userAppNotifications Six user notifications parameters each one representing a single application.
     */
    private void storeApplication(final UserAppNotifications userAppNotifications) {
        final String json = UserAppNotifications.toJson(userAppNotifications);
        // apply() writes to disk asynchronously, but the in-memory preferences hold the new value
        // at once, so an immediate getApplications() sees it.
        mPrefs.edit().putString(KEY_USER_APPLICATIONS, json).apply();
    }

    /**
     * @param enabled User widget setting.
     */
    public void setIncomingCallNotificationEnabled(final boolean enabled) {
        mPrefs.edit().putBoolean(KEY_INCOMING_CALLS, enabled).apply();
    }

    /**
     * @return User setting. When true, incoming call notification to be rendering by the notifications widget. Otherwise no.
     */
    public boolean getIncomingCallNotificationEnabled() {
        // Defaults to true, so incoming call notifications are on until the user turns them off.
        return mPrefs.getBoolean(KEY_INCOMING_CALLS, true);
    }
}
