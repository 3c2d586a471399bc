package com.dalratix.myride.bluetooth.notification;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalratix.myride.bluetooth.notification.model.UserAppNotification;
import com.dalratix.myride.bluetooth.notification.model.UserAppNotifications;
import com.dalratix.myride.bluetooth.notification.model.UserAppNotificationsBroadcastMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * Watches the status bar and broadcasts within the app which of the six configured applications
 * currently have notifications. The full state is sent on every post or removal even when nothing
 * changed, and NotificationListenerStore drops the repeats.
 */
public class UserAppNotificationsListenerService extends NotificationListenerService {

    public static final String ACTION_NOTIFICATIONS = "com.dalratix.myride.bluetooth.notification.ACTION_NOTIFICATIONS";

    public static final String KEY_NOTIFICATIONS = "notifications";

    private UserAppNotificationsStorage mUserAppNotificationsStorage;

    /**
     * isConnected
     */
    private boolean mConnected;

    @Override
    public void onCreate() {
        super.onCreate();

        mUserAppNotificationsStorage = new UserAppNotificationsStorage(this);
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        updateVisibleNotifications();
    }

    @Override
    public void onNotificationRemoved(final StatusBarNotification sbn) {
        updateVisibleNotifications();
    }

    /**
     * Gets currently notified applications and reports its changes by broadcast.
     */
    private void updateVisibleNotifications() {
        if (mConnected) { // Otherwise this method can fail
            // Loads package names which have got notification(s).
            final Set<String> packageNames = new HashSet<>();
            for (final StatusBarNotification sbn : this.getActiveNotifications()) {
                // Null entries and blank package names are skipped, so they can never match a
                // slot.
                if (sbn != null && !TextUtils.isEmpty(sbn.getPackageName())) {
                    packageNames.add(sbn.getPackageName());
                }
            }

            // Storage is read on every event, so a change in the chosen applications takes effect
            // on the next post or removal.
            final UserAppNotificationsBroadcastMessage userAppNotificationsBroadcastMessage = createUserAppNotificationsBroadcastMessage(packageNames, mUserAppNotificationsStorage.getApplications());
            final Intent intent = new Intent(ACTION_NOTIFICATIONS);
            intent.putExtra(KEY_NOTIFICATIONS, userAppNotificationsBroadcastMessage);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Builds the message telling which of the six user applications have notifications.
     *
     * @param packageNames         Package names of applications which have notifications.
     * @param userAppNotifications The six user applications.
     * @return Message with one flag per application.
     */
    public UserAppNotificationsBroadcastMessage createUserAppNotificationsBroadcastMessage(final Set<String> packageNames, final UserAppNotifications userAppNotifications) {
        // Argument order decides which flag belongs to which slot. It must match the message's
        // application1 to application6 order.
        return new UserAppNotificationsBroadcastMessage(
                applicationHasGotNotifications(packageNames, userAppNotifications.getApplication1()),
                applicationHasGotNotifications(packageNames, userAppNotifications.getApplication2()),
                applicationHasGotNotifications(packageNames, userAppNotifications.getApplication3()),
                applicationHasGotNotifications(packageNames, userAppNotifications.getApplication4()),
                applicationHasGotNotifications(packageNames, userAppNotifications.getApplication5()),
                applicationHasGotNotifications(packageNames, userAppNotifications.getApplication6()));
    }

    /**
     * Checks given user notifications avoiding NPE.
     *
     * @param packageNames    Package names of applications which have notifications.
     * @param userNotificates User notification.
     * @return If there are notifications.
     */
    public boolean applicationHasGotNotifications(final Set<String> packageNames, final UserAppNotification userNotificates) {
        // Checks
        if (packageNames == null || userNotificates == null) {
            return false;
        }
        // Exists package name?
        final String packageName = userNotificates.getPackageName();
        // An empty slot, with a null or empty package name, always reports false.
        if ((!TextUtils.isEmpty(packageName))) {
            // Exists some notification?
            return packageNames.contains(packageName);
        }
        return false;
    }

    @Override
    public void onListenerConnected() {
        mConnected = true;
        // Publishes the current state at once so receivers don't wait for the next notification
        // event.
        updateVisibleNotifications();
    }

    @Override
    public void onListenerDisconnected() {
        mConnected = false;
    }
}
