/*
 * Keeps the ride being recorded as a detached TrackingData copy in memory, updates it from GPS
 * fixes and a one-second main-thread timer, and writes it to the tracking Realm after each
 * location or GPS-loss update. Each fix runs on a computation thread into a sliding window of the
 * three newest points, from which acceleration and lean angle are derived, while a separate
 * main-thread handler keeps fetching the elevation of the current point. createNewRide or
 * resumeRide must set up the ride before the timer or location updates can work on it. The same
 * class also does post-ride work: min/max elevation, snapping the track to roads with recomputed
 * lean angles, upload flags, ride pictures and ride queries. cleanUp stops both timers, the
 * subscriptions and the tracked Realm task, then closes the Realm.
 */
package com.dalratix.myride.go_ride;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.common.io.BaseEncoding;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.CurveTools;
import com.dalratix.myride.helper.DistanceCalculator;
import com.dalratix.myride.helper.SnapToRoadsHelper;
import com.dalratix.myride.model.Image;
import com.dalratix.myride.model.filter.MinMaxElevationBodyObject;
import com.dalratix.myride.model.go_ride.ElevationSigningRequest;
import com.dalratix.myride.model.go_ride.MinMaxElevationData;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.openweather.ForeCast;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Class for updating and saving the current tracking data.
 * <p>
 * Also listens to location updates and keeps track of the ride time.
 */
@SuppressWarnings("WeakerAccess")
public class TrackingDataSource extends DataSource {

    /**
     * The check in updateAndSendTimeEvent is a strict greater-than, so at 86400 s the timer keeps
     * ticking and at 86401 s it stops.
     */
    private static final int MAX_RIDE_TIME_IN_SEC = 86400;  // 24 hours
    /**
     * Compared with TrackPoint speeds taken from Location.getSpeed, which are metres per second;
     * both of the two points used must be above this value before any acceleration is shown.
     */
    public static final double MIN_VELOCITY_FOR_ACCELERATION = 8.333333333333334;
    /**
     * isMoving compares getCurrentSpeedMPS with this value, and that test decides whether
     * effective time grows and whether the next elevation request is scheduled.
     */
    public static final double MIN_VELOCITY_FOR_MOVING = 0.8333333333333333;
    /**
     * Delay before the next elevation request is posted, counted from the moment a fix arrives
     * after the previous request finished.
     */
    private static final long TIME_BETWEEN_ALTITUDE_MEASUREMENTS = 15 * 1000;  // Every 15 seconds;
    /**
     * Injected Realm used for queries and async transactions; saveTrackingData opens its own
     * instance instead, because it also runs on computation threads.
     */
    private final Realm mTrackingRealm;
    private final MyRideService mMyRideService;
    private final Application application;
    private final ConfigPreferences mConfigPreferences;
    private final DeviceUserConfig mDeviceUserConfig;
    private final CurveTools mCurveTools;

    /**
     * Both handlers use the main looper and stay null until startTimer or startAltitudeTimer
     * creates them; cleanUp checks for null before removing callbacks.
     */
    private Handler mAltitudeHandler, mTimeHandler;
    private Runnable mAltitudeRunnable, mTimeRunnable;
    /**
     * Each subscription is unsubscribed before it is replaced, so at most one elevation request
     * and one snap-to-roads request are followed at a time.
     */
    private Subscription mElevationSubscription, mSnapToRoadsSubscription;
    /**
     * Zero until the first timer tick, and updateEffectiveTime counts no interval while it is
     * zero.
     */
    private long mLastTimeStamp;
    /**
     * Detached copy of the active ride; null until createNewRide runs or the resumeRide listener
     * fires.
     */
    private TrackingData mTrackingData;
    private GPSTrackingService.TimeTrackingListener mTimeListener;
    private TrackingServiceListener mTrackingServiceListener;
    /**
     * Holds at most the three newest points, oldest first; access is synchronized on the list
     * itself because onLocationChanged writes it on computation threads and lostGPS clears it.
     */
    private ArrayList<TrackPoint> mCurrentTrackPoints = new ArrayList<>();
    /**
     * False while an elevation request is scheduled or running, so new fixes do not keep stacking
     * delayed posts.
     */
    private boolean mAltitudeFetchRequestFinished = true;
    /**
     * Only one async Realm task is tracked; it is cancelled whenever removeTrip or a
     * listener-backed updateTrackingData replaces it.
     */
    private RealmAsyncTask mRealmAsyncTask;
    /**
     * Gap found on resume; it is handed to the time listener once and then reset to zero.
     */
    private long mTrackingTimeMissedInMillis;

    @Inject
    public TrackingDataSource(Application application, MyRideService service,
                              @Named("tracking") Realm trackingRealm,
                              ConfigPreferences configPreferences,
                              DeviceUserConfig deviceUserConfig) {
        this.application = application;
        this.mMyRideService = service;
        this.mTrackingRealm = trackingRealm;
        this.mConfigPreferences = configPreferences;
        this.mDeviceUserConfig = deviceUserConfig;
        // CurveTools is built here rather than injected, and the same instance serves live lean
        // angles and snapped-track lean angles.
        this.mCurveTools = new CurveTools(new DistanceCalculator());
        Timber.d("Tracking realm started in: %s",
                Thread.currentThread().getId());
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void addServiceListener(TrackingServiceListener listener) {
        this.mTrackingServiceListener = listener;
    }

    public void createNewRide() {
        int id;

        // When re-authentication is needed the ride gets id -1 and the stored counter is left
        // alone; otherwise the counter is raised and saved first, e.g. 41 becomes 42.
        if (mDeviceUserConfig.reAuthenticationRequired()) {
            id = -1;
        } else {
            id = mConfigPreferences.currentRide().get() + 1;
            mConfigPreferences.currentRide().set(id);
        }
        mTrackingData = new TrackingData(id, mConfigPreferences);
        mTrackingData.setStartTimeInMillis(System.currentTimeMillis());
        Timber.d("Creating new ride: %d", id);
        // Passing true forces the insert, because no row with this id exists yet.
        saveTrackingData(true);
        startTimer();
    }

    /**
     * Resumes an old ride.
     * <p>
     * This is done by asynchronously getting the ride from the realm database
     * and attaching a listener to it.
     * <p>
     * The difference between the tracked time and the time given from
     * {@link System#currentTimeMillis()} is the missed tracking time and
     * will be summed up to keep up the effective time. It is also summed up and
     * added to missed tracking time to show the user.
     */
    public void resumeRide() {
        // findFirstAsync returns an object that is not loaded yet, so all work waits for the
        // change listener and skips calls made while the object is still invalid.
        TrackingData trackingData = getCurrentRideAsync();
        trackingData.addChangeListener(new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel element) {
                if (!trackingData.isValid()) {
                    return;
                }
                // Removing the listener stops later writes to the row from running the resume
                // logic again and starting a second timer.
                trackingData.removeChangeListener(this);
                mTrackingData = mTrackingRealm.copyFromRealm(trackingData);
                Timber.d("Using Tracking realm in: %s",
                        Thread.currentThread().getId());
                // Missed time is wall-clock time since the start minus the tracked total, e.g.
                // start at 0, now 600000 ms and a stored total of 300 s give 300000 ms missed,
                // added to effective time and shown as 300 s.
                mTrackingTimeMissedInMillis = System.currentTimeMillis() - mTrackingData.getStartTimeInMillis() -
                        mTrackingData.getTotalDurationSec() * 1000;
                mTrackingData.addEffectiveTimeInMillis(mTrackingTimeMissedInMillis);
                mTrackingData.setMissedTrackingTimeInSec((int) mTrackingTimeMissedInMillis / 1000);
                // The timer starts only after mTrackingData is set, because every tick reads it.
                startTimer();
            }
        });
    }

    /**
     * The result is a managed object bound to the thread of mTrackingRealm and stays invalid until
     * the query completes.
     */
    public TrackingData getCurrentRideAsync() {
        int currentRide = mConfigPreferences.currentRide().get();
        Timber.d("Using Tracking realm in: %s",
                Thread.currentThread().getId());
        TrackingData trackingData = mTrackingRealm.where(TrackingData.class)
                .equalTo("mId", currentRide)
                .findFirstAsync();
        return trackingData;
    }

    /**
     * Runs the query at once and returns a detached copy that can be used away from the Realm's
     * thread.
     */
    public TrackingData getCurrentRide() {
        int currentRide = mConfigPreferences.currentRide().get();
        Timber.d("Using Tracking realm in: %s",
                Thread.currentThread().getId());
        TrackingData trackingData = mTrackingRealm.where(TrackingData.class)
                .equalTo("mId", currentRide)
                .findFirst();
        return getUnManagedTrackingData(trackingData);
    }

    /**
     * Updates tracking data with a new GPS location.
     * Does this by fetching altitude for point and saving the point to realm.
     *
     * @param location A measured GPS location
     */
    public void onLocationChanged(Location location) {
        // With no active ride, the fix is treated as lost GPS, which empties the point window.
        if (mTrackingData == null) {
            lostGPS();
            return;
        }

        // The point time is milliseconds since the ride started, e.g. 90 s into the ride gives
        // 90000.
        int elapsedTimeInMillis = (int) (System.currentTimeMillis() - mTrackingData.getStartTimeInMillis());
        // Null speed marks a fix without speed, and calculateAcceleration then reports no
        // acceleration.
        Double speed = (location.hasSpeed()) ? (double) location.getSpeed() : null;
        TrackPoint trackPoint = new TrackPoint(elapsedTimeInMillis, 0, location.getLatitude(),
                location.getLongitude(), (int) location.getAccuracy(), speed);
        // The work moves to a computation thread; window update and ride update share one
        // synchronized block so a concurrent lostGPS clear cannot fall between them.
        Observable.just(location)
                .map(location1 -> {
                    mTrackingData.setLostGPS(false);
                    synchronized (mCurrentTrackPoints) {
                        updateCurrentTrackPoints(trackPoint);
                        updateCurrentRide(trackPoint);
                    }
                    // The altitude handler posts to the main looper, so this can run from the
                    // computation thread.
                    updateAltitudeHandling();
                    return null;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> Timber.d("OnLocation done!"), throwable -> Timber
                        .e("Failed with on location: %s", throwable.getMessage()));
    }

    /**
     * Fills the window up to three points, then shifts it, e.g. times 1000, 2000, 3000 plus a new
     * 4000 become 2000, 3000, 4000.
     */
    private void updateCurrentTrackPoints(TrackPoint trackPoint) {
        if (this.mCurrentTrackPoints.size() < 3) {
            this.mCurrentTrackPoints.add(trackPoint);
            return;
        }

        this.mCurrentTrackPoints.set(0, this.mCurrentTrackPoints.get(1));
        this.mCurrentTrackPoints.set(1, this.mCurrentTrackPoints.get(2));
        this.mCurrentTrackPoints.set(2, trackPoint);

        Timber.i(this.mCurrentTrackPoints.get(0).getTime() + " - " + this.mCurrentTrackPoints.get(1).getTime() +
                " - " + this.mCurrentTrackPoints.get(2).getTime());
    }

    /**
     * Starts timer for updating the total time
     */
    private void startTimer() {
        // Each call makes a fresh main-looper handler, so every tick runs on the UI thread.
        mTimeHandler = new Handler(Looper.getMainLooper());
        mTimeRunnable = this::updateAndSendTimeEvent;
        mTimeHandler.post(mTimeRunnable);
    }

    public void addTimeListener(GPSTrackingService.TimeTrackingListener listener) {
        this.mTimeListener = listener;
    }

    public void removeTimeListener() {
        mTimeListener = null;
    }

    /**
     * Updates total and effective time and sends an event with the update.
     * <p>
     * Also informs the "onMaxTimeReached" method if the ride has exceeded max time of 24 hours.
     */
    private void updateAndSendTimeEvent() {
        updateTotalTime();
        updateEffectiveTime();

        boolean maxTimeReached = mTrackingData.getTotalDurationSec() > MAX_RIDE_TIME_IN_SEC;
        // Missed time goes out only while a listener is attached and is zeroed after delivery, so
        // it is reported once; with no listener it waits for the next tick that has one.
        if (mTimeListener != null) {
            mTimeListener.onTimeUpdate(mTrackingData.getTotalDurationSec(),
                    mTrackingData.getEffectiveDurationInSec(),
                    maxTimeReached,
                    (int) mTrackingTimeMissedInMillis / 1000);
            mTrackingTimeMissedInMillis = 0;
        }

        // Once the limit is passed the runnable is not posted again, which ends the timer, and the
        // service listener is told.
        if (maxTimeReached) {
            if (mTrackingServiceListener != null) {
                mTrackingServiceListener.onMaxTimeReached();
            }
        } else {
            mTimeHandler.postDelayed(mTimeRunnable, 1000);
        }
    }

    /**
     * Updates the total time of the ride
     */
    private void updateTotalTime() {
        // Total time is read from the wall clock rather than counted in ticks, so late ticks do
        // not drift, e.g. start 0 and now 125400 ms give 125 s.
        mTrackingData.setTotalDurationSec(
                (int) (System.currentTimeMillis() - mTrackingData.getStartTimeInMillis()) / 1000);
    }

    /**
     * Updates the effective time of the ride.
     */
    private void updateEffectiveTime() {
        // Adds the interval since the previous tick only when moving now; the stamp moves on
        // either way, so stopped periods are never credited later, e.g. two ticks 1000 ms apart
        // while moving add 1000 ms.
        long currentTimeStamp = System.currentTimeMillis();

        if (isMoving() && mLastTimeStamp != 0) {
            float diffInMillis = currentTimeStamp - mLastTimeStamp;
            mTrackingData.addEffectiveTimeInMillis(diffInMillis);
            Timber.d("Time diff: " + diffInMillis + ". Effective time: " + mTrackingData.getEffectiveDurationInMillis());
        }

        mLastTimeStamp = currentTimeStamp;

    }

    /**
     * Updates the ride with newly added location, current acceleration and current lean angle
     */
    private void updateCurrentRide(TrackPoint trackPoint) {
        // Acceleration and lean angle are computed from the window before the new point is stored,
        // and the ride is saved only after all fields are set.
        mTrackingData.setAcceleration(calculateAcceleration());
        updateLeanAngle();
        mTrackingData.setCurrentTrackPoint(trackPoint);
        saveTrackingData(false);
    }

    private void updateLeanAngle() {
        // A lean angle needs exactly three points and the previous angle and direction; with fewer
        // points, or a null result, the angle resets to 0 and is hidden.
        if (mCurrentTrackPoints.size() == 3) {
            CurveTools.LeanAngleValue leanAngleValue =
                    mCurveTools.calculateOneLeanAngleValue(mCurrentTrackPoints,
                            mTrackingData.getCurrentLeanAngle(),
                            mTrackingData.getCurrentLeanDirection(),
                            false);

            if (leanAngleValue != null) {
                mTrackingData.setCurrentLeanAngle(leanAngleValue.mAngle, leanAngleValue.mDirection);
                mTrackingData.showLeanAngle(true);
                return;
            }
        }

        mTrackingData.setCurrentLeanAngle(0d, 0);
        mTrackingData.showLeanAngle(false);
    }

    /**
     * The first fix starts fetching unless re-authentication is needed, in which case no handler
     * exists and the check repeats on the next fix; later fixes schedule one more request only
     * when the last one finished and the rider is moving.
     */
    private void updateAltitudeHandling() {
        if (mAltitudeHandler == null) {
            if (!mDeviceUserConfig.reAuthenticationRequired()) {
                startAltitudeFetching();
            }
        } else if (mAltitudeFetchRequestFinished && isMoving()) {
            mAltitudeHandler.postDelayed(mAltitudeRunnable, TIME_BETWEEN_ALTITUDE_MEASUREMENTS);
            mAltitudeFetchRequestFinished = false;
        }
    }

    /**
     * Calculates the acceleration between the two last trackPoints.
     *
     * @return The estimated acceleration in this point of time.
     */
    private double calculateAcceleration() {
        // With fewer than two points it returns 0 and leaves the show flag unchanged.
        if (mCurrentTrackPoints.size() < 2) {
            return 0;
        }

        TrackPoint p1;
        TrackPoint p2;
        // Uses the two newest points: the pair itself with two points, or the middle and newest
        // with three.
        if (mCurrentTrackPoints.size() == 2) {
            p1 = mCurrentTrackPoints.get(0);
            p2 = mCurrentTrackPoints.get(1);
        } else {
            p1 = mCurrentTrackPoints.get(1);
            p2 = mCurrentTrackPoints.get(2);
        }

        // Dividing the millisecond difference by 1000.0 gives seconds, so the result is metres per
        // second per second.
        double timeInMillis = (p2.getTime() - p1.getTime()) / 1000.0;

        if (p1.getSpeed() == null || p2.getSpeed() == null || timeInMillis == 0) {
            mTrackingData.showAcceleration(false);
            return 0;
        }

        boolean aboveVelocity = p1.getSpeed() > MIN_VELOCITY_FOR_ACCELERATION &&
                p2.getSpeed() > MIN_VELOCITY_FOR_ACCELERATION;
        if (!aboveVelocity) {
            mTrackingData.showAcceleration(false);
            return 0;
        }

        mTrackingData.showAcceleration(true);
        // E.g. speeds 10 and 12 at times 4000 and 5000 give 1.0 s and an acceleration of 2.0.
        return (p2.getSpeed() - p1.getSpeed()) / timeInMillis;
    }

    /**
     * After the window is cleared, acceleration needs two new fixes and the lean angle needs
     * three.
     */
    void lostGPS() {
        synchronized (mCurrentTrackPoints) {
            mCurrentTrackPoints.clear();
        }
        Timber.e("GPS LOST");
        if (mTrackingData != null) {
            mTrackingData.setLostGPS(true);
            saveTrackingData(false);
        }
    }

    /**
     * Opens a separate Realm instance on the calling thread and closes it afterwards, since this
     * runs on computation threads as well as the caller's.
     */
    private void saveTrackingData(boolean isNew) {
        if (mTrackingData != null) {
            Timber.d("Using Tracking sync realm in: %s",
                    Thread.currentThread().getId());
            Realm syncRealm = Realm.getInstance(TrackingModule.getTrackingRealmConfiguration());
            RealmResults<TrackingData> currentRide = syncRealm.where(TrackingData.class)
                    .equalTo("mId", mTrackingData.getId())
                    .findAll();

            // Unless the ride is new, it is written only if its row still exists, so a late update
            // cannot bring back a ride that was removed.
            if (isNew || (currentRide.isValid() && !currentRide.isEmpty())) {
                syncRealm.beginTransaction();
                syncRealm.copyToRealmOrUpdate(mTrackingData);
                syncRealm.commitTransaction();
            }
            syncRealm.close();
        }
    }

    /**
     * The detached copy is written only if a row with its id still exists; a call with a listener
     * cancels any earlier tracked task and is tracked itself, while a call without one is not
     * tracked.
     */
    public void updateTrackingData(TrackingData trackingData, TrackingDataSaveListener listener) {
        TrackingData tempTrackingData = getUnManagedTrackingData(trackingData);
        RealmAsyncTask task = mTrackingRealm.executeTransactionAsync(realm -> {
            RealmResults<TrackingData> list = realm
                    .where(TrackingData.class)
                    .equalTo("mId", tempTrackingData.getId())
                    .findAll();

            if (!list.isEmpty()) {
                realm.insertOrUpdate(tempTrackingData);
            }
        }, () -> {
            Timber.d("Tracking data updated");
            if (listener != null) {
                listener.onTrackingDataSaved();
            }
        }, error -> {
            Timber.e(error);
            if (listener != null) {
                listener.onErrorSavingTrackingData();
            }
        });
        if (listener != null) {
            cancelRealmTask(mRealmAsyncTask);
            mRealmAsyncTask = task;
        }
    }

    /**
     * Runs as a synchronous transaction on the calling thread, here the main thread from the
     * elevation subscriber.
     */
    private void updateRideWithElevation(int id, MinMaxElevationData elevationDataResponse) {
        mTrackingRealm.executeTransaction(realm -> {
            TrackingData trackingData = realm.where(TrackingData.class).equalTo("mId", id)
                    .findFirst();
            trackingData.setMinElevation(elevationDataResponse.getMinElevation());
            trackingData.setMaxElevation(elevationDataResponse.getMaxElevation());
            trackingData.setElevationId(elevationDataResponse.getId());
            realm.insertOrUpdate(trackingData);
        });
    }

    /**
     * Async transaction; onApiCallSuccessFull is called inside the transaction on the background
     * thread before commit, then onSuccess or onError runs after it ends.
     */
    private void updateRideWithSnappedLocationsAndLeanAngle(int id, List<TrackPoint> trackPoints,
                                                            double maxLeanAngleLeft, double maxLeanAngleRight,
                                                            SnapToRoadsListener finishedListener) {
        mTrackingRealm.executeTransactionAsync(realm -> {
            TrackingData trackingData = realm.where(TrackingData.class).equalTo("mId", id)
                    .findFirst();
            trackingData.updateTrackPoints(trackPoints);
            trackingData.setHasSnappedLocations(true);
            trackingData.setMaxLeanAngleLeft(maxLeanAngleLeft);
            trackingData.setMaxLeanAngleRight(maxLeanAngleRight);
            finishedListener.onApiCallSuccessFull();
            realm.insertOrUpdate(trackingData);
        }, () -> {
            if (finishedListener != null) {
                finishedListener.onSuccess();
            }
        }, error -> {
            if (finishedListener != null) {
                finishedListener.onError("Failed to update ride with snapped location", error);
            }
        });
    }

    /**
     * Changes only the in-memory ride; the values reach the Realm with the next save.
     */
    public void addWeather(ForeCast foreCast) {
        mTrackingData.setTemperatureInCelsius(foreCast.getTemp().getTempInCelsius());
        mTrackingData.setWeatherType(foreCast.getIconName());
        mTrackingData.setWindSpeed(foreCast.getWind().getSpeed());
    }

    /**
     * Managed objects are copied out so they stay usable off the Realm's thread; unmanaged ones
     * are returned as they are.
     */
    public TrackingData getUnManagedTrackingData(TrackingData trackingData) {
        return trackingData.isManaged() ? mTrackingRealm.copyFromRealm(trackingData) : trackingData;
    }

    /**
     * Returns null when no row has the id or the row is no longer valid.
     */
    public TrackingData getCompletedRide(int tripId) {
        TrackingData result = mTrackingRealm.where(TrackingData.class)
                .equalTo("mId", tripId)
                .findFirst();
        return (result != null && result.isValid()) ? getUnManagedTrackingData(result) : null;
    }

    public List<TrackingData> getCompletedRides() {
        RealmResults<TrackingData> rides = mTrackingRealm.where(TrackingData.class)
                .equalTo("mCompleted", true)
                .findAll();
        // Detached copies, safe to pass to other threads.
        return mTrackingRealm.copyFromRealm(rides);
    }

    /**
     * Live managed results that fill in asynchronously and stay bound to the Realm's thread.
     */
    public RealmResults<TrackingData> getUnfinishedRidesAsync() {
        return mTrackingRealm.where(TrackingData.class)
                .equalTo("mCompleted", false)
                .findAllAsync();
    }

    public RealmResults<TrackingData> getUnfinishedRides() {
        return mTrackingRealm.where(TrackingData.class)
                .equalTo("mCompleted", false)
                .findAll();
    }

    public void removeTrip(int id) {
        removeTrip(id, null);
    }

    /**
     * Cancels any tracked task, including a pending save from updateTrackingData, before deleting
     * the ride asynchronously.
     */
    public void removeTrip(int id, DataSource.DataSourceSyncCallback callback) {
        Timber.d("Removing ride: %d", id);
        cancelRealmTask(mRealmAsyncTask);
        mRealmAsyncTask = mTrackingRealm.executeTransactionAsync(trackingRealm -> {
            TrackingData ride = trackingRealm
                    .where(TrackingData.class)
                    .equalTo("mId", id)
                    .findFirst();
            ride.deleteFromRealm();
        }, () -> {
            if (callback != null) {
                callback.onOk();
            }
        }, throwable -> {
            throwable.printStackTrace();
            if (callback != null) {
                callback.onError("Data could not be persisted");
            }
        });
    }

    private void startAltitudeFetching() {
        // Marked as pending before the first immediate post, so fixes that arrive before the
        // response do not schedule another request.
        mAltitudeFetchRequestFinished = false;
        startAltitudeTimer();
    }

    private void startAltitudeTimer() {
        mAltitudeHandler = new Handler(Looper.getMainLooper());
        mAltitudeRunnable = this::requestElevationSignature;
        mAltitudeHandler.post(mAltitudeRunnable);
    }

    /**
     * The path is longitude then latitude, each rounded to four places by ConversionUtils.round;
     * with no current point nothing is requested.
     */
    private void requestElevationSignature() {
        if (mTrackingData.getCurrentTrackPoint() != null) {
            String urlPart = ConversionUtils.round(mTrackingData.getCurrentTrackPoint().getBestLongitude(), 4) + "/" +
                    ConversionUtils.round(mTrackingData.getCurrentTrackPoint().getBestLatitude(), 4);
            ElevationSigningRequest signingRequest = new ElevationSigningRequest(urlPart);
            requestElevation(signingRequest.getUrl(), 15);
        }
    }

    /**
     * Both success and failure clear the pending flag, so updateAltitudeHandling can schedule the
     * next request; the elevation is stored as an int.
     */
    private void requestElevation(String signedPath, int samples) {
        unsubscribe(mElevationSubscription);
        mElevationSubscription = mMyRideService.fetchElevation(signedPath, samples)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(elevationData -> {
                            Timber.d("Got elevation: %s", elevationData.getElevation());
                            mTrackingData.setCurrentElevation(elevationData.getElevation().intValue());
                            mAltitudeFetchRequestFinished = true;
                        },
                        t -> {
                            Timber.e("Failed to get elevation: %s", t.getMessage());
                            mAltitudeFetchRequestFinished = true;
                        });
    }

    /**
     * Shares mElevationSubscription with live elevation fetches, so starting this cancels a
     * running live fetch and the other way round.
     */
    public void requestMinMaxElevation(TrackingData trackingData, int id, ElevationListener listener) {
        unsubscribe(mElevationSubscription);
        MinMaxElevationBodyObject requestBody = new MinMaxElevationBodyObject(trackingData.getDistanceInMeters(),
                trackingData.getEncodedTrackPoints(), 3);
        mElevationSubscription = mMyRideService.fetchMinMaxElevation(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(elevationData -> {
                    // A null maximum counts as failure; on success the listener is called before
                    // the min and max are saved to ride id.
                    if (elevationData.getMaxElevation() == null) {
                        Timber.e("Unsuccessful with at least one signature or elevation request");
                        if (listener != null) {
                            listener.onGotElevation(null, null, "Unsuccessful with at least one signature or elevation request.", null);
                        }
                    } else {
                        Timber.d("Successfully got elevation: " + elevationData.getMaxElevation() + " - " + elevationData.getMinElevation());
                        if (listener != null) {
                            listener.onGotElevation(elevationData.getMinElevation(),
                                    elevationData.getMaxElevation(), null, null);
                        }
                        updateRideWithElevation(id, elevationData.getMinMaxElevation());
                    }
                }, t -> {
                    Timber.e("Failed to get elevation: %s", t.getMessage());
                    if (listener != null) {
                        listener.onGotElevation(null, null, "Failed with at least one signature or elevation request", t);
                    }
                });
    }

    /**
     * Gets the current signature for this process on this device based on its package name.
     * <p>
     * This is used in the snapToRoads call.
     *
     * @param pm          Package manager
     * @param packageName Name of the package
     * @return Signature for the current package
     */
    public static String getSignature(PackageManager pm, String packageName) {
        // Returns null for an unknown package or a missing signature, and uses only the first
        // signature.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null
                    || packageInfo.signatures == null
                    || packageInfo.signatures.length == 0
                    || packageInfo.signatures[0] == null) {
                return null;
            }
            return signatureDigest(packageInfo.signatures[0]);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }


    /**
     * Hashes the signature bytes with SHA-1 and encodes them as lowercase hex, 40 characters;
     * returns null if the algorithm is unavailable.
     */
    private static String signatureDigest(Signature sig) {
        byte[] signature = sig.toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digest = md.digest(signature);
            return BaseEncoding.base16().lowerCase().encode(digest);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Snaps the ride to the road it uses and gets back the correct location in longitude and latitude
     * In addition the max lean angle is calculated again based on the new locations
     *
     * @param trackPoints List of original locations
     */
    public void snapToRoads(List<TrackPoint> trackPoints, int rideId,
                            SnapToRoadsListener finishedListener) {
        // Snapping, lean-angle values and the max lean angles run on an io thread; snapping errors
        // are reported here, while save errors are reported by
        // updateRideWithSnappedLocationsAndLeanAngle.
        unsubscribe(mSnapToRoadsSubscription);
        String signature = getSignature(application.getPackageManager(), "com.dalratix.myride");

        mSnapToRoadsSubscription = SnapToRoadsHelper.snapToRoads(trackPoints, mMyRideService, signature)
                .map(snappedTrackPoints -> {
                    mCurveTools.addLeanAngleValuesForSnappedLocations(snappedTrackPoints);
                    return snappedTrackPoints;
                })
                .map(mCurveTools::getMaxLeanAngles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(maxLeanAngles -> {
                    updateRideWithSnappedLocationsAndLeanAngle(rideId, maxLeanAngles.mTrackPoints,
                            maxLeanAngles.mMaxLeanAngleLeft, maxLeanAngles.mMaxLeanAngleRight,
                            finishedListener);
                    Timber.d("Done snapping ride to road");
                }, error -> {
                    Timber.e("Fail to snap to road: %s", error.getMessage());
                    if (finishedListener != null) {
                        finishedListener.onError("Failed to snap to roads", error);
                    }
                });
    }

    public RealmResults<Image> getRidePicturesAsync(String localTripId) {
        return mTrackingRealm.where(Image.class).equalTo("mLocalTripId", localTripId)
                .findAllAsync();
    }

    /**
     * Detached copies, so setImagesToBeUploaded can change them outside a transaction before
     * writing them back.
     */
    private List<Image> getRidePictures(String localTripId) {
        RealmResults<Image> images = mTrackingRealm.where(Image.class)
                .equalTo("mLocalTripId", localTripId)
                .findAll();
        return mTrackingRealm.copyFromRealm(images);
    }

    /**
     * Saved asynchronously; a failure is only logged.
     */
    public void addRidePicture(Image image) {
        Timber.d("Adding picture: %s", image.getLocalImagePath());
        mTrackingRealm.executeTransactionAsync(realm -> realm.insertOrUpdate(image),
                error -> Timber.e("Failed to save ride picture"));
    }

    /**
     * Deleted asynchronously by id; a failure is only logged.
     */
    public void removeRidePicture(String id) {
        Timber.d("Removing image: %s", id);
        mTrackingRealm.executeTransactionAsync(realm -> {
            realm.where(Image.class).equalTo("id", id).findFirst().deleteFromRealm();
        }, error -> Timber.e("Failed remove ride picture"));
    }

    /**
     * Marks each picture of the trip for upload, e.g. server id "s1" and image id "a" give
     * description "s1_a"; the listener gets onImagesSaved after success, after failure, and when
     * no pictures exist.
     */
    public void setImagesToBeUploaded(String localTripId,
                                      String serverId, String serverTripId,
                                      ImageSavingListener listener) {
        List<Image> ridePictures = getRidePictures(localTripId);
        if (!ridePictures.isEmpty()) {
            for (Image image : ridePictures) {
                image.setUpload();
                image.setServerTripId(serverTripId);
                image.setName(serverId);
                image.setDescription(serverId + "_" + image.getId());
            }
            mTrackingRealm.executeTransactionAsync(realm -> realm.insertOrUpdate(ridePictures),
                    () -> {
                        if (listener != null) {
                            listener.onImagesSaved();
                        }
                    },
                    error -> {
                        if (listener != null) {
                            listener.onImagesSaved();
                        }
                    });
        } else {
            if (listener != null) {
                listener.onImagesSaved();
            }
        }
    }

    public List<Image> getImagesToUpload() {
        RealmResults<Image> images = mTrackingRealm.where(Image.class)
                .equalTo("mUpload", true)
                .findAll();
        return mTrackingRealm.copyFromRealm(images);
    }

    /**
     * Clears the missed time only in memory; it is saved with the next save.
     */
    public void setHasSeenMissedTrackingTime() {
        mTrackingData.setMissedTrackingTimeInSec(0);
    }

    /**
     * False when there is no active ride.
     */
    private boolean isMoving() {
        return mTrackingData != null && mTrackingData.getCurrentSpeedMPS() > MIN_VELOCITY_FOR_MOVING;
    }

    /**
     * Synchronous; an unknown id is ignored.
     */
    public void setRideAsUploaded(int id) {
        mTrackingRealm.executeTransaction(aRealm -> {
            TrackingData ride = aRealm.where(TrackingData.class)
                    .equalTo("mId", id)
                    .findFirst();
            if (ride != null) {
                ride.setUploaded();
                aRealm.insertOrUpdate(ride);
            }
        });
    }

    /**
     * Synchronous; marks the upload as failed and, when asked, also counts a snap-to-roads
     * failure, ignoring an unknown id.
     */
    public void setRideAsFailedUpload(int id, boolean countAsSnapFailure) {
        mTrackingRealm.executeTransaction(aRealm -> {
            TrackingData ride = aRealm.where(TrackingData.class)
                    .equalTo("mId", id)
                    .findFirst();
            if (ride != null) {
                ride.setFailedUpload(true);
                if (countAsSnapFailure) {
                    ride.failedToSnapToRoads();
                }
                aRealm.insertOrUpdate(ride);
            }
        });
    }

    /**
     * Removing the pending runnables stops further ticks and elevation requests; the Realm is
     * closed last, so this source cannot be used afterwards.
     */
    @Override
    public void cleanUp() {
        Timber.d("Cleaning up!");
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacks(mTimeRunnable);
        }
        if (mAltitudeHandler != null) {
            mAltitudeHandler.removeCallbacks(mAltitudeRunnable);
        }
        unsubscribe(mElevationSubscription);
        unsubscribe(mSnapToRoadsSubscription);
        cancelRealmTask(mRealmAsyncTask);
        closeRealm(mTrackingRealm);
    }

    /**
     * Stops pending network work and the tracked Realm task before everything in the tracking
     * Realm is deleted.
     */
    @Override
    public void wipeLocallyStoredData() {
        unsubscribe(mElevationSubscription);
        unsubscribe(mSnapToRoadsSubscription);
        cancelRealmTask(mRealmAsyncTask);
        deleteAll(mTrackingRealm);
    }

    /**
     * Receives either min and max with null error values, or nulls with a message; the throwable
     * is null when the server sent no maximum.
     */
    public interface ElevationListener {
        void onGotElevation(Float minElevation, Float maxElevation, String errorMessage, Throwable
                error);
    }

    public interface TrackingServiceListener {
        void onMaxTimeReached();
    }

    public interface TrackingDataSaveListener {
        void onTrackingDataSaved();

        void onErrorSavingTrackingData();
    }

    /**
     * onApiCallSuccessFull comes from inside the save transaction, before onSuccess or onError.
     */
    public interface SnapToRoadsListener {
        void onApiCallSuccessFull();

        void onSuccess();

        void onError(String message, Throwable t);

    }

    public interface ImageSavingListener {
        void onImagesSaved();
    }

    public interface SnapToRoadCallSuccessfulListener {
        void completed();
    }
}
