/*
 * Shows the share screen for one ride. onCreate injects the data source, reads the ride id and
 * list type from the intent, and hides the content behind the progress bar while it asks for the
 * locally stored ride. The first change callback detaches itself, then either shows the ride or
 * falls back to a backend fetch, and a failed fetch offers a retry that runs the same fetch again.
 * showRide sets mTripId and fills the stat views, then sets up the parent's background list and
 * canvas. onDestroy removes any listeners still on a managed ride and cleans up the data source.
 */
package com.dalratix.myride.rides;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.shared.BuildType;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import javax.inject.Inject;

/**
 * Shares a stored ride as an image with its trip link. Speed and lean angle are shown for the
 * rider's own ride, and for others' rides only where they are public.
 */
public class RideShareActivity extends AbstractRideShareActivity {

    /**
     * Both keys start with the class's simple name, which keeps them apart from the parent's keys
     * such as MAP_SNAPSHOT_EXTRA.
     */
    private static final String RIDE_ID_EXTRA = RideShareActivity.class.getSimpleName() + "RIDE_ID_EXTRA";
    private static final String RIDE_TYPE_EXTRA = RideShareActivity.class.getSimpleName() + "RIDE_TYPE_EXTRA";

    @Inject
    RidesDataSource mRidesDataSource;

    private Ride mRide;

    /**
     * The snapshot path is put only when non-null, like RideTrackingShareActivity.
     */
    public static Intent createIntent(Context context, String mapSnapshotPath, String rideId, RideType rideType) {
        Intent intent = new Intent(context, RideShareActivity.class);
        if (mapSnapshotPath != null) {
            intent.putExtra(MAP_SNAPSHOT_EXTRA, mapSnapshotPath);
        }
        intent.putExtra(RIDE_ID_EXTRA, rideId);
        // The type travels as its ordinal and onCreate maps it back through RideType.values(), so
        // reordering RideType changes which list an intent refers to.
        intent.putExtra(RIDE_TYPE_EXTRA, rideType.ordinal());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getMyRideApp().getApplicationComponent()
                .newRidesSubComponent(new RidesModule())
                .inject(this);

        String rideId = getIntent().getStringExtra(RIDE_ID_EXTRA);
        // A missing extra falls back to MY_RIDES. For example, ordinal 2 gives FAVORITE_RIDES.
        RideType rideType = RideType.values()[getIntent().getIntExtra(RIDE_TYPE_EXTRA, RideType.MY_RIDES.ordinal())];

        mContentView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Content stays hidden and the progress bar keeps spinning until the listener below has
        // the result.
        mRide = mRidesDataSource.getLocallyStoredRideAsync(rideId, rideType);
        mRide.addChangeListener(new RealmChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel element) {
                // The listener removes itself first, so a later change to the stored ride does not
                // run showRide or fetchRide again.
                mRide.removeChangeListener(this);
                if (mRide.isValid()) {
                    showRide();
                } else {
                    // Not held in that list's store (e.g. opened from a profile): ask the backend.
                    fetchRide(rideId, rideType);
                }
            }
        });
    }

    private void fetchRide(String rideId, RideType rideType) {
        mRidesDataSource.getRideDetails(rideId, rideType, null, null, new DataSource.DataSourceListener<Ride>() {
            @Override
            public void onSuccess(Ride ride) {
                // The fetched ride replaces mRide, so onDestroy's isManaged check applies to
                // whichever ride is current.
                mRide = ride;
                showRide();
            }

            @Override
            public void onError(String message) {
                mProgressBar.setVisibility(View.GONE);
                // The retry action repeats the fetch with the same id and type.
                showError(message, mCoordinator, v -> fetchRide(rideId, rideType));
            }
        });
    }

    private void showRide() {
        // mTripId is set before setupBackgroundRV and setupCanvas run at the end of this method.
        mTripId = mRide.getId();
        mContentView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        boolean usersRide = mRide.isUsersRide(getConfigPreferences());
        // The MyBoat build type never shows the lean angle. Other builds show it for the rider's
        // own ride or when it is public. The value is the larger side, truncated to int: left 42.7
        // and right 38.1 shows 42.
        if (!BuildType.isMyBoat() && (usersRide || mRide.isLeanAnglePublic())) {
            showMaxLeanAngle((int) Math.max(mRide.getMaxLeanAngleLeft(), mRide.getMaxLeanAngleRight()));
        } else {
            hideMaxLeanAngle();
        }

        // Unlike the lean angle, top speed has no build-type condition.
        if (usersRide || mRide.isSpeedPublic()) {
            showTopSpeed(mRide.getMaxSpeed());
        } else {
            hideTopSpeed();
        }

        mDistanceTV.setText(getConversionUtils().getDistanceNoDecimal(mRide.getDistance(), true));
        mTimeTV.setText(ConversionUtils.getHourMinuteFormat(mRide.getTimeRiding()));

        setupBackgroundRV();
        setupCanvas();
    }

    @Override
    protected void onDestroy() {
        // Only a Realm-managed ride can hold change listeners, so removal is limited to one.
        if (mRide != null && mRide.isManaged()) {
            mRide.removeAllChangeListeners();
        }
        // cleanUp runs whether the ride came from Realm or from the backend.
        mRidesDataSource.cleanUp();
        super.onDestroy();
    }

    @Override
    protected boolean showDisplayUp() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "RideShare";
    }
}
