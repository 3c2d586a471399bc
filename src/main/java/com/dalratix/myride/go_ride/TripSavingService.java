/*
 * Uploads locally stored completed rides to the server one at a time, then uploads their pictures,
 * then reloads the rider's ride list and stops itself. A start command or a bound client through
 * addOnUploadListener fills mCompletedTrackedRides and calls uploadRides, which takes the head of
 * the list and skips it, deletes it or passes it to uploadRide. Each finished ride, whether it
 * succeeded or failed, calls back into uploadRides, so the list is worked through in order across
 * Rx callbacks that run on the main thread. Once the list is empty, uploadImages drains
 * mCompletedRideImages the same way: each image's data upload, and then its blob upload, re-enters
 * uploadImages. Failures go to mUploadListener, to a server-side JSON dump and Crashlytics, and to
 * a notification when a preference allows it.
 */
package com.dalratix.myride.go_ride;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.dalratix.myride.R;
import com.dalratix.myride.api.BodyException;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.base.MyRideApplication;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.helper.MediaUtils;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.main.MainAdapter;
import com.dalratix.myride.model.EditImage;
import com.dalratix.myride.model.Image;
import com.dalratix.myride.model.go_ride.SaveRide;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.model.ride.GeoData;
import com.dalratix.myride.model.ride.JsonErrorDump;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.model.trip_edit.TripEdited;
import com.dalratix.myride.push.MyRideFirebaseMessagingService;
import com.dalratix.myride.rides.RideType;
import com.dalratix.myride.rides.RidesDataSource;
import com.dalratix.myride.rides.RidesModule;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements ImageSavingListener so that setRideImagesToBeUploaded can pass this service and
 * resume in onImagesSaved. The StringSupplier methods all delegate to mStringResources.
 */
public class TripSavingService extends Service implements TrackingDataSource.ImageSavingListener, StringResources.StringSupplier {

    /**
     * Only the presence of this extra key in the start intent is checked; its value is ignored.
     * When it is present, onStartCommand loads nothing, and a bound client starts the upload
     * itself with addOnUploadListener.
     */
    public static final String RIDE_UPLOAD_WITH_LISTENER = TripSavingService.class.getSimpleName() + "RIDE_UPLOAD_WITH_LISTENER";

    /**
     * The injected fields are set by onCreate and stay null until then, so every upload path
     * relies on onCreate having run first.
     */
    @Inject
    TrackingDataSource mTrackingDataSource;
    @Inject
    MyRideService mMyRideService;
    @Inject
    RidesDataSource mRidesDataSource;
    @Inject
    StringResources mStringResources;
    @Inject
    ErrorUtil errorUtil;
    @Inject
    ConfigPreferences mConfigPreferences;

    /**
     * One binder per service instance, returned to every client that binds.
     */
    private final IBinder mBinder = new TripSavingBinder();

    /**
     * Rides still to be processed, consumed from the front by uploadRides. onStartCommand,
     * addOnUploadListener and rideUploadTest each replace the whole list.
     */
    private List<TrackingData> mCompletedTrackedRides;
    /**
     * Loaded from storage on the first uploadImages call and only drained after that, so images
     * added to storage later are not picked up during this run.
     */
    private List<com.dalratix.myride.model.Image> mCompletedRideImages;
    /**
     * Optional callback told about each ride's outcome: onSuccess receives the server ride id and
     * onError always receives null. Every use is null-checked because removeUploadListener can
     * clear it at any time.
     */
    DataSource.DataSourceListener<String> mUploadListener;
    /**
     * Set once any ride upload succeeds. At the end it decides whether the ride list is reloaded
     * before the service stops.
     */
    private boolean mRideUploaded = false;

    /**
     * Injection happens here, before any start command or bind can reach the injected fields. Each
     * service instance gets its own component, built with fresh TrackingModule and RidesModule
     * instances.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");

        ((MyRideApplication) getApplication()).getApplicationComponent().newSavingRidesComponent(new TrackingModule(), new RidesModule()).inject(this);
    }


    /**
     * Returns START_NOT_STICKY, so if the process is killed the system does not recreate the
     * service until something starts it again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand");

        boolean doNotUploadInternalRides = false;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // containsKey is used, so the extra suppresses the stored-ride upload even when its
            // value is null or false.
            doNotUploadInternalRides = bundle.containsKey(RIDE_UPLOAD_WITH_LISTENER);
        }

        if (!doNotUploadInternalRides) {
            // Snapshot of every completed ride in storage. Rides completed after this point wait
            // for the next start.
            mCompletedTrackedRides = mTrackingDataSource.getCompletedRides();
            uploadRides();
        }

        return START_NOT_STICKY;
    }

    /**
     * Notification.Builder(Context, String) and notification channels need API 26 or later.
     * stopSavingService removes this notification again with stopForeground(true) on those
     * versions. Notification id 1 is fixed.
     */
    public void startForeground() {
        String id = createNotificationChannel();

        Notification notification =
                new Notification.Builder(this, id)
                        .setContentTitle(getText(R.string.app_name))
                        .setContentText(showString(StringKey.APP_UPLOADING_RIDES))
                        .setSmallIcon(R.drawable.notification_icon)
                        .build();

        startForeground(1, notification);
    }

    /**
     * Creates or refreshes the channel on every call. Using the same id again does not add a
     * second channel, so repeated calls leave a single "RideUpload" channel.
     */
    private String createNotificationChannel() {
        String channelId = "RideUpload";
        String channelName = "Ride uploading";
        NotificationChannel channel;
        channel = new NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager service = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(channel);
        return channelId;
    }

    /**
     * Handles the head of the queue. Skipped and deleted rides recurse straight away, while
     * uploads continue later from their callbacks. Example: with queue [A already uploaded, B with
     * no encoded points, C], A is skipped, B is deleted from storage and C goes to uploadRide.
     * After C finishes, the empty queue leads to uploadImages.
     */
    private void uploadRides() {
        if (!mCompletedTrackedRides.isEmpty()) {
            Timber.d("Uploading rides: %d", mCompletedTrackedRides.size());

            // The ride is removed from the list before any asynchronous work starts, so when a
            // callback re-enters uploadRides it sees the next ride, not this one.
            final TrackingData trackingData = mCompletedTrackedRides.remove(0);

            // A ride already marked as uploaded is only skipped. It is not removed from storage
            // here.
            if (!trackingData.isUploaded()) {
                // TextUtils.isEmpty treats null and "" alike: a ride with no encoded track points
                // cannot be uploaded, so it is deleted instead.
                if (!TextUtils.isEmpty(trackingData.getEncodedTrackPoints())) {
                    uploadRide(trackingData);
                } else {
                    Timber.d("Has no coordinates, Removing ride and continues uploading the rest of the rides.");
                    mTrackingDataSource.removeTrip(trackingData.getId());
                    uploadRides();
                }
            } else {
                uploadRides();
            }
        } else {
            Timber.d("No rides left to upload");
            // Images are handled only after every queued ride has been processed, because
            // successful ride uploads re-key their images first.
            uploadImages();
        }
    }

    /**
     * Decodes the stored points on a computation thread, then asks the data source to snap them on
     * the main thread. On success the ride is read back from storage and passed to uploadRide
     * again, which re-checks the snap conditions. Both error paths notify the listener and end in
     * setFailedUpload, which moves the queue on.
     */
    private void snapLocations(final TrackingData trackingData) {
        Timber.d("Snapping locations");
        SaveRide saveRide = new SaveRide(trackingData);
        Gson gson = new Gson();
        // Serialized from the unsnapped data. It is only used as the payload of the error dump if
        // snapping fails.
        String json = gson.toJson(saveRide);
        Observable.just(trackingData.getEncodedTrackPoints())
                .map(encodedTrackPoints -> {
                    try {
                        return new TrackPointEncoder().decode(encodedTrackPoints, GeoDataVersion.VERSION_3);
                    } catch (Exception e) {
                        // Exceptions.propagate wraps the decode failure in an unchecked exception
                        // so that it reaches the subscriber's error handler instead of escaping
                        // the lambda.
                        throw Exceptions.propagate(e);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pointList -> {
                    mTrackingDataSource.snapToRoads(pointList, trackingData.getId(), new TrackingDataSource.SnapToRoadsListener() {
                        @Override
                        public void onSuccess() {
                            // Read back by id because snapToRoads saved the snapped result to
                            // storage; the captured trackingData does not hold it.
                            TrackingData updatedTrackingData = mTrackingDataSource.getCompletedRide(trackingData.getId());
                            uploadRide(updatedTrackingData);
                        }

                        @Override
                        public void onError(String cause, Throwable throwable) {
                            // Unknown-host and timeout errors skip the dump and do not count
                            // toward the snap failure limit that uploadRide checks.
                            Timber.e("Unable to snap to roads");
                            if (mUploadListener != null)
                                mUploadListener.onError(null);
                            // Unknown-host and timeout errors are not dumped, and are not counted
                            // as snap failures by setFailedUpload.
                            boolean isNotNetworkError = isNotUnknownHostOrTimeout(throwable);

                            if (isNotNetworkError) {
                                Exception e = new Exception(cause, throwable);
                                logFailedToUploadRide(json, trackingData, null, e, "Snap To Roads");
                            }
                            setFailedUpload(trackingData, isNotNetworkError);
                        }

                        @Override
                        public void onApiCallSuccessFull() {

                        }
                    });
                }, throwable -> {
                    // Reached when decoding fails or the snap call itself throws, rather than
                    // reporting through the listener.
                    Timber.e("Failed to snap to roads: %s", throwable.getMessage());
                    if (mUploadListener != null)
                        mUploadListener.onError(null);
                    boolean isNotNetworkError = isNotUnknownHostOrTimeout(throwable);
                    if (isNotNetworkError) {
                        logFailedToUploadRide(json, trackingData, null, throwable, "Snap To Roads");
                    }
                    setFailedUpload(trackingData, isNotNetworkError);
                });
    }

    /**
     * Checks with instanceof, so subclasses of the two exceptions also count as network errors.
     * Example: an HttpException gives true and a SocketTimeoutException gives false.
     */
    final boolean isNotUnknownHostOrTimeout(Throwable throwable) {
        return !(throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException);
    }

    /**
     * Runs once a ride is on the server. It shows a recovery notification only if the ride had
     * failed before and the preference is on. It then deletes the local trip and re-keys its
     * images, which may already start the next ride, before it notifies the listener. Example:
     * 1000.0 m does not set the first-ride flag, but 1000.1 m does.
     */
    private void completeUploadedRide(TrackingData trackingData, Ride uploadedRide) {
        if (trackingData.isFailedUpload() && mConfigPreferences.failedAndRecoveredRideUploadsNotification().get()) {
            Timber.d("Previously failed ride upload is now uploaded");
            MyRideFirebaseMessagingService.NotificationGroup group = MyRideFirebaseMessagingService.NotificationGroup.FAILED_RIDE_SAVE;
            final Date date = new Date(trackingData.getFinishTimeInMillis());
            // Date-only format in the device's default locale, used to show the ride's finish date
            // in the notification body.
            DateFormat dateFormat = SimpleDateFormat.getDateInstance();
            PendingIntent contentIntent = MyRideFirebaseMessagingService.createTripPendingIntent(this, uploadedRide.getId(), group, mConfigPreferences);
            MyRideFirebaseMessagingService.showNotification(this, contentIntent, group, showString(StringKey.APP_RIDE_UPLOAD_RECOVERY_NOTIFICATION_TITLE), showString(StringKey.APP_RIDE_UPLOAD_RECOVERY_NOTIFICATION_BODY, trackingData.getName(), dateFormat.format(date)), mConfigPreferences);
        }
        setRideImagesToBeUploaded(trackingData, uploadedRide.getId());
        if (trackingData.getDistanceInMeters() > 1000d) {
            mConfigPreferences.setHasUploadedFirstRide();
        }
        if (mUploadListener != null)
            mUploadListener.onSuccess(uploadedRide.getId());
    }

    /**
     * The flag is set at once, so the ride list is reloaded at the end even if the
     * edited-coordinates call below fails.
     */
    private void onUploadSuccess(TrackingData trackingData, Ride uploadedRide) {
        mRideUploaded = true;
        String editedCoordinates = trackingData.getmEditedCoordinates();
        // Edited coordinates are sent only after the ride exists on the server, because they are
        // keyed by the uploaded ride id. Completion waits for that call to finish, whether or not
        // it succeeds, since the ride itself is already on the server.
        if (editedCoordinates != null && !editedCoordinates.isEmpty()) {
            mMyRideService.addOrUpdateEditedTrip(new TripEdited(uploadedRide.getId(), uploadedRide.getBikeId(), new GeoData(editedCoordinates, GeoDataVersion.VERSION_3)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (m) -> completeUploadedRide(trackingData, uploadedRide),
                            throwable -> {
                                Timber.e(throwable);
                                completeUploadedRide(trackingData, uploadedRide);
                            }
                    );
        } else {
            completeUploadedRide(trackingData, uploadedRide);
        }
    }

    /**
     * Snaps first if the build type asks for it, the ride has not been snapped and the snap
     * failure limit has not been reached. Otherwise it uploads straight away. Every outcome either
     * goes to onUploadSuccess or to setFailedUpload with countAsSnapFailure false, and both lead
     * back to uploadRides.
     */
    final void uploadRide(final TrackingData trackingData) {
        if (BuildType.INSTANCE.shouldSnapToRoad() && !trackingData.hasSnappedLocations() && !trackingData.failedToSnapToRoadsToManyTimes()) {
            Timber.d("Ride has not snapped the locations");
            snapLocations(trackingData);
        } else {
            Timber.d("Uploading ride");
            // An empty, null or "-1" rider id is filled in from the preferences before
            // serialization. isEmpty is checked first, so equals is never called on null.
            if (TextUtils.isEmpty(trackingData.getRiderId()) || trackingData.getRiderId().equals("-1")) {
                trackingData.addUser(mConfigPreferences);
            }

            SaveRide saveRide = new SaveRide(trackingData);
            Gson gson = new Gson();
            // Captured before the request so that a failure dump holds the exact payload that was
            // sent.
            String json = gson.toJson(saveRide);
            mMyRideService.uploadRide(saveRide)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            model -> {
                                // The request can complete and still report failure in its body.
                                // In that case the error code and message come from the model
                                // rather than from an exception.
                                if (model.isSuccess()) {
                                    onUploadSuccess(trackingData, model.getData());
                                } else {
                                    Timber.e("Failed to upload ride: " + model.getErrorCode() + " " + model.getErrorMessage());
                                    if (mUploadListener != null)
                                        mUploadListener.onError(null);
                                    logFailedToUploadRide(json, trackingData, model, null, "v1.30/trips");
                                    // Upload failures on this path are never counted as snap
                                    // failures, including network exceptions in the error
                                    // handler below.
                                    setFailedUpload(trackingData, false);
                                }
                            },
                            throwable -> {
                                Timber.e(throwable);
                                if (mUploadListener != null)
                                    mUploadListener.onError(null);
                                if (isNotUnknownHostOrTimeout(throwable)) {
                                    logFailedToUploadRide(json, trackingData, null, throwable, "v1.30/trips");
                                }
                                setFailedUpload(trackingData, false);
                            }
                    );
        }
    }

    /**
     * Sends the request payload to the server as a debug dump, then records a Crashlytics
     * exception that refers to the dump id, or to the full ride text if the dump failed. The error
     * code comes from the model if there is one, otherwise from the HTTP status. Example: an
     * HttpException with status 500 gives "500", and any other throwable gives null. This runs on
     * its own and never moves the upload queue.
     */
    final void logFailedToUploadRide(String json, TrackingData trackingData, MyRideResponseModel<Ride> model, Throwable throwable, String cause) {
        String errorCode = "";
        String errorMessage = "";
        if (model != null) {
            errorCode = model.getErrorCode();
            errorMessage = model.getErrorMessage();
        } else if (throwable != null) {
            errorCode = throwable instanceof HttpException ? String.valueOf(((HttpException) throwable).code()) : null;
            errorMessage = throwable.getMessage();
        }
        JsonErrorDump jsonErrorDump = new JsonErrorDump(json, errorCode, errorMessage, cause);
        mMyRideService.jsonDebugDump(jsonErrorDump).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dumpModel -> {
                            if (dumpModel.isSuccess()) {
                                Timber.d("Ride dump success!");
                                logFailedRideUpload(dumpModel.getData(), trackingData.toString(), model, throwable, cause);
                            } else {
                                Timber.e(dumpModel.getErrorMessage() + " " + dumpModel.getErrorCode());
                                logFailedRideUpload("", trackingData.toString(), model, throwable, cause);
                                // When the dump request returns a failure, a separate exception is
                                // recorded besides the ride report, so that failures of the dump
                                // endpoint can be told apart from ride failures.
                                FirebaseCrashlytics.getInstance().recordException(new Exception("Unsuccessful to dump failed ride upload."));
                            }
                        }
                        , throwable1 -> {
                            logFailedRideUpload("", trackingData.toString(), model, throwable, cause);
                            FirebaseCrashlytics.getInstance().recordException(new Exception("Failed to dump failed ride upload.", throwable1));
                        });
    }

    /**
     * Every caller in this class passes either a model or a throwable. With a model, the message
     * includes the error text that errorUtil extracts and the model's error code. With only a
     * throwable, the message is just the cause label. Either way the BodyException carries the
     * dump reference or the ride text.
     */
    private void logFailedRideUpload(String dumpId, String trackingData, MyRideResponseModel<Ride> model, Throwable throwable, String cause) {
        String message = "";
        if (!TextUtils.isEmpty(dumpId)) {
            message = "LogId: " + dumpId;
        } else {
            message = trackingData;
        }

        BodyException bodyException = new BodyException(message, throwable);

        Exception exceptionToReport = null;
        if (model != null) {
            RequestError errorMessageFromRequest = errorUtil.getErrorMessageFromRequest(model);
            exceptionToReport = new FailedUploadException(cause + ": " + errorMessageFromRequest.errorMessage + " errorCode: " + model.getErrorCode(), bodyException);
        } else if (throwable != null) {
            exceptionToReport = new FailedUploadException(cause, bodyException);
        }
        FirebaseCrashlytics.getInstance().recordException(exceptionToReport);
    }

    /**
     * Notifies only on the first failure of a ride, since isFailedUpload is false before that, and
     * only when the preference allows it. Each PendingIntent gets a new request code from
     * getNextInt, so FLAG_UPDATE_CURRENT does not overwrite the intent of an earlier notification.
     * The failure is then stored and the queue moves on.
     */
    final void setFailedUpload(TrackingData trackingData, boolean countAsSnapFailure) {
        if (!trackingData.isFailedUpload() && mConfigPreferences.failedAndRecoveredRideUploadsNotification().get()) {
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
            Intent intent = MainActivity.createIntent(this, MainAdapter.MenuItem.GO_RIDE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            taskStackBuilder.addNextIntent(intent);
            PendingIntent contentIntent = taskStackBuilder.getPendingIntent(mConfigPreferences.getNextInt(), PendingIntent.FLAG_UPDATE_CURRENT);
            MyRideFirebaseMessagingService.showNotification(this, contentIntent, MyRideFirebaseMessagingService.NotificationGroup.FAILED_RIDE_SAVE, showString(StringKey.APP_FAILED_TO_SAVE_RIDE_NOTIFICATION_TITLE, trackingData.getName()), showString(StringKey.APP_FAILED_TO_SAVE_RIDE_NOTIFICATION_BODY), mConfigPreferences);
        }

        mTrackingDataSource.setRideAsFailedUpload(trackingData.getId(), countAsSnapFailure);
        uploadRides();
    }

    /**
     * The local trip is deleted and its images are re-keyed from the local id and trip name to the
     * server ride id. While more rides are queued, no listener is given and the queue continues at
     * once. For the last ride, this service is the listener, so uploadImages waits for
     * onImagesSaved and reads images only after they have been re-keyed.
     */
    private void setRideImagesToBeUploaded(final TrackingData trackingData, String uploadedRideId) {
        int trackingId = trackingData.getId();
        String oldTrackingId = trackingData.getName();
        mTrackingDataSource.removeTrip(trackingId);

        if (!mCompletedTrackedRides.isEmpty()) {
            mTrackingDataSource.setImagesToBeUploaded(String.valueOf(trackingId), oldTrackingId, uploadedRideId, null);
            uploadRides();
        } else {
            mTrackingDataSource.setImagesToBeUploaded(String.valueOf(trackingId), oldTrackingId, uploadedRideId, this);
            Timber.d("Waiting for images to be set to be uploaded");
        }
    }

    /**
     * Callback from setImagesToBeUploaded for the last ride. It starts the image phase.
     */
    @Override
    public void onImagesSaved() {
        Timber.d("onImagesSaved");
        uploadImages();
    }

    /**
     * Drains the image list one image at a time. Each handler calls this method again. Example:
     * with two images, the first is taken and sent, its handler calls back, the second is taken,
     * and the next call finds the list empty and either reloads the rides (if any ride was
     * uploaded) or stops.
     */
    private void uploadImages() {
        if (mCompletedRideImages == null) {
            mCompletedRideImages = mTrackingDataSource.getImagesToUpload();
        }

        if (mCompletedRideImages.isEmpty()) {
            Timber.d("No rides images to upload");
            if (mRideUploaded) {
                Timber.d("Has uploaded ride, reloading my rides");
                reloadMyRides();
            } else {
                stopSavingService();
            }
        } else {
            Timber.d("Uploading ride images: %d", mCompletedRideImages.size());

            // Taken off the in-memory list before the request, so an image that fails is not
            // retried in this run. Its record stays in storage unless removeRidePicture deletes
            // it.
            com.dalratix.myride.model.Image image = mCompletedRideImages.remove(0);
            String imagePath = image.getLocalImagePath();
            // The image id is the key that removeRidePicture uses to delete the local picture
            // record.
            String imageTable = image.getId();
            Timber.d("Uploading image: %s", imagePath);

            mMyRideService.saveImageData(new EditImage(image))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            handleSuccessfulImageDataUpload(imageTable, imagePath),
                            handleFailedImageDataUpload()
                    );
        }
    }

    /**
     * Stops the service whether or not the reload succeeds. The reload only refreshes the cached
     * ride list.
     */
    private void reloadMyRides() {
        mRidesDataSource.reloadRides(RideType.MY_RIDES, new DataSource.DataSourceListener<Boolean>() {
            @Override
            public void onError(String response) {
                Timber.d("Unable to reload my rides: %s", response);
                stopSavingService();
            }

            @Override
            public void onSuccess(Boolean data) {
                Timber.d("My rides reloaded.");
                stopSavingService();
            }
        });
    }

    /**
     * Three outcomes on success. If the server already has the blob, the local record is removed.
     * If container and SAS URIs are returned, the file is uploaded. Otherwise the record is kept
     * and the next image follows. On failure the record is removed only for TRIP_NOT_FOUND,
     * because the image then has no trip to attach to.
     */
    @NonNull
    private Action1<MyRideResponseModel<com.dalratix.myride.model.Image>> handleSuccessfulImageDataUpload(String imageTableId, String imagePath) {
        return model -> {
            if (model.isSuccess()) {
                Timber.d("Image uploaded");
                if (model.getData() != null && model.getData().isUploaded()) {
                    Timber.d("Image blob already uploaded");
                    mTrackingDataSource.removeRidePicture(imageTableId);
                    uploadImages();
                } else {
                    Image image = model.getData();
                    if (image != null && !TextUtils.isEmpty(image.getContainerUri()) && !TextUtils.isEmpty(image.getSasUri())) {
                        uploadBlob(imagePath, model.getData(), imageTableId);
                    } else {
                        Timber.e("Broken image upload data: %s", imagePath);
                        uploadImages();
                    }
                }
            } else {
                Timber.e("Not successful in uploading image: %s", imagePath);
                if (model.getErrorCode().equals("TRIP_NOT_FOUND")) {
                    mTrackingDataSource.removeRidePicture(imageTableId);
                }
                uploadImages();
            }
        };
    }

    @NonNull
    private Action1<Throwable> handleFailedImageDataUpload() {
        return throwable -> {
            Timber.e(throwable);
            uploadImages();
        };
    }

    /**
     * The upload target is the image link with the SAS URI appended. The local picture record is
     * removed only if the blob response is successful. Every outcome, errors included, continues
     * with the next image.
     */
    private void uploadBlob(String imagePath, Image image, String imageTableId) {
        String containerUri = image.getLink() + image.getSasUri();
        Timber.d("Uploading image blob: " + imagePath + " to: " + containerUri);
        MediaUtils.uploadImageFile(this, new File(imagePath), containerUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        uploadTripImageResponse -> {
                            Timber.d("Blob uploaded correctly");
                            if (uploadTripImageResponse.isSuccessful()) {
                                mTrackingDataSource.removeRidePicture(imageTableId);
                            }
                            uploadImages();
                        },
                        throwable -> {
                            Timber.e(throwable);
                            uploadImages();
                        }
                );
    }

    /**
     * Lists running services and matches this class's fully qualified name. From Android 8.0,
     * getRunningServices reports only the caller's own services, and this class is one of them.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TripSavingService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every binding client receives the same binder, which hands out this instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * stopForeground is guarded to the versions where startForeground could have built its
     * notification. stopSelf then leads to onDestroy and cleanUp.
     */
    private void stopSavingService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        stopSelf();
    }

    /**
     * Releases the tracking data source's resources before the service is torn down. Callbacks
     * still pending after this can still reach the data source.
     */
    @Override
    public void onDestroy() {
        Timber.d("onDestroy()");
        mTrackingDataSource.cleanUp();
        super.onDestroy();
    }

    /**
     * Gives a bound client direct access to the service so that it can call addOnUploadListener
     * and removeUploadListener.
     */
    public class TripSavingBinder extends Binder {
        public TripSavingService getService() {
            return TripSavingService.this;
        }
    }

    /**
     * Replaces the queue with the one stored ride that has this id, then runs the normal flow.
     * That includes the image phase and stopping the service at the end. If no ride is found, the
     * listener gets onError(null) and the service stops straight away. Any run already in progress
     * carries on with this one-element list.
     */
    public void addOnUploadListener(DataSource.DataSourceListener<String> dataSourceListener, int rideId) {
        mUploadListener = dataSourceListener;
        TrackingData trackingData = mTrackingDataSource.getCompletedRide(rideId);
        if (trackingData == null) {
            if (mUploadListener != null)
                mUploadListener.onError(null);
            stopSavingService();
        } else {
            mCompletedTrackedRides = new ArrayList<>();
            mCompletedTrackedRides.add(trackingData);

            uploadRides();
        }
    }

    /**
     * After this, outcomes still update storage and notifications, but no client is told.
     */
    public void removeUploadListener() {
        mUploadListener = null;
    }


    /**
     * All showString overloads and getPrefixArray delegate to mStringResources so that the
     * notification texts come from the app's string source.
     */
    @Override
    public String showString(StringKey key) {
        return mStringResources.getStringResource(key);
    }

    @Override
    public String showString(StringKey key, String value) {
        return mStringResources.getStringResource(key, value);
    }

    @Override
    public String showString(StringKey key, String value, String defaultValue) {
        return mStringResources.getStringResource(key, value, defaultValue);
    }

    @Override
    public String showString(StringKey key, Number value) {
        return mStringResources.getStringResource(key, value);
    }

    @Override
    public String showString(StringKey key, String value, Number defaultValue) {
        return mStringResources.getStringResource(key, value, defaultValue);
    }

    @Override
    public String[] getPrefixArray() {
        return mStringResources.getPrefixArray();
    }

    /**
     * Carries the endpoint or step label, plus any server error text, in its message and the
     * BodyException as its cause. This is the exception recorded in Crashlytics.
     */
    private class FailedUploadException extends Exception {
        public FailedUploadException() {
        }

        public FailedUploadException(String message) {
            super(message);
        }

        public FailedUploadException(String message, Throwable cause) {
            super(message, cause);
        }

        public FailedUploadException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Builds a ride from the asset "long.txt" and uploads it directly. Each "lat,lng" entry
     * becomes a track point 1000 ms after the previous one. Example: "55.6,12.5|55.7,12.6" gives
     * points at 0 and 1000 ms, timeStamp ends at 2000, and the finish time is now plus 2000 ms.
     * The queue is emptied first, so after this upload the flow moves to images.
     */
    private void rideUploadTest() {
        mTrackingDataSource.createNewRide();
        final TrackingData trackingData = mTrackingDataSource.getCurrentRide();
        trackingData.setName("Long ride test");

        String json = "";

        try {
            InputStream is = getAssets().open("long.txt");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer);

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // The pipe is escaped because split takes a regular expression, in which a bare "|" means
        // alternation and would split between every character.
        String[] coordinateArray = json.split("\\|");
        int timeStamp = 0;
        for (String coordinate : coordinateArray) {
            try {
                String[] latLng = coordinate.split(",");
                TrackPoint trackPoint = new TrackPoint(timeStamp, 0, Double.valueOf(latLng[0]), Double.valueOf(latLng[1]), 1, 10d);
                trackingData.setCurrentTrackPoint(trackPoint);
                timeStamp += 1000;
            } catch (Exception e) {
                Timber.e("Wrong coord format");
            }
        }

        trackingData.setFinishTimeInMillis(System.currentTimeMillis() + timeStamp);

        trackingData.setCompleted();

        mTrackingDataSource.updateTrackingData(trackingData, new TrackingDataSource.TrackingDataSaveListener() {
            @Override
            public void onTrackingDataSaved() {
                Timber.d("Saved ride!");
                // An empty queue means that once this upload finishes, uploadRides goes straight
                // to uploadImages.
                mCompletedTrackedRides = new ArrayList<>();
                uploadRide(trackingData);
            }

            @Override
            public void onErrorSavingTrackingData() {
                Timber.e("Unable to save ride!");
            }
        });
    }
}
