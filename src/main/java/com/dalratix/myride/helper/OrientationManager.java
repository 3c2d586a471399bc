/*
 * Turns rotation-vector sensor events into a heading and pitch that follow the display's rotation,
 * and keeps the last GPS fix to work out the declination added to the heading. start registers the
 * sensors and GPS updates, and stop removes them. In between, each rotation event recomputes the
 * values and notifies the listeners, magnetometer accuracy changes set the interference flag, and
 * each location fix replaces the geomagnetic model. Until a fix arrives the declination is zero,
 * so the heading is magnetic rather than true. Listeners are notified in the order they were
 * added, and a listener added twice is notified once.
 */
package com.dalratix.myride.helper;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Compass for the boat build: heading and pitch from the rotation-vector sensor, corrected by the
 * magnetic declination at the last known position, and a flag for an unreliable magnetometer.
 */
public class OrientationManager implements SensorEventListener, LocationListener {

    private final SensorManager mSensorManager;
    private final LocationManager mLocationManager;
    private final Display mDisplay;
    private final Set<OnChangedListener> mListeners = new LinkedHashSet<>();
    /**
     * Buffers reused for every sensor event: the raw rotation matrix, its copy remapped for the
     * display, and azimuth, pitch and roll in radians.
     */
    private final float[] mRotationMatrix = new float[9];
    private final float[] mRemappedMatrix = new float[9];
    private final float[] mOrientation = new float[3];

    private float mHeading;
    private float mPitch;
    private boolean mHasInterference;
    private Location mLocation;
    private GeomagneticField mGeomagneticField;
    /**
     * Guards start and stop, so the listeners are registered at most once and unregistered only
     * when they are registered.
     */
    private boolean mTracking;

    public OrientationManager(Context context, SensorManager sensorManager, LocationManager locationManager, Display display) {
        mSensorManager = sensorManager;
        mLocationManager = locationManager;
        mDisplay = display;
    }

    public void addOnChangedListener(OnChangedListener listener) {
        mListeners.add(listener);
    }

    public void removeOnChangedListener(OnChangedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The caller holds the location permission; without it only the sensors run.
     */
    public void start() {
        if (mTracking) {
            return;
        }
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_UI);
        // The magnetic field sensor is registered only for its accuracy callbacks; onSensorChanged
        // ignores its events.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        try {
            // Seeds the declination from the last known fix, so the heading is corrected before
            // the first new update arrives.
            Location lastLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastLocation != null) {
                updateLocation(lastLocation);
            }
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Without the permission the manager runs on sensors alone, and tracking still counts
            // as started.
            mLocation = null;
        }
        mTracking = true;
    }

    public void stop() {
        if (!mTracking) {
            return;
        }
        // Removing this listener unregisters both sensors in one call.
        mSensorManager.unregisterListener(this);
        mLocationManager.removeUpdates(this);
        mTracking = false;
    }

    /**
     * Degrees clockwise from true north, in [0, 360).
     */
    public float getHeading() {
        return mHeading;
    }

    /**
     * Degrees the device is tilted forward (negative) or back (positive).
     */
    public float getPitch() {
        return mPitch;
    }

    public boolean hasInterference() {
        return mHasInterference;
    }

    public Location getLocation() {
        return mLocation;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
        remapForDisplay();
        SensorManager.getOrientation(mRemappedMatrix, mOrientation);
        float declination = mGeomagneticField != null ? mGeomagneticField.getDeclination() : 0f;
        // Azimuth plus declination can fall outside [0, 360): an azimuth of -10° with a
        // declination of 3° gives -7, which mod turns into 353.
        mHeading = MathUtils.mod((float) Math.toDegrees(mOrientation[0]) + declination, 360f);
        // Pitch also comes from the remapped matrix, so it is measured against the screen's
        // current orientation.
        mPitch = (float) Math.toDegrees(mOrientation[1]);
        for (OnChangedListener listener : mListeners) {
            listener.onOrientationChanged(this);
        }
    }

    private void remapForDisplay() {
        switch (mDisplay.getRotation()) {
            case Surface.ROTATION_90:
                SensorManager.remapCoordinateSystem(mRotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, mRemappedMatrix);
                break;
            case Surface.ROTATION_180:
                SensorManager.remapCoordinateSystem(mRotationMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, mRemappedMatrix);
                break;
            case Surface.ROTATION_270:
                SensorManager.remapCoordinateSystem(mRotationMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, mRemappedMatrix);
                break;
            default:
                // ROTATION_0 needs no remapping, so the matrix is copied unchanged.
                System.arraycopy(mRotationMatrix, 0, mRemappedMatrix, 0, mRotationMatrix.length);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            // Any accuracy below high, including medium, low and unreliable, counts as
            // interference.
            mHasInterference = accuracy < SensorManager.SENSOR_STATUS_ACCURACY_HIGH;
            for (OnChangedListener listener : mListeners) {
                listener.onAccuracyChanged(this);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        updateLocation(location);
    }

    private void updateLocation(Location location) {
        mLocation = location;
        // The declination depends on position, altitude and time, so the model is rebuilt for
        // every fix.
        mGeomagneticField = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(), location.getTime());
        for (OnChangedListener listener : mListeners) {
            listener.onLocationChanged(this);
        }
    }

    public interface OnChangedListener {
        void onOrientationChanged(OrientationManager orientationManager);

        void onAccuracyChanged(OrientationManager orientationManager);

        void onLocationChanged(OrientationManager orientationManager);
    }
}
