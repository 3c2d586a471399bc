/*
 * Supplies bike models by returning a live, asynchronously loaded Realm query at once, while in
 * parallel fetching the list from MyRideService and writing it into the bike_models Realm. The
 * network call runs on the io scheduler and its result is handled on the main thread. A successful
 * response starts an async Realm transaction, whose completion or failure is reported through
 * BikeModelsSyncCallback. Each new request or transaction cancels the previous one, so at most one
 * of each is pending. cleanUp releases both and closes the Realm.
 */
package com.dalratix.myride.bikes;

import com.crashlytics.android.Crashlytics;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalratix.myride.api.CodeException;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.OnErrorException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.api.UnsuccessfulEndPointException;
import com.dalratix.myride.base.ActivityScope;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.model.bike.BikeModel;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmList;
import io.realm.RealmResults;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@ActivityScope
public class BikeModelsDataSource extends DataSource {

    private final MyRideService mMyRideService;
    private final ErrorUtil mErrorUtil;
    private final Realm mBikeModelsRealm;
    private final ConfigPreferences mConfigPreferences;
    private final LocaleUtils mLocaleUtils;

    /**
     * Current network subscription. It is replaced on each request and cancelled by cleanUp and
     * wipeLocallyStoredData.
     */
    private Subscription mSubscription;
    /**
     * Pending write transaction. It is cancelled before a new one starts, so two writes of the
     * list never overlap.
     */
    private RealmAsyncTask mRealmAsyncTask;

    @Inject
    BikeModelsDataSource(final MyRideService myRideService, final ErrorUtil errorUtil,
                         @Named("bike_models") final Realm bikeModelsRealm,
                         final ConfigPreferences configPreferences,
                         final LocaleUtils localeUtils) {
        mMyRideService = myRideService;
        mErrorUtil = errorUtil;
        mBikeModelsRealm = bikeModelsRealm;
        mConfigPreferences = configPreferences;
        mLocaleUtils = localeUtils;
    }

    /**
     * The returned results start empty and fill in once the async query finishes. Because they are
     * live, the later write from requestBikeModels updates them too. The callback only signals
     * success or error; it carries no data.
     */
    public RealmResults<BikeModel> getBikeModels(final BikeModelsSyncCallback callback) {
        final RealmResults<BikeModel> bikeModels = getLocallyStoredBikeModelsAsync();

        requestBikeModels(callback);

        return bikeModels;
    }

    private void requestBikeModels(final BikeModelsSyncCallback callback) {
        // Drops any earlier request's subscription so its result cannot reach an outdated
        // callback.
        unsubscribe(mSubscription);

        mSubscription = mMyRideService
                .getBikeModels(mLocaleUtils.getCultureQuery())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bikeModelsResponseModel -> {
                    // A response can arrive normally and still report failure. Its error code and
                    // message are mapped to user text, and only errors flagged for analytics are
                    // logged to Crashlytics.
                    if (bikeModelsResponseModel.isSuccess()) {
                        storeBikeModels(bikeModelsResponseModel.getData(), callback);
                    } else {
                        final RequestError requestError = mErrorUtil.getErrorMessageFromRequest(bikeModelsResponseModel.getErrorCode(), bikeModelsResponseModel.getErrorMessage());
                        callback.onError(requestError.errorMessage);
                        if (requestError.collectAnalytics) {
                            CodeException codeException = new CodeException(bikeModelsResponseModel.getErrorCode());
                            Crashlytics.logException(new UnsuccessfulEndPointException("v1.10/bikes/bikemodelslist", codeException));
                        }
                    }
                }, throwable -> {
                    // Transport and parsing failures arrive here instead. They are mapped the same
                    // way and wrapped in OnErrorException when reported.
                    final RequestError requestError = mErrorUtil.getErrorText(throwable);
                    callback.onError(requestError.errorMessage);
                    if (requestError.collectAnalytics) {
                        Crashlytics.logException(new OnErrorException("v1.10/bikes/bikemodelslist", throwable));
                    }
                });
    }

    private void storeBikeModels(final RealmList<BikeModel> bikeModels, final BikeModelsSyncCallback bikeModelsSyncCallback) {
        Timber.d("Got bike models!");
        // Cancel any pending Realm Transaction!
        cancelRealmTask(mRealmAsyncTask);

        // copyToRealmOrUpdate updates rows that share a primary key and inserts new ones. Models
        // missing from the response stay in the store.
        mRealmAsyncTask = mBikeModelsRealm.executeTransactionAsync(
                realm -> realm.copyToRealmOrUpdate(bikeModels), () -> {
                    // Both completion branches check for a null callback before reporting.
                    if (bikeModelsSyncCallback != null) {
                        bikeModelsSyncCallback.onGotBikeModels();
                    }
                }, error -> {
                    ThrowableExtension.printStackTrace(error);
                    if (bikeModelsSyncCallback != null) {
                        bikeModelsSyncCallback.onError("Data could not be persisted");
                    }
                });
    }

    /**
     * findAllAsync runs the query off the calling thread and returns at once; check isLoaded
     * before relying on the contents.
     */
    private RealmResults<BikeModel> getLocallyStoredBikeModelsAsync() {
        return mBikeModelsRealm.where(BikeModel.class).findAllAsync();
    }

    /**
     * Cancels outstanding network and write work first, then closes the Realm, so no scheduled
     * transaction runs against a closed instance.
     */
    @Override
    public void cleanUp() {
        unsubscribe(mSubscription);
        cancelRealmTask(mRealmAsyncTask);
        closeRealm(mBikeModelsRealm);
    }

    /**
     * Deletes every object in the bike models Realm in a synchronous transaction on the calling
     * thread. Pending work is cancelled first so an async write cannot restore models after the
     * wipe.
     */
    @Override
    public void wipeLocallyStoredData() {
        unsubscribe(mSubscription);
        cancelRealmTask(mRealmAsyncTask);
        mBikeModelsRealm.beginTransaction();
        mBikeModelsRealm.deleteAll();
        mBikeModelsRealm.commitTransaction();
    }

    /**
     * Reports only a finished write or a failure; the models themselves arrive through the
     * RealmResults returned by getBikeModels.
     */
    public interface BikeModelsSyncCallback {
        void onGotBikeModels();

        void onError(String error);
    }
}
