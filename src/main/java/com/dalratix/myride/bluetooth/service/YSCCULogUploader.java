/*
 * Receives decoded bike messages through the IYSCCULogUploader callbacks and turns them into
 * background uploads. Those callbacks supply the bikeId and ccuId fixed at construction. A
 * fuel-consumption message becomes one WorkManager job; its trip mileage is derived from the FFD
 * bytes and the previous cumulative mileage kept per ccuId in SharedPreferences. GPS locations and
 * FFD messages are first inserted into the Room database on an io thread. Only after that insert
 * completes is a unique periodic upload job scheduled for that ccuId. Total mileage goes straight
 * to IotHelper, and 0148 and CAN messages reach methods with empty bodies.
 */
package com.dalratix.myride.bluetooth.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.common.primitives.Ints;
import com.google.common.primitives.UnsignedInteger;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.data.FfddUploadWorker;
import com.dalratix.myride.bluetooth.data.FuelConsumptionUploadWorker;
import com.dalratix.myride.bluetooth.data.GpsdUploadWorker;
import com.dalratix.myride.bluetooth.data.entities.FfddEntity;
import com.dalratix.myride.bluetooth.data.entities.GpsdEntity;
import com.dalratix.myride.bluetooth.message.MessageId0x55_Local0x0001_0x0048;
import com.dalratix.myride.bluetooth.message.MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245;
import com.dalratix.myride.bluetooth.message.MessageId0x59;
import com.dalratix.myride.bluetooth.message.MessageId0x59_Local0xFF67;
import com.dalratix.myride.bluetooth.service.specification.IYSCCULogUploader;
import com.dalratix.myride.helper.IotHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Util class for queuing data transmissions to Iot.
 */
public class YSCCULogUploader implements IYSCCULogUploader {
    private static final String TAG = YSCCULogUploader.class.getSimpleName();
    /**
     * Name of the SharedPreferences file holding the last cumulative mileage for each CCU, stored
     * as a BigDecimal string.
     */
    private static final String SHARED_PREF_PREVIOUS_CUMULATIVE_MILEAGE_NAME =
            "com.dalratix.myride.bluetooth.service.prev_cumulative_mileage";
    /**
     * Key format inside that file: for example, ccuId "A1" gives "ccuid_A1".
     */
    private static final String CCU_ID_KEY = "ccuid_%s";

    private final Context mContext;
    private final AppDatabase mDatabase;
    private final String mBikeId;
    private final String mCcuId;

    private WorkManager mWorkManager;
    /**
     * RxJava disposes anything added to a CompositeDisposable after it has been disposed. So once
     * dispose() runs, later inserts on this instance are cancelled at once.
     */
    private CompositeDisposable mDisposables;

    /**
     * The disposables belong to this instance; dispose() cancels pending database inserts and the
     * uploads they would have scheduled. The IYSCCULogUploader calls log for bikeId and ccuId.
     */
    public YSCCULogUploader(Context context, AppDatabase database, String bikeId, String ccuId) {
        mContext = context;
        mBikeId = bikeId;
        mCcuId = ccuId;
        mWorkManager = WorkManager.getInstance(context);
        mDatabase = database;
        mDisposables = new CompositeDisposable();
    }

    public void dispose() {
        mDisposables.dispose();
    }

    /**
     * Logs {@code fuelConsumption} to Iot.
     *
     * @param bikeId
     * @param ccuId
     * @param ffdMessage
     * @param fuelEconomy
     */
    public void logFuelConsumtion(String bikeId, String ccuId, MessageId0x59_Local0xFF67 ffdMessage,
            BigDecimal fuelEconomy) {
        try {
            // Any exception from here on, such as an array shorter than 52 bytes, lands in the
            // outer catch. In that case no job is enqueued and the stored mileage is left
            // unchanged.
            byte[] ffd = ffdMessage.getBytesData("FFD");

            // Get cumulative mileage in tenths of a kilometer.
            byte[] mileageData = new byte[4]; // mileage data is 4 bytes long.
            System.arraycopy(ffd, 48, mileageData, 0, 4); // mileage data starts at index 48.
            // Ints.fromByteArray reads the four bytes big-endian, and UnsignedInteger keeps values
            // above 2^31-1 positive. For example, bytes 00 00 30 39 give 12345, which becomes
            // 1234.5 km.
            UnsignedInteger mileageAsTenthsOfAKm = UnsignedInteger.fromIntBits(Ints.fromByteArray(mileageData));
            // Going through a string keeps the value exact, and multiplying by 0.1 yields scale 1.
            BigDecimal cumulativeMileage = new BigDecimal(String.valueOf(mileageAsTenthsOfAKm)).multiply(
                    new BigDecimal("0.1"));

            SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                    SHARED_PREF_PREVIOUS_CUMULATIVE_MILEAGE_NAME, Context.MODE_PRIVATE);
            String prevCumulativeMileageKey = String.format(CCU_ID_KEY, ccuId);
            // Defaulting to the current value makes the first message for a CCU produce a trip
            // mileage of 0.
            BigDecimal prevCumulativeMileage = cumulativeMileage;
            if (!sharedPreferences.contains(prevCumulativeMileageKey)) {
                // This occurs on the very first FFD message captured for the device.
                sharedPreferences.edit()
                        .putString(prevCumulativeMileageKey, cumulativeMileage.toString())
                        .apply();
            } else {
                // The stored value was written with toString, so it parses back into the same
                // BigDecimal.
                String prevCumulativeMileageAsStr = sharedPreferences.getString(prevCumulativeMileageKey, null);
                prevCumulativeMileage = new BigDecimal(prevCumulativeMileageAsStr);
            }

            // Get difference in the cumulative mileage read from the ffd messages.
            // Difference in mileage should never be negative.
            // In the event this occurs, we set the mileage to 0.
            final BigDecimal mileage = cumulativeMileage
                    .subtract(prevCumulativeMileage)
                    .max(BigDecimal.ZERO);

            // If the division below fails, afe keeps this value of 0.0.
            BigDecimal afe = new BigDecimal("0.0");
            try {
                // The result keeps the scale of mileage. For example, 12.3 / 15 = 0.82 rounds
                // HALF_EVEN to 0.8. A zero fuelEconomy throws ArithmeticException, which is caught
                // here. A null fuelEconomy throws NullPointerException, which falls to the outer
                // catch instead.
                afe = mileage.divide(fuelEconomy, RoundingMode.HALF_EVEN);
            } catch (ArithmeticException ex) {
                if (ex.getMessage() != null)
                    Log.e(TAG, ex.getMessage());
            }
            // Records the day the job is enqueued, in the device's default time zone, not the day
            // the data was recorded.
            String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            Data inputData = new Data.Builder()
                    .putString("bikeid", bikeId)
                    .putString("ccuid", ccuId)
                    .putString("date", date)
                    .putDouble("milage", mileage.doubleValue())
                    .putDouble("fe", fuelEconomy.doubleValue())
                    .putDouble("afe", afe.doubleValue())
                    .putDouble("cumulativemileage", cumulativeMileage.doubleValue())
                    .build();

            // The job waits until any network connection is available.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            // When the worker asks for a retry, the delay grows exponentially from 60 seconds.
            OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(FuelConsumptionUploadWorker.class)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60000, TimeUnit.MILLISECONDS)
                    .addTag("fuelconsumption")
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .build();

            // The request is not unique, so every fuel-consumption message enqueues its own upload
            // job.
            mWorkManager.enqueue(uploadWorkRequest);
            // Store cumulative mileage in shared prefs to compute mileage difference on the
            // next FFD messages that arrive.
            sharedPreferences.edit()
                    .putString(prevCumulativeMileageKey, cumulativeMileage.toString())
                    .apply();
        } catch (Exception ex) {
            // Failures are only logged, and the caller is never told the message was dropped.
            if (ex.getMessage() != null)
                Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Save total mileage of a bike to Iot.
     *
     * @param bikeId
     * @param kilometers
     */
    public void saveTotalMilageKilometers(String bikeId, Long kilometers) {
        // A null bike id or mileage is silently ignored.
        if (bikeId != null && kilometers != null) {
            IotHelper.updateBikeTotalMilage(mContext, bikeId, kilometers);
        }
    }

    public void logGpsdLocations(String bikeId, String ccuId, List<Location> locations) {
        Log.i(TAG, "Logging gpsd locations");
        // All locations become entities stamped with the current time, not the fix time. They are
        // collected into one list and written in a single insertAll. An empty list still reaches
        // insertAll and, on completion, schedules the upload.
        final Disposable inserted = Observable.fromIterable(locations)
                .map(location -> new GpsdEntity(location.getLatitude(), location.getLongitude(),
                        ccuId, "", new Date()))
                .toList()
                .flatMapCompletable(gpsdEntities -> mDatabase.gpsdDao().insertAll(gpsdEntities))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> scheduleGpsdUpload(ccuId), throwable -> Log.e(TAG, throwable.getMessage()));
        // Tracked so that dispose() can cancel an insert still in progress along with the upload
        // it would schedule.
        mDisposables.add(inserted);
    }

    /**
     * Called on the main thread after each successful insert. The unique name plus KEEP means the
     * first call creates an hourly job for this ccuId. Later calls leave that schedule as it is
     * instead of restarting it.
     */
    private void scheduleGpsdUpload(String ccuId) {
        Log.i(TAG, "Scheduling gpsd upload");
        Data inputData = new Data.Builder().putString("ccuid", ccuId).build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest uploadWorkRequest =
                new PeriodicWorkRequest.Builder(GpsdUploadWorker.class, 1, TimeUnit.HOURS)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60000, TimeUnit.MILLISECONDS)
                        .addTag("gpsd")
                        .setInputData(inputData)
                        .setConstraints(constraints)
                        .build();
        // For example, ccuId "A1" gives the unique work name "gpsd_A1".
        mWorkManager.enqueueUniquePeriodicWork(String.format("gpsd_%s", ccuId),
                ExistingPeriodicWorkPolicy.KEEP, uploadWorkRequest);
    }

    /**
     * Follows the same pattern as the gpsd upload, but runs every 6 hours and only on an unmetered
     * network. The work name is "ffdd_" plus the ccuId.
     */
    private void scheduleFfddUpload(String ccuId) {
        Log.i(TAG, "Scheduling ffdd upload");
        Data inputData = new Data.Builder().putString("ccuid", ccuId).build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build();
        PeriodicWorkRequest uploadWorkRequest =
                new PeriodicWorkRequest.Builder(FfddUploadWorker.class, 6, TimeUnit.HOURS)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60000, TimeUnit.MILLISECONDS)
                        .addTag("ffdd")
                        .setInputData(inputData)
                        .setConstraints(constraints)
                        .build();
        mWorkManager.enqueueUniquePeriodicWork(String.format("ffdd_%s", ccuId),
                ExistingPeriodicWorkPolicy.KEEP, uploadWorkRequest);
    }

    public <T extends MessageId0x59> void logFfdData(String bikeId, String ccuId, List<T> ffdtData) {
        Log.i(TAG, "Logging gpsd locations");
        final Disposable inserted = Observable.fromIterable(ffdtData)
                .map(t -> {
                    // Type codes: "FFD" maps to 1, "MARKET" to 2 and any other type to 3. If
                    // getType throws, or returns null so that the switch throws, the code stays 0.
                    int type = 0;
                    try {
                        switch (t.getType()) {
                            case "FFD":
                                type = 1;
                                break;
                            case "MARKET":
                                type = 2;
                                break;
                            default:
                                type = 3;
                                break;
                        }
                    } catch(Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                    // Stores the message's raw bytes together with the ccuId and the time of
                    // insertion.
                    return new FfddEntity(type, t.getBytes(), ccuId, "", new Date());
                })
                .toList()
                .flatMapCompletable(ffdEntity -> mDatabase.ffddDao().insertAll(ffdEntity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> scheduleFfddUpload(ccuId), throwable -> Log.e(TAG, throwable.getMessage()));
        mDisposables.add(inserted);
    }

    public void log0148Data(String bikeId, String ccuId, MessageId0x55_Local0x0001_0x0048 data0148) {
    }

    public void logCanData(String bikeId, String ccuId, MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245 canData) {
    }

    /**
     * These callbacks are how messages reach this class, each forwarding to its log method with
     * the ids fixed at construction.
     */
    @Override
    public void on0148Data(MessageId0x55_Local0x0001_0x0048 message) {
        log0148Data(mBikeId, mCcuId, message);
    }

    @Override
    public void onCanData(MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245 message) {
        logCanData(mBikeId, mCcuId, message);
    }

    @Override
    public void onFfdData(List<MessageId0x59> messages) {
        // A List<MessageId0x59> fits logFfdData's type parameter T directly.
        logFfdData(mBikeId, mCcuId, messages);
    }

    @Override
    public void onGpsdLocations(List<Location> locations) {
        logGpsdLocations(mBikeId, mCcuId, locations);
    }

    @Override
    public void onTotalMilageKilometers(Long milageKilometers) {
        saveTotalMilageKilometers(mBikeId, milageKilometers);
    }

    @Override
    public void onFuelConsumption(MessageId0x59_Local0xFF67 message, BigDecimal fuelEconomy) {
        logFuelConsumtion(mBikeId, mCcuId, message, fuelEconomy);
    }
}
