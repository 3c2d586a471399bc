/*
 * Serves the recent co-rider list from a dedicated Realm and refreshes it from the network in the
 * background. getRecentCoRiders returns live async query results at once, then a remote fetch on
 * the io scheduler replaces the whole Realm contents on success, so those results update in place.
 * Failures reach the caller's callback and may be recorded in Crashlytics. The current
 * subscription and the pending write are kept in fields, so a new request, cleanUp or
 * wipeLocallyStoredData can hand them to the inherited helpers first.
 */
package com.dalratix.myride.go_ride;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.api.CodeException;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.OnErrorException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.api.UnsuccessfulEndPointException;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.model.ride.ListUser;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoRiderDataSource extends DataSource {

    private final Realm mCoRiderRealm;
    private Subscription mCoRiderSubscription;
    private final MyRideService mMyRideService;
    private RealmAsyncTask mRealmAsyncTask;
    private final ErrorUtil mErrorUtil;

    @Inject
    public CoRiderDataSource(MyRideService myRideService, ErrorUtil errorUtil, @Named(CoRiderModule.CO_RIDER) Realm coRiderRealm) {
        this.mMyRideService = myRideService;
        this.mErrorUtil = errorUtil;
        this.mCoRiderRealm = coRiderRealm;
    }

    /**
     * The returned results may still be loading, so callers should react through a change listener
     * instead of reading them right away.
     */
    RealmResults<ListUser> getRecentCoRiders(DataSourceSyncCallback callback) {

        RealmResults<ListUser> listUserRealmResults = getLocallyStoredCoRidersAsync();

        // Passes the previous request to unsubscribe before the field is overwritten, so repeated
        // calls track only the latest fetch.
        unsubscribe(mCoRiderSubscription);

        mCoRiderSubscription = mMyRideService.getRecentCoRiders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recentCoRidersResponseModel -> {
                    if (recentCoRidersResponseModel.isSuccess()) {
                        saveCoRidersLocally(recentCoRidersResponseModel.getData(), callback);
                    } else {

                        RequestError errorMessageFromRequest = mErrorUtil.getErrorMessageFromRequest(recentCoRidersResponseModel);
                        callback.onError (errorMessageFromRequest.errorMessage);

                        // Only errors that ErrorUtil flags for analytics are recorded, wrapped
                        // with the endpoint path and the response's error code.
                        if (errorMessageFromRequest.collectAnalytics) {
                            CodeException codeException = new CodeException(recentCoRidersResponseModel.getErrorCode());
                            UnsuccessfulEndPointException unsuccessfulEndPointException = new UnsuccessfulEndPointException("v1.30/user/latestcoriders", codeException);
                            FirebaseCrashlytics.getInstance().recordException(unsuccessfulEndPointException);
                        }

                    }
                }, throwable -> {
                    // Throwables from the request take the same path as error responses: a message
                    // for the callback, and recording only when flagged.
                    RequestError errorText = mErrorUtil.getErrorText(throwable);
                    callback.onError(errorText.errorMessage);
                    if (errorText.collectAnalytics) {
                        OnErrorException onErrorException = new OnErrorException("v1.30/user/latestcoriders", throwable);
                        FirebaseCrashlytics.getInstance().recordException(onErrorException);
                    }
                });

        return listUserRealmResults;
    }

    private void saveCoRidersLocally(RealmList<ListUser> coRidersResponseModels, DataSourceSyncCallback callback) {

        // Hands any earlier save to cancelRealmTask before starting another, so the field tracks
        // only the newest transaction.
        cancelRealmTask(mRealmAsyncTask);

        mRealmAsyncTask = mCoRiderRealm.executeTransactionAsync((realm) -> {
            // Wipes every object in this Realm, not only ListUser rows, and then copies the
            // response, so riders missing from the response are dropped.
            realm.deleteAll();
            realm.copyToRealmOrUpdate(coRidersResponseModels);

        }, callback::onOk, (error) -> {
            error.printStackTrace();
            callback.onError("Data could not be persisted");
        });
    }

    public RealmResults<ListUser> getLocallyStoredCoRidersAsync() {
        return mCoRiderRealm.where(ListUser.class).findAllAsync();
    }

    /**
     * Copies valid, managed results into plain objects that no longer depend on the Realm; results
     * that are invalid or unmanaged give an empty list.
     */
    public List<ListUser> getUnmangedRiders(RealmResults<ListUser> listUserRealmResults) {
        if (listUserRealmResults.isValid() && listUserRealmResults.isManaged()) {
            return mCoRiderRealm.copyFromRealm(listUserRealmResults);
        } else {
            return new ArrayList<>();
        }
    }

    public void cleanUp() {
        unsubscribe(mCoRiderSubscription);
        cancelRealmTask(mRealmAsyncTask);
        closeRealm(mCoRiderRealm);
    }

    /**
     * Unlike cleanUp, this keeps the Realm open and clears its stored data.
     */
    public void wipeLocallyStoredData() {
        unsubscribe(mCoRiderSubscription);
        cancelRealmTask(mRealmAsyncTask);
        deleteAll(mCoRiderRealm);
    }

}
