/*
 * Lets the user switch incoming-call alerts on or off and choose an installed app for each of six
 * slots, saved through UserAppNotificationsStorage. onCreate builds the app list once:
 * getAllInstalledApps puts apps with preferred labels first, a "nothing" entry is inserted at
 * position 0, and a matching label array is made for the dialog. setupInitialNotifications binds
 * every row to its stored value; tapping a slot opens a single-choice dialog, which needs
 * notification-listener access and otherwise sends the user to system settings. The chosen
 * position indexes mInstalledApps directly, so the list and the label array must keep the same
 * order.
 */
package com.dalratix.myride.bluetooth.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bluetooth.notification.UserAppNotificationsStorage;
import com.dalratix.myride.bluetooth.notification.model.UserAppNotification;
import com.dalratix.myride.bluetooth.notification.model.UserAppNotifications;
import com.dalratix.myride.databinding.ActivityBluetoothNotificationsSettingsBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.MyRideSingleChoiceDialog;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothNotificationsSettingsActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, BluetoothNotificationsSettingsActivity.class);
    }

    private ActivityBluetoothNotificationsSettingsBinding mBinding;
    private UserAppNotificationsStorage mStorage;


    /**
     * Parallel to mInstalledAppsLabels: position i in each refers to the same app, and position 0
     * is the "nothing" entry.
     */
    private List<InstalledApp> mInstalledApps;
    private String[] mInstalledAppsLabels;

    /**
     * Compared by exact equality with the whole lowercased app label, so "Microsoft Teams" would
     * not match "teams"; a repeated entry changes nothing because only contains is used.
     */
    private final List<String> mPreferredAppList = Arrays.asList(
            "messages",
            "messenger",
            "whatsapp",
            "outlook",
            "gmail",
            "facebook",
            "instagram",
            "linkedin",
            "telegram",
            "youtube",
            "zoom",
            "runkeeper",
            "twitter",
            "twitch",
            "calendar",
            "slack",
            "teams",
            "zoom"
            );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bluetooth_notifications_settings);
        mBinding.setLifecycleOwner(this);
        setupActionBar(mBinding.toolbar.menuWrapper);

        mStorage = new UserAppNotificationsStorage(this);

        // The returned ArrayList is new and mutable, so inserting the "nothing" entry here is
        // possible; its empty package name is what later marks a slot as unset.
        mInstalledApps = getAllInstalledApps(getPackageManager());
        mInstalledApps.add(0, new InstalledApp(
                showString(StringKey.APP_BL_NOTI_SETTINGS_SELECT_APP_NOTHING), ""));
        // Labels are copied in list order so that a dialog position maps straight back to an
        // InstalledApp.
        final List<String> labels = new ArrayList<>();
        for (final InstalledApp x : mInstalledApps) {
            labels.add(x.getLabel());
        }
        mInstalledAppsLabels = labels.toArray(new String[0]);

        setupInitialNotifications(mStorage.getApplications());

    }


    /**
     * Splits apps into preferred and remaining groups, keyed by package name so each package
     * appears once, sorts each group case-insensitively by label and puts the preferred group
     * first. Example: Gmail, Calculator and WhatsApp come out as Gmail, WhatsApp, Calculator.
     */
    List<InstalledApp> getAllInstalledApps(final PackageManager pm) {

        Map<String, String> preferredPackNameLabelMap = new HashMap<>();
        Map<String, String> remaingingPackNameLabelMap = new HashMap<>();

        final List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {

            final CharSequence rawLabel = pm.getApplicationLabel(packageInfo);
            // A null label cannot match the preferred list, so that package falls into the
            // remaining group with a null value.
            String appLabel = rawLabel == null ? null : rawLabel.toString();
            if (appLabel != null && mPreferredAppList.contains(appLabel.toLowerCase())) {
                preferredPackNameLabelMap.put(packageInfo.packageName, appLabel);

            } else {
                remaingingPackNameLabelMap.put(packageInfo.packageName, appLabel);
            }
        }

        final List<InstalledApp> remainingApps = new ArrayList<>();
        for (Map.Entry<String, String> entry : remaingingPackNameLabelMap.entrySet()) {
            remainingApps.add(new InstalledApp(entry.getValue(), entry.getKey()));
        }
        Collections.sort(remainingApps);

        final List<InstalledApp> preferredApps = new ArrayList<>();
        for (Map.Entry<String, String> entry : preferredPackNameLabelMap.entrySet()) {
            preferredApps.add(new InstalledApp(entry.getValue(), entry.getKey()));
        }
        Collections.sort(preferredApps);

        // Inserting at index 0 keeps both groups' sorted order while placing every preferred app
        // before any other.
        remainingApps.addAll(0, preferredApps);


        return remainingApps;
    }

    /**
     * switch0 maps to the incoming-call flag; switch1 to switch6 map to application slots one to
     * six. The passed snapshot fills the initial texts only, while each click re-reads its slot
     * from mStorage.
     */
    private void setupInitialNotifications(final UserAppNotifications notifications) {

        final UserAppNotification application1 = notifications.getApplication1();

        mBinding.switch0.setChecked(mStorage.getIncomingCallNotificationEnabled());
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back to storage.
        mBinding.switch0.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mStorage.setIncomingCallNotificationEnabled(isChecked);
        });

        setupApplicationSwitch(mBinding.switch1, application1);
        // Reading the slot at click time lets the dialog preselect the latest saved choice rather
        // than the one loaded in onCreate; the callback saves first, then redraws the row.
        mBinding.switch1.setOnClickListener(view -> showInstalledAppsDialog(mStorage.getApplications().getApplication1(), notification -> {
            mStorage.setApplication1(notification);
            setupApplicationSwitch(mBinding.switch1, notification);
        }));

        final UserAppNotification application2 = notifications.getApplication2();

        setupApplicationSwitch(mBinding.switch2, application2);
        mBinding.switch2.setOnClickListener(view -> showInstalledAppsDialog(mStorage.getApplications().getApplication2(), notification -> {
            mStorage.setApplication2(notification);
            setupApplicationSwitch(mBinding.switch2, notification);
        }));

        final UserAppNotification application3 = notifications.getApplication3();

        setupApplicationSwitch(mBinding.switch3, application3);
        mBinding.switch3.setOnClickListener(view -> showInstalledAppsDialog(mStorage.getApplications().getApplication3(), notification -> {
            mStorage.setApplication3(notification);
            setupApplicationSwitch(mBinding.switch3, notification);
        }));

        final UserAppNotification application4 = notifications.getApplication4();

        setupApplicationSwitch(mBinding.switch4, application4);
        mBinding.switch4.setOnClickListener(view -> showInstalledAppsDialog(mStorage.getApplications().getApplication4(), notification -> {
            mStorage.setApplication4(notification);
            setupApplicationSwitch(mBinding.switch4, notification);
        }));

        final UserAppNotification application5 = notifications.getApplication5();

        setupApplicationSwitch(mBinding.switch5, application5);
        mBinding.switch5.setOnClickListener(view -> showInstalledAppsDialog(mStorage.getApplications().getApplication5(), notification -> {
            mStorage.setApplication5(notification);
            setupApplicationSwitch(mBinding.switch5, notification);
        }));

        final UserAppNotification application6 = notifications.getApplication6();

        setupApplicationSwitch(mBinding.switch6, application6);
        mBinding.switch6.setOnClickListener(view -> showInstalledAppsDialog(mStorage.getApplications().getApplication6(), notification -> {
            mStorage.setApplication6(notification);
            setupApplicationSwitch(mBinding.switch6, notification);
        }));

    }

    /**
     * Receives the slot value built from the dialog choice, with empty fields for "nothing".
     */
    interface IInstalledAppsCallback {
        void appSelected(UserAppNotification application);
    }

    private void showInstalledAppsDialog(UserAppNotification app, IInstalledAppsCallback callback) {

        // Without listener access the dialog never opens; settings are shown instead, and the user
        // must tap the slot again after granting.
        if(!checkPermissions()) {
            askForPermission();
            return;
        }
        String currentApp = "";
        if (app != null && !TextUtils.isEmpty(app.getLabel())) {
            currentApp = app.getLabel();
        }
        // Looks up the saved label; if it is not in the list, for example because the app is gone,
        // indexOf gives -1 and Math.max preselects position 0. With duplicate labels the first
        // match is chosen.
        int index = ArrayUtils.toArrayList(mInstalledAppsLabels).indexOf(currentApp);
        MyRideSingleChoiceDialog dialog = new MyRideSingleChoiceDialog(
                this,
                showString(StringKey.APP_BL_NOTI_SETTINGS_SELECT_APP_TITLE),
                showString(StringKey.APP_CANCEL),
                mInstalledAppsLabels,
                Math.max(0, index),
                (dialogInterface, i) -> {
                    // Valid because mInstalledAppsLabels was built from this list in the same
                    // order.
                    final InstalledApp installedApp = mInstalledApps.get(i);
                    // Position 0 stores empty package and label, which setupApplicationSwitch
                    // shows as an unset slot.
                    callback.appSelected(i == 0 ?
                            new UserAppNotification("", "") :
                            new UserAppNotification(installedApp.getPackageName(), installedApp.getLabel()));
                    dialogInterface.dismiss();
                });
        dialog.show();
    }

    /**
     * A null slot or empty package shows the prompt text with an add icon; otherwise the stored
     * label, or an empty string if it is null, with an arrow icon.
     */
    private void setupApplicationSwitch(TextView textView, UserAppNotification application) {
        if (application == null || TextUtils.isEmpty(application.getPackageName())) {
            textView.setText(showString(StringKey.APP_BL_NOTI_SETTINGS_SELECT_APP_LIST_TITLE));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add_24dp, 0);
        } else {
            final String label = application.getLabel();
            textView.setText(label == null ? "" : label);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_keyboard_arrow_right_24, 0);
        }
    }

    private void setupActionBar(View actionBar) {
        AppBarLayout appBarLayout = (AppBarLayout) actionBar;
        Toolbar toolbar = appBarLayout.findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView toolbarTitle = toolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(showString(StringKey.APP_BL_NOTI_SETTINGS_MENU_TITLE));
        }
    }

    boolean checkPermissions() {
        // True only when this app's package is among the enabled notification listeners.
        return NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName());
    }

    void askForPermission() {
        if (!checkPermissions()) {
            // Opens the system notification-listener settings screen through its action string;
            // the check above skips it when access is already granted.
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
    }

    @Override
    protected void presetStrings() {
        mBinding.switch0.setText(showString(StringKey.APP_BL_NOTI_SETTINGS_INCOMING_CALL_LIST_TITLE));
    }

    @Override
    public String getScreenName() {
        return "BluetoothNotificationSettings";
    }

    /**
     * Pairs a display label with a package name; ordering uses only the label.
     */
    class InstalledApp implements Comparable<InstalledApp> {

        private final String mLabel;
        private final String mPackageName;

        public String getLabel() {
            return mLabel;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public InstalledApp(final String label, final String packageName) {
            this.mLabel = label;
            this.mPackageName = packageName;
        }

        @Override
        public int compareTo(InstalledApp otherApp) {
            // Both labels are lowercased first, so "apple" sorts before "Banana" even though plain
            // String comparison would put uppercase first.
            return this.mLabel.toLowerCase().compareTo(otherApp.mLabel.toLowerCase());
        }
    }
}
