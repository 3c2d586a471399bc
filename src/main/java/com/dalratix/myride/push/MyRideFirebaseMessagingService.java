/*
 * Receives push data messages, keeps those addressed to the signed-in user, and turns each
 * recognised event into a grouped system notification whose tap opens a deep link.
 * onMessageReceived filters with isCorrectNotification and picks a NotificationGroup and
 * PendingIntent for the event. showNotification then resolves the localized title and body through
 * the injected StringResources and posts the item, plus a per-group summary on Android N and
 * later. New tokens from onNewToken or updateFirebaseToken go to the backend only while the device
 * user does not need re-authentication. The injected fields are set in onCreate, and the static
 * helpers take their dependencies as parameters so other code can post, prune and check the same
 * groups and channels.
 */
package com.dalratix.myride.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.MyRideApplication;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.helper.DeepLinkHelper;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MyRideFirebaseMessagingService extends FirebaseMessagingService implements StringResources.StringSupplier {

    /**
     * Fixed notification IDs. Values 2 to 7 serve as the summary IDs of the NotificationGroup
     * entries, so re-posting a group's summary replaces the previous one instead of adding
     * another.
     */
    public static final int TRACKING_NOTIFICATION_ID = 1;
    public static final int NEW_RIDES_NOTIFICATION_ID = 2;
    public static final int CO_RIDES_NOTIFICATION_ID = 3;
    public static final int FOLLOWERS_NOTIFICATION_ID = 4;
    public static final int ACCEPTED_FOLLOWERS_REQUESTS_NOTIFICATION_ID = 5;
    public static final int FAILED_RIDE_SAVE_NOTIFICATION_ID = 6;
    public static final int REMINDERS_NOTIFICATION_ID = 7;
    /**
     * Keys read from the push data map. TO_USER_KEY and EVENT_KEY are required by
     * isCorrectNotification, and the event value picks the switch case in onMessageReceived.
     */
    private static final String EVENT_KEY = "event";
    private static final String TO_USER_KEY = "toUserId";
    public static final String TRIP_ID_KEY = "tripId";
    public static final String RIDER_ID_KEY = "riderId";
    private static final String NEW_RIDE_EVENT_KEY = "newRide";
    private static final String REMINDER_INSURANCE_EVENT_KEY = "reminderInsurance";
    private static final String REMINDER_MAINTENANCE_EVENT_KEY = "reminderMaintenance";
    private static final String REMINDER_VEHICLE_INSPECTION_EVENT_KEY = "reminderVehicleInspection";
    private static final String REMINDER_CUSTOM_EVENT_KEY = "reminderCustom";
    private static final String REMINDER_MAINTENANCE_YAMAHA_EVENT_KEY = "reminderMaintenanceYamaha";
    private static final String ADDED_AS_CO_RIDER_EVENT_KEY = "addedAsCoRider";
    private static final String NEW_FOLLOWER_EVENT_KEY = "newFollower";
    private static final String NEW_FOLLOWER_REQUEST_EVENT_KEY = "newFollowerRequest";
    private static final String ACCEPTED_FOLLOWER_REQUEST_EVENT_KEY = "acceptedFollowerRequest";
    public static final String BIKE_ID_KEY = "bikeId";

    /**
     * Payload keys for localized text. A *_loc_key value names a StringKey constant (upper-cased
     * before lookup), and the optional args_1 and args_2 fill its placeholders. BODY_KEY is raw
     * text, used only when the body key cannot be resolved.
     */
    private static final String BODY_KEY = "body";
    private static final String BODY_LOC_KEY = "body_loc_key";
    private static final String TITLE_LOC_KEY = "title_loc_key";
    private static final String BODY_LOC_ARGS_1_KEY = "body_loc_args_1";
    private static final String BODY_LOC_ARGS_2_KEY = "body_loc_args_2";
    private static final String TITLE_LOC_ARGS_1_KEY = "title_loc_args_1";
    private static final String TITLE_LOC_ARGS_2_KEY = "title_loc_args_2";

    /**
     * Group keys bundle notifications of one kind under a shared summary. The channel IDs are the
     * ones registered in setupNotificationChannels, which must have run before posting on Android
     * O and later.
     */
    private static final String REMINDERS_GROUP_KEY = "Reminders";
    private static final String ACCEPTED_FOLLOWER_REQUEST_GROUP_KEY = "AcceptedFollowerRequests";
    private static final String FAILED_RIDE_SAVE_GROUP_KEY = "FailedRideSave";
    private static final String FOLLOWERS_GROUP_KEY = "Follower";
    private static final String CO_RIDES_GROUP_KEY = "CoRides";
    private static final String NEW_RIDES_GROUP_KEY = "NewRides";
    private static final String REMINDERS_CHANNEL_ID = "REMINDERS_CHANNEL_ID";
    private static final String ACCEPTED_FOLLOWER_REQUEST_CHANNEL_ID = "ACCEPTED_FOLLOWER_REQUEST_CHANNEL_ID";
    private static final String FAILED_RIDE_SAVE_CHANNEL_ID = "FAILED_RIDE_SAVE_CHANNEL_ID";
    private static final String FOLLOWERS_CHANNEL_ID = "FOLLOWERS_CHANNEL_ID";
    private static final String NEW_CO_RIDES_CHANNEL_ID = "NEW_CO_RIDES_CHANNEL_ID";
    private static final String NEW_RIDES_CHANNEL_ID = "NEW_RIDES_CHANNEL_ID";
    /**
     * Ties each kind of notification to its summary notification ID, group key and channel ID.
     * showNotification, updateNotifications and isNotificationChannelEnabled read the private
     * fields directly, which works because the enum is nested in this class.
     */
    public enum NotificationGroup{
        NEW_RIDES(NEW_RIDES_NOTIFICATION_ID, NEW_RIDES_GROUP_KEY, NEW_RIDES_CHANNEL_ID),
        CO_RIDES(CO_RIDES_NOTIFICATION_ID, CO_RIDES_GROUP_KEY, NEW_CO_RIDES_CHANNEL_ID),
        FOLLOWER(FOLLOWERS_NOTIFICATION_ID, FOLLOWERS_GROUP_KEY, FOLLOWERS_CHANNEL_ID),
        ACCEPTED_FOLLOWER_REQUESTS(ACCEPTED_FOLLOWERS_REQUESTS_NOTIFICATION_ID, ACCEPTED_FOLLOWER_REQUEST_GROUP_KEY, ACCEPTED_FOLLOWER_REQUEST_CHANNEL_ID),
        FAILED_RIDE_SAVE(FAILED_RIDE_SAVE_NOTIFICATION_ID, FAILED_RIDE_SAVE_GROUP_KEY, FAILED_RIDE_SAVE_CHANNEL_ID),
        REMINDERS(REMINDERS_NOTIFICATION_ID, REMINDERS_GROUP_KEY, REMINDERS_CHANNEL_ID);
        private final int mSummaryId;
        private final String mGroup;
        private final String mChannelId;

        NotificationGroup (int summaryId, String group, String channelId){
            mSummaryId = summaryId;
            mGroup = group;
            mChannelId = channelId;
        }

        public String getChannel(){
            return mChannelId;
        }
    }

    /**
     * These fields are null until onCreate injects them. The static helpers never read them and
     * take the same objects as parameters instead.
     */
    @Inject
    ConfigPreferences mPrefs;

    @Inject
    StringResources mStringResources;

    @Inject
    MyRideService mMyRideService;

    @Inject
    DeviceUserConfig deviceUserConfig;

    @Override
    public void onCreate() {
        // The application component injects the four fields right after the superclass setup.
        // Android runs onCreate before any message or token callback, so the handlers can rely on
        // the fields being set.
        super.onCreate();
        ((MyRideApplication) this.getApplication()).getApplicationComponent().inject(this);
    }

    /**
     * Accepts a payload only if it has a toUserId equal to the stored user ID, an event, a title
     * key, and either a body key or a raw body. Example: a message with toUserId 42 while mPrefs
     * holds 42, event newRide, title_loc_key and body passes; the same message for user 43 is
     * dropped without logging. containsKey is checked first so equals is not called on a missing
     * value.
     */
    private boolean isCorrectNotification(Map<String, String> data) {
        return data.containsKey(TO_USER_KEY) && data.get(TO_USER_KEY).equals(mPrefs.getUserId()) &&
                data.containsKey(EVENT_KEY) &&
                (data.containsKey(BODY_LOC_KEY) || data.containsKey(BODY_KEY)) &&
                data.containsKey(TITLE_LOC_KEY);
    }

    /**
     * Firebase calls this when it issues a new registration token; the token is forwarded with the
     * injected service and config.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Timber.d("Refreshed token: %s", token);
        sendRegistrationToServer(token, mMyRideService, deviceUserConfig);
    }

    /**
     * Fetches the current instance token asynchronously and forwards it. Only a success listener
     * is attached, so a failed fetch sends and logs nothing.
     */
    public static void updateFirebaseToken(MyRideService myRideService, DeviceUserConfig deviceUserConfig) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(instanceIdResult -> {
                    final String token = instanceIdResult.getToken();
                    Timber.d("New token %s", token);
                    sendRegistrationToServer(token, myRideService, deviceUserConfig);
                });
    }

    private static void sendRegistrationToServer(String token, MyRideService myRideService, DeviceUserConfig deviceUserConfig) {
        // When re-authentication is required, the token is dropped. It is not stored, so it is
        // sent again only when onNewToken or updateFirebaseToken runs later.
        if (!deviceUserConfig.reAuthenticationRequired()) {
            // Sends the platform name and token on an IO thread and handles the result on the main
            // thread. A response with isSuccess false logs its error code and message, and a
            // thrown error logs only its message; neither is retried.
            myRideService.sendPushToken("Android",token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(myRideResponseModel -> {
                        if (myRideResponseModel.isSuccess()) {
                            Timber.d("Successfully registered for push");
                        } else {
                            Timber.e("Unsuccessfully registered for push %1$s %2$s",
                                    myRideResponseModel.getErrorCode(), myRideResponseModel.getErrorMessage());
                        }
                    }, throwable -> Timber.e("Failed to register for push %s", throwable.getMessage()));
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        Timber.d("From: %s", remoteMessage.getFrom());
        // Only data payloads are processed. A payload that fails isCorrectNotification, or an
        // event with no matching case or a missing ID, leaves group null, so nothing is shown.
        if (remoteMessage.getData().size() > 0) {
            final Map<String, String> data = remoteMessage.getData();
            Timber.d("Message data payload: %s", data);
            if (isCorrectNotification(data)) {
                String event = data.get(EVENT_KEY);
                // Both stay null unless a case below matches and its required ID is present. The
                // group decides the channel, the group key and the summary ID.
                PendingIntent pendingIntent = null;
                NotificationGroup group = null;
                switch (event) {
                    case NEW_RIDE_EVENT_KEY:
                        // A new ride needs a tripId; tapping the notification opens that trip
                        // through createTripPendingIntent.
                        if (data.containsKey(TRIP_ID_KEY)) {
                            if (data.get(EVENT_KEY).equals(NEW_RIDE_EVENT_KEY)) {
                                Timber.d("Creating notification for a new ride");
                                group = NotificationGroup.NEW_RIDES;
                            } else {
                                Timber.d("Creating notification for a co ride");
                                group = NotificationGroup.CO_RIDES;
                            }
                            pendingIntent = createTripPendingIntent(this, data.get(TRIP_ID_KEY), group, mPrefs);
                        }
                        break;
                    // The four general reminder events share one path: with a bikeId present, they
                    // go to the reminders group and open that bike's deep link.
                    case REMINDER_INSURANCE_EVENT_KEY:
                    case REMINDER_MAINTENANCE_EVENT_KEY:
                    case REMINDER_VEHICLE_INSPECTION_EVENT_KEY:
                    case REMINDER_CUSTOM_EVENT_KEY:
                        if (data.containsKey(BIKE_ID_KEY)) {
                            Timber.d("Creating notification reminder");
                            group = NotificationGroup.REMINDERS;
                            // The request code comes from mPrefs.getNextInt(). PendingIntents that
                            // differ only in extras and share a request code are the same
                            // PendingIntent to the system, and FLAG_UPDATE_CURRENT would then
                            // replace the earlier extras.
                            pendingIntent = DeepLinkHelper.createBikeDeepLink(this, data.get(BIKE_ID_KEY))
                                    .getPendingIntent(mPrefs.getNextInt(), PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        break;
                    // This reminder still requires bikeId, but its deep link opens the dealer
                    // locator and does not use the bike ID.
                    case REMINDER_MAINTENANCE_YAMAHA_EVENT_KEY:
                        if (data.containsKey(BIKE_ID_KEY)) {
                            Timber.d("Creating notification reminder");
                            group = NotificationGroup.REMINDERS;
                            pendingIntent = DeepLinkHelper.createYamahaDealerLocatorDeepLink(this)
                                    .getPendingIntent(mPrefs.getNextInt(), PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        break;
                    // Being added as a co-rider goes to the co-rides group and channel, and opens
                    // the trip through the same trip deep link as a new ride.
                    case ADDED_AS_CO_RIDER_EVENT_KEY:
                        if (data.containsKey(TRIP_ID_KEY)) {
                            Timber.d("Creating notification for a co ride");
                            group = NotificationGroup.CO_RIDES;
                            pendingIntent = createTripPendingIntent(this, data.get(TRIP_ID_KEY), group, mPrefs);
                        }
                        break;
                    // A new follower needs riderId. The deep link carries the recipient ID, the
                    // follower's rider ID, the stored user name, false and the group.
                    case NEW_FOLLOWER_EVENT_KEY:
                        if (data.containsKey(RIDER_ID_KEY)) {
                            Timber.d("Creating notification new follower");
                            group = NotificationGroup.FOLLOWER;
                            pendingIntent = DeepLinkHelper.createNewFollowerDeepLink(this,
                                    data.get(TO_USER_KEY), data.get(RIDER_ID_KEY),
                                    mPrefs.getUserName(), false, group)
                                    .getPendingIntent(mPrefs.getNextInt(), PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        break;
                    // Unlike the other cases, there is no extra-ID check, so a follower request is
                    // shown whenever the payload passed isCorrectNotification and its title and
                    // body resolve to non-empty text.
                    case NEW_FOLLOWER_REQUEST_EVENT_KEY:
                        Timber.d("Creating notification new follower request");
                        group = NotificationGroup.FOLLOWER;
                        pendingIntent = DeepLinkHelper.createFollowerDeepLink(this,
                                data.get(TO_USER_KEY), mPrefs.getUserName(), group)
                                .getPendingIntent(mPrefs.getNextInt(), PendingIntent.FLAG_UPDATE_CURRENT);
                        break;
                    // Accepted requests use their own group and channel, so the user can mute them
                    // separately from new-follower notifications.
                    case ACCEPTED_FOLLOWER_REQUEST_EVENT_KEY:
                        if (data.containsKey(RIDER_ID_KEY)) {
                            Timber.d("Creating notification new accepted follower request");
                            group = NotificationGroup.ACCEPTED_FOLLOWER_REQUESTS;
                            pendingIntent = DeepLinkHelper.createAcceptedFollowerDeepLink(this,
                                    data.get(TO_USER_KEY), data.get(RIDER_ID_KEY),
                                    mPrefs.getUserName(), false, group)
                                    .getPendingIntent(mPrefs.getNextInt(), PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        break;
                }
                // Events with no case, or with a missing required ID, end here with nothing
                // posted.
                if (group != null) {
                    showNotification(data, pendingIntent, group);
                }
            }
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification part of a message is only logged; no notification is built from it
            // here.
            Timber.d("Message Notification Body: %s", remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Static and public, taking the context and preferences as parameters, so it works without a
     * service instance. The group is passed into the trip deep link.
     */
    public static PendingIntent createTripPendingIntent(Context context, String tripId, NotificationGroup group, ConfigPreferences configPreferences) {
        return DeepLinkHelper.createTripDeepLink(context, tripId, group)
                .getPendingIntent(configPreferences.getNextInt(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Resolves the title and body from the payload and posts with this service as the context.
     * getTitle or getBody can return null, which showNotification treats as nothing to show.
     */
    private void showNotification(Map<String, String> data, PendingIntent pendingIntent, NotificationGroup group) {
        showNotification(this, pendingIntent, group, getTitle(data), getBody(data), mPrefs);
    }

    /**
     * Posts nothing unless both title and body are non-empty. Each item takes its ID from
     * configPreferences.getNotificationId(), while the summary uses the group's fixed ID, so each
     * post replaces the previous summary rather than adding one.
     */
    public static void showNotification(Context context, PendingIntent pendingIntent, NotificationGroup group, String title, String body, ConfigPreferences configPreferences) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body)) {

            final int notificationID = configPreferences.getNotificationId();
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Auto-cancel removes the item when tapped, BigTextStyle lets a long body expand past
            // one line, and the group key ties the item to its summary.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, group.mChannelId)
                    .setSmallIcon(R.drawable.yam_notification)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setSound(notificationSound)
                    .setGroup(group.mGroup);

            // Without a PendingIntent the notification has no tap action; it can still be swiped
            // away because it is not marked ongoing.
            if (pendingIntent != null) {
                notificationBuilder.setContentIntent(pendingIntent);
            } else {
                notificationBuilder.setOngoing(false);
            }

            Notification notification = notificationBuilder.build();
            // The summary carries only an icon, the group key and the summary flag; the system
            // uses it to collapse the group's items into one bundle.
            Notification summaryNotification = new NotificationCompat.Builder(context, group.mChannelId)
                    .setSmallIcon(R.drawable.yam_notification)
                    .setGroup(group.mGroup)
                    .setGroupSummary(true)
                    .build();

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(notificationID, notification);
            // Summaries are posted only from Android N, where the system bundles grouped
            // notifications; older versions get the item alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notificationManager.notify(group.mSummaryId, summaryNotification);
            }
        }

    }

    /**
     * Counts the active notifications carrying this group's key, and the group summary itself
     * carries that key too. Example: one reminder plus its summary gives 2, so nothing is
     * cancelled; the summary alone gives 1, so only the summary is cancelled; 0 cancels every
     * notification of the app, other groups included. Below Android M it does nothing.
     */
    public static void updateNotifications(Context context, NotificationGroup group) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                int count = 0;
                StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
                for (StatusBarNotification notification : notifications) {
                    if (!TextUtils.isEmpty(notification.getNotification().getGroup()) && notification.getNotification().getGroup().equals(group.mGroup)) {
                        count++;
                    }
                }
                if (count < 2) {
                    notificationManager.cancel(group.mSummaryId);
                }
                if (count < 1) {
                    notificationManager.cancelAll();
                }
            }
        }
    }

    /**
     * Returns false when the app's notifications are turned off. On Android O and later, it also
     * requires the group's channel importance to differ from IMPORTANCE_NONE; below O, the
     * app-wide setting is the answer. The channel must already be registered by
     * setupNotificationChannels, because the looked-up channel is used directly.
     */
    public static boolean isNotificationChannelEnabled(Context context, NotificationGroup group) {
        boolean isSettingsEnabled = isNotificationsEnabled(context);
        if (isSettingsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(group.mChannelId)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return notificationManager.getNotificationChannel(group.mChannelId).getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return isSettingsEnabled;
    }

    public static boolean isNotificationsEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }

    /**
     * Maps title_loc_key to a StringKey by upper-casing it, e.g. app_new_ride_notification_title
     * becomes APP_NEW_RIDE_NOTIFICATION_TITLE. It then formats the string with zero, one or two
     * args; the second arg is used only when the first is present. An unknown key throws inside
     * the try and yields null, so showNotification posts nothing.
     */
    private String getTitle(Map<String, String> data) {
        try {
            StringKey titleKey = StringKey.valueOf(data.get(TITLE_LOC_KEY).toUpperCase(Locale.ROOT));
            if (data.containsKey(TITLE_LOC_ARGS_1_KEY)) {
                if (data.containsKey(TITLE_LOC_ARGS_2_KEY)) {
                    return showString(titleKey, data.get(TITLE_LOC_ARGS_1_KEY), data.get(TITLE_LOC_ARGS_2_KEY));
                } else {
                    return showString(titleKey, data.get(TITLE_LOC_ARGS_1_KEY));
                }
            } else {
                return showString(titleKey);
            }
        } catch (Exception e) {
            Timber.e("Not able to match the title key");
        }
        return null;
    }

    /**
     * Uses the same lookup as getTitle. When the key cannot be resolved, including when
     * body_loc_key is absent, it falls back to the raw body value; that is why
     * isCorrectNotification accepts either key.
     */
    private String getBody(Map<String, String> data) {
        try {
            StringKey bodyKey = StringKey.valueOf(data.get(BODY_LOC_KEY).toUpperCase(Locale.ROOT));
            if (data.containsKey(BODY_LOC_ARGS_1_KEY)) {
                if (data.containsKey(BODY_LOC_ARGS_2_KEY)) {
                    return showString(bodyKey, data.get(BODY_LOC_ARGS_1_KEY), data.get(BODY_LOC_ARGS_2_KEY));
                } else {
                    return showString(bodyKey, data.get(BODY_LOC_ARGS_1_KEY));
                }
            } else {
                return showString(bodyKey);
            }
        } catch (Exception e) {
            Timber.e("Not able to match the body key");
            if (data.containsKey(BODY_KEY)) {
                return data.get(BODY_KEY);
            }
        }
        return null;
    }

    /**
     * On Android O and later, registers six channels, one per NotificationGroup, with localized
     * names and descriptions and default importance; below O it does nothing. Re-creating an
     * existing channel updates only its name and description, so repeated calls refresh the texts
     * but keep the user's importance changes.
     */
    public static void setupNotificationChannels(Context context, StringResources.StringSupplier stringSupplier) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = new ArrayList<>();

            String name = stringSupplier.showString(StringKey.APP_NEW_RIDE_NOTIFICATION_TITLE);
            String description = stringSupplier.showString(StringKey.APP_NOTIFICATION_SETTING_NEW_RIDES);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(NEW_RIDES_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channels.add(channel);

            name = stringSupplier.showString(StringKey.APP_CO_RIDER_NOTIFICATION_TITLE);
            description = stringSupplier.showString(StringKey.APP_NOTIFICATION_SETTING_NEW_CO_RIDES);
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(NEW_CO_RIDES_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channels.add(channel);

            name = stringSupplier.showString(StringKey.APP_FOLLOWERS);
            description = stringSupplier.showString(StringKey.APP_NOTIFICATION_SETTING_NEW_FOLLOWERS);
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(FOLLOWERS_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channels.add(channel);

            name = stringSupplier.showString(StringKey.APP_ACCEPTED_FOLLOW_REQUEST_NOTIFICATION_TITLE);
            description = stringSupplier.showString(StringKey.APP_NOTIFICATION_SETTING_APPROVED_FOLLOW_REQUESTS);
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(ACCEPTED_FOLLOWER_REQUEST_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channels.add(channel);

            name = stringSupplier.showString(StringKey.APP_FAILED_AND_RECOVERED_RIDE_UPLOADS_NOTIFICATION_TITLE);
            description = stringSupplier.showString(StringKey.APP_NOTIFICATION_SETTING_FAILED_AND_RECOVERED_RIDE);
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(FAILED_RIDE_SAVE_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channels.add(channel);

            // The reminders channel uses the same string for its name and its description.
            name = stringSupplier.showString(StringKey.APP_EDIT_BIKE_TAB_REMINDERS);
            description = stringSupplier.showString(StringKey.APP_EDIT_BIKE_TAB_REMINDERS);
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(REMINDERS_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channels.add(channel);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                notificationManager.createNotificationChannels(channels);
            }
        }
    }

    /**
     * The StringSupplier methods delegate unchanged to the injected StringResources, so this
     * service can be used wherever a StringSupplier is expected.
     */
    @Override
    public String showString(StringKey key) {
        return mStringResources.getStringResource(key);
    }

    @Override
    public String showString(StringKey key, String value) {
        return mStringResources.getStringResource(key, value);
    }

    @Override
    public String showString(StringKey key, String value1, String value2) {
        return mStringResources.getStringResource(key, value1, value2);
    }

    @Override
    public String showString(StringKey key, Number number) {
        return mStringResources.getStringResource(key, number);
    }

    @Override
    public String showString(StringKey key, String value1, Number number) {
        return mStringResources.getStringResource(key, value1, number);
    }

    @Override
    public String[] getPrefixArray() {
        return mStringResources.getPrefixArray();
    }
}
