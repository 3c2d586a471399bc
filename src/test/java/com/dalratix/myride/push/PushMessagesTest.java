/*
 * Tests push handling through the app's messaging service, started the way the platform starts it,
 * with the host context and service shadows in place. setUp starts the stub server, skips the
 * first run, grants location and notification permissions, signs a rider in and launches the app.
 * deliver builds a data message, resolves the service that handles its action, clears old
 * notifications, starts the service and returns the first non-summary notification. opens reads
 * the last intent of that notification's pending intent stack. The tests check the token upload,
 * each event's channel and target screen, the dropped messages, and the text under a Turkish
 * default locale.
 */
package com.dalratix.myride.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dalratix.myride.bikes.BikeDetailsActivity;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.profile.RiderProfileActivity;
import com.dalratix.myride.profile.RidersListActivity;
import com.dalratix.myride.rides.RideDetailsActivity;
import com.dalratix.myride.testsupport.Services;
import com.dalratix.myride.testsupport.TestApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The push token goes to the backend; each event shows its notification on its channel, opening its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Services.HostContext.class, Services.HostService.class})
public class PushMessagesTest {

    // Read after each delivery; deliver cancels everything first, so only that message's
    // notifications are seen.
    private NotificationManager notifications;

    @Before
    public void setUp() {
        TestApp.server();
        TestApp.pastFirstRun();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        TestApp.signIn("rider-anna");
        TestApp.launch();
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a data message as the push service does: the manifest's messaging service, started with the message. */
    private Notification deliver(String toUser, String event, String title, String body, String... idKeyAndValue) {
        // The package limits resolution to this app; title and body are resource key names, and
        // body_loc_args_1 fills the name that appears in the expected body text.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("toUserId", toUser).putExtra("event", event).putExtra("title_loc_key", title)
                .putExtra("body_loc_key", body).putExtra("body_loc_args_1", "Ben");
        // Only the first key and value are used; with none, the message has no id extra.
        if (idKeyAndValue.length > 0) message.putExtra(idKeyAndValue[0], idKeyAndValue[1]);
        // Finds the manifest service for the messaging action; a null result would make the next
        // line throw.
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(message, 0);
        notifications.cancelAll();
        RuntimeEnvironment.getApplication().startService(message.setClassName(service.serviceInfo.packageName, service.serviceInfo.name));
        TestApp.idle();
        // Group summaries are skipped so the message's own notification is returned; null when
        // nothing was posted.
        return shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> (n.flags & Notification.FLAG_GROUP_SUMMARY) == 0).findFirst().orElse(null);
    }

    private static String opens(Notification notification) {
        // The saved intents are the stack the pending intent starts; the last one is the screen on
        // top, and the earlier ones form its back stack.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        return stack[stack.length - 1].getComponent().getClassName();
    }

    @Test
    public void tokenUploadAndEachEvent() {
        // The token must equal the first pushToken query value of the last POST to push/token,
        // sent during launch in setUp.
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                StubServer.lastRequest("POST", "push/token").path("query").path("pushToken").path(0).asText());

        Notification ride = deliver("rider-anna", "newRide", "app_new_ride_notification_title", "app_new_ride_notification_body", "tripId", "trip-1");
        assertEquals("NEW_RIDES_CHANNEL_ID", ride.getChannelId());
        assertEquals("Ben shared a new ride.", ride.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("New ride", ride.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(RideDetailsActivity.class.getName(), opens(ride));

        // Each row holds the event, the id extra's key and value, the expected channel and the
        // screen class the notification opens.
        String[][] cases = {
                {"addedAsCoRider", "tripId", "trip-2", "NEW_CO_RIDES_CHANNEL_ID", RideDetailsActivity.class.getName()},
                {"reminderInsurance", "bikeId", "bike-1", "REMINDERS_CHANNEL_ID", BikeDetailsActivity.class.getName()},
                {"reminderMaintenanceYamaha", "bikeId", "bike-1", "REMINDERS_CHANNEL_ID", MainActivity.class.getName()},
                {"newFollower", "riderId", "rider-ben", "FOLLOWERS_CHANNEL_ID", RiderProfileActivity.class.getName()},
                {"newFollowerRequest", "riderId", "rider-ben", "FOLLOWERS_CHANNEL_ID", RidersListActivity.class.getName()},
                {"acceptedFollowerRequest", "riderId", "rider-ben", "ACCEPTED_FOLLOWER_REQUEST_CHANNEL_ID", RiderProfileActivity.class.getName()},
        };
        for (String[] c : cases) {
            // All cases share one title and body key, so the event alone picks the channel and the
            // screen.
            Notification n = deliver("rider-anna", c[0], "app_reminder", "app_new_follower_notification_body", c[1], c[2]);
            // The event name is the failure message, so a failed assertion names its case.
            assertEquals(c[0], c[3], n.getChannelId());
            assertEquals(c[0], c[4], opens(n));
        }

        // a message for another rider shows nothing
        assertNull(deliver("rider-ben", "newRide", "app_new_ride_notification_title", "app_new_ride_notification_body", "tripId", "trip-3"));
        // nor does a new-ride message without its ride
        assertNull(deliver("rider-anna", "newRide", "app_new_ride_notification_title", "app_new_ride_notification_body"));
    }

    @Test
    public void keysResolveOnATurkishPhone() {
        // Locale.setDefault is JVM-wide, so the old default is kept and restored in finally to
        // keep later tests unaffected.
        Locale phone = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Notification ride = deliver("rider-anna", "newRide", "app_new_ride_notification_title", "app_new_ride_notification_body", "tripId", "trip-1");
            assertEquals("New ride", ride.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Ben shared a new ride.", ride.extras.getString(Notification.EXTRA_TEXT));
        } finally {
            Locale.setDefault(phone);
        }
    }
}
