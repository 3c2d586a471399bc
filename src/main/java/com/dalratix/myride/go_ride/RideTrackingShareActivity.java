/*
 * Shows the share screen for a ride that has just been tracked, but only after TripSavingService
 * has uploaded it. onCreate reads the ride id and stats from the extras that createIntent writes,
 * then saveRide hides the content behind a progress bar and starts and binds the service. Once the
 * service connects, mUploadListener is registered for that ride id. On success the listener keeps
 * the returned trip id, unbinds and fills in the stats; on error, and on save or back, the screen
 * unbinds and clears the task back to MainActivity. mBoundToService makes the several unbind
 * paths, including onDestroy, release the binding at most once.
 */
package com.dalratix.myride.go_ride;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.rides.AbstractRideShareActivity;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;

import timber.log.Timber;

public class RideTrackingShareActivity extends AbstractRideShareActivity {

    /**
     * Each key is prefixed with the simple class name, so this one becomes
     * "RideTrackingShareActivityRIDE_ID_EXTRA".
     */
    private static final String RIDE_ID_EXTRA = RideTrackingShareActivity.class.getSimpleName() + "RIDE_ID_EXTRA";
    private static final String MAX_LEAN_ANGLE_EXTRA = RideTrackingShareActivity.class.getSimpleName() + "MAX_LEAN_ANGLE_EXTRA";
    private static final String MAX_SPEED_EXTRA = RideTrackingShareActivity.class.getSimpleName() + "MAX_SPEED_EXTRA";
    private static final String DISTANCE_EXTRA = RideTrackingShareActivity.class.getSimpleName() + "DISTANCE_EXTRA";
    private static final String ACTIVE_RIDE_TIME_EXTRA = RideTrackingShareActivity.class.getSimpleName() + "ACTIVE_RIDE_TIME_EXTRA";

    /**
     * Passed to addOnUploadListener so the service reports on this ride's upload.
     */
    private int mRideId;

    private int mMaxLeanAngle;
    private double mMaxSpeed;
    private double mDistanceInMeters;
    private int mActiveRideTimeSec;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it can be null while
     * mBoundToService is already true.
     */
    private TripSavingService mTripSavingService;
    private boolean mBoundToService;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item does no saving of its own: it detaches from the service and returns to
        // MainActivity.
        if (item.getItemId() == R.id.menu_saveItem) {
            unbindTripSavingService();
            goToMainActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * CLEAR_TOP with NEW_TASK, followed by finishAffinity, drops this activity and the ones below
     * it that share its affinity, so back from MainActivity does not lead into the tracking flow
     * again.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }

    /**
     * Builds the intent that onCreate reads; the inherited MAP_SNAPSHOT_EXTRA is only added when a
     * snapshot path exists.
     */
    public static Intent createIntent(Context context, String mapSnapshotPath, int rideId, int maxLeanAngle, double maxSpeed, double distanceInMeters, int activeRideTimeSec) {
        Intent intent = new Intent(context, RideTrackingShareActivity.class);
        if (mapSnapshotPath != null) {
            intent.putExtra(MAP_SNAPSHOT_EXTRA, mapSnapshotPath);
        }
        intent.putExtra(RIDE_ID_EXTRA, rideId);

        intent.putExtra(MAX_LEAN_ANGLE_EXTRA, maxLeanAngle);
        intent.putExtra(MAX_SPEED_EXTRA, maxSpeed);
        intent.putExtra(DISTANCE_EXTRA, distanceInMeters);
        intent.putExtra(ACTIVE_RIDE_TIME_EXTRA, activeRideTimeSec);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getMyRideApp().getApplicationComponent().inject(this);

        Bundle extras = getIntent().getExtras();
        // Without a ride id there is nothing to upload or show, so the user is sent to
        // MainActivity.
        if (extras != null && extras.containsKey(RIDE_ID_EXTRA)) {
            mRideId = extras.getInt(RIDE_ID_EXTRA);

            mMaxLeanAngle = extras.getInt(MAX_LEAN_ANGLE_EXTRA);
            mMaxSpeed = extras.getDouble(MAX_SPEED_EXTRA);
            mDistanceInMeters = extras.getDouble(DISTANCE_EXTRA);
            mActiveRideTimeSec = extras.getInt(ACTIVE_RIDE_TIME_EXTRA);
        } else {
            goToMainActivity();
        }
        saveRide();
    }

    /**
     * Puts the screen into a loading state (empty title, content gone, progress bar shown) until
     * mUploadListener reports back. Below Android O the service is started as a plain started
     * service before binding; from O on it is started in the foreground, but only in
     * onServiceConnected.
     */
    private void saveRide() {
        Timber.d("Starting TripSavingService");

        mToolbarTitle.setText("");
        mContentView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        Intent intent = new Intent(this, TripSavingService.class);

        intent.putExtra(TripSavingService.RIDE_UPLOAD_WITH_LISTENER, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(intent);
        }

        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        // Set as soon as bindService is called, before the connection arrives, so an unbind that
        // happens earlier still releases the binding.
        mBoundToService = true;
    }

    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast holds because the bound service hands back its own TripSavingBinder.
            TripSavingService.TripSavingBinder binder = (TripSavingService.TripSavingBinder) service;
            mTripSavingService = binder.getService();

            // From O on, a service started with startForegroundService must call startForeground
            // soon afterwards, so it is called right here on the bound instance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(getApplicationContext(), TripSavingService.class);
                intent.putExtra(TripSavingService.RIDE_UPLOAD_WITH_LISTENER, true);
                getApplicationContext().startForegroundService(intent);
                mTripSavingService.startForeground();
            }
            mTripSavingService.addOnUploadListener(mUploadListener, mRideId);
            // The listener is only removed when the service instance is known, so
            // unbindTripSavingService never removes a listener that was never added.
            mBoundToService = true;
            Timber.d("Connected to service");
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Timber.d("Disconnected from service");
            // Only the reference is cleared. mBoundToService stays true, so
            // unbindTripSavingService still unbinds but skips removeUploadListener.
            mTripSavingService = null;
        }
    };

    /**
     * Both callbacks unbind first, which removes this listener before the screen changes.
     */
    private DataSource.DataSourceListener<String> mUploadListener = new DataSource.DataSourceListener<String>() {
        @Override
        public void onSuccess(String rideID) {
            // The upload result is kept in the inherited mTripId field.
            mTripId = rideID;

            unbindTripSavingService();

            mToolbarTitle.setText(showString(StringKey.APP_SHARE_RIDE));
            mContentView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);

            showRide();
        }

        @Override
        public void onError(String errorMessage) {
            unbindTripSavingService();
            goToMainActivity();
        }
    };

    /**
     * The lean angle appears only when its preference is on and this is not the MyBoat build, and
     * top speed only when its own preference is on. All values come from the intent extras, not
     * from the uploaded ride.
     */
    private void showRide() {
        if (getConfigPreferences().showLeanAngleInPublicRides().get() && !BuildType.isMyBoat()){
            showMaxLeanAngle(mMaxLeanAngle);
        } else {
            hideMaxLeanAngle();
        }

        if (getConfigPreferences().showSpeedInPublicRides().get()) {
            showTopSpeed(mMaxSpeed);
        } else {
            hideTopSpeed();
        }

        mDistanceTV.setText(getConversionUtils().getDistanceNoDecimal(mDistanceInMeters, true));
        // The active ride time in seconds is formatted as hours and minutes.
        mTimeTV.setText(ConversionUtils.getHourMinuteFormat(mActiveRideTimeSec));

        setupBackgroundRV();
        setupCanvas();
    }

    /**
     * Clearing the flag makes later calls, for example from onDestroy after onSuccess, do nothing.
     * Calling unbindService on a connection that is no longer bound throws
     * IllegalArgumentException.
     */
    private void unbindTripSavingService() {
        if (mBoundToService) {
            if (mTripSavingService != null) {
                mTripSavingService.removeUploadListener();
            }
            unbindService(mConnection);
            mBoundToService = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the save item.
        unbindTripSavingService();
        goToMainActivity();
    }

    @Override
    protected void onDestroy() {
        unbindTripSavingService();
        super.onDestroy();
    }

    @Override
    protected boolean showDisplayUp() {
        return false;
    }
}
