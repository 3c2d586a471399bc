/*
 * Foreground Android service that records a ride. onStartCommand shows a persistent notification,
 * registers with the injected TrackingDataSource, then creates a new ride or resumes the current
 * one and starts GPS updates. Each fix restarts a 1500 ms countdown; fixes that are not mocked go
 * to the data source, and if the countdown runs out before the next fix, the data source is told
 * that GPS was lost. Activities bind through GPSTrackingBinder to reach the time-listener methods.
 * onMaxTimeReached stops the service, and onDestroy cleans up the data source, the socket client
 * and location updates. A socket client path also turns JSON messages into Location objects and
 * sends them through onLocationChanged.
 */
package com.dalratix.myride.go_ride;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalratix.myride.R;
import com.dalratix.myride.base.MyRideApplication;
import com.dalratix.myride.model.go_ride.SensorDataModel;
import com.dalratix.myride.model.openweather.ForeCast;

import java.net.Socket;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

public class GPSTrackingService extends Service implements LocationListener, TrackingDataSource.TrackingServiceListener {

    /**
     * Longest gap allowed between two fixes before lostGPS is reported; used both as the countdown
     * length and as its tick interval.
     */
    private static final long MAX_TIME_BETWEEN_GPS_POINTS = 1500;// ms

    public static final String WEATHER = "WEATHER_EXTRA";
    public static final String DEBUGG_FILE_EXTRA = "DEBUGG_FILE_EXTRA";
    private LocationManager mLocationManager;

    /**
     * The same binder is returned to every client that binds.
     */
    private final IBinder mBinder = new GPSTrackingBinder();
    /**
     * Set during onCreate by the tracking subcomponent; every later callback depends on it.
     */
    @Inject
    TrackingDataSource mTrackingDataSource;

    /**
     * onTick is empty; only onFinish matters, and it fires 1500 ms after the last start() unless
     * the timer is cancelled first.
     */
    private CountDownTimer mGPSTimer = new CountDownTimer(MAX_TIME_BETWEEN_GPS_POINTS, MAX_TIME_BETWEEN_GPS_POINTS) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // For example, fixes at 0 ms and 2000 ms: the timer started at 0 runs out at 1500, so
            // lostGPS is called before the second fix arrives.
            mTrackingDataSource.lostGPS();
        }
    };
    /**
     * Stays null unless a server connection has been made; onDestroy checks for null before
     * disconnecting.
     */
    private TestServerClient mTestServerClient;
    /**
     * Set by the connect-error callback and checked by loginToServer after its delay.
     */
    private boolean mServerConnectionError;

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialised before injection, ahead of any use by the injected objects.
        JodaTimeAndroid.init(this);
        ((MyRideApplication) getApplication()).getApplicationComponent()
                .newTrackingSubComponent(new TrackingModule())
                .inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand");

        // Runs on every start command so that the service is in the foreground before tracking
        // begins.
        showNotification();
        // Registered before the ride is created or resumed, so the data source can call back into
        // this service, for example onMaxTimeReached.
        mTrackingDataSource.addServiceListener(this);

        // A fresh intent starts a new ride. A null or redelivered intent is treated as a system
        // restart and resumes the existing ride.
        if (intent != null && (flags & START_FLAG_REDELIVERY) == 0) {
            mTrackingDataSource.createNewRide();
            Timber.d("Starting new ride");

            // Weather is optional; without the extra, the ride starts with no forecast attached.
            if (intent.hasExtra(WEATHER)) {
                ForeCast foreCast = intent.getParcelableExtra(WEATHER);
                mTrackingDataSource.addWeather(foreCast);

            }

            // A debugging launch does not start GPS tracking
            if (!intent.hasExtra(DEBUGG_FILE_EXTRA)) {

                // Without location permission, startGPS returns early and the ride is created but
                // receives no fixes.
                startTracking();
            }

        } else {
            Timber.d("Service restarted, resuming ride");
            // The resume path always restarts GPS, even if the first launch was a debugging one.
            mTrackingDataSource.resumeRide();
            startTracking();
        }

        // If the process is killed, the system restarts the service and delivers the last intent
        // again with START_FLAG_REDELIVERY set, which the check above sends to resumeRide rather
        // than to a new ride.
        return START_REDELIVER_INTENT;
    }

    private void showNotification() {
        // Tapping the notification opens RideTrackingActivity.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, RideTrackingActivity.createIntent(this), 0);

        Notification notification = null;
        // From Android O, a notification must name a channel, so one is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = createNotificationChannel();
            notification = new Notification.Builder(this, channelId)
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText(getText(R.string.APP_ACTIVE_RIDE))
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentIntent(pendingIntent)
                    .setTicker(getText(R.string.APP_STARTING_RIDE))
                    .build();
        } else {
            notification = new Notification.Builder(this)
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText(getText(R.string.APP_ACTIVE_RIDE))
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentIntent(pendingIntent)
                    .setTicker(getText(R.string.APP_STARTING_RIDE))
                    .build();
        }

        // Notification ID cannot be 0.
        startForeground(1, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        // Creating a channel again with an existing id does not add a second channel, so this can
        // run on every start command.
        String channelId = "TrackingService";
        CharSequence name = "Tracking Service";

        NotificationChannel chan = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);

        return channelId;
    }

    private void startTracking() {
        startGPS();
    }

    private void startGPS() {
        // Either fine or coarse permission is enough; with neither, no updates are registered and
        // the GPS timer is never started, so lostGPS is not reported either.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Timber.d("startGPS: I require GPS permissions to work! Remove the silver foil and enable the GPS please!");
            return;

        }

        // Kept in a field so unregisterLocationServices can remove the updates later.
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // register GPS
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        Timber.d("startGPS: Waiting for GPS fix..");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Status changes are only logged; tracking state is not changed here.
        switch (status) {
            case LocationProvider.OUT_OF_SERVICE:
                Timber.e(provider + ": OUT_OF_SERVICE");
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                Timber.e(provider + ": TEMPORARILY_UNAVAILABLE");
                break;
            case LocationProvider.AVAILABLE:
                Timber.d(provider + ": AVAILABLE");
                break;
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        Timber.d(provider + " enabled!");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Timber.e("Provider disabled: " + provider);

    }

    @Override
    public void onLocationChanged(Location location) {
        Timber.d("Got a location");
        // Cancel then start restarts the full 1500 ms window from this fix.
        mGPSTimer.cancel();
        mGPSTimer.start();

        boolean isMockLocation = false;
        // From API 18 each Location carries a mock flag; on older devices the global developer
        // setting is read instead, where "0" means mock locations are off.
        if (Build.VERSION.SDK_INT >= 18) {
            isMockLocation = location.isFromMockProvider();
        } else {
            String mock = Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            isMockLocation = !mock.equals("0");
        }

        // A mocked fix has already restarted the timer above, so it stops lostGPS from firing even
        // though it is not recorded.
        if (isMockLocation) {
            Timber.e("Do not cheat with mocked locations!");
        } else {
            mTrackingDataSource.onLocationChanged(location);
        }
    }

    /**
     * Implemented by bound clients and handed through to the data source, which supplies the time
     * values.
     */
    interface TimeTrackingListener {
        void onTimeUpdate(int totalSeconds, int effectiveSeconds, boolean maxTimeReached, int missedSeconds);
    }

    /**
     * Binder class for allowing activities to bind to this service.
     */
    class GPSTrackingBinder extends Binder {
        /**
         * Returns the instance of this service for a client to make method calls on it.
         *
         * @return this service instance
         */
        GPSTrackingService getService() {
            return GPSTrackingService.this;
        }
    }

    /**
     * Scans the running services and matches on this class's fully qualified name.
     */
    public static boolean isServiceRunning(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (GPSTrackingService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Called when a missed time alert has been seen by the user.
     */
    public void hasSeenMissedTrackingTime() {
        // Passes straight to the data source; the service keeps no flag of its own.
        mTrackingDataSource.setHasSeenMissedTrackingTime();
    }

    public void addTimeListener(TimeTrackingListener l) {
        // The service holds no listener itself; registration lives in the data source.
        mTrackingDataSource.addTimeListener(l);
    }

    public void removeTimeListener() {
        mTrackingDataSource.removeTimeListener();
    }

    @Override
    public void onMaxTimeReached() {
        // stopSelf leads to onDestroy, which releases the data source and location updates.
        stopSelf();
    }


    @Override
    public void onDestroy() {
        // The data source is cleaned up first, then the socket client, then the location updates
        // and the GPS timer.
        mTrackingDataSource.cleanUp();

        if (mTestServerClient != null) {
            mTestServerClient.disconnect();
        }

        unregisterLocationServices();

        Timber.d("onDestroy()");
        super.onDestroy();
    }

    public void unregisterLocationServices() {
        // Cancelling stops a pending lostGPS once tracking has ended.
        if (mGPSTimer != null) {
            mGPSTimer.cancel();
        }

        if (mLocationManager != null) {
            // Returns early if both location permissions have been revoked, which leaves
            // mLocationManager set.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            mLocationManager.removeUpdates(this);
            // Nulling it makes a second call skip the removal.
            mLocationManager = null;
        }
    }

    private void connectToServer() {
        Timber.d("Connecting to server");

        // The client is built with a fixed host and port.
        mTestServerClient = new TestServerClient("10.56.40.148", 8001);

        mTestServerClient.setClientCallback(new TestServerClient.ClientCallback() {
            @Override
            public void onMessage(String message) {
                Timber.d("Got message!");
                processServerJson(message);
            }

            @Override
            public void onConnect(Socket socket) {
                Timber.v("onConnect testServer");

            }

            @Override
            public void onDisconnect(Socket socket, String message) {
                Timber.v("onDisconnect");
                Timber.v(message);
                // Cleared so that onDestroy does not try to disconnect a closed client.
                mTestServerClient = null;
            }

            @Override
            public void onConnectError(Socket socket, String message) {
                // Recorded so the delayed loginToServer shows a toast instead of sending.
                mServerConnectionError = true;
                Timber.v("onConnectError");
                Timber.v(message);
            }
        });

        mTestServerClient.connect();

        // Give time to connect to the server and then log in
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loginToServer();
            }
        }, 3000);
    }

    private void processServerJson(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Each non-empty message is parsed as one SensorDataModel and copied field by field
            // into a new Location.
            SensorDataModel model = new Gson().fromJson(message, new TypeToken<SensorDataModel>() {
            }.getType());

            Location location = new Location("provide");
            // Accuracy is rounded to a whole number, for example 4.6 becomes 5.
            location.setAccuracy(Math.round(model.getAccuracy()));
            location.setLatitude(model.getLatitude());
            location.setLongitude(model.getLongitude());
            location.setAltitude(model.getAltitude());
            location.setSpeed(model.getSpeed());

            // Goes through the same path as a real fix, including the timer reset and the mock
            // check.
            onLocationChanged(location);
        }
    }

    public void loginToServer() {
        if (!mServerConnectionError) {
            // The send runs on a background thread because it does socket I/O.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        mTestServerClient.send("CONNECT;John Who?\n");
                    } catch (Exception e) {
                        // Send failures are only logged; there is no retry.
                        Timber.e("mTestServerClient exception at sending connect request: " + e.getMessage());
                    }
                    return null;
                }
            }.execute();
        } else {
            // Shown when the connect callback reported an error before this delayed call ran.
            Toast.makeText(this, "Unable to connect to server.", Toast.LENGTH_LONG).show();
        }
    }
}
