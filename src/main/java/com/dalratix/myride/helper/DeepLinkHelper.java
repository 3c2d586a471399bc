package com.dalratix.myride.helper;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.core.app.TaskStackBuilder;

import com.dalratix.myride.bikes.BikeDetailsActivity;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.main.MainAdapter;
import com.dalratix.myride.profile.RiderProfileActivity;
import com.dalratix.myride.profile.RidersListActivity;
import com.dalratix.myride.push.MyRideFirebaseMessagingService.NotificationGroup;
import com.dalratix.myride.rides.RideDetailsActivity;

/**
 * Back stacks for links from outside (shared links, push notifications): the target screen above the
 * main screen's tab it belongs to, so Back leads into the app. A given notification group is handed
 * to the rider screen, which clears that group's notifications.
 */
public final class DeepLinkHelper {

    private DeepLinkHelper() {
    }

    public static TaskStackBuilder createTripDeepLink(Context context, String tripId, @Nullable NotificationGroup group) {
        return main(context, MainAdapter.MenuItem.MY_RIDES)
                .addNextIntent(RideDetailsActivity.getIntent(context, tripId, null));
    }

    public static TaskStackBuilder createRiderDeepLink(Context context, String riderId, @Nullable NotificationGroup group) {
        return main(context, MainAdapter.MenuItem.MY_PROFILE)
                .addNextIntent(rider(context, riderId, false, group));
    }

    public static TaskStackBuilder createBikeDeepLink(Context context, String bikeId) {
        return main(context, MainAdapter.MenuItem.MY_BIKES)
                .addNextIntent(BikeDetailsActivity.getIntent(context, bikeId));
    }

    public static TaskStackBuilder createYamahaDealerLocatorDeepLink(Context context) {
        return main(context, MainAdapter.MenuItem.FIND_A_DEALER);
    }

    /** The new follower's profile, above the followers of the notified rider. */
    public static TaskStackBuilder createNewFollowerDeepLink(Context context, String toUserId, String riderId, String userName,
                                                             boolean fromRidersList, @Nullable NotificationGroup group) {
        return riders(context, RidersListActivity.RiderType.FOLLOWERS, toUserId, userName)
                .addNextIntent(rider(context, riderId, fromRidersList, group));
    }

    /** The notified rider's followers, where follow requests are answered. */
    public static TaskStackBuilder createFollowerDeepLink(Context context, String toUserId, String userName, @Nullable NotificationGroup group) {
        return riders(context, RidersListActivity.RiderType.FOLLOWERS, toUserId, userName);
    }

    /** The profile of the rider who accepted, above the riders the notified rider follows. */
    public static TaskStackBuilder createAcceptedFollowerDeepLink(Context context, String toUserId, String riderId, String userName,
                                                                  boolean fromRidersList, @Nullable NotificationGroup group) {
        return riders(context, RidersListActivity.RiderType.FOLLOWING, toUserId, userName)
                .addNextIntent(rider(context, riderId, fromRidersList, group));
    }

    private static TaskStackBuilder main(Context context, MainAdapter.MenuItem menuItem) {
        return TaskStackBuilder.create(context).addNextIntent(MainActivity.createIntent(context, menuItem));
    }

    private static TaskStackBuilder riders(Context context, RidersListActivity.RiderType type, String userId, String userName) {
        return main(context, MainAdapter.MenuItem.MY_PROFILE)
                .addNextIntent(RidersListActivity.getIntent(context, type, userId, userName));
    }

    private static Intent rider(Context context, String riderId, boolean fromRidersList, @Nullable NotificationGroup group) {
        return group == null ? RiderProfileActivity.getIntent(context, riderId, fromRidersList)
                : RiderProfileActivity.getIntent(context, riderId, fromRidersList, group);
    }
}
