/*
 * Keeps the user's bikes in a Realm database and mirrors server changes into it. Each write
 * operation sends a request through MyRideService on an IO thread and handles the answer on the
 * main thread. On success it stores the returned bikes with storeBikes, or deletes them with
 * removeBikeFromDB, and reports the outcome through a DataSourceSyncCallback. Reads do not go to
 * the network directly: getBikes returns a live asynchronous query and falls back to syncBikes
 * only when that query first comes back empty. Failures become user messages through ErrorUtil
 * and, when flagged, Crashlytics reports. Two subscription fields and one pending Realm write are
 * shared, so starting a new operation cancels an earlier one held in the same field, and cleanUp
 * ends them all and closes the Realm.
 */
package com.dalratix.myride.bikes;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.dalratix.myride.api.BodyException;
import com.dalratix.myride.api.CodeException;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.OnErrorException;
import com.dalratix.myride.api.QueryException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.api.UnsuccessfulEndPointException;
import com.dalratix.myride.base.ActivityScope;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.helper.MediaUtils;
import com.dalratix.myride.model.EditImage;
import com.dalratix.myride.model.bike.Bike;
import com.dalratix.myride.model.bike.EditBike;
import com.dalratix.myride.model.bike.FullBikeResponse;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Provides access to the bikes stored locally in Realm and keeps them in sync with the server
 * via {@link #getBikes(String, DataSourceSyncCallback)} and {@link #syncBikes(String, DataSourceSyncCallback)}.
 */
@ActivityScope
public class BikesDataSource extends DataSource {
    /**
     * Service behind every server call here; each call is subscribed on Schedulers.io() and
     * observed on the Android main thread.
     */
    private final MyRideService mMyRideService;
    /**
     * The Realm bound under the name "bikes"; every query, listener and async transaction in this
     * class runs against this one instance, and cleanUp closes it.
     */
    private final Realm mBikesRealm;
    /**
     * Turns unsuccessful responses and throwables into a RequestError, which holds the message
     * passed to the callback and the collectAnalytics flag that decides Crashlytics reporting.
     */
    private final ErrorUtil mErrorUtil;
    /**
     * Holds the default bike outside Realm; setDefaultBike overwrites it, and createBike fills it
     * only when no bike id is stored yet.
     */
    private final ConfigPreferences mConfigPreferences;
    /**
     * Supplies the culture query value sent with every request.
     */
    private final LocaleUtils mLocaleUtils;
    /**
     * The single pending Realm write; storeBikes and removeBikeFromDB pass it to cancelRealmTask
     * before starting their own, so only the latest write is kept in flight.
     */
    private RealmAsyncTask mRealmAsyncTask;
    /**
     * Shared by syncBikes, updateBike, updateBikeWithImage, createBike and deleteBike; each hands
     * the current value to unsubscribe before replacing it, so a newer request of any of these
     * kinds drops the result of an older one.
     */
    private Subscription mSubscription;
    /**
     * Kept apart from mSubscription so that changing the default bike neither cancels a sync,
     * edit, create or delete nor is cancelled by one.
     */
    private Subscription mDefaultBikeSubscription;
    /**
     * Results from the most recent getBikes call, kept so that cleanUp can remove their change
     * listeners.
     */
    private RealmResults<Bike> mBikes;

    /**
     * The constructor only stores its arguments; the Realm must be the instance bound under
     * "bikes", and nothing is queried until a method is called.
     */
    @Inject
    BikesDataSource(
            MyRideService myRideService,
            ErrorUtil errorUtil,
            @Named("bikes")
                    Realm bikesRealm,
            ConfigPreferences configPreferences,
            LocaleUtils localeUtils) {

        mMyRideService = myRideService;
        mErrorUtil = errorUtil;
        mBikesRealm = bikesRealm;
        mConfigPreferences = configPreferences;
        mLocaleUtils = localeUtils;
    }

    /**
     * Gets a list of bikes with the given {@code bikeStatus}, syncing them from the server if
     * none are stored locally.
     *
     * @param bikeStatus The owning status of the requested bikes
     */
    public RealmResults<Bike> getBikes(final String bikeStatus, final DataSourceSyncCallback listener) {
        mBikes = getLocallyStoredBikesAsync(bikeStatus);
        // The first notification marks the finished query. For example, zero stored bikes with
        // this status leads to syncBikes, whose write then updates the same live results the
        // caller holds.
        mBikes.addChangeListener(
                new RealmChangeListener<RealmResults<Bike>>() {
                    @Override
                    public void onChange(RealmResults<Bike> bikes) {
                        // Only react to the first result of the query
                        bikes.removeChangeListener(this);

                        // If no data was available sync the data
                        if (bikes.isEmpty()) {
                            // The listener is already removed at this point, so the write made by
                            // syncBikes refreshes the results without starting another sync; the
                            // callback hears the sync's own outcome.
                            syncBikes(bikeStatus, listener);
                        } else if (listener != null) {
                            // Local data counts as success: no server request is made, and the
                            // stored bikes are returned without a refresh.
                            listener.onOk();
                        }
                    }
                }
        );
        // The caller gets the live result set, which is still empty here and fills in once the
        // query completes.
        return mBikes;
    }

    /**
     * Reads a Bike from Realm with the given id asynchronously
     *
     * @param bikeId The id of the requested Bike
     * @return A Bike matching the given bikeId, loaded asynchronously
     * @see #getLocallyStoredBikesAsync(String)
     */
    public Bike getLocallyStoredBikeAsync(String bikeId) {
        // findFirstAsync returns a placeholder at once. Its fields can't be read until it has
        // loaded, and if no bike has this id it stays invalid after loading, so callers should
        // check isLoaded or wait for a change notification.
        return mBikesRealm.where(Bike.class).equalTo("mId", bikeId).findFirstAsync();
    }

    /**
     * Reads a List of Bikes based on the given owning status
     *
     * @param owningStatus The owning status of the requested bikes
     * @return A RealmResults of Bikes matching the owning status (can be used as a live object) or an empty
     * list if no local objects matched the criteria
     * @see #syncBikes(String, DataSourceSyncCallback)
     */
    public RealmResults<Bike> getLocallyStoredBikesAsync(String owningStatus) {
        // findAllAsync returns an empty, not yet loaded result set right away and fills it later
        // on this thread's looper, so callers must wait for a change notification before trusting
        // its contents.
        return mBikesRealm.where(Bike.class).equalTo("mOwningStatus", owningStatus).findAllAsync();
    }

    /**
     * Synchronizes the locally persisted Bikes with those available on the server
     *
     * @see #getLocallyStoredBikesAsync(String)
     */
    public void syncBikes(final String bikeStatus, final DataSourceSyncCallback callback) {
        Timber.d("Requesting bikes for: %s", bikeStatus);
        // Drops any earlier request held in mSubscription, including an update, create or delete
        // still waiting for its answer.
        unsubscribe(mSubscription);
        // The status is passed through Bike.getAPIOwningStatus before it goes into the request.
        // observeOn brings the answer to the main thread, where mBikesRealm is used and where
        // storeBikes starts its async transaction.
        mSubscription = mMyRideService
                .getBikes(Bike.getAPIOwningStatus(bikeStatus), mLocaleUtils.getCultureQuery())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        myRideResponseModel -> {
                            // The callback gets onOk or onError from the Realm write in
                            // storeBikes, not from this request.
                            if (myRideResponseModel.isSuccess()) {
                                storeBikes(myRideResponseModel.getData(), callback);
                            } else {
                                if (callback != null) {
                                    // The RequestError is built only when a callback exists, so
                                    // with a null callback an unsuccessful answer is only logged
                                    // and is never reported to Crashlytics.
                                    RequestError error = mErrorUtil.getErrorMessageFromRequest(myRideResponseModel);
                                    callback.onError(error.errorMessage);

                                    {
                                        // Report the error
                                        if (error.collectAnalytics) {
                                            // The endpoint label gets the requested status
                                            // appended, and CodeException carries the server's
                                            // error code.
                                            Crashlytics.logException(
                                                    new UnsuccessfulEndPointException(
                                                            "v1.10/bikes/getbikes/{bikeStatus}" + bikeStatus,
                                                            new CodeException(myRideResponseModel.getErrorCode())
                                                    )
                                            );
                                        }
                                    }
                                }
                                Timber.e("Unsuccessfully fetched bikes.");
                            }
                        },
                        throwable -> {
                            // Throwables from the request arrive here rather than as an
                            // unsuccessful answer; ErrorUtil.getErrorText decides both the message
                            // and whether to report.
                            RequestError error = mErrorUtil.getErrorText(throwable);
                            if (callback != null) {
                                callback.onError(error.errorMessage);
                            }

                            // Report the error
                            Timber.e("Failed to fetch bikes.");

                            // Unlike the unsuccessful branch, this report does not depend on a
                            // callback being present.
                            if (error.collectAnalytics) {
                                Crashlytics.logException(
                                        new OnErrorException(
                                                "v1.10/bikes/getbikes/{bikeStatus}", throwable
                                        )
                                );
                            }
                        }
                );
    }

    /**
     * Persists the given bikes in Realm
     *
     * @param bikes The bikes to store or update
     */
    private void storeBikes(
            final RealmList<Bike> bikes, final DataSourceSyncCallback callback) {

        // The inherited cancelRealmTask helper cancels a still pending bike write or delete before
        // this one is queued, so the newest write is the one whose callbacks are expected.
        cancelRealmTask(mRealmAsyncTask);
        // The transaction body runs on a Realm background thread, and the success and error
        // callbacks come back on the thread that started it, here the main thread.
        mRealmAsyncTask = mBikesRealm.executeTransactionAsync(
                realm -> {
                    // Inserts each bike, or overwrites the stored row with the same primary key,
                    // so a re-synced or edited bike replaces its old copy instead of being
                    // duplicated. Stored bikes missing from the list are left untouched.
                    realm.copyToRealmOrUpdate(bikes);
                },
                () -> {
                    if (callback != null) {
                        callback.onOk();
                    }
                },
                throwable -> {
                    // A failed transaction is rolled back, so Realm keeps its earlier contents and
                    // the callback gets a fixed message.
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError("Data could not be persisted");
                    }
                }
        );
    }

    /**
     * Asks the server to make bikeId the default bike, then saves the returned bike in
     * ConfigPreferences and moves the default flag in Realm. The callback is required, because
     * both failure paths call it without a null check.
     */
    public void setDefaultBike(
            final String bikeId, final DataSourceSyncCallback callback) {
        // Uses its own subscription field, so only an earlier default-bike request is dropped
        // here.
        unsubscribe(mDefaultBikeSubscription);
        mDefaultBikeSubscription = mMyRideService
                .setDefaultBike(mLocaleUtils.getCultureQuery(), bikeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        myRideResponseModel -> {
                            if (myRideResponseModel.isSuccess()) {

                                // Update previous default bike and save new default bike
                                final Bike newDefaultBike = myRideResponseModel.getData();
                                // Preferences are updated before Realm, so they already name the
                                // new default even if the Realm write fails later.
                                mConfigPreferences.setDefaultBike(newDefaultBike);
                                updatePreviousDefaultBike(newDefaultBike, callback);

                            } else {

                                RequestError error =
                                        mErrorUtil.getErrorMessageFromRequest(myRideResponseModel);
                                callback.onError(error.errorMessage);
                                
                                // Report the error
                                if (error.collectAnalytics) {
                                    Crashlytics.logException(
                                            new UnsuccessfulEndPointException(
                                                    "v1.10/bikes/setdefaultbike",
                                                    new CodeException(
                                                            myRideResponseModel.getErrorCode(),
                                                            new QueryException("bikeId: " + bikeId)
                                                    )
                                            )
                                    );
                                }
                            }
                        },
                        throwable -> {
                            RequestError error = mErrorUtil.getErrorText(throwable);
                            callback.onError(error.errorMessage);

                            // Report the error
                            if (error.collectAnalytics) {
                                Crashlytics.logException(
                                        new OnErrorException(
                                            "v1.10/bikes/setdefaultbike",
                                            new QueryException("bikeId: " + bikeId, throwable)
                                        )
                                );
                            }
                        }
                );
    }

    /**
     * Finds the bike Realm currently marks as default and passes it, together with the new one, to
     * storeDefaultBikes. Example: if A is the stored default and the server makes B default, A is
     * found here and both bikes are written.
     */
    private void updatePreviousDefaultBike(final Bike newDefaultBike, final DataSourceSyncCallback listener) {
        // findFirst is synchronous and returns null when no stored bike has mIsDefault set.
        final Bike managedOldDefaultBike = mBikesRealm.where(Bike.class).equalTo("mIsDefault", true).findFirst();
        // A synchronous result is normally valid already, so the update usually continues at once.
        // With no bike flagged default yet, there is none to clear.
        if (managedOldDefaultBike == null || managedOldDefaultBike.isValid()) {
            // Continue updating bikes
            storeDefaultBikes(managedOldDefaultBike, newDefaultBike, listener);
        } else {
            // Waits until the object becomes valid, then removes itself so that storeDefaultBikes
            // runs only once.
            managedOldDefaultBike.addChangeListener(
                    new RealmChangeListener<RealmModel>() {
                        @Override
                        public void onChange(RealmModel realmModel) {
                            if (managedOldDefaultBike.isValid()) {
                                managedOldDefaultBike.removeChangeListener(this);

                                // Continue updating bikes
                                storeDefaultBikes(managedOldDefaultBike, newDefaultBike, listener);
                            }
                        }
                    }
            );
        }
    }

    private void storeDefaultBikes(final Bike oldBike,
                                   final Bike newBike,
                                   final DataSourceSyncCallback callback) {
        // copyFromRealm detaches the bike, so its default flag can be changed outside a write
        // transaction; a managed object would need one.
        final Bike unmanagedOldBike = oldBike == null ? null : mBikesRealm.copyFromRealm(oldBike);
        RealmList<Bike> bikes = new RealmList<>();
        // The server's answer goes in first and keeps whatever default flag the server set on it.
        bikes.add(newBike);
        // Both bikes go into one transaction, so the new default and the cleared old one are
        // committed together or not at all. A bike that is the default already keeps its flag.
        if (unmanagedOldBike != null && !unmanagedOldBike.getId().equals(newBike.getId())) {
            unmanagedOldBike.setDefault(false);
            bikes.add(unmanagedOldBike);
        }
        storeBikes(bikes, callback);
    }

    /**
     * Same updateBike but with an image as well
     *
     * @param context     Application context for image saving operation
     * @param editBike    The new bike to save
     * @param editImage   The image to upload
     * @param filePath    The location of the image file to upload
     * @param callback Listener for when the subscription gets a response from the server
     */
    public void updateBikeWithImage(
            final Context context,
            final EditBike editBike,
            final EditImage editImage,
            final String filePath,
            final DataSourceSyncCallback callback) {
        // Drops any request still held in mSubscription before the pair of requests below starts.
        unsubscribe(mSubscription);
        // combineLatest pairs the answers of the bike save and the image data save into one
        // FullBikeResponse, so the subscriber sees nothing until both requests have answered; if
        // either fails, the throwable branch runs.
        mSubscription = Observable.combineLatest(
                mMyRideService.
                        saveBike(mLocaleUtils.getCultureQuery(), editBike.getId(), editBike),
                mMyRideService.saveImageData(editImage),
                FullBikeResponse::new
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        fullBikeResponse -> {
                            if (fullBikeResponse.isSuccess()) {

                                // Save image to handler
                                MediaUtils.uploadImageFile(
                                        context, fullBikeResponse.getImage(), filePath, callback);

                                // Update the bikes database
                                RealmList<Bike> bikes = new RealmList<>();
                                // The caller's callback goes only to the upload above. The Realm
                                // write below passes null, so its outcome is not reported to
                                // anyone.
                                final Bike bike = fullBikeResponse.getBike();
                                // The image link is put on the saved bike before the write, so the
                                // local copy points at the new image.
                                bike.setImage(fullBikeResponse.getImage().getLink());
                                bikes.add(bike);
                                storeBikes(bikes, null);

                            } else {
                                RequestError error = mErrorUtil.getErrorMessageFromRequest(
                                        fullBikeResponse.getErrorCode(),
                                        fullBikeResponse.getErrorMessage()
                                );
                                callback.onError(error.errorMessage);

                                // Report the error
                                if (error.collectAnalytics) {
                                    Crashlytics.logException(
                                            new UnsuccessfulEndPointException(
                                                    "v1.10/bikes/patch",
                                                    new CodeException(
                                                            fullBikeResponse.getErrorCode(),
                                                            new BodyException(
                                                                    "bike: " + editBike.toString())
                                                    )
                                            )
                                    );
                                }
                            }
                        },
                        throwable -> {
                            RequestError error = mErrorUtil.getErrorText(throwable);
                            callback.onError(error.errorMessage);

                            // Report the error
                            if (error.collectAnalytics) {
                                Crashlytics.logException(
                                        new OnErrorException(
                                                "v1.10/bikes/patch",
                                                new BodyException(
                                                        "bike: " + editBike.toString(), throwable)
                                        )
                                );
                            }
                        }
                );
    }

    /**
     * Saves the bike in DB and updates values on server
     *
     * @param callback A result to represent the success or failure of the operation
     */
    public void updateBike(final EditBike editBike, final DataSourceSyncCallback callback) {

        // Save bike info
        unsubscribe(mSubscription);
        // Unlike updateBikeWithImage, the callback here waits for the Realm write: onOk comes only
        // after the server's copy of the bike is stored locally.
        mSubscription = mMyRideService
                .saveBike(mLocaleUtils.getCultureQuery(), editBike.getId(), editBike)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        myRideResponseModel -> {
                            if (myRideResponseModel.isSuccess()) {
                                RealmList<Bike> bikes = new RealmList<>();
                                bikes.add(myRideResponseModel.getData());
                                storeBikes(bikes, callback);
                            } else {
                                RequestError error =
                                        mErrorUtil.getErrorMessageFromRequest(myRideResponseModel);
                                callback.onError(error.errorMessage);

                                // Report the error
                                if (error.collectAnalytics) {
                                    Crashlytics.logException(
                                            new UnsuccessfulEndPointException(
                                                    "v1.10/bikes/patch",
                                                    new CodeException(
                                                            myRideResponseModel.getErrorCode(),
                                                            new BodyException(
                                                                    "bike: " + editBike.toString()
                                                            )
                                                    )
                                            )
                                    );
                                }
                            }
                        },
                        throwable -> {
                            RequestError error = mErrorUtil.getErrorText(throwable);
                            callback.onError(error.errorMessage);

                            // Report the error
                            if (error.collectAnalytics) {
                                Crashlytics.logException(
                                        new OnErrorException(
                                            "v1.10/bikes/patch",
                                            new BodyException(
                                                    "bike: " + editBike.toString(), throwable)
                                        )
                                );
                            }
                        }
                );
    }

    /**
     * Version of createBike used when no image is uploaded.
     */
    public void createBike(
            final EditBike editBike, final DataSourceSyncCallback callback) {
        // With a null image, the full createBike takes its plain store branch and never reads
        // context or filePath.
        createBike(null, editBike, null, null, callback);
    }

    /**
     * Creates the bike on the server and saves it in DB
     *
     * @param editBike  The fields of the new bike
     * @param editImage The image info to point to the uploaded image, or null if there is none
     */
    public void createBike(
            final Context context,
            final EditBike editBike,
            final EditImage editImage,
            final String filePath,
            final DataSourceSyncCallback callback) {

        // Save bike info
        unsubscribe(mSubscription);
        // The server's answer carries the created bike, and its id is used below to link the
        // image.
        mSubscription = mMyRideService
                .postBike(mLocaleUtils.getCultureQuery(), editBike)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        myRideResponseModel -> {
                            if (myRideResponseModel.isSuccess()) {
                                // Only the first bike becomes the default automatically: when no
                                // bike id is stored yet, the created bike is saved as default in
                                // preferences. Realm keeps whatever flag the server sent.
                                if (mConfigPreferences.getBikeId().isEmpty()) {
                                    mConfigPreferences.setDefaultBike(
                                            myRideResponseModel.getData()
                                    );
                                }
                                if (editImage != null) {
                                    // The EditBike is rebuilt from the server's answer so that the
                                    // follow-up save targets the new server id, and the image is
                                    // linked to the same id.
                                    EditBike bike = new EditBike(myRideResponseModel.getData());
                                    editImage.setBikeId(bike.getId());
                                    // updateBikeWithImage replaces mSubscription with its own
                                    // request while this subscriber is still running. From here
                                    // the callback's outcome comes from the image upload, and the
                                    // Realm write happens in that method.
                                    updateBikeWithImage(
                                            context, bike, editImage, filePath, callback
                                    );
                                } else {
                                    // Without an image, the created bike is stored at once and the
                                    // callback waits for that write.
                                    RealmList<Bike> bikes = new RealmList<>();
                                    bikes.add(myRideResponseModel.getData());
                                    storeBikes(bikes, callback);
                                }
                            } else {
                                RequestError error =
                                        mErrorUtil.getErrorMessageFromRequest(myRideResponseModel);
                                callback.onError(error.errorMessage);

                                // Report the error
                                if (error.collectAnalytics) {
                                    // The report lists the bike, the image info or an empty
                                    // string, and the file path, to show what was sent.
                                    Crashlytics.logException(
                                            new UnsuccessfulEndPointException(
                                                    "v1.10/bikes/add",
                                                    new CodeException(
                                                            myRideResponseModel.getErrorCode(),
                                                            new BodyException(
                                                                    "bike: " + editBike.toString() +
                                                                            " image: " +
                                                                            (editImage == null ? "" : editImage.toString()) +
                                                                            " path: " +
                                                                            filePath
                                                            )
                                                    )
                                            )
                                    );

                                }
                            }
                        },
                        throwable -> {
                            RequestError error = mErrorUtil.getErrorText(throwable);
                            callback.onError(error.errorMessage);

                            // Report the error
                            if (error.collectAnalytics) {
                                Crashlytics.logException(
                                        new OnErrorException(
                                                "v1.10/bikes/add",
                                                new BodyException(
                                                        "bike: " + editBike.toString() +
                                                                " image: " +
                                                                (editImage == null ? "" : editImage.toString()) +
                                                                " path: " +
                                                                filePath,
                                                        throwable
                                                )
                                        )
                                );
                            }
                        }
                );
    }

    /**
     * Deletes on the server first and touches Realm only after a successful answer, so a failed
     * request leaves the local bike in place.
     */
    public void deleteBike(final String bikeId, final DataSourceSyncCallback callback) {
        unsubscribe(mSubscription);
        mSubscription = mMyRideService
                .deleteBike(mLocaleUtils.getCultureQuery(), bikeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        myRideResponseModel -> {
                            if (myRideResponseModel.isSuccess()) {
                                removeBikeFromDB(bikeId, callback);
                            } else {
                                RequestError error =
                                        mErrorUtil.getErrorMessageFromRequest(myRideResponseModel);
                                callback.onError(error.errorMessage);

                                // Report the error
                                if (error.collectAnalytics) {
                                    Crashlytics.logException(
                                            new UnsuccessfulEndPointException(
                                                    "v1.10/bikes/delete",
                                                    new CodeException(
                                                            myRideResponseModel.getErrorCode(),
                                                            new QueryException("bikeId: " + bikeId)
                                                    )
                                            )
                                    );
                                }
                            }
                        },
                        throwable -> {
                            RequestError error = mErrorUtil.getErrorText(throwable);
                            callback.onError(error.errorMessage);

                            // Report the error
                            if (error.collectAnalytics) {
                                Crashlytics.logException(
                                        new OnErrorException(
                                                "v1.10/bikes/delete",
                                                new QueryException("bikeId: " + bikeId, throwable)
                                        )
                                );
                            }
                        }
                );
    }

    private void removeBikeFromDB(final String bikeId,
                                  final DataSourceSyncCallback callback) {
        // Shares mRealmAsyncTask with storeBikes, so a delete cancels a pending store and the
        // other way round.
        cancelRealmTask(mRealmAsyncTask);
        // Both the success and the error callback of this write report onOk; the server delete has
        // already succeeded at this point.
        mRealmAsyncTask =
                mBikesRealm.executeTransactionAsync(
                        realm -> {
                            // Deletes every stored bike with this id; zero matches is not an
                            // error.
                            realm.where(Bike.class).equalTo("mId", bikeId).findAll()
                                    .deleteAllFromRealm();
                        },
                        () -> callback.onOk(),
                        throwable -> callback.onOk()
                );
    }

    @Override
    public void cleanUp() {
        // mBikes stays null until getBikes has run once.
        if (mBikes != null) {
            mBikes.removeAllChangeListeners();
        }
        unsubscribe(mSubscription);
        unsubscribe(mDefaultBikeSubscription);

        // Cancelling first keeps a queued write from targeting the Realm that closeRealm shuts in
        // the last step.
        cancelRealmTask(mRealmAsyncTask);
        closeRealm(mBikesRealm);
    }

    @Override
    public void wipeLocallyStoredData() {
        // Like cleanUp, this cancels a pending Realm write, but the Realm stays open for further
        // use.
        unsubscribe(mSubscription);
        unsubscribe(mDefaultBikeSubscription);
        cancelRealmTask(mRealmAsyncTask);

        // Unlike cleanUp, this keeps the change listeners on mBikes.
        deleteAll(mBikesRealm);
    }
}
