/*
 * Background job that uploads the stored GPS positions for one ccuid in one batch and deletes them
 * once the server confirms. startWork reads the rows tied to this work request's id on an io
 * thread and maps them into a GpsdRequest. It posts the request and, on a true response, deletes
 * rows by the same id. It then reports success, retry or failure to WorkManager through the
 * completer. onStopped disposes the chain, which also cancels a request still in flight.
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
import com.dalratix.myride.bluetooth.data.dao.GpsdDao;
import com.dalratix.myride.bluetooth.data.entities.GpsdEntity;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.model.gps.GpsdEntry;
import com.dalratix.myride.model.gps.GpsdRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;

public class GpsdUploadWorker extends ListenableWorker {

    private static final String TAG = GpsdUploadWorker.class.getSimpleName();

    private static final int MAX_RETRIES = 10;

    @Inject
    MyRideService mMyRideService;
    @Inject
    AppDatabase mDatabase;
    /**
     * Kept so onStopped can dispose the upload chain; it is null before startWork runs and after a
     * stop.
     */
    private Disposable mSubscription;

    public GpsdUploadWorker(Context context, WorkerParameters workerParams) {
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
            // Only ccuid is required. Without it the work fails at once and WorkManager does not
            // retry it.
            if (inputData == null
                    || !inputData.hasKeyWithValueOfType("ccuid", String.class)) {
                Log.e(TAG, "id: " + getId() + " missing parameters");
                completer.set(Result.failure());
                return true;
            }

            // Extract all parameters
            final String ccuid = inputData.getString("ccuid");
            final GpsdDao gpsdDao = mDatabase.gpsdDao();
            // The work id serves as the key for both the read and the delete, so only rows fetched
            // under this id are removed.
            final String uploadId = getId().toString();
            // This value is passed to the DAO read together with the key. The request carries
            // exactly the rows that read returns, and an empty result ends the chain with success
            // and no request.
            final int gpsdLimit = 1000;

            // Execute network request
            mSubscription = Observable
                    .fromCallable(() -> gpsdDao.getGpsdForUploadkey(ccuid, uploadId, gpsdLimit))
                    .filter((List<GpsdEntity> gpsdEntities) -> gpsdEntities.size() > 0)
                    .map((List<GpsdEntity> gpsdEntities) -> createRequestModel(ccuid, gpsdEntities))
                    .flatMap((GpsdRequest gpsdRequest) ->
                            Observable.create((ObservableEmitter<MyRideResponseModel<Boolean>> e) -> {
                                // Bridges the RxJava 1 service call into this RxJava 2 chain: it
                                // emits one response and then completes. Errors pass through, and
                                // disposing the chain unsubscribes the request.
                                Subscription uploadSubscription = mMyRideService.postGpsd(gpsdRequest)
                                        .subscribe(response -> {
                                            e.onNext(response);
                                            e.onComplete();
                                        }, e::onError);
                                e.setCancellable(() -> {
                                    if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
                                        uploadSubscription.unsubscribe();
                                    }
                                });
                            })
                    )
                    .flatMapCompletable((MyRideResponseModel<Boolean> responseModel) -> {
                        // Rows are deleted only after a true data flag. A null or false flag
                        // becomes an exception carrying the error code and goes to the error
                        // handler below.
                        if (responseModel.getData() != null && responseModel.getData()) {
                            return Completable.fromAction(() -> gpsdDao.deleteByUploadkey(uploadId));
                        } else {
                            return Completable.error(new Exception(responseModel.getErrorCode()));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> { // success
                                Log.i(TAG, "Gpsd data uploaded");
                                completer.set(Result.success());
                            },
                            e -> { // error
                                // Run attempt counts start at 0. A failing job therefore retries
                                // after attempts 0 through 9 and gives up at attempt 10.
                                if (getRunAttemptCount() == MAX_RETRIES) {
                                    completer.set(Result.failure());
                                } else {
                                    Log.e(TAG, "id: " + getId() + " " + e.getMessage());
                                    completer.set(Result.retry());
                                }
                            }
                    );
            return true;
        });
    }

    /**
     * Creates GpsdRequest with list of GPSd entries
     *
     * @param ccuid ccuid of user
     * @param gpsdEntries gpsd entries to be post to myride server
     * @return GpsdRequest
     */
    @NonNull
    private GpsdRequest createRequestModel(@NonNull String ccuid, List<GpsdEntity> gpsdEntries) {
        String osInfo = UploadWorkerConfig.getOsInfoString();
        String appInfo = UploadWorkerConfig.getAppInfoString();
        // Every request built here sends vehicleOn as true.
        Boolean vehicleOn = true;

        // Uses ISO 8601 with milliseconds and a colon offset, and a new formatter per call, the
        // same as the ffdd upload.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH);
        List<GpsdEntry> gpsdEntryModels = new ArrayList<>();
        for (GpsdEntity entity : gpsdEntries) {
            // Each row becomes one entry holding its formatted timestamp, latitude and longitude,
            // in the DAO's order.
            gpsdEntryModels.add(new GpsdEntry(sdf.format(entity.timestamp), entity.latitude, entity.longitude));
        }

        return new GpsdRequest(osInfo, appInfo, ccuid, vehicleOn, gpsdEntryModels);
    }

    @Override public void onStopped() {
        Log.i(TAG, "id: " + getId() + " stopped");

        // Disposing also fires the cancellable set in startWork, which drops an in-flight HTTP
        // call; the completer is then not set by this run.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
            mSubscription = null;
        }

        super.onStopped();
    }
}
