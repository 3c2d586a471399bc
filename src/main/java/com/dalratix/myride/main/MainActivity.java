/*
 * Hosts the app's main screen: a non-swipeable pager of tab fragments driven by a bottom
 * navigation bar, with the toolbar title following the selected page. onCreate first sends users
 * who have not passed the privacy or background-location disclaimers to the disclaimer screen. It
 * then builds the pager, picks the starting page from the launch intent, injects its dependencies,
 * optionally checks the app version against the backend and registers for push notifications. Each
 * onResume either sends the user to add a bike or, when completed rides are waiting, starts or
 * binds TripSavingService. The flag mBoundToService is shared by the bind call, the connection
 * callback and the unbind in onDestroy.
 */
package com.dalratix.myride.main;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalratix.myride.MandatoryUpdateActivity;
import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.bikes.AddBikeActivity;
import com.dalratix.myride.data.repository.VehicleRepository;
import com.dalratix.myride.go_ride.TrackingDataSource;
import com.dalratix.myride.go_ride.TrackingModule;
import com.dalratix.myride.go_ride.TripSavingService;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.SharedPref;
import com.dalratix.myride.onboarding.PermissionDisclaimerActivity;
import com.dalratix.myride.push.MyRideFirebaseMessagingService;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.NonSwipeableViewPager;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MainActivity extends UserAwareBaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    // The tag the pager (FragmentPagerAdapter) gives its dealer locator page.
    private static final String DEALER_LOCATOR_TAG = "android:switcher:" + R.id.activity_main_viewPager + ":" + MainAdapter.MenuItem.FIND_A_DEALER.menuIndex;
    /**
     * Intent extra holding the ordinal of the MainAdapter.MenuItem to open; checkStartMenuItem
     * falls back to GO_RIDE when it is absent.
     */
    private static final String MENU_ITEM_SELECTED_EXTRA = "MENU_ITEM_SELECTED_EXTRA";

    /**
     * These stay null until the tracking subcomponent injects them late in onCreate, so code that
     * runs earlier in onCreate must not use them.
     */
    @Inject MyRideService mMyRideService;
    @Inject TrackingDataSource mTrackingDataSource;
    @Inject VehicleRepository mVehicleRepository;

    /**
     * Filled by ButterKnife.bind in onCreate, which must run after setContentView.
     */
    @BindView(R.id.menu_toolbar) Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.activity_main_viewPager) NonSwipeableViewPager viewPager;
    @BindView(R.id.activity_main_bottomNavigation) BottomNavigationView bottomNavigationView;

    /**
     * Device type sent to the backend with the version check.
     */
    public final static String ANDROID_DEVICE_TYPE = "Android";

    /**
     * Set when bindService succeeds or the connection reports in; unbindTripSavingService checks
     * it so unbindService is only called while a binding exists.
     */
    private boolean mBoundToService = false;
    private SettingsViewModel mSettingsViewModel;
    /**
     * Kept so onDestroy can unsubscribe it and the result handler no longer runs for a destroyed
     * activity.
     */
    private Subscription mVersionSubscription;

    /**
     * Connection used when binding TripSavingService. On connect it keeps the service reference
     * and, on API 26 and above, starts the service as a foreground service and calls its
     * startForeground.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Context applicationContext = getApplicationContext();
            TripSavingService.TripSavingBinder binder = (TripSavingService.TripSavingBinder) service;
            tripSavingService = binder.getService();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                applicationContext.startForegroundService(new Intent(applicationContext, TripSavingService.class));
                tripSavingService.startForeground();
            }
            mBoundToService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Timber.d("Disconnected from service");
            // Only the reference is cleared; mBoundToService stays true because the binding itself
            // lasts until unbindService is called.
            tripSavingService = null;
        }
    };
    /**
     * Service instance taken from the binder; null before the first connection and after a
     * disconnect.
     */
    private TripSavingService tripSavingService;

    /**
     * Builds an intent that opens this activity on the given page; for example FIND_A_DEALER is
     * stored as ordinal 5.
     */
    public static Intent createIntent(Context context, MainAdapter.MenuItem menuItem) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MENU_ITEM_SELECTED_EXTRA, menuItem.ordinal());
        return intent;
    }

    /**
     * Nothing is preset here; bar titles come from setMenuTexts and the toolbar title from
     * goToMenuItem.
     */
    @Override
    protected void presetStrings() {
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Migrates the combined disclaimer flag: when it is set, both separate flags are marked
        // seen and the combined one is cleared, so later launches pass both separate checks.
        if (getConfigPreferences().seenPrivacyAndBackgroundLocationDisclaimer().get()) {
            getConfigPreferences().seenPrivacyDisclaimer().set(true);
            getConfigPreferences().seenBackgroundLocationDisclaimer().set(true);
            getConfigPreferences().seenPrivacyAndBackgroundLocationDisclaimer().set(false);

        } else if (!getConfigPreferences().seenPrivacyDisclaimer().get()) {
            // Privacy disclaimer not yet seen: the disclaimer opens and this activity finishes,
            // but finish only schedules the close, so the rest of onCreate still runs.
            startDisclaimerActivity();
        } else if (!getConfigPreferences().seenBackgroundLocationDisclaimer().get()){
            // Background disclaimer not yet seen: when both fine and coarse location are already
            // granted it is marked seen without being shown; with only coarse granted, for
            // example, the disclaimer opens.
            boolean hasFineLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean hasCoarseLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

            if (hasFineLocation && hasCoarseLocation){
                getConfigPreferences().setSeenBackgroundLocationDisclaimer();
            } else {
                startDisclaimerActivity();
            }
        }

        setupActionBar();
        JodaTimeAndroid.init(this);

        MainAdapter adapter = new MainAdapter(getSupportFragmentManager());
        // Keeps every page except the current one alive offscreen; with seven menu items the limit
        // is 6, so switching pages never destroys a page's fragment.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);

        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // Does not need the injected fields; on a launch without the extra it opens GO_RIDE.
        checkStartMenuItem();
        // Injects mMyRideService, mTrackingDataSource and mVehicleRepository; it must come before
        // the version check and setupNotifications, which both use mMyRideService.
        getMyRideApp().getApplicationComponent().newTrackingSubComponent(new TrackingModule()).inject(this);

        // For build types that enable it, asks the backend whether this version is still valid,
        // with the request on an IO thread and the result handled on the main thread.
        if (BuildType.shouldShowMandatoryUpdate()) {

            mVersionSubscription = mMyRideService.checkVersion(ANDROID_DEVICE_TYPE, "1.9.14")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {

                        // Only a successful response that marks the version invalid forces the
                        // update; failed responses are ignored and errors are only logged.
                        if (response.isSuccess() && !response.getData().isValid()) {

                            // Remember the outdated app version that requires a mandatory update.
                            getConfigPreferences().mandatoryUpdate().set("1.9.14");

                            // Opens the update screen, then finishes every activity of this task
                            // affinity so the user cannot go back into the app.
                            Intent intent = new Intent(this, MandatoryUpdateActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                            ActivityCompat.finishAffinity(this);
                        }
                    }, Timber::e);
        }

        setupNotifications();
        // Obtained through the activity's ViewModelProvider, so the same SettingsViewModel
        // instance is kept across configuration changes.
        mSettingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
    }

    /**
     * Finishing here keeps Back on the disclaimer screen from returning to this activity.
     */
    private void startDisclaimerActivity() {
        Intent intent = new Intent(this, PermissionDisclaimerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so checkStartMenuItem reads this
        // intent's extra and not the one from the launch.
        setIntent(intent);
        checkStartMenuItem();
    }

    /**
     * Shows the page named by the intent extra and selects the matching bar item; bar item
     * positions are taken to match the enum ordinals.
     */
    private void checkStartMenuItem() {
        final MainAdapter.MenuItem defaultSelectedMenuItem = MainAdapter.MenuItem.GO_RIDE;
        int startItemIndexPosition = getIntent().getIntExtra(MENU_ITEM_SELECTED_EXTRA, defaultSelectedMenuItem.ordinal());

        // The dealer page has no bar item, so More is selected first; setSelectedItemId calls
        // onNavigationItemSelected, which shows the More page, so goToMenuItem must run afterwards
        // to land on the dealer page.
        if (startItemIndexPosition == MainAdapter.MenuItem.FIND_A_DEALER.ordinal()) {
            bottomNavigationView.setSelectedItemId(
                    bottomNavigationView.getMenu().getItem(MainAdapter.MenuItem.MORE.ordinal()).getItemId());
            goToMenuItem(MainAdapter.MenuItem.values()[startItemIndexPosition]);

        } else {
            // Other pages are shown first, then their bar item is selected, and its listener call
            // shows the same page again.
            goToMenuItem(MainAdapter.MenuItem.values()[startItemIndexPosition]);
            bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(startItemIndexPosition).getItemId());
        }
    }

    /**
     * Sends the Firebase token to the backend and sets up the FCM notification channels.
     */
    private void setupNotifications() {
        MyRideFirebaseMessagingService.updateFirebaseToken(mMyRideService, getDeviceUserConfig());
        MyRideFirebaseMessagingService.setupNotificationChannels(this, this);
    }

    /**
     * @return true if a default bike type is stored
     */
    private boolean hasDefaultBike() {
        // TextUtils.isEmpty treats both null and an empty stored bike type as no default bike.
        return !TextUtils.isEmpty(getConfigPreferences().getBikeType());
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        // Hides the up arrow and the built-in title because the title is shown in mToolbarTitle.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void setToolbarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Maps the tapped item's id to a page; returning false for an unknown id leaves the bar's
        // selection unchanged.
        MainAdapter.MenuItem selectedItem = MainAdapter.MenuItem.fromLayoutID(menuItem.getItemId());
        if (selectedItem != null) {
            goToMenuItem(selectedItem);
            return true;
        }
        return false;
    }

    /**
     * Switches pages without animation and sets the title from the item's string key; it also
     * serves pages that have no bar item, such as the dealer and settings pages.
     */
    public void goToMenuItem(MainAdapter.MenuItem menuItem) {
        viewPager.setCurrentItem(menuItem.menuIndex, false);
        setToolbarTitle(showString(menuItem.titleKey));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the failed ride save notification group each time the screen comes back.
        MyRideFirebaseMessagingService.updateNotifications(this, MyRideFirebaseMessagingService.NotificationGroup.FAILED_RIDE_SAVE);

        // if tokens expired, no action is required on reauthentication required
        if (!getDeviceUserConfig().reAuthenticationRequired()) {
            // Without a default bike type the user is sent to add one and this activity finishes;
            // otherwise waiting rides are synced.
            if (!hasDefaultBike()) {
                Intent intent = new Intent(this, AddBikeActivity.class);
                startActivity(intent);

                finish();
            } else {
                syncRides();
            }
        }
        // Colors and titles are applied again on every resume, so a changed default bike shows
        // after returning to this screen.
        setMenuItemColors();
        setMenuTexts();
    }

    /**
     * Tints bar icons and text grey when unchecked and in the default bike's color when checked.
     */
    public void setMenuItemColors() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked} // checked
        };

        int defaultBikeColor = getDeviceUserConfig().getBikeType().getColor();
        String defaultVehicleType = SharedPref.getDefaultVehicleType(this);
        // A stored default vehicle type name takes precedence over the user config's bike type,
        // and an empty name falls back to it; either value is a color resource id that is resolved
        // below.
        int bikeColor = (!defaultVehicleType.isEmpty()) ? BikeType.fromBikeName(defaultVehicleType).getColor() : defaultBikeColor;

        int[] colors = new int[]{ContextCompat.getColor(this, R.color.md_grey_600),
                ContextCompat.getColor(this, bikeColor)
        };

        // States and colors pair by index: unchecked gives grey and checked gives the bike color.
        ColorStateList colorStateList = new ColorStateList(states, colors);

        bottomNavigationView.setItemIconTintList(colorStateList);
        bottomNavigationView.setItemTextColor(colorStateList);
    }

    /**
     * Sets each bar item's title by its menuIndex, which must equal the item's position in the
     * bar.
     */
    private void setMenuTexts() {
        bottomNavigationView.getMenu().getItem(MainAdapter.MenuItem.GO_RIDE.menuIndex).setTitle(showString(StringKey.APP_GO_RIDE));
        bottomNavigationView.getMenu().getItem(MainAdapter.MenuItem.MY_RIDES.menuIndex).setTitle(showString(StringKey.APP_RIDES));
        bottomNavigationView.getMenu().getItem(MainAdapter.MenuItem.MY_BIKES.menuIndex).setTitle(showString(StringKey.APP_BIKES));
        bottomNavigationView.getMenu().getItem(MainAdapter.MenuItem.MY_PROFILE.menuIndex).setTitle(showString(StringKey.APP_PROFILE));
        bottomNavigationView.getMenu().getItem(MainAdapter.MenuItem.MORE.menuIndex).setTitle(showString(StringKey.APP_MORE));
    }

    /**
     * Binds TripSavingService, creating it if needed, and the connection then starts it in the
     * foreground. A failed bind leaves mBoundToService unchanged, and any exception is logged and
     * swallowed.
     */
    private void startTripSavingServiceInForeground() {
        try {
            Intent intent = new Intent(getApplicationContext(), TripSavingService.class);
            if (bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
                mBoundToService = true;
            }
        } catch (Exception e) {
            Timber.e("startTripSavingServiceWithConnection %s", e.getMessage());
        }
    }

    /**
     * Starts TripSavingService when there are completed rides to save.
     */
    private void syncRides() {
        // Nothing to do when no completed rides are waiting to be saved.
        if (mTrackingDataSource.getCompletedRides().isEmpty()) {
            return;
        }

        // On API 26 and above the service is reached by binding, and the connection then starts it
        // in the foreground; older versions start it directly.
        if (!TripSavingService.isServiceRunning(this)) {
            Timber.d("Starting TripSavingService");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startTripSavingServiceInForeground();
            } else {
                Intent serviceIntent = new Intent(getApplicationContext(), TripSavingService.class);
                startService(serviceIntent);
            }
        } else {
            Timber.d("TripSavingService still running..");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the dealer page, Back first steps back through the web view's history; when there is
        // no history, and for any other key, the default handling runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Looked up by the pager's tag, so it is null until the dealer page has been created.
            Fragment dealerLocatorFragment = getSupportFragmentManager().findFragmentByTag(DEALER_LOCATOR_TAG);

            if (dealerLocatorFragment != null &&
                    dealerLocatorFragment.getView() != null &&
                    dealerLocatorFragment.getView().findViewById(R.id.fragment_dealer_locator_webView) != null) {

                WebView webView = dealerLocatorFragment.getView().findViewById(R.id.fragment_dealer_locator_webView);

                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void unbindTripSavingService() {
        // Unbinds whenever a binding exists, whether or not onServiceConnected has run.
        if (mBoundToService) {
            unbindService(mConnection);
            mBoundToService = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before the activity is destroyed keeps the service connection from being
        // leaked.
        unbindTripSavingService();
        // cancel version check subscription if it exists and is not unsubscribed already
        if (this.mVersionSubscription != null && !mVersionSubscription.isUnsubscribed()) {
            mVersionSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Returns the height of the {@link BottomNavigationView}
     */
    public int getBottomNavigationHeight() {
        // Returns 0 when the bar is not bound.
        return (bottomNavigationView != null) ? bottomNavigationView.getHeight() : 0;
    }
}
