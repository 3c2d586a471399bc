/*
 * Background job that posts one fuel consumption record for a bike. Every value arrives in the
 * work input data. startWork checks the values, builds a FuelConsumptionRequest, sends it through
 * the RxJava 1 service call, and reports success, retry or failure through the completer. Unlike
 * the gpsd and ffdd workers, it reads nothing from the database and deletes nothing. onStopped
 * unsubscribes the pending request.
 */
package com.dalratix.myride.bluetooth.data;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.MyRideApplication;
import com.dalratix.myride.model.fuelconsumption.FuelConsumptionRequest;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FuelConsumptionUploadWorker extends ListenableWorker {

    private static final String TAG = FuelConsumptionUploadWorker.class.getSimpleName();

    private static final int MAX_RETRIES = 10;

    @Inject MyRideService mMyRideService;
    /**
     * RxJava 1 subscription, kept so onStopped can cancel the request.
     */
    private Subscription mSubscription;

    @SuppressWarnings("WeakerAccess")
    public FuelConsumptionUploadWorker(
            Context context,
            WorkerParameters workerParams
    ) {
        super(context, workerParams);
        ((MyRideApplication) context.getApplicationContext()).getApplicationComponent().inject(this);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {

            // Check how many time we've tried
            if (getRunAttemptCount() > MAX_RETRIES) {
                Log.e(TAG, "id: " + getId() + " max retries reached");
                completer.set(Result.failure());
                return true;
            }

            // Check if all parameters are present
            Data inputData = getInputData();
            // Each key must be present with this exact type. The four numbers must be stored as
            // doubles, so a value put as an int or a float fails the check, and the work then
            // fails without a retry.
            if (inputData == null
                    || !inputData.hasKeyWithValueOfType("ccuid", String.class)
                    || !inputData.hasKeyWithValueOfType("bikeid", String.class)
                    || !inputData.hasKeyWithValueOfType("date", String.class)
                    || !inputData.hasKeyWithValueOfType("milage", Double.class)
                    || !inputData.hasKeyWithValueOfType("fe", Double.class)
                    || !inputData.hasKeyWithValueOfType("afe", Double.class)
                    || !inputData.hasKeyWithValueOfType("cumulativemileage", Double.class)
            ) {
                Log.e(TAG, "id: " + getId() + " missing parameters");
                completer.set(Result.failure());
                return true;
            }

            // Extract all parameters
            final String bikeId = inputData.getString("bikeid");
            final String ccuid = inputData.getString("ccuid");
            final String date = inputData.getString("date");
            // The default of 0 is never used, because the checks above already proved that each
            // key is present.
            final double milage = inputData.getDouble("milage", 0);
            final double fe = inputData.getDouble("fe", 0);
            final double afe = inputData.getDouble("afe", 0);
            final double cumulativeMilage = inputData.getDouble(
                    "cumulativemileage", 0
            );

            Log.i(TAG, "id: " + getId() + " requesting");
            String osInfo = UploadWorkerConfig.getOsInfoString();
            String appInfo = UploadWorkerConfig.getAppInfoString();

            // Create request model
            FuelConsumptionRequest fuelConsumptionRequest = new FuelConsumptionRequest(
                    osInfo, appInfo, ccuid, date, milage, fe, afe, cumulativeMilage
            );

            // Execute network request
            mSubscription = mMyRideService
                    .postFuelConsumption(bikeId, fuelConsumptionRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            responseModel -> { // success
                                // Only a true data flag counts as success. A null or false flag is
                                // treated like a network error and retried until the attempt limit
                                // is reached.
                                if (responseModel.getData() != null && responseModel.getData()) {
                                    Log.i(TAG, "id: " + getId() + " upload success");
                                    Log.d(TAG, fuelConsumptionRequest.toString());
                                    completer.set(Result.success());
                                } else {
                                    if (getRunAttemptCount() == MAX_RETRIES) {
                                        completer.set(Result.failure());
                                    } else {
                                        Log.e(TAG, "id: " + getId() + " upload failed");
                                        completer.set(Result.retry());
                                    }
                                }
                            },
                            throwable -> { // error
                                // Run attempt counts start at 0, so a failing job retries after
                                // attempts 0 through 9 and fails for good at attempt 10.
                                if (getRunAttemptCount() == MAX_RETRIES) {
                                    completer.set(Result.failure());
                                } else {
                                    Log.e(TAG, "id: " + getId() + " " + throwable.getMessage());
                                    completer.set(Result.retry());
                                }
                            }
                    );
            return true;
        });
    }

    @Override
    public void onStopped() {
        Log.i(TAG, "id: " + getId() + " stopped");

        // Unsubscribing drops the response, so this run never sets the completer.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        super.onStopped();
    }
}
