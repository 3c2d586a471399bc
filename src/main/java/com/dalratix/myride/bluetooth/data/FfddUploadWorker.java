/*
 * Background job that uploads the stored ffdd rows for one ccuid and deletes them once the server
 * confirms. startWork reads the rows keyed by this work request's id on an io thread and builds
 * one FfddRequest from them. It posts that request and, on a true response, deletes the same rows.
 * The outcome reaches WorkManager through the completer as success, retry or failure. onStopped
 * disposes the running chain, which also cancels a request still in flight; the injected fields
 * are set in the constructor before startWork runs.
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
import com.dalratix.myride.bluetooth.data.dao.FfddDao;
import com.dalratix.myride.bluetooth.data.entities.FfddEntity;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.model.gps.FfddEntry;
import com.dalratix.myride.model.gps.FfddRequest;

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

public class FfddUploadWorker extends ListenableWorker {

    private static final String TAG = FfddUploadWorker.class.getSimpleName();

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

    public FfddUploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        ((MyRideApplication) context.getApplicationContext()).getApplicationComponent().inject(this);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The resolver's return value is only a debug tag for the future; the real result is set
        // through completer, often later from the Rx callbacks.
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
            final FfddDao ffddDao = mDatabase.ffddDao();
            // The work id serves as the key for both the read and the delete, so only rows fetched
            // under this id are removed. If the read returns no rows, the filter drops the list,
            // the chain completes without any request, and the job reports success.
            final String uploadId = getId().toString();

            // Execute network request
            mSubscription = Observable
                    .fromCallable(() -> ffddDao.getFfddForUploadkey(ccuid, uploadId))
                    .filter((List<FfddEntity> ffddEntries) -> ffddEntries.size() > 0)
                    .map((List<FfddEntity> ffddEntries) -> createRequestModel(ccuid, ffddEntries))
                    .flatMap((FfddRequest ffddRequest) ->
                            Observable.create((ObservableEmitter<MyRideResponseModel<Boolean>> e) -> {
                                // Bridges the RxJava 1 service call into this RxJava 2 chain. It
                                // emits the single response and then completes, and passes errors
                                // through. Disposing the chain unsubscribes the request through
                                // the cancellable.
                                Subscription uploadSubscription = mMyRideService.postFfdd(ffddRequest)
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
                        // becomes an exception whose message is the error code, which is then
                        // handled like a network error below.
                        if (responseModel.getData() != null && responseModel.getData()) {
                            return Completable.fromAction(() -> ffddDao.deleteByUploadkey(uploadId));
                        } else {
                            return Completable.error(new Exception(responseModel.getErrorCode()));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> { // success
                                Log.i(TAG, "Ffd data uploaded");
                                completer.set(Result.success());
                            },
                            e -> { // error
                                // Run attempt counts start at 0. A failing job therefore retries
                                // after attempts 0 through 9 and gives up at attempt 10, so the
                                // check for more than 10 at the top only catches later runs.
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
     * Creates FfddRequest with list of ffdd entries
     *
     * @param ccuid
     * @param ffddEntries
     * @return FfddRequest
     */
    @NonNull
    private FfddRequest createRequestModel(@NonNull String ccuid, List<FfddEntity> ffddEntries) {
        String osInfo = UploadWorkerConfig.getOsInfoString();
        String appInfo = UploadWorkerConfig.getAppInfoString();

        // Formats timestamps as ISO 8601 with milliseconds and a colon offset such as +01:00.
        // Locale.ENGLISH keeps the digits ASCII. A new formatter per call means no
        // SimpleDateFormat instance is shared between threads.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH);
        List<FfddEntry> ffddEntryModels = new ArrayList<>();
        for (FfddEntity entity : ffddEntries) {
            // Each row becomes one entry, in the order the DAO returned them.
            ffddEntryModels.add(new FfddEntry(sdf.format(entity.timestamp), entity.type, entity.data));
        }

        return new FfddRequest(osInfo, appInfo, ccuid, ffddEntryModels);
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
