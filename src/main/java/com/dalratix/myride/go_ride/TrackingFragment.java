/*
 * Base fragment for screens that show the live tracking record held by RideTrackingActivity. On
 * start it fetches that record. Once the record is valid, loaded and has a current position, it
 * caches the two durations and calls the subclass hooks setupView and then showView. If the record
 * is not ready yet, a Realm change listener waits and runs that setup once. Afterwards updateTime
 * and updateView push new durations and data into showTime and showView, and onStop drops any
 * pending listener.
 */
package com.dalratix.myride.go_ride;

import com.dalratix.myride.base.BaseFragment;
import com.dalratix.myride.model.go_ride.TrackingData;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import timber.log.Timber;

public abstract class TrackingFragment extends BaseFragment {
    protected int mTotalTimeInSec;
    protected int mEffectiveTimeInSec;

    protected boolean mSetupDone;
    private TrackingData mTrackingData;

    @Override
    public void onStart() {
        super.onStart();
        mTrackingData = getTrackingData();
        if (mTrackingData != null) {
            if (mTrackingData.isValid() && mTrackingData.isLoaded() && mTrackingData.hasCurrentLatLng()) {
                initView(mTrackingData);
            } else {
                // Waits for a later Realm change to make the record ready; the listener removes
                // itself after the first successful setup.
                mTrackingData.addChangeListener(mInitChangeListener);
            }
        }
    }

    private RealmChangeListener<? extends RealmModel> mInitChangeListener = new RealmChangeListener<RealmModel>() {
        @Override
        public void onChange(RealmModel realmModel) {
            if (mTrackingData.isValid() &&
                    mTrackingData.isLoaded() &&
                    mTrackingData.hasCurrentLatLng()) {
                TrackingFragment.this.initView(mTrackingData);
                mTrackingData.removeChangeListener(this);
                Timber.d("Init view complete");
            }
        }
    };

    private void initView(TrackingData trackingData) {
        mTotalTimeInSec = trackingData.getTotalDurationSec();
        mEffectiveTimeInSec = trackingData.getEffectiveDurationInSec();

        setupView(trackingData);

        showView(trackingData);
    }

    public void updateTime(int totalTime, int effectiveTime) {
        if (isDetached())
            return;
        mTotalTimeInSec = totalTime;
        mEffectiveTimeInSec = effectiveTime;

        showTime();
    }

    public void updateView() {
        if (isDetached())
            return;

        TrackingData trackingData = getTrackingData();

        // Skips refreshes while the record is unusable or its total duration is still zero, so
        // showView only sees a started ride.
        if (trackingData != null && trackingData.isValid() && trackingData.isLoaded() && trackingData.getTotalDurationSec() != 0) {
            showView(trackingData);
        }
    }

    protected TrackingData getTrackingData() {
        if (getActivity() == null) return null;

        // Casts the host, so this fragment must be attached to a RideTrackingActivity or a
        // ClassCastException follows.
        return ((RideTrackingActivity) getActivity()).getTrackingData();
    }

    protected abstract void showView(TrackingData trackingData);

    protected abstract void showTime();

    protected abstract void setupView(TrackingData trackingData);

    @Override
    public void onStop() {
        super.onStop();
        if (mTrackingData != null && mInitChangeListener != null) {
            mTrackingData.removeChangeListener(mInitChangeListener);
            Timber.d("Removing init change listener");
        }
    }
}
