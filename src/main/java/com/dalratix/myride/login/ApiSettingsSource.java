/*
 * Logs the signed-in user into the MyRide backend and saves the returned profile locally.
 * loginUser reads the user identifier from the stored ID token, calls the login endpoint on an IO
 * thread and observes the result on the main thread. On success, completeLogin stores the default
 * bike and profile in ConfigPreferences, and saveProfile writes the profile to the profile Realm
 * asynchronously before calling onOk. Failures reach the callback as translated messages and, when
 * flagged, are recorded in Crashlytics. At most one request subscription and one Realm task are
 * tracked at a time, and cleanUp and wipeLocallyStoredData cancel both.
 */
package com.dalratix.myride.login;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.api.CodeException;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.QueryException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.api.UnsuccessfulEndPointException;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.helper.JwtHelper;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.model.profile.LoginData;
import com.dalratix.myride.model.profile.UserDetails;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import io.realm.Realm;
import io.realm.RealmAsyncTask;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ApiSettingsSource extends DataSource {

    /**
     * Variables
     */
    private final MyRideService mMyRideService;
    private final ErrorUtil mErrorUtil;
    private final LocaleUtils mLocaleUtils;
    private final StringResources mStringResources;
    private final AuthStateManager mAuthStateManager;

    /**
     * The Realm qualified as "profile"; cleanUp closes it.
     */
    private final Realm mProfileRealm;

    /**
     * Tracks only the latest async write, so saveProfile can cancel a pending one before starting
     * another.
     */
    private RealmAsyncTask mRealmAsyncTask;
    private ConfigPreferences mConfigPreferences;
    private Subscription mSubscription;

    /**
     * Constructor
     */
    @Inject
    public ApiSettingsSource(MyRideService myRideService, ErrorUtil errorUtil,
                             @Named("profile") Realm profileRealm,
                             ConfigPreferences configPreferences, LocaleUtils localeUtils,
                             StringResources stringResources,
                             AuthStateManager authStateManager) {
        mMyRideService = myRideService;
        mErrorUtil = errorUtil;
        mProfileRealm = profileRealm;
        mConfigPreferences = configPreferences;
        mLocaleUtils = localeUtils;
        mStringResources = stringResources;
        mAuthStateManager = authStateManager;
    }

    /**
     * Login user with MyRide backend
     *
     * @param callback
     */
    public void loginUser(final DataSourceSyncCallback callback) {
        // userId is captured by both handlers below, which use it to tag error reports.
        String userId = JwtHelper.getUserIdentifierFromIdToken(mAuthStateManager.getCurrent().getIdToken());

        // The earlier subscription is cancelled first, so only the newest login result can reach a
        // callback.
        unsubscribe(mSubscription);
        mSubscription = mMyRideService.loginAccount(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyRideResponseModel<LoginData>>() {
                    @Override
                    public void call(MyRideResponseModel<LoginData> response) {
                        if (response.isSuccess()) { // Handle success response
                            // The endpoint path is passed along only so that a malformed response
                            // can be reported under it.
                            completeLogin("v1.30/authentication/validateuser", response.getData(), callback);
                        } else { // Handle unexpected response, error is translated and logged on Firebase
                            // The server's error is translated for the user. When collectAnalytics
                            // is set, the report nests an UnsuccessfulEndPointException over a
                            // CodeException holding the response's error code, over a
                            // QueryException naming the user id.
                            RequestError error = mErrorUtil.getErrorMessageFromRequest(response);
                            callback.onError(error.errorMessage);

                            if (error.collectAnalytics) {
                                QueryException cause = new QueryException("userId: " + userId);
                                CodeException codeException = new CodeException(response.getErrorCode(), cause);
                                UnsuccessfulEndPointException ex = new UnsuccessfulEndPointException("v1.30/authentication/validateuser", codeException);
                                FirebaseCrashlytics.getInstance().recordException(ex);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Transport or parsing failures have no response code, so their report
                        // skips the CodeException layer.
                        RequestError error = mErrorUtil.getErrorText(throwable);
                        callback.onError(error.errorMessage);

                        // Log unexpected error
                        if (error.collectAnalytics) {
                            QueryException cause = new QueryException("userId: " + userId);
                            UnsuccessfulEndPointException ex = new UnsuccessfulEndPointException("v1.30/authentication/validateuser", cause);
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }
                    }
                });
    }




    /**
     * Save profile in realm and complete login in case of successful profile save.
     *
     * @param pathId
     * @param data
     * @param callback
     */

    private void completeLogin(String pathId, LoginData data, final DataSourceSyncCallback callback) {
        // A response without user details counts as unexpected: it is recorded under pathId and
        // the callback gets a generic message. The default bike is written only when present, so a
        // missing one leaves the earlier stored value.
        if (data.getUserDetails() != null) {

            if (data.getDefaultBike() != null) mConfigPreferences.setDefaultBike(data.getDefaultBike());

            UserDetails userDetails = data.getUserDetails();
            mConfigPreferences.saveProfile(userDetails);
            saveProfile(data.getUserDetails(), callback);
        } else {
            Exception ex = new Exception(pathId, new Throwable("Unexpected format"));
            FirebaseCrashlytics.getInstance().recordException(ex);
            callback.onError(mStringResources.getStringResource(StringKey.APP_SOMETHING_WENT_WRONG));
        }
    }

    private void saveProfile(final UserDetails userDetails, final DataSourceSyncCallback callback) {
        // Any pending write is cancelled before the new one starts, so an older profile cannot be
        // saved after a newer one.
        cancelRealmTask(mRealmAsyncTask);
        // Inside one transaction, profiles with any other userId are deleted and this one is
        // inserted or updated, leaving only this user's profile. Success calls onOk; failure
        // reports a fixed message.
        mRealmAsyncTask = mProfileRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Remove any other profile
                realm.where(UserDetails.class)
                        .notEqualTo("userId", userDetails.getUserId())
                        .findAll()
                        .deleteAllFromRealm();

                // Save profile object in realm
                realm.copyToRealmOrUpdate(userDetails);
            }
        }, callback::onOk, error -> {
            error.printStackTrace();
            callback.onError("Data could not be persisted");
        });
    }

    @Override
    public void cleanUp() {
        // Releases resources without deleting stored data.
        unsubscribe(mSubscription);
        cancelRealmTask(mRealmAsyncTask);
        closeRealm(mProfileRealm);
    }

    @Override
    public void wipeLocallyStoredData() {
        // After cancelling pending work, all objects in the profile Realm are deleted
        // synchronously on the calling thread. The Realm stays open.
        unsubscribe(mSubscription);
        cancelRealmTask(mRealmAsyncTask);

        mProfileRealm.beginTransaction();
        mProfileRealm.deleteAll();
        mProfileRealm.commitTransaction();
    }

}
