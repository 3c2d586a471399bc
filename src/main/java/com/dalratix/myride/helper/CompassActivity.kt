/*
 * Shows a compass arrow driven by an OrientationManager that combines sensor and location
 * services. The manager is built once in onCreate with this activity as its listener, started on
 * every resume once fine location is granted, stopped on pause and detached on destroy. Each
 * orientation update rotates the arrow to the manager's heading.
 */
package com.dalratix.myride.helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.dalratix.myride.R

import kotlin.math.abs

class CompassActivity : Activity(), OrientationManager.OnChangedListener {

    private val LOCATION_REQUEST_CODE = 123
    /**
     * Pitch magnitude, in degrees, above which the device counts as tilted too far; 75 qualifies,
     * 70 does not.
     */
    private val TOO_STEEP_PITCH_DEGREES = 70.0f

    private var mFrame: RelativeLayout? = null
    private var mCompassArrow: CompassView? = null
    private var mOrientationManager: OrientationManager? = null
    private var mSensorManager: SensorManager? = null
    private var mLocationManager: LocationManager? = null

    private val TAG = "SensorCompass"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)
        mFrame = findViewById(R.id.frame)
        mCompassArrow = CompassView(applicationContext)
        mFrame?.addView(mCompassArrow)
        // If the sensor service, location service or display is null, the manager stays null and
        // every later manager call is skipped.
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager?
        mLocationManager = getSystemService(LOCATION_SERVICE) as LocationManager?
        mOrientationManager = mSensorManager?.let { sensorManager ->
            mLocationManager?.let { locationManager ->
                display?.let { display ->
                    OrientationManager(this, sensorManager, locationManager, display)
                }
            }
        }
        mOrientationManager?.addOnChangedListener(this)
    }

    /**
     * Called from onResume, so the check repeats each time the activity returns; when a rationale
     * is due, the manager is neither started nor requested.
     */
    private fun startOrientationManager() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mOrientationManager?.start()
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only one permission is requested under this code, so the first grant result decides
        // whether the manager starts.
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mOrientationManager?.start()
        }
    }

    override fun onResume() {
        super.onResume()
        startOrientationManager()
    }

    /**
     * Stopping here pairs with the start in onResume, so sensors are not read while the activity
     * is paused.
     */
    override fun onPause() {
        super.onPause()
        mOrientationManager?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed only on destroy, since the manager is created once per activity
        // instance in onCreate.
        mOrientationManager?.removeOnChangedListener(this)
    }

    override fun onOrientationChanged(orientationManager: OrientationManager?) {
        orientationManager?.let {
            // The heading is passed through unchanged as the arrow's rotation in degrees.
            mCompassArrow?.setRotationInDegrees(it.heading)
            val isTooSteep =
                abs(orientationManager.pitch) > TOO_STEEP_PITCH_DEGREES
            val hasInterference = orientationManager.hasInterference()
        }
    }

    override fun onAccuracyChanged(orientationManager: OrientationManager?) {

    }

    override fun onLocationChanged(orientationManager: OrientationManager?) {

    }
}
