/*
 * Shows the user's push-notification preferences as switches and keeps them in step with the
 * server and with the device's own notification settings. On every resume it checks whether
 * notifications are on for the whole app, attaches the click listeners, and fetches the settings.
 * Until the fetch answers, the content is hidden behind a progress bar. The fetched SettingsValues
 * decides which server-backed switches appear, and each switch is checked only when both the
 * server value and its notification channel are on. Taps send one-key updates through
 * SwitchClickListener, whose subscriptions are copied into fields so onDestroy can cancel them;
 * the failed-ride-upload switch is kept in local preferences instead.
 */
package com.dalratix.myride.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.R;
import com.dalratix.myride.api.BodyException;
import com.dalratix.myride.api.CodeException;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.OnErrorException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.api.UnsuccessfulEndPointException;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.model.SettingsValues;
import com.dalratix.myride.push.MyRideFirebaseMessagingService;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.MyRideDialog;
import com.dalratix.myride.views.themed.ThemedSwitchWithProgress;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationSettingsActivity extends UserAwareBaseActivity {
    @BindView(R.id.menu_toolbar) Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title) ThemedToolbarTitleTextView mToolbarTitle;

    @BindView(R.id.activity_notification_settings_coordinator) CoordinatorLayout mCoordinator;
    @BindView(R.id.activity_notification_settings_progressBar) ProgressBar mProgressBar;

    @BindView(R.id.activity_notification_settings_disabledNotificationsView) View mDisabledView;
    @BindView(R.id.activity_notification_settings_disabledNotificationsTV) TextView mDisabledInfoTV;
    @BindView(R.id.activity_notification_settings_disabledNotificationsLinkTV) TextView mSystemSettingsTV;

    @BindView(R.id.activity_notification_settings_contentContainer) View mContentContainer;
    @BindView(R.id.activity_notification_settings_newRideSwitch) ThemedSwitchWithProgress mNewRidesSwitch;
    @BindView(R.id.activity_notification_settings_coRiderSwitch) ThemedSwitchWithProgress mCoRidesSwitch;
    @BindView(R.id.activity_notification_settings_followerSwitch) ThemedSwitchWithProgress mFollowerSwitch;
    @BindView(R.id.activity_notification_settings_approvedFollowRequestSwitch) ThemedSwitchWithProgress mApprovedFollowerSwitch;
    @BindView(R.id.activity_notification_settings_failedRideUploadsSwitch) ThemedSwitchWithProgress failedRideUploadSwitch;

    /**
     * Subscription of the current settings fetch; fetchSettings cancels the previous one before
     * replacing it.
     */
    private Subscription mNotificationsSub;

    /**
     * Result of the last successful fetch, null until the first one succeeds; showSetting
     * dereferences it, so showSettings may only run from the success branch.
     */
    private SettingsValues mSettings;
    /**
     * One subscription per server-backed switch, written by storeSwitchSubscription after each
     * click and cancelled in onDestroy.
     */
    private Subscription mNewRidesSub;
    private Subscription mCoRidesSub;
    private Subscription mFollowersSub;
    private Subscription mApprovedSub;
    /**
     * Set by the application component's inject call in onCreate, before onResume first uses it in
     * fetchSettings.
     */
    @Inject MyRideService mMyRideService;

    /**
     * Plain explicit intent with no extras, so the screen needs no input to open.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, NotificationSettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        // Binding must come before setupActionBar and addWarningIcon, which use the bound views,
        // and injection must come before onResume, where fetchSettings needs mMyRideService.
        ButterKnife.bind(this);

        getMyRideApp().getApplicationComponent().inject(this);

        setupActionBar();
        addWarningIcon();
    }

    /**
     * Puts the info icon at the start of the disabled-notifications message. On Lollipop and later
     * AppCompatResources resolves the vector drawable; on older versions VectorDrawableCompat
     * inflates it directly from resources.
     */
    private void addWarningIcon() {
        Drawable warningIcon;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            warningIcon = AppCompatResources.getDrawable(this, R.drawable.ic_info_yellow_24dp);
        } else {
            warningIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_info_yellow_24dp, null);
        }

        mDisabledInfoTV.setCompoundDrawablesWithIntrinsicBounds(warningIcon, null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All three run on every resume, not just on create, so coming back from the system
        // settings screen re-reads the channel state, rebuilds the listeners for that state and
        // reloads the server values.
        checkPhoneSettings();
        setupClickListeners();
        fetchSettings();
    }

    @Override
    protected void onDestroy() {
        // Cancels the settings fetch and each switch's pending update before the base class tears
        // the activity down.
        unSubscribe(mNotificationsSub);
        unSubscribe(mNewRidesSub);
        unSubscribe(mCoRidesSub);
        unSubscribe(mFollowersSub);
        unSubscribe(mApprovedSub);
        super.onDestroy();
    }

    /**
     * The banner is visible only when notifications are off for the whole app. Its link passes no
     * channel id, so it opens the app-level notification page rather than one channel.
     */
    private void checkPhoneSettings(){
        final boolean notificationsEnabled = MyRideFirebaseMessagingService.isNotificationsEnabled(this);
        mDisabledView.setVisibility(notificationsEnabled ? View.GONE : View.VISIBLE);

        mSystemSettingsTV.setOnClickListener(v -> goToSystemSettings(null));
    }

    /**
     * Builds an intent for the notification settings screen the running Android version offers. On
     * Oreo and later a non-null channel id opens that channel's page, and null opens the app's
     * notification page; both carry the package name in Settings.EXTRA_APP_PACKAGE. Lollipop
     * through Nougat MR1 use the same action with literal extra keys. KitKat falls back to the app
     * details page.
     */
    private void goToSystemSettings(@Nullable String channelId){
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Build.VERSION_CODES.O
            if(channelId != null) {
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        }  else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) { // (Build.VERSION_CODES.N_MR1, Build.VERSION_CODES.O)
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        }  else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //[Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.N_MR1]
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {  // Build.VERSION_CODES.KITKAT
            // KitKat has no app notification settings action, so this opens the app's details
            // page, addressed by a "package:" URI followed by the package name.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }

        startActivity(intent);
    }

    /**
     * Hides the switches, shows the spinner, and requests the settings on the IO scheduler, with
     * the result handled on the main thread. A success reply fills mSettings and shows the
     * switches. An unsuccessful reply or a thrown error shows a message whose retry action calls
     * this method again, and is reported to Crashlytics when the error util flags it.
     */
    private void fetchSettings(){
        mContentContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        // Cancelling first means only the most recent fetch can deliver into the views.
        unSubscribe(mNotificationsSub);
        mNotificationsSub = mMyRideService.fetchNotificationSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The spinner is hidden in both branches, but on failure the content container
                    // stays hidden, leaving only the error and its retry.
                    mProgressBar.setVisibility(View.GONE);

                    if (model.isSuccess()) {
                        mContentContainer.setVisibility(View.VISIBLE);
                        // mSettings is assigned only on success. showSetting reads it to decide
                        // which switches to show.
                        mSettings = model.getData();
                        showSettings();
                    } else {

                        // Turns the server's error code and message into display text plus a flag
                        // that says whether to report it.
                        RequestError errorANR = getErrorUtil().getErrorMessageFromRequest(model.getErrorCode(), model.getErrorMessage());
                        showError(errorANR.errorMessage,
                                mCoordinator,
                                view -> fetchSettings());

                        // Only flagged errors are recorded, wrapped so the report carries the
                        // error code and the endpoint path.
                        if(errorANR.collectAnalytics){
                            final String errorCODE = model.getErrorCode();
                            CodeException exception = new CodeException(errorCODE);
                            UnsuccessfulEndPointException ue =
                                    new UnsuccessfulEndPointException("v1.30/settings/pushnotifications", exception);
                            FirebaseCrashlytics.getInstance().recordException(ue);
                        }
                    }
                }, e -> {
                    // This branch handles errors thrown by the request itself, as opposed to a
                    // reply marked unsuccessful, so the text comes from getErrorText on the
                    // throwable.
                    mProgressBar.setVisibility(View.GONE);
                    RequestError error = getErrorUtil().getErrorText(e);
                    showError(error.errorMessage, mCoordinator, view -> fetchSettings());

                    if(error.collectAnalytics){
                        OnErrorException onError = new OnErrorException("v1.30/settings/pushnotifications", e);
                        FirebaseCrashlytics.getInstance().recordException(onError);
                    }
                });
    }

    private void showSettings(){
        // Check if the corresponding notification channel has been disabled. If it is disabled,
        // do not show the setting as enabled (override value in the settings).

        showSetting(mNewRidesSwitch, "PushNewRiders", MyRideFirebaseMessagingService.NotificationGroup.NEW_RIDES);
        // For example, a true "PushCoRides" value with the co-rides channel turned off shows the
        // switch unchecked.
        showSetting(mCoRidesSwitch, "PushCoRides", MyRideFirebaseMessagingService.NotificationGroup.CO_RIDES);
        showSetting(mFollowerSwitch, "PushFollower", MyRideFirebaseMessagingService.NotificationGroup.FOLLOWER);
        showSetting(mApprovedFollowerSwitch, "PushAccepted", MyRideFirebaseMessagingService.NotificationGroup.ACCEPTED_FOLLOWER_REQUESTS);

        // This switch has no server key, so its channel is checked here, apart from showSetting.
        boolean failedRideChannelEnabled = MyRideFirebaseMessagingService.isNotificationChannelEnabled(this,
                MyRideFirebaseMessagingService.NotificationGroup.FAILED_RIDE_SAVE);

        // The failed ride save notification does not exist on the backend so load it locally
        failedRideUploadSwitch.setChecked(getConfigPreferences().failedAndRecoveredRideUploadsNotification().get()
                && failedRideChannelEnabled);
    }

    /**
     * Hides the switch first, so a key missing from the server reply leaves it hidden; for
     * example, a reply without "PushFollower" keeps the follower switch gone. A present key makes
     * it visible and checked only when the server value and the channel are both true.
     */
    private void showSetting(ThemedSwitchWithProgress switchView, String key, MyRideFirebaseMessagingService.NotificationGroup group){
        boolean channelEnabled = MyRideFirebaseMessagingService.isNotificationChannelEnabled(this, group);
        switchView.setVisibility(View.GONE);

        if(mSettings.hasSetting(key)){
            switchView.setVisibility(View.VISIBLE);
            switchView.setChecked(mSettings.getSettingValue(key) && channelEnabled);

            // This runs when the fetch returns, which is after setupClickListeners in onResume, so
            // the dialog handler is attached after the SwitchClickListener.
            if(!channelEnabled) {
                setupSwitchToGoToSettings(switchView, group);
            }
        }
    }

    /**
     * Turns a tap on the switch into a dialog saying notifications are disabled. Its positive
     * button opens the system settings and its cancel button just closes the dialog.
     */
    private void setupSwitchToGoToSettings(ThemedSwitchWithProgress switchView,
                                           MyRideFirebaseMessagingService.NotificationGroup group) {
        switchView.disabledSwitchWithNewOnClick(view -> {
            MyRideDialog dialog = new MyRideDialog(this, showString(StringKey.APP_NOTIFICATIONS_DISABLED),
                    showString(StringKey.APP_NOTIFICATIONS_DISABLED_MESSAGE));
            dialog.setPositiveButton(showString(StringKey.APP_SYSTEM_SETTINGS),  (dialogInterface, i) -> {

                // If the notifications are generally disabled, then we open to the application
                // notifications settings, otherwise we open to the notification channel settings
                String channelName = MyRideFirebaseMessagingService.isNotificationsEnabled(this) ? group.getChannel() : null;
                goToSystemSettings(channelName);
            });
            dialog.setNegativeButton(showString(StringKey.APP_CANCEL), null);
            dialog.show();
        });
    }

    /**
     * Builds new SwitchClickListeners on every resume. Each is seeded with the subscription
     * currently stored for its key, so its next click can cancel a request that is still running.
     * The failed-ride switch has no server key: when its channel is on, a tap writes the switch's
     * checked state to local preferences; when the channel is off, it gets the settings dialog
     * instead.
     */
    private void setupClickListeners(){
        mNewRidesSwitch.setOnClickListener(new SwitchClickListener(mNewRidesSwitch, "PushNewRiders", mNewRidesSub));
        mCoRidesSwitch.setOnClickListener(new SwitchClickListener(mCoRidesSwitch, "PushCoRides", mCoRidesSub));
        mFollowerSwitch.setOnClickListener(new SwitchClickListener(mFollowerSwitch, "PushFollower", mFollowersSub));
        mApprovedFollowerSwitch.setOnClickListener(new SwitchClickListener(mApprovedFollowerSwitch,"PushAccepted", mApprovedSub));

        MyRideFirebaseMessagingService.NotificationGroup failedRideChannel = MyRideFirebaseMessagingService.NotificationGroup.FAILED_RIDE_SAVE;
        if(!MyRideFirebaseMessagingService.isNotificationChannelEnabled(this, failedRideChannel)) {
            setupSwitchToGoToSettings(failedRideUploadSwitch, failedRideChannel);
        } else {
            failedRideUploadSwitch.setOnClickListener(v ->
                    getConfigPreferences().failedAndRecoveredRideUploadsNotification().set(failedRideUploadSwitch.isChecked()));
        }
    }

    /**
     * Copies a listener's latest subscription into the activity field for its key so onDestroy can
     * cancel it. A key outside the four cases is ignored.
     */
    private void storeSwitchSubscription(String key, Subscription subscription) {
        switch (key) {
            case "PushNewRiders": mNewRidesSub = subscription; break;
            case "PushCoRides": mCoRidesSub = subscription; break;
            case "PushFollower": mFollowersSub = subscription; break;
            case "PushAccepted": mApprovedSub = subscription; break;
        }
    }

    /**
     * Sends one setting change to the server. The switch shows a spinner while the request runs.
     * On success it takes the value the server returns. On any failure it reverts to the value
     * shown before the click and offers a retry.
     */
    private class SwitchClickListener implements View.OnClickListener{
        private final ThemedSwitchWithProgress mSwitchLayout;
        private final String mSettingsKey;
        /**
         * Request from the last click, seeded from the activity field and replaced on each click.
         */
        private Subscription mSubscription;
        /**
         * View from the last click, reused when an error's retry action calls onClick again.
         */
        private View mView;

        public SwitchClickListener(ThemedSwitchWithProgress switchLayout, String key, Subscription subscription) {
            mSwitchLayout = switchLayout;
            mSettingsKey = key;
            mSubscription = subscription;
        }

        @Override
        public void onClick(View v) {
            // isChecked is taken as the wanted value, and the failure paths below revert to its
            // negation. The request carries only this key, under the "PushNotifications" group.
            SettingsValues request = new SettingsValues("PushNotifications", mSettingsKey, mSwitchLayout.isChecked());
            mView = v;
            // The spinner replaces the switch until one of the callbacks calls showSwitch.
            mSwitchLayout.showLoading();

            // Cancels the previous request for this switch, so only the newest reply sets its
            // state.
            unSubscribe(mSubscription);
            mSubscription = mMyRideService.updateNotificationSettings(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> {
                        if(model.isSuccess()){
                            mSwitchLayout.showSwitch();
                            // The value echoed by the server wins over the local state, so the
                            // switch ends on what was actually stored.
                            mSwitchLayout.setChecked(model.getData().getSettingValue(mSettingsKey));
                        } else {
                            mSwitchLayout.showSwitch();
                            // Reverts to the opposite of the requested value; for example, a
                            // failed attempt to turn it on leaves it off.
                            mSwitchLayout.setChecked(!request.getSettingValue(mSettingsKey));

                            RequestError errorANR = getErrorUtil().getErrorMessageFromRequest(model.getErrorCode(), model.getErrorMessage());
                            showError(errorANR.errorMessage,
                                    mCoordinator,
                                    view -> {
                                        // Retry puts the switch back to the requested value before
                                        // resending, because onClick reads that value from
                                        // isChecked.
                                        mSwitchLayout.setChecked(request.getSettingValue(mSettingsKey));
                                        SwitchClickListener.this.onClick(mView);
                                    });

                            if(errorANR.collectAnalytics){
                                final String errorCODE = model.getErrorCode();
                                // The report body lists the value of each of the four keys as read
                                // from this request, in a JSON-like text attached to the error
                                // code.
                                BodyException body = new BodyException("{\n" +
                                        "\"PushNewRiders\": " + request.getSettingValue("PushNewRiders") + "\n" +
                                        "\"PushCoRides\": " + request.getSettingValue("PushCoRides") + "\n" +
                                        "\"PushFollower\": " + request.getSettingValue("PushFollower")+ "\n" +
                                        "\"PushAccepted\": " + request.getSettingValue("PushAccepted")+ "\n" +
                                        "}");
                                CodeException exception = new CodeException(errorCODE, body);
                                UnsuccessfulEndPointException ue =
                                        new UnsuccessfulEndPointException("v1.30/settings/pushnotifications", exception);
                                FirebaseCrashlytics.getInstance().recordException(ue);
                            }
                        }
                    }, e -> {
                        mSwitchLayout.showSwitch();
                        // A thrown error reverts the switch the same way as an unsuccessful reply,
                        // and offers the same retry.
                        mSwitchLayout.setChecked(!request.getSettingValue(mSettingsKey));

                        RequestError error = getErrorUtil().getErrorText(e);
                        showError(error.errorMessage, mCoordinator, view -> {
                            mSwitchLayout.setChecked(request.getSettingValue(mSettingsKey));
                            SwitchClickListener.this.onClick(mView);
                        });

                        if(error.collectAnalytics){
                            OnErrorException onError = new OnErrorException("v1.30/settings/pushnotifications", e);
                            FirebaseCrashlytics.getInstance().recordException(onError);
                        }
                    });
            // Runs as soon as subscribe returns, so the activity field holds the new request while
            // it is still pending.
            storeSwitchSubscription(mSettingsKey, mSubscription);
        }
    }

    /**
     * Hides the default title in favour of the themed title view, and shows the up arrow only when
     * an action bar is present.
     */
    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mToolbarTitle.setText(showString(StringKey.APP_NOTIFICATION_SETTINGS));
    }

    @Override
    protected void presetStrings() {
        // Every label, including the banner and all five switches, is filled from showString
        // lookups rather than from text in the layout.
        mDisabledInfoTV.setText(showString(StringKey.APP_NOTIFICATIONS_DISABLED_MESSAGE));
        mSystemSettingsTV.setText(showString(StringKey.APP_SYSTEM_SETTINGS));

        mNewRidesSwitch.setText(showString(com.dalratix.myride.string_resources.StringKey.APP_NOTIFICATION_SETTING_NEW_RIDES));
        mCoRidesSwitch.setText(showString(com.dalratix.myride.string_resources.StringKey.APP_NOTIFICATION_SETTING_NEW_CO_RIDES));
        mFollowerSwitch.setText(showString(com.dalratix.myride.string_resources.StringKey.APP_NOTIFICATION_SETTING_NEW_FOLLOWERS));
        mApprovedFollowerSwitch.setText(showString(com.dalratix.myride.string_resources.StringKey.APP_NOTIFICATION_SETTING_APPROVED_FOLLOW_REQUESTS));
        failedRideUploadSwitch.setText(showString(com.dalratix.myride.string_resources.StringKey.APP_NOTIFICATION_SETTING_FAILED_AND_RECOVERED_RIDE));
    }

    @Override
    public String getScreenName() {
        // Fixed name that identifies this screen to the base class.
        return "NotificationSettings";
    }
}
