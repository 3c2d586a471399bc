/*
 * Runs as a WorkManager job that either deletes a bike's stored parking location on the server or
 * reads the phone's current position and uploads it as the new parking location. startWork wraps
 * the flow in a future, and whichever branch finishes sets its completer to success, retry or
 * failure. Server calls run on the io scheduler and report back on the main thread. The
 * subscription and the location cancellation token are kept in fields so that onStopped can cancel
 * both.
 */
package com.dalratix.myride.bluetooth.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.ActivityCompat;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.MyRideApplication;
import com.dalratix.myride.model.parkinglocation.ParkingLocationRequest;
import com.dalratix.myride.model.parkinglocation.ParkingLocationResponse;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LastKnownLocationUploadWorker extends ListenableWorker {
    private static final String TAG =
            LastKnownLocationUploadWorker.class.getSimpleName();

    /**
     * Run counts start at 0, so a failed run with count 10 ends in failure rather than retry, and
     * any run past 10 fails at once: at most 11 runs in all.
     */
    private static final int MAX_RETRIES = 10;

    @Inject
    MyRideService mMyRideService;
    private final FusedLocationProviderClient mFusedLocationClient;
    private final CancellationTokenSource mCancellationTokenSource;
    /**
     * Holds whichever server call is active, delete or add, so onStopped can unsubscribe it; it is
     * null before the first call and after a stop.
     */
    private Subscription mSubscription;

    public LastKnownLocationUploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        ((MyRideApplication)context.getApplicationContext()).getApplicationComponent().inject(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        mCancellationTokenSource = new CancellationTokenSource();
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {

            if (getRunAttemptCount() > MAX_RETRIES) {
                Log.e(TAG, "id: " + getId() + " max retries reached");
                completer.set(Result.failure());
            } else {

                // A missing delete flag defaults to true, so input without it deletes the location
                // rather than uploading one.
                Boolean delete = getInputData().getBoolean("delete", true);
                String bikeId = getInputData().getString("bikeid");
                // Without a bike id neither server call can be made, so the job fails at once
                // instead of retrying.
                if (bikeId == null) {
                    Log.e(TAG, "id: " + getId() + " invalid parameters");
                    completer.set(Result.failure());
                } else {

                    if (delete) {
                        mSubscription = mMyRideService.deleteParkingLocation(bikeId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(r -> {
                                            // Only a Boolean true in the response counts as
                                            // deleted. Null or false is handled like an error:
                                            // with run count 4 the job retries, with run count 10
                                            // it fails.
                                            if (r.getData() != null && r.getData()) {
                                                Log.d(TAG, "id: " + getId() + " parking location deleted");
                                                completer.set(Result.success());
                                            } else {
                                                if (getRunAttemptCount() == MAX_RETRIES) {
                                                    completer.set(Result.failure());
                                                } else {
                                                    completer.set(Result.retry());
                                                }
                                            }
                                        },
                                        t -> {
                                            // This applies the same limit as retryOrAbort, but the
                                            // error is logged only when a retry follows.
                                            if (getRunAttemptCount() == MAX_RETRIES) {
                                                completer.set(Result.failure());
                                            } else {
                                                Log.e(TAG, "id: " + getId() + " " + t.getMessage());
                                                completer.set(Result.retry());
                                            }
                                        }
                                );
                    } else {
                        // Either fine or coarse location permission is enough. With neither, the
                        // run goes to retryOrAbort with no exception to log.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(getApplicationContext(),
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                            retryOrAbort(completer, bikeId, null);
                            // Returns early so that no location request is made; the completer has
                            // already been set.
                            return true;
                        }

                        // Asks for a fresh high-accuracy fix; the token lets onStopped cancel the
                        // request while it is still pending.
                        mFusedLocationClient.getCurrentLocation(
                                LocationRequest.PRIORITY_HIGH_ACCURACY, mCancellationTokenSource.getToken())
                                .addOnSuccessListener(location -> {
                                    // A null location counts as a failed run and is retried under
                                    // the same limit.
                                    if (location != null) {
                                        ParkingLocationRequest parkingLocationRequest =
                                                new ParkingLocationRequest(bikeId, location.getLongitude(), location.getLatitude());
                                        // mSubscription is set only inside the location callback,
                                        // so before this point onStopped has no upload to
                                        // unsubscribe.
                                        mSubscription = mMyRideService.addParkingLocation(parkingLocationRequest)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(model -> {
                                                    // Success needs both a response and its data;
                                                    // anything else goes to retryOrAbort.
                                                    if (model != null && model.getData() != null) {
                                                        ParkingLocationResponse response = model.getData();
                                                        Log.d(TAG, response.toString());
                                                        Log.i(TAG, "id: " + getId() + " completed");
                                                        completer.set(Result.success());
                                                    } else {
                                                        retryOrAbort(completer, bikeId, null);
                                                    }

                                                }, error -> {
                                                    retryOrAbort(completer, bikeId, error);
                                                });


                                    } else {
                                        retryOrAbort(completer, bikeId, null);
                                    }
                                }).addOnFailureListener(e -> {
                                    Log.d(TAG, e.getMessage());
                                    Log.d(TAG, "Failed to get location");
                                    retryOrAbort(completer, bikeId, e);
                                });
                    }
                }
            }
            return true;
        });
    }

    /**
     * Common end for failed runs. With run count 10 it sets failure; otherwise it logs the error,
     * if one was given, and requests a retry. A null error marks a failure with no exception, such
     * as a missing permission or a null location.
     */
    private void retryOrAbort(CallbackToFutureAdapter.Completer<Result> completer, String bikeId, Throwable error) {
        if (getRunAttemptCount() == MAX_RETRIES) {
            completer.set(Result.failure());
        } else {
            if (error != null) {
                Log.e(TAG, "id: " + getId() + " " + error.getMessage());
            }
            completer.set(Result.retry());
        }
    }

    @Override
    public void onStopped() {
        Log.i(TAG, "id: " + getId() + " stopped");
        // Unsubscribing keeps the pending server call from reporting to the completer. The field
        // is cleared so that a second stop does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        // Cancels a getCurrentLocation request that has not returned yet.
        mCancellationTokenSource.cancel();
        super.onStopped();
    }
}
