/*
 * Firebase instance-ID service that reads the new push token when it changes, logs it, and sends
 * it to the backend with the platform label "Android".
 */
package com.dalratix.myride.push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.MyRideApplication;

import javax.inject.Inject;

import timber.log.Timber;

public class MyRideFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Inject
    MyRideService mMyRideService;

    @Override
    public void onCreate() {
        // Injection here fills mMyRideService before any onTokenRefresh call uses it. The cast
        // throws ClassCastException unless the Application is a MyRideApplication.
        super.onCreate();
        ((MyRideApplication) getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("Refreshed token: %s", refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        mMyRideService.sendPushToken("Android", token);
    }
}
