/*
 * Shows the battery or oil maintenance status of the current bike from the local database and lets
 * the user reset it, look up a dealer or open the archived history. The status type arrives as an
 * intent extra keyed by the enum's class name, and the same key passes it on to the archive and
 * info screens. A reset reads the stored entity, posts the old reading to the server, and only
 * after the server reports success writes the changed entity back, refreshes the screen and starts
 * a sync. RxJava 2 work is collected in mDisposeBag and the RxJava 1 server call in its own
 * Subscription; onPause cancels both and onResume reloads the status.
 */
package com.dalratix.myride.bluetooth.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.myride.DealerLocatorFragment;
import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity;
import com.dalratix.myride.bluetooth.service.MaintenanceStatusService;
import com.dalratix.myride.databinding.ActivityStatusNotificationMainBinding;
import com.dalratix.myride.helper.DateTimeUtils;
import com.dalratix.myride.helper.IotHelper;
import com.dalratix.myride.model.maintenance.MaintenanceStatusArchivedRequest;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Days;

import rx.Subscription;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class StatusNotificationMainActivity extends BaseActivity
{

    ActivityStatusNotificationMainBinding mBinding;

    private ThemedToolbarTitleTextView mTitle;

    @Inject
    AppDatabase mDatabase;
    @Inject
    MaintenanceStatusService maintenanceStatusService;
    @Inject
    MyRideService myRideService;

    /**
     * Starts as BATTERY but onCreate overwrites it with the intent extra, which can be null.
     */
    MaintenanceStatusEntity.MaintenanceType mStatusType = MaintenanceStatusEntity.MaintenanceType.BATTERY;

    public static Intent createIntent(Context context)
    {
        return new Intent(context, StatusNotificationMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_status_notification_main);
        setupActionBar(mBinding.toolbar.menuWrapper);
        // A missing extra gives null here, which ends the screen below.
        mStatusType = (MaintenanceStatusEntity.MaintenanceType) getIntent().getSerializableExtra(MaintenanceStatusEntity.MaintenanceType.class.getName());
        if (mStatusType == null) {
            showSyncError();
            finishWithTransitionIfPossible();
            // Returning early skips injection, the click listeners and creating mDisposeBag.
            return;
        }

        // Injection runs after the layout is set but before any database or service use;
        // refreshStatus in onResume relies on these fields.
        getMyRideApp().getApplicationComponent().inject(this);

        mBinding.resetMaintenanceButton.setOnClickListener((view -> {
            // Any type other than OIL gets the battery wording, both here and in the warning line
            // below.
            String message = showString(mStatusType == MaintenanceStatusEntity.MaintenanceType.OIL ? StringKey.APP_STATUS_NOTIFICATIONS_RESET_OIL_STATUS : StringKey.APP_STATUS_NOTIFICATIONS_RESET_BATTERY_STATUS);
            String subMessage = showString(mStatusType == MaintenanceStatusEntity.MaintenanceType.OIL ? StringKey.APP_NOTI_RESET_OIL_STATUS_WARNING : StringKey.APP_NOTI_RESET_BATTERY_STATUS_WARNING);
            String positive = showString(StringKey.APP_STATUS_NOTIFICATIONS_RESET);
            String negative = showString(StringKey.APP_CANCEL);
            showAlert(message, subMessage, positive, negative, ((dialog, which) -> {
                // Only the positive button is wired; cancelling does nothing.
                resetMaintenance();
            }));
        }));

        mBinding.findDealerButton.setOnClickListener((view -> openDealerLocatorFragment()));
        mBinding.archivedStatusButton.setOnClickListener((view -> {
            Intent intent = StatusNotificationArchiveActivity.createIntent(this);
            intent.putExtra(MaintenanceStatusEntity.MaintenanceType.class.getName(), mStatusType);
            startActivity(intent);
        }));

        // refreshStatus and resetMaintenance add to this bag, so it must exist before onResume
        // first runs.
        mDisposeBag = new CompositeDisposable();
    }

    private void openDealerLocatorFragment()
    {
        DealerLocatorFragment dealerLocatorFragment = new DealerLocatorFragment();
        // The fragment is added on top of the status views rather than replacing them, and is
        // pushed on the back stack so Back removes it; onBackPressed then restores the title.
        getSupportFragmentManager().beginTransaction().addToBackStack(DealerLocatorFragment.class.getSimpleName()).add(R.id.activity_dealer_location, dealerLocatorFragment).commit();
        setToolbarTitle(showString(StringKey.APP_FIND_A_DEALER));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bike_info, menu);
        menu.findItem(R.id.menu_info).setTitle(showString(StringKey.APP_EDIT_PROFILE));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_info) {
            Intent intent = BikeStatusInfoActivity.createIntent(this);
            intent.putExtra(MaintenanceStatusEntity.MaintenanceType.class.getName(), mStatusType);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbarTitle(String titleString)
    {
        mTitle.setText(titleString);
    }

    /**
     * Holds the RxJava 2 database subscriptions; onPause clears it without disposing it, so it can
     * be reused after resuming.
     */
    CompositeDisposable mDisposeBag;
    /**
     * The server call uses RxJava 1, which a CompositeDisposable cannot hold, so it is kept here
     * and unsubscribed separately in onPause.
     */
    Subscription mAddMaintenanceArchivedStatusSubscription;

    /**
     * Reset flow: load the entity, capture and clear the status, send the old reading to the
     * server, then persist locally. The changed entity is saved only through
     * updateLocalStatusNotification, so when the server call fails the database keeps its old
     * values.
     */
    private void resetMaintenance()
    {
        mDisposeBag.add(mDatabase.getMaintenanceStatusDao()
                .getMaintenanceStatus(getConfigPreferences().getBikeId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((maintenanceStatusEntity) -> {
                    int reading;
                    if (mStatusType == MaintenanceStatusEntity.MaintenanceType.BATTERY) {
                        // The reading is taken before the status is overwritten, so the archive
                        // gets the pre-reset value. For example, a stored battery status equal to
                        // WARNING's int is sent as the reading, while the entity becomes
                        // GOOD.ordinal().
                        reading = maintenanceStatusEntity.getBatteryStatus();
                        maintenanceStatusEntity.setLastBatteryMaintenanceDate(new Date());
                        maintenanceStatusEntity.setBatteryStatus(MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD.ordinal());
                    }
                    else {
                        reading = maintenanceStatusEntity.getOilStatus();
                        maintenanceStatusEntity.setLastOilMaintenanceDate(new Date());
                        maintenanceStatusEntity.setOilStatus(MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD.ordinal());
                        // An oil reset also records the bike's current total mileage as the
                        // distance at the time of the change.
                        maintenanceStatusEntity.setDistance(IotHelper.getBikeTotalMilage(this, maintenanceStatusEntity.getBikeId()));
                    }
                    // Flags the row for upload so that the sync started after the local write
                    // sends it to the cloud.
                    maintenanceStatusEntity.setCloudUpdateNeeded(true);

                    // The type is sent as its ordinal, so the order of MaintenanceType constants
                    // is part of what the server receives.
                    MaintenanceStatusArchivedRequest request = new MaintenanceStatusArchivedRequest(maintenanceStatusEntity.getBikeId(), mStatusType.ordinal(), reading);
                    mAddMaintenanceArchivedStatusSubscription = myRideService.addMaintenanceArchivedStatus(request)
                            .subscribeOn(Schedulers.io())
                            .subscribe((genericModel -> {
                                Timber.d("Syncing MaintenanceArchivedStatus success: %s", genericModel.isSuccess());
                                if (genericModel.isSuccess())
                                    updateLocalStatusNotification(maintenanceStatusEntity);
                                else
                                    showSyncError();
                            }), (throwable -> {
                                Timber.e(throwable);
                                showSyncError();
                            }));
                }, throwable -> {
                    Timber.e(throwable);
                    showSyncError();
                }, () -> {
                    // Completing the query also shows the could-not-update toast.
                    showSyncError();
                }));
    }

    private void updateLocalStatusNotification(MaintenanceStatusEntity maintenanceStatusEntity)
    {
        mDisposeBag.add(mDatabase.getMaintenanceStatusDao()
                .updateMaintenanceStatus(maintenanceStatusEntity)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Timber.d("Database updated");
                    refreshStatus();
                    // The sync runs only after the local write has finished, so it sees the
                    // cleared status and the cloud-update flag.
                    maintenanceStatusService.sync(getConfigPreferences().getBikeId());
                }, throwable -> {
                    showSyncError();
                }));
    }

    private void refreshStatus()
    {
        mDisposeBag.add(mDatabase.getMaintenanceStatusDao()
                .getMaintenanceStatus(getConfigPreferences().getBikeId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateUI, Timber::e, this::showSyncError));
    }

    private String getStatusLocalized(MaintenanceStatusEntity.MaintenanceType maintenanceType)
    {
        switch (maintenanceType) {
            case BATTERY:
                return showString(StringKey.APP_STATUS_NOTIFICATIONS_BATTERY);
            case OIL:
                return showString(StringKey.APP_STATUS_NOTIFICATIONS_OIL);
            case ERROR_CODE:
                return showString(StringKey.APP_STATUS_NOTIFICATIONS_ERROR_CODE);
        }
        // Needed because a switch over an enum without default does not end the method; it is
        // reached only by a constant other than the three handled.
        throw new IllegalStateException("Unexpected value: " + maintenanceType);
    }

    /**
     * Maps a status to its label for the status line; like getStatusLocalized, it throws for any
     * constant it does not handle.
     */
    private String getTypeLocalized(MaintenanceStatusEntity.MaintenanceTypeStatus maintenanceTypeStatus)
    {
        switch (maintenanceTypeStatus) {
            case GOOD:
                return showString(StringKey.APP_STATUS_NOTIFICATIONS_GOOD);
            case WARNING:
                return showString(StringKey.APP_STATUS_NOTIFICATIONS_WARNING);
            case CHECK:
                return showString(StringKey.APP_STATUS_NOTIFICATIONS_CHECKUP);
        }
        throw new IllegalStateException("Unexpected value: " + maintenanceTypeStatus);
    }

    private void updateUI(MaintenanceStatusEntity maintenanceStatusEntity)
    {
        // Only BATTERY and OIL set the text and colour; any other type leaves the status line as
        // it was but still updates the icon, detail and date below.
        switch (mStatusType) {
            case BATTERY:
                mBinding.statusTextView.setText(String.format("%s - %s".toUpperCase(), getStatusLocalized(mStatusType), getTypeLocalized(MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(maintenanceStatusEntity.getBatteryStatus()))));
                mBinding.statusTextView.setTextColor(ContextCompat.getColor(this, MaintenanceStatusEntity.getColorResource(MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(maintenanceStatusEntity.getBatteryStatus()))));
                break;
            case OIL:
                mBinding.statusTextView.setText(String.format("%s - %s".toUpperCase(), getStatusLocalized(mStatusType), getTypeLocalized(MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(maintenanceStatusEntity.getOilStatus()))));
                mBinding.statusTextView.setTextColor(ContextCompat.getColor(this, MaintenanceStatusEntity.getColorResource(MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(maintenanceStatusEntity.getOilStatus()))));
                break;
            default:
                break;
        }

        mBinding.statusIcon.setImageResource(MaintenanceStatusEntity.getImageResource(mStatusType));
        updateStatusMessage(maintenanceStatusEntity);
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
        Date today = new Date();
        // Any type other than OIL falls back to the battery date.
        Date lastDate = mStatusType == MaintenanceStatusEntity.MaintenanceType.OIL ? maintenanceStatusEntity.getLastOilMaintenanceDate() : maintenanceStatusEntity.getLastBatteryMaintenanceDate();
        String lastMaintenanceDateStr = sdf.format(lastDate);
        // Both dates are rebuilt at midnight, so the count is whole calendar days. For example, a
        // reset at 23:50 viewed at 00:10 the next day gives 1, not 0.
        int numOfDay = Days.daysBetween(new DateTime(DateTimeUtils.getYear(lastDate), DateTimeUtils.getMonth(lastDate), DateTimeUtils.getDay(lastDate), 0, 0, 0, 0).toDateTime(), new DateTime(DateTimeUtils.getYear(today), DateTimeUtils.getMonth(today), DateTimeUtils.getDay(today), 0, 0, 0, 0).toDateTime()).getDays();
        // The lowercased enum name and the day count are passed as arguments to the localized
        // template, and the formatted date is appended after it.
        String timeSinceString = showString(StringKey.APP_NOTI_TIME_SINCE_LAST_MAINTENANCE, mStatusType.toString().toLowerCase(), numOfDay);
        mBinding.lastTimeSinceTextView.setText(String.format("%s %s", timeSinceString, lastMaintenanceDateStr));
    }

    private void updateStatusMessage(MaintenanceStatusEntity maintenanceStatusEntity)
    {
        // Like updateUI, any type other than OIL is treated as battery.
        if (mStatusType == MaintenanceStatusEntity.MaintenanceType.OIL) {
            switch (MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(maintenanceStatusEntity.getOilStatus())) {
                case GOOD:
                    mBinding.statusDetailTextView.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_OIL_GOOD_CONDITION));
                    break;
                case WARNING:
                    mBinding.statusDetailTextView.setText(showString(StringKey.APP_NOTI_OIL_INTERVAL_CHANGE_APPROACHING));
                    break;
                case CHECK:
                    mBinding.statusDetailTextView.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_OIL_INTERVAL_REACHED));
                    break;
            }
        }
        else {
            switch (MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(maintenanceStatusEntity.getBatteryStatus())) {
                case GOOD:
                    mBinding.statusDetailTextView.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_BATTERY_GOOD));
                    break;
                case WARNING:
                    mBinding.statusDetailTextView.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_BATTERY_VOLTAGE_LOW));
                    break;
                case CHECK:
                    mBinding.statusDetailTextView.setText(showString(StringKey.APP_NOTI_BATTERY_VOLTAGE_LOW_CHECK));
                    break;
            }
        }
    }

    private void showSyncError()
    {
        // Posting to the UI thread lets the io-thread callbacks in resetMaintenance call this
        // directly.
        runOnUiThread(() -> {
            Toast.makeText(this, showString(StringKey.APP_STATUS_NOTIFICATIONS_COULD_NOT_UPDATE_STATUS), Toast.LENGTH_LONG).show();
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads on every resume, so a change made on the archive or info screen shows up when
        // the user returns.
        refreshStatus();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Cancels pending database work; onResume starts the status load again.
        mDisposeBag.clear();
        if (mAddMaintenanceArchivedStatusSubscription != null && !mAddMaintenanceArchivedStatusSubscription.isUnsubscribed()) {
            mAddMaintenanceArchivedStatusSubscription.unsubscribe();
        }
    }

    @Override
    protected void presetStrings()
    {
        // The reset button's label follows the same OIL-or-battery choice as its dialog.
        mBinding.resetMaintenanceButton.setText(showString(mStatusType == MaintenanceStatusEntity.MaintenanceType.OIL ? StringKey.APP_STATUS_NOTIFICATIONS_RESET_OIL_MAINTENANCE : StringKey.APP_NOTI_RESET_BATTERY_MAINTENANCE));
        mBinding.findDealerButton.setText(showString(StringKey.APP_FIND_A_DEALER));
        mBinding.archivedStatusButton.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_ARCHIVED_STATUS));
    }

    private void setupActionBar(View toolbar)
    {
        // The cast requires the binding's toolbar include to have an AppBarLayout root; a
        // different root view would throw here.
        AppBarLayout rootView = (AppBarLayout) toolbar;
        Toolbar menuToolbar = rootView.findViewById(R.id.menu_toolbar);
        mTitle = menuToolbar.findViewById(R.id.menu_toolbar_title);

        setSupportActionBar(menuToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The title text view replaces the action bar's own title, which is hidden on the line
            // above.
            mTitle.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_TITLE));
        }
    }

    @Override
    public void onBackPressed()
    {
        DealerLocatorFragment dealerLocatorFragment = (DealerLocatorFragment) getSupportFragmentManager().findFragmentByTag(DealerLocatorFragment.class.getSimpleName());
        // When no dealer fragment is found, the screen title is put back before the default Back
        // handling runs.
        if (dealerLocatorFragment == null)
            mTitle.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_TITLE));
        super.onBackPressed();
    }

    @Override
    public String getScreenName()
    {
        return "StatusNotifications";
    }
}
