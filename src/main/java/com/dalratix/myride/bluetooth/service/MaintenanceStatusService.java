/*
 * Tracks oil and battery maintenance state for the connected bike, raises notifications, and keeps
 * a per-bike maintenance record in the local database in step with the backend. Odometer changes
 * written to shared preferences drive the oil check. Each live 0x0148 message can raise a one-time
 * malfunction alert and feeds a battery sampling state machine whose window averages go into a
 * rolling per-bike list. Both paths end in updateStatus, which writes the record and calls sync.
 * sync must have run first: until its database observer loads the record into mMaintenanceStatus,
 * updateStatus does nothing. That observer also refreshes the cached statuses and reset mileage,
 * and publishes the record with the connection flag to subscribers.
 */
package com.dalratix.myride.bluetooth.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity;
import com.dalratix.myride.bluetooth.message.MessageId0x55_Local0x0001_0x0048;
import com.dalratix.myride.bluetooth.message.MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701;
import com.dalratix.myride.bluetooth.model.MailMalfunction;
import com.dalratix.myride.bluetooth.service.specification.IUart0148DataCallback;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.data.LinksResponse;
import com.dalratix.myride.helper.BikeLocation;
import com.dalratix.myride.helper.IotHelper;
import com.dalratix.myride.model.maintenance.MaintenanceStatus;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;
import com.dalratix.myride.views.BikeConnectivityView;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Service responsible for handling the status and notifications of the current bike connected to phone.
 */
@Singleton
public class MaintenanceStatusService implements IUart0148DataCallback {
    /**
     * Oil thresholds use the same units as the stored odometer. The first service is due 1000
     * after the reset distance and later ones every 5000; WARNING starts 200 before either limit.
     */
    private static final Long OIL_MAINTENANCE_INITIAL_DISTANCE = (long) 1000;
    private static final Long OIL_MAINTENANCE_INTERVAL_DISTANCE = (long) 5000;
    private static final Long OIL_MAINTENANCE_WARNING_VALUE = (long) 200;
    private final AppDatabase              mDataBase;
    private final MyRideService            mMyRideService;
    private final ConfigPreferences        mConfigPreferences;
    private final SharedPreferences        mSharedPreferences;
    private final Context                  mContext;
    private NotificationManager mNotificationManager;
    private static final String NOTIFICATION_CHANNEL_ID        = "malfunction_channel_id";
    private static final String NOTIFICATION_CHANNEL_NAME      = "malfunction_channel";
    private static final String NOTIFICATION_CHANNEL_STATUS_ID = "status_channel_id";
    private static final String NOTIFICATION_CHANNEL_STATUS_NAME      = "status_channel";
    /**
     * Set by the first message with a nonzero abnormality count and never cleared in this class,
     * so at most one malfunction alert chain runs per instance, even if notifications were off at
     * that moment.
     */
    private              boolean  notifiedDtc                 = false;
    /**
     * Cached copies of the stored statuses, refreshed by the database observer, so a check can
     * skip the write when nothing changed.
     */
    private MaintenanceStatusEntity.MaintenanceTypeStatus mCurrentOilState       = MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD;
    private MaintenanceStatusEntity.MaintenanceTypeStatus mCurrentBatteryState   = MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD;
    /**
     * Starts as ENDED, so sampling waits until an engine-off reading arms it.
     */
    private BatteryMeasurementStatus  mBatteryMeasurementStatus = BatteryMeasurementStatus.ENDED;
    private SharedPreferences.OnSharedPreferenceChangeListener listner;
    private long                              mSampleStart      = 0L;
    /**
     * Sampling parameters: any rpm above 0 counts as running, a window lasts 600 ms, and a window
     * with fewer than 3 readings is discarded.
     */
    private static final double               ENGINE_OFF_RPM                                = 0.0;
    private static final int                  SAMPLE_SIZE                                    = 20;
    private static final double               SAMPLE_TIME_DURATION_MILISECONDS            = 600.0;
    private static final int                  MINIMUM_AMOUNT_SAMPLED_REQUIRED                = 3;
    /**
     * Battery verdict over the 20 stored averages: more than 15 below 10 V gives CHECK, and more
     * than 5 gives WARNING.
     */
    private static final double               LOW_VOLTAGE = 10.0;
    private static final int                  CHECK_COUNT = 15;
    private static final int                  WARNING_COUNT                                    = 5;
    /**
     * Raw voltages of the current window; they are cleared when the window is finalized or
     * rejected.
     */
    private List<Double>                      liveVoltageSamples                        = new ArrayList<>();
    private String           mBikeId;
    /**
     * Odometer value at the last oil reset, copied from the distance field of the stored record.
     */
    private double mLastResetMileage = 0.0;
    private CompositeDisposable mDisposeBag;
    @Inject StringResources         mStringResources;
    private Disposable watchdog;
    private boolean  mTimerStarted                       = false;
    /**
     * Replays the latest record and connection flag to each new subscriber.
     */
    private BehaviorSubject<Pair<MaintenanceStatusEntity, Boolean>> maintenanceStatusSubject = BehaviorSubject.create();
    private Pair<MaintenanceStatusEntity, Boolean> mMaintenanceStatus;
    private boolean                           mIsConnectedToSccu =  false;

    @Inject
    public MaintenanceStatusService(AppDatabase database, MyRideService service, ConfigPreferences configPreferences, Application context) {
        mDataBase = database;
        mMyRideService = service;
        mConfigPreferences = configPreferences;
        // The mileage key watched by the preference listener lives in this private preferences
        // file.
        mSharedPreferences = context.getSharedPreferences("com.dalratix.myride.bluetooth.service.SHARED_PREFS_IOT", Context.MODE_PRIVATE);
        mContext = context;
        mDisposeBag = new CompositeDisposable();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registered at construction, so oil checks start as soon as the odometer key is written,
        // but they persist only once sync has loaded a record.
        setOnPreferenceChangeListener();
    }

    /************************* SHARED PREFERENCE LISTENER ***************************************/
    private void setOnPreferenceChangeListener() {
        // Kept in a field because SharedPreferences holds listeners only weakly, and a lambda
        // referenced nowhere else could be collected and stop firing.
        listner = (p, key) -> {
            // The key is rebuilt on every change, so it follows the bike id currently stored in
            // the config preferences.
            String milageKey = String.format("bike_%s_tot_milage", mConfigPreferences.getBikeId());
            if (key.equals(milageKey)) {
                testOilStatusIntervalMaintenance(p.getLong(milageKey, 0));
            }
        };
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listner);
    }

    /**
     * Picks the interval by whether a reset has been recorded: a reset distance under 10 counts as
     * the first service. Example: reset 0 and odometer 850 gives 850 > 800, so WARNING; reset
     * 12000 and odometer 17100 gives 5100 > 5000, so CHECK.
     */
    private void testOilStatusIntervalMaintenance(long odometer) {
        MaintenanceStatusEntity.MaintenanceTypeStatus status = MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD;
        Log.d("Yo!", "testOilStatusIntervalMaintenance: odo: " + odometer + " resetDistance: " + mLastResetMileage);
        if(mLastResetMileage <10.0){
            if (odometer - mLastResetMileage > OIL_MAINTENANCE_INITIAL_DISTANCE) {
                status = MaintenanceStatusEntity.MaintenanceTypeStatus.CHECK;
            } else if (odometer - mLastResetMileage > (OIL_MAINTENANCE_INITIAL_DISTANCE - OIL_MAINTENANCE_WARNING_VALUE)) {
                status = MaintenanceStatusEntity.MaintenanceTypeStatus.WARNING;
            }

        }else {
            if (odometer - mLastResetMileage > OIL_MAINTENANCE_INTERVAL_DISTANCE) {
                status = MaintenanceStatusEntity.MaintenanceTypeStatus.CHECK;
            } else if (odometer - mLastResetMileage > (OIL_MAINTENANCE_INTERVAL_DISTANCE - OIL_MAINTENANCE_WARNING_VALUE)) {
                status = MaintenanceStatusEntity.MaintenanceTypeStatus.WARNING;
            }

        }
        // Only a changed status is written, and the user is notified for anything but GOOD. The
        // cache is set first, so rapid odometer updates don't repeat the write.
        if (mCurrentOilState != status) {
            mCurrentOilState = status;
            updateStatus(status, MaintenanceStatusEntity.MaintenanceType.OIL, (status != MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD));
        }
    }

    /**
     * Notification updater that also forces the UI to update.
     *
     * @param status     - requested status
     * @param type       - requested notification type to update
     * @param notifyUser true if user should be notified over the system, false if silent update
     */
    public void updateStatus(MaintenanceStatusEntity.MaintenanceTypeStatus status, MaintenanceStatusEntity.MaintenanceType type, boolean notifyUser) {
        // Does nothing until the observer has loaded a record. The entity is changed in place, and
        // the status is stored as its ordinal, which the observer maps back to the enum.
        if (mMaintenanceStatus != null && mMaintenanceStatus.first != null) {
            MaintenanceStatusEntity entity = mMaintenanceStatus.first;
            if (type == MaintenanceStatusEntity.MaintenanceType.OIL) {
                entity.setOilStatus(status.ordinal());
            } else {
                entity.setBatteryStatus(status.ordinal());
            }
            // The per-bike setting only gates the notification; the record is written even on a
            // silent update.
            if (notifyUser && IotHelper.isStatusNotificationsEnabled(mContext, mBikeId)) {
                statusAlert(type, status);
            }
            // After the write, sync reconciles with the backend and restarts the observer, which
            // then refreshes the cached states from the written record.
            mDisposeBag.add(mDataBase.getMaintenanceStatusDao().updateMaintenanceStatus(entity)
                            .subscribeOn(Schedulers.io()).subscribe(() -> {
                        Timber.d("Updated %s status to: %s", type, status);
                        sync(mConfigPreferences.getBikeId());
                    }, Timber::e)
            );
        }
    }

    /************************* NOTIFICATION WITH LISTENER *****************************************/

    private void statusAlert(MaintenanceStatusEntity.MaintenanceType type, MaintenanceStatusEntity.MaintenanceTypeStatus status) {
        // A GOOD status never produces a notification.
        if (status == MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD) {
            return;
        }
        // Channels exist only from Android O on. Creating an existing channel again is harmless,
        // so it is done before each notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(false);
        }
        String headline = String.format("%s - %s", type.name(), status.name());
        String description = getStatusString(type, status);

        Notification statusNotification = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_STATUS_ID)
                .setSmallIcon(R.drawable.yam_notification)
                .setContentTitle(headline)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .build();


        // The fixed id 2 makes each status alert replace the previous one, whether oil or battery;
        // malfunction alerts use id 1 and stay separate.
        mNotificationManager.notify(2, statusNotification);
    }

    /**
     * WARNING selects the approaching text; any other status selects the reached or check text.
     */
    private String getStatusString(MaintenanceStatusEntity.MaintenanceType type, MaintenanceStatusEntity.MaintenanceTypeStatus status) {
        switch (type) {
            case OIL:
                return (status == MaintenanceStatusEntity.MaintenanceTypeStatus.WARNING ?
                        mStringResources.getStringResource(StringKey.APP_NOTI_OIL_INTERVAL_CHANGE_APPROACHING) :
                        mStringResources.getStringResource(StringKey.APP_STATUS_NOTIFICATIONS_OIL_INTERVAL_REACHED));
            case BATTERY:
                return (status == MaintenanceStatusEntity.MaintenanceTypeStatus.WARNING ?
                        mStringResources.getStringResource(StringKey.APP_STATUS_NOTIFICATIONS_BATTERY_VOLTAGE_LOW) :
                        mStringResources.getStringResource(StringKey.APP_NOTI_BATTERY_VOLTAGE_LOW_CHECK));
        }
        return null;
    }

    /*************************************** BATTERY VOLTAGE BATTERY RELATED METHODS **************/
    private void updateVoltage(double sampledVoltage) {
        // Keeps a persisted per-bike list of averages with the newest at index 0, capped at 20 by
        // dropping the oldest from the end. Example: with 20 stored, adding 12.4 makes 21 and the
        // last entry is removed.
        List<Double> voltageList = IotHelper.getBikeAverageVoltagesList(mContext, mConfigPreferences.getBikeId());
        if (voltageList == null) {
            voltageList = new ArrayList<>();
        }
        voltageList.add(0, sampledVoltage);
        if (voltageList.size() > SAMPLE_SIZE) {
            voltageList.remove(voltageList.size() - 1);
        }
        IotHelper.setBikeAverageVoltagesList(mContext, mConfigPreferences.getBikeId(), voltageList);
        MaintenanceStatusEntity.MaintenanceTypeStatus status = testVoltages(voltageList);
        Timber.d("updateVoltage: %s - new status: %s", voltageList.toString(), status);
        // mCurrentBatteryState is not set here; it changes when the observer sees the written
        // record.
        if (mCurrentBatteryState == status) {
            return;
        }
        updateStatus(status, MaintenanceStatusEntity.MaintenanceType.BATTERY, (status != MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD));
    }

    private MaintenanceStatusEntity.MaintenanceTypeStatus testVoltages(List<Double> voltageList) {
        // Until 20 averages exist, the battery is reported GOOD whatever the values.
        if (voltageList.size() < SAMPLE_SIZE) {
            return MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD;
        }
        int lowCounter = 0;
        for (Double v : voltageList) {
            if (v < LOW_VOLTAGE) {
                lowCounter++;
            }
        }
        // Example: 16 of 20 below 10 V gives CHECK, 6 gives WARNING, and 5 gives GOOD.
        if (lowCounter > CHECK_COUNT) {
            return MaintenanceStatusEntity.MaintenanceTypeStatus.CHECK;
        } else if (lowCounter > WARNING_COUNT) {
            return MaintenanceStatusEntity.MaintenanceTypeStatus.WARNING;
        } else {
            return MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD;
        }
    }

    /********************************* BIKE CALLBACK IMPLEMENTATION  ******************************/
    @Override public synchronized void on0148Data(MessageId0x55_Local0x0001_0x0048 message) {
        // The method is synchronized, so the watchdog's rejectMeasurements, which locks the same
        // object, cannot run in the middle of a sampling step.
        double rpm = message.getEngineSpeed();
        double voltage = message.getBatteryVoltage();
        if (message.getDetectionAbnormalityCount() != 0 && !notifiedDtc) {
            notifiedDtc = true;
            if (IotHelper.isMalfunctionsNotificationsEnabled(mContext, mBikeId)) {
                openMalfunctitonAlert();
                sendDtcNotification();
                sendEmailMalFunction();
            }
        }
        // ENDED waits for an engine-off reading, and RUNNING samples once the engine is running,
        // so one window is taken per engine start.
        switch (mBatteryMeasurementStatus) {
            case RUNNING:
                measurementRunningFlow(rpm, voltage);
                break;
            case ENDED:
                measurementEndedFlow(rpm);
                break;
        }
    }

    @Override public void onCommonRecordsData(MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701 message) {
        BigDecimal consumption = message.getIntegrationInjectionQuantity();
        // Only a positive accumulated injection quantity marks consumption data as updated.
        if (consumption != null && consumption.doubleValue() > 0.0) {
            IotHelper.setLastTimeUpdated(mContext, mBikeId, BikeConnectivityView.StatusType.CONSUMPTION);
        }
    }

    private void sendEmailMalFunction() {
        // The chain looks up dealer links for the bike's location, puts the dealer link into the
        // mail request, then sends the mail. Both calls use the RxJava 1 io scheduler, and this
        // subscription is not kept in the dispose bag.
        Location location = new BikeLocation(mContext, null).getLocationForLocator();
        MailMalfunction request = new MailMalfunction();
        request.date = new Date().toString();
        request.language = "en-GB";
        request.vehicleVin = null;

        mMyRideService.getLinksByLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(model -> {
                    request.dealerGoogleLink = ((LinksResponse) model.getData()).getDealerLink();
                    return mMyRideService.sendMalfunctionMail(request);
                })
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(model -> {
                    if ((Boolean) model.getData()) {
                        Timber.d("successfully execute links by location");
                    }
                }, throwable -> Timber.d("failed to execute links by location"));
    }

    private void openMalfunctitonAlert() {
        // A local broadcast, so only receivers inside this app see the action.
        Intent intent = new Intent("com.dalratix.myride.alert.MALFUNCTION_ACTION");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /********************************* NOTIFICATION RELATED METHODS  ******************************/
    private void sendDtcNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(true);
        }
        Notification mNotification = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.yam_notification)
                .setContentTitle(mStringResources.getStringResource(StringKey.APP_MALFUNCTION_HEADING))
                .setContentText(mStringResources.getStringResource(StringKey.APP_MALFUNCTION_DESCRIPTION))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .build();
        // Id 1 keeps the malfunction alert apart from the status alerts, which use id 2.
        mNotificationManager.notify(1, mNotification);
    }

    private void createNotificationChannel(boolean isMalfunction) {
        // The flag selects one of the two channels; both have high importance and are public on
        // the lock screen.
        String id = isMalfunction ? NOTIFICATION_CHANNEL_ID : NOTIFICATION_CHANNEL_STATUS_ID;
        String name = isMalfunction ? NOTIFICATION_CHANNEL_NAME : NOTIFICATION_CHANNEL_STATUS_NAME;
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mNotificationManager.createNotificationChannel(channel);
    }

    /*********************************  SAMPLING METHODS  *****************************************/

    private void measurementRunningFlow(double rpm, double voltage) {
        // The first running reading starts the clock and the watchdog. Later readings are added
        // until 600 ms have passed, and the reading that crosses the limit closes the window
        // without being added. Example: readings at 0, 200, 400 and 650 ms collect 3 samples,
        // which is enough.
        if (isEngineRunning(rpm)) {
            if (!mTimerStarted) {
                Timber.d("First iteration - start timer and add current Voltage to samples");
                startTimer();
                liveVoltageSamples.add(voltage);
            } else {
                double elapsedTime = System.currentTimeMillis() - mSampleStart;
                Timber.d("Elapsed time: %s --- time left: %s", elapsedTime, SAMPLE_TIME_DURATION_MILISECONDS - elapsedTime);
                if (elapsedTime >= SAMPLE_TIME_DURATION_MILISECONDS) {
                    finalizeSampling();
                } else {
                    Timber.d("Sampling: Adding Voltage to samples");
                    liveVoltageSamples.add(voltage);
                }
            }
        } else if (liveVoltageSamples.size() != 0) {
            Timber.d("Reject sampling, since engine has been turned of while sampling");
            rejectMeasurements();
        }
    }

    private void measurementEndedFlow(double rpm) {
        // Arms sampling on an engine-off reading, so the next window begins at engine start.
        if (!isEngineRunning(rpm)) {
            mBatteryMeasurementStatus = BatteryMeasurementStatus.RUNNING;
        }
    }

    /**
     * Timer state is reset and the state returns to ENDED before averaging, so the next window
     * again needs the engine to be off first. Example: samples 12.1, 12.3 and 12.2 sum to 36.6, an
     * average of 12.2.
     */
    private void finalizeSampling() {
        Timber.d("Sample time exceeded, finalizing ");
        mBatteryMeasurementStatus = BatteryMeasurementStatus.ENDED;
        if (watchdog != null) {
            watchdog.dispose();
        }
        mTimerStarted = false;
        mSampleStart = 0;
        if (liveVoltageSamples.size() >= MINIMUM_AMOUNT_SAMPLED_REQUIRED) {
            Timber.d("Collected %s samples: %s", liveVoltageSamples.size(), liveVoltageSamples.toString());
            double totalVoltage = 0.0;
            for (Double sample : liveVoltageSamples) {
                totalVoltage += sample;
            }
            double averageVoltage = totalVoltage / liveVoltageSamples.size();
            Timber.d("Sampling complete! Average voltage = %s, storing voltage and checking battery status.", averageVoltage);
            updateVoltage(averageVoltage);
        } else {
            Timber.d("Collected %s samples, but needed at least %s. Rejecting sampling..", liveVoltageSamples.size(), MINIMUM_AMOUNT_SAMPLED_REQUIRED);
        }
        // Cleared on both branches, so a short window leaves nothing behind.
        liveVoltageSamples.clear();
    }

    /**
     * Performs the same reset as finalizeSampling but stores nothing.
     */
    private void rejectMeasurements() {
        mBatteryMeasurementStatus = BatteryMeasurementStatus.ENDED;
        if (watchdog != null) {
            watchdog.dispose();
        }
        mTimerStarted = false;
        mSampleStart = 0;
        liveVoltageSamples.clear();
    }

    /**
     * The watchdog fires 1 s after the window starts. finalizeSampling normally disposes it at 600
     * ms or later, so it only rejects the window when readings stop arriving before then.
     */
    private void startTimer() {
        mTimerStarted = true;
        mSampleStart = System.currentTimeMillis();
        // The callback runs on the computation scheduler, hence the lock on the service inside it.
        watchdog = Completable.timer(1, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe(() -> {
                    Timber.d("Watchdog fired! Possibly timeout from SCCU or connectivity problems. Reject measurements");
                    synchronized (MaintenanceStatusService.this) {
                        rejectMeasurements();
                    }
                });
    }

    private boolean isEngineRunning(double rpm) {
        return (rpm > ENGINE_OFF_RPM);
    }

    /**
     * Syncs the MaintenanceTable in the backend with the local database table
     */
    public void sync(String bikeId) {
        // The bike id is recorded first because the existence check reads mBikeId. Clearing the
        // bag disposes the previous DAO observer and any pending writes, so only one observer
        // runs. A found record is reconciled and then observed; an empty result creates a new
        // record.
        Timber.d("Syncing");
        mBikeId = bikeId;
        mDisposeBag.clear();
        mDisposeBag.add(
                checkIfMaintenanceTableForConnectedBikeExists()
                        .subscribeOn(Schedulers.io())
                        .subscribe(maintenanceStatusEntity -> {
                            testSyncStatusWithBackend(maintenanceStatusEntity);
                            observeNotificationStatus(bikeId);
                        }, Timber::e, () -> {
                            Timber.d("MaintenanceTable does not exist, create a new one..");
                            createNewMaintenanceTable();
                        }));
    }

    private void observeNotificationStatus(String bikeId) {
        // Each emission builds a new pair with the current connection flag, publishes it, and
        // refreshes the reset mileage and cached statuses that the oil and battery checks compare
        // against.
        mDisposeBag.add(mDataBase.getMaintenanceStatusDao().getMaintenanceStatusObservable(bikeId).subscribeOn(Schedulers.io()).subscribe(entity -> {
            mMaintenanceStatus = new Pair<>(entity, mIsConnectedToSccu);
            maintenanceStatusSubject.onNext(mMaintenanceStatus);
            mLastResetMileage = entity.getDistance();
            mCurrentOilState = MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(entity.getOilStatus());
            mCurrentBatteryState = MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(entity.getBatteryStatus());
        }, Timber::e));
    }

    /**
     * On connect, oil and battery are marked as freshly updated. The pair is republished only once
     * a record has been loaded.
     */
    public void connectionStatusChanged(boolean isConnected) {
        mIsConnectedToSccu = isConnected;
        if (isConnected) {
            IotHelper.setLastTimeUpdated(mContext, mBikeId, BikeConnectivityView.StatusType.OIL);
            IotHelper.setLastTimeUpdated(mContext, mBikeId, BikeConnectivityView.StatusType.BATTERY);
        }
        if (mMaintenanceStatus != null && mMaintenanceStatus.first != null) {
            mMaintenanceStatus = new Pair<>(mMaintenanceStatus.first, mIsConnectedToSccu);
            maintenanceStatusSubject.onNext(mMaintenanceStatus);
        }
    }

    /**
     * Stops any syncs.
     */
    public void stop() {
        mDisposeBag.clear();
    }

    private void testSyncStatusWithBackend(MaintenanceStatusEntity localTable) {
        Timber.d("Local Maintenance table exists, checking flags if it has synced before..");
        // isSynced means the backend has a copy, and isCloudUpdateNeeded means local changes are
        // waiting to be uploaded. Pending local changes are uploaded; only otherwise is the
        // cloud copy checked for newer values.
        if (localTable.isSynced()) {
            Timber.d("There is a version of the table on the backend, because isSynced is true. Testing if the local version is still in sync");
            if (localTable.isCloudUpdateNeeded()) {
                Timber.d("local version is newer then the cloud version, cloud update needed..");
                performCloudUpdate(localTable);
            } else {
                // The cloud version is expected to be newer! Check if this is the case.
                Timber.d("Test if the cloud version is newer..");
                testIfTheCloudVersionIsNewer(localTable);
            }
        } else {
            Timber.d("Flags are not set, checking if cloud version exists");
            // A record never synced takes the cloud copy if one exists; otherwise the local record
            // is uploaded.
            checkIfCloudVersionExists(localTable);
        }
    }

    private void testIfTheCloudVersionIsNewer(MaintenanceStatusEntity localTable) {
        // The cloud wins if its distance is greater or either maintenance date is later; any one
        // field is enough, and then the whole local record is replaced. A failed fetch leaves the
        // local record as it is.
        mMyRideService.getMaintenanceStatus(mBikeId).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(model -> {
            if (model.isSuccess()) {
                Timber.d("Received cloud data");
                // We need to test if any of the values in the cloud version is newer then the local ones
                MaintenanceStatus cloudMaintenanceTable = model.getData();
                boolean cloudVersionIsNewer =
                        (((cloudMaintenanceTable.getDistance() > localTable.getDistance()) ||
                                cloudMaintenanceTable.getLastBatteryMaintenanceDate().after(localTable.getLastBatteryMaintenanceDate())) ||
                                cloudMaintenanceTable.getLastOilMaintenanceDate().after(localTable.getLastOilMaintenanceDate()));
                if (cloudVersionIsNewer) {
                    Timber.d("Cloud is newer then local ->\nDistance: cloud: %s local: %s\nBattery maintenance: cloud: %s local: %s\nOil maintenance: cloud: %s local: %s \nForcing local update from cloud..",
                            cloudMaintenanceTable.getDistance(),
                            localTable.getDistance(),
                            cloudMaintenanceTable.getLastBatteryMaintenanceDate(), localTable.getLastBatteryMaintenanceDate(),
                            cloudMaintenanceTable.getLastOilMaintenanceDate(), localTable.getLastOilMaintenanceDate());
                    updateLocalDatabase(cloudMaintenanceTable);
                } else {
                    Timber.d("Cloud and local versions seems to be in sync");
                }
            } else {
                Timber.d("Was unable to fetch the cloud version");
            }
        }, Timber::e);
    }

    private void updateLocalDatabase(MaintenanceStatus cloudMaintenanceTable) {
        // Cloud values are copied field by field under the current bike id. The two trailing flags
        // are passed as true then false, the reverse of a newly created record.
        MaintenanceStatusEntity localVersion = new MaintenanceStatusEntity(mBikeId,
                cloudMaintenanceTable.lastOilMaintenanceDate,
                cloudMaintenanceTable.lastBatteryMaintenanceDate,
                cloudMaintenanceTable.errorCode,
                cloudMaintenanceTable.distance,
                cloudMaintenanceTable.oilStatus,
                cloudMaintenanceTable.batteryStatus,
                true,
                false);
        mDisposeBag.add(mDataBase.getMaintenanceStatusDao().insertMaintenanceStatus(localVersion).subscribeOn(Schedulers.io())
                .subscribe(() -> Timber.d("Cloud version replaced local version successfully"),
                        Timber::e));
    }

    private void checkIfCloudVersionExists(MaintenanceStatusEntity localTable) {
        // An unsuccessful response is taken to mean no cloud copy exists, so the local record is
        // uploaded; a thrown error is only logged.
        mMyRideService.getMaintenanceStatus(mBikeId).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(model -> {
            if (model.isSuccess()) {
                Timber.d("There is a cloud version, so use that version instead");
                MaintenanceStatus cloudMaintenanceTable = model.getData();
                Timber.d("Found Maintenance: %s", model.getData().bikeId);
                updateLocalDatabase(cloudMaintenanceTable);
            } else {
                Timber.d(model.getErrorMessage());
                Timber.d("No cloud version found, so upload the local version");
                performCloudUpdate(localTable);
            }
        }, Timber::e);
    }

    private void performCloudUpdate(MaintenanceStatusEntity localTable) {
        // The backend model takes the statuses before the error code and distance, unlike the
        // entity constructor. On success the flags are updated and the record is written back, and
        // the DAO observer then emits it again.
        MaintenanceStatus cloudMaintenanceTable = new MaintenanceStatus(localTable.getBikeId(),
                localTable.getLastOilMaintenanceDate(),
                localTable.getLastBatteryMaintenanceDate(),
                localTable.getOilStatus(),
                localTable.getBatteryStatus(),
                localTable.getErrorCode(),
                localTable.getDistance());
        mMyRideService.addMaintenance(cloudMaintenanceTable).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(model -> {
            if (model.isSuccess()) {
                localTable.setCloudUpdateNeeded(false);
                localTable.setSynced(true);
                mDisposeBag.add(mDataBase.getMaintenanceStatusDao().insertMaintenanceStatus(localTable).subscribeOn(Schedulers.io())
                        .subscribe(() -> Timber.d("Maintenance successfully synced, unset isCloudUpdateNeeded flag, set synced flag"),
                                Timber::e));
            } else {
                Timber.d("Could not upload Maintenance, aborting sync..");
            }
        }, Timber::e);
    }

    public Observable<Pair<MaintenanceStatusEntity, Boolean>> subscribeToMaintenanceStatus() {
        // hide keeps callers from pushing values, and a new subscriber receives the latest pair at
        // once.
        return maintenanceStatusSubject.hide();
    }

    private Maybe<MaintenanceStatusEntity> checkIfMaintenanceTableForConnectedBikeExists() {
        // The Maybe completes empty when no record exists, which sync treats as the signal to
        // create one.
        return mDataBase.getMaintenanceStatusDao().getMaintenanceStatus(mBikeId);
    }

    private void createNewMaintenanceTable() {
        // A new record has both dates set to now, error code 0, distance 0 (so the first-service
        // oil interval applies) and GOOD statuses. Reconciling and observing start only after the
        // insert completes.
        Date now = new Date();
        MaintenanceStatusEntity emptyTable = new MaintenanceStatusEntity(mBikeId,
                now, now, 0, 0.0f,
                MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD.ordinal(),
                MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD.ordinal(),
                false, true);
        mDisposeBag.add(mDataBase.getMaintenanceStatusDao().insertMaintenanceStatus(emptyTable).subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    testSyncStatusWithBackend(emptyTable);
                    observeNotificationStatus(mBikeId);
                }, Timber::e));
    }

    /**
     * RUNNING means sampling is armed or in progress; ENDED waits for an engine-off reading.
     */
    enum BatteryMeasurementStatus {
        RUNNING, ENDED
    }
}
