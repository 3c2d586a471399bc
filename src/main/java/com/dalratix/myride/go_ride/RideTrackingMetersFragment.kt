/*
 * Shows the live ride meters: total and active time, distance, current and average speed, altitude
 * or course over ground, lean angle and acceleration. The base TrackingFragment hooks are
 * overridden here. showView runs setupView once, guarded by mSetupDone, then writes the text
 * fields and drives the two gauge views through ObjectAnimators posted onto those views. In MyBoat
 * builds, setupCompass creates an OrientationManager that is registered in onStart and released in
 * onStop; it feeds heading to the compass and bearing, as course over ground, into the elevation
 * text. Five displayed strings go into the saved-state Bundle and are written back at several
 * lifecycle points.
 */
package com.dalratix.myride.go_ride

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import butterknife.ButterKnife
import com.dalratix.myride.R
import com.dalratix.myride.databinding.FragmentRideTrackingMetersBinding
import com.dalratix.myride.helper.CompassView
import com.dalratix.myride.helper.ConversionUtils
import com.dalratix.myride.helper.CurveTools
import com.dalratix.myride.helper.OrientationManager
import com.dalratix.myride.model.go_ride.TrackingData
import com.dalratix.myride.shared.BuildType
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.views.BikeAccelerationView
import com.dalratix.myride.views.BikeAngleView
import timber.log.Timber

class RideTrackingMetersFragment : TrackingFragment(), OrientationManager.OnChangedListener {

    /**
     * Stays null unless setupCompass ran (MyBoat builds only) and found a sensor service, a
     * location service and a display, so the safe calls in onStart and onStop then do nothing.
     */
    private var mOrientationManager: OrientationManager? = null

    private var mSensorManager: SensorManager? = null

    lateinit var binding: FragmentRideTrackingMetersBinding

    private var mLocationManager: LocationManager? = null

    /**
     * Holds the running lean animator so that a newer angle can cancel it before starting its own.
     */
    private var mAngleAnimator: ObjectAnimator? = null

    private var mAccelerationAnimator: ObjectAnimator? = null

    /**
     * The view actually returned from onCreateView; the binding root lives inside it so
     * onConfigurationChanged can detach and reattach the content.
     */
    lateinit var fl: FrameLayout

    /**
     * Compared with the absolute pitch, so a pitch of -75 counts as too steep just like 75.
     */
    private val TOO_STEEP_PITCH_DEGREES = 70.0f

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the text currently shown rather than the tracking values; a field whose text is
        // null adds no key, and restoring that key later yields null, which leaves the TextView
        // empty.
        super.onSaveInstanceState(outState)

        // 1. Total distance
        val distanceText = binding.fragmentRideTrackingMetersTotalDistanceTV.text

        // 2. Total waktu
        val totalTimeText = binding.fragmentRideTrackingMetersTimeTotalTV.text

        // 3. Waktu efektif
        val effectiveTimeText = binding.fragmentRideTrackingMetersTimeEffectiveTV.text

        // 4. Current speed
        val currentSpeedText = binding.fragmentRideTrackingMetersCurrentSpeedTV.text

        // 5. Average speed
        val avgSpeedText = binding.fragmentRideTrackingMetersAverageSpeedTV.text

        // Simpan satu per satu dengan key masing-masing
        if (distanceText != null) outState.putString(KEY_DISTANCE, distanceText.toString())
        if (totalTimeText != null) outState.putString(KEY_TOTAL_TIME, totalTimeText.toString())
        if (effectiveTimeText != null) outState.putString(KEY_EFFECTIVE_TIME, effectiveTimeText.toString())
        if (currentSpeedText != null) outState.putString(KEY_CURRENT_SPEED, currentSpeedText.toString())
        if (avgSpeedText != null) outState.putString(KEY_AVG_SPEED, avgSpeedText.toString())
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding manual
        fl = FrameLayout(requireActivity())
        // Inflation uses the activity's inflater service instead of the layoutInflater parameter;
        // attachToParent is false because the root is added to fl rather than to container.
        val systemService: LayoutInflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(
            systemService,
            R.layout.fragment_ride_tracking_meters,
            container,
            false
        )


        // A view can have only one parent; the root belongs to fl from here on, and fl is what the
        // fragment returns.
        fl.addView(binding.root)


        // The compass is created before any restore; boat builds also hide the acceleration gauge
        // and both gauge titles, so those views never show in that build.
        if (BuildType.appType == BuildType.AppType.MyBoat) {
            val activity = requireActivity()
            setupCompass(activity)
            binding.bikeAngleAccelerationView.visibility = View.GONE
            binding.fragmentRideTrackingMetersLeanAngleTitleTV.visibility = View.GONE
            binding.fragmentRideTrackingMetersAccelerationTitleTV.visibility = View.GONE
        }

        // Restore kalau ada saved state
        if (savedInstanceState != null) {
            // Restores the five saved strings; a key that was never saved gives null and empties
            // that field.
            binding.fragmentRideTrackingMetersTotalDistanceTV.text =
                savedInstanceState.getString(KEY_DISTANCE)
            binding.fragmentRideTrackingMetersTimeTotalTV.text =
                savedInstanceState.getString(KEY_TOTAL_TIME)
            binding.fragmentRideTrackingMetersTimeEffectiveTV.text =
                savedInstanceState.getString(KEY_EFFECTIVE_TIME)
            binding.fragmentRideTrackingMetersCurrentSpeedTV.text =
                savedInstanceState.getString(KEY_CURRENT_SPEED)
            binding.fragmentRideTrackingMetersAverageSpeedTV.text =
                savedInstanceState.getString(KEY_AVG_SPEED)
        }

        return fl

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Writes the same five strings again at this later lifecycle step, with the same null
        // behaviour as in onCreateView.
        if (savedInstanceState != null) {
            binding.fragmentRideTrackingMetersTotalDistanceTV.text =
                savedInstanceState.getString(KEY_DISTANCE)
            binding.fragmentRideTrackingMetersTimeTotalTV.text =
                savedInstanceState.getString(KEY_TOTAL_TIME)
            binding.fragmentRideTrackingMetersTimeEffectiveTV.text =
                savedInstanceState.getString(KEY_EFFECTIVE_TIME)
            binding.fragmentRideTrackingMetersCurrentSpeedTV.text =
                savedInstanceState.getString(KEY_CURRENT_SPEED)
            binding.fragmentRideTrackingMetersAverageSpeedTV.text =
                savedInstanceState.getString(KEY_AVG_SPEED)
        }

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // onViewStateRestored runs after onViewCreated and onActivityCreated and after the
        // framework restores view state, so the Bundle strings written here are the last ones
        // applied.
        if (savedInstanceState != null) {
            binding.fragmentRideTrackingMetersTotalDistanceTV.text =
                savedInstanceState.getString(KEY_DISTANCE)
            binding.fragmentRideTrackingMetersTimeTotalTV.text =
                savedInstanceState.getString(KEY_TOTAL_TIME)
            binding.fragmentRideTrackingMetersTimeEffectiveTV.text =
                savedInstanceState.getString(KEY_EFFECTIVE_TIME)
            binding.fragmentRideTrackingMetersCurrentSpeedTV.text =
                savedInstanceState.getString(KEY_CURRENT_SPEED)
            binding.fragmentRideTrackingMetersAverageSpeedTV.text =
                savedInstanceState.getString(KEY_AVG_SPEED)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A third write of the same saved strings, made from the activity-created callback.
        if (savedInstanceState != null) {
            binding.fragmentRideTrackingMetersTotalDistanceTV.text =
                savedInstanceState.getString(KEY_DISTANCE)
            binding.fragmentRideTrackingMetersTimeTotalTV.text =
                savedInstanceState.getString(KEY_TOTAL_TIME)
            binding.fragmentRideTrackingMetersTimeEffectiveTV.text =
                savedInstanceState.getString(KEY_EFFECTIVE_TIME)
            binding.fragmentRideTrackingMetersCurrentSpeedTV.text =
                savedInstanceState.getString(KEY_CURRENT_SPEED)
            binding.fragmentRideTrackingMetersAverageSpeedTV.text =
                savedInstanceState.getString(KEY_AVG_SPEED)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The root must be detached from fl first; calling addView while it still has a parent
        // would throw IllegalStateException.
        fl.removeAllViews()
        ButterKnife.bind(this, binding.root)
        val root = binding.root
        // Re-applies all title strings to the rebound root before it is shown again.
        presetStrings(root)
        // fl is the fragment's own view, so the content root is added back into it
        fl.addView(root)
    }

    @SuppressLint("SetTextI18n")
    override fun presetStrings(view: View) {


        // Sets every title label; the unit titles get their unit text from
        // conversionUtils.unitDictionary.
        binding.fragmentRideTrackingMetersTimeEffectiveTitleTV.text =
            showString(StringKey.APP_ACTIVE_RIDE_TIME)
        binding.fragmentRideTrackingMetersTimeTotalTitleTV.text =
            showString(StringKey.APP_TOTAL_TIME)
        // unitDictionary lookups are nullable, so a missing unit key passes null into showString
        // instead of throwing.
        binding.fragmentRideTrackingMetersDistanceTitleTV.text = showString(
            StringKey.APP_DISTANCE_VALUE,
            conversionUtils.unitDictionary["distance"]
        )
        // The altitude title slot is shared: MyRide shows altitude with its unit, MyBoat shows the
        // course-over-ground title, and other app types keep the layout's text.
        if (BuildType.appType == BuildType.AppType.MyRide) {
            binding.fragmentRideTrackingMetersAltitudeTitleTV.text = showString(
                StringKey.APP_ALTITUDE_VALUE,
                conversionUtils.unitDictionary["altitude"]
            )
        } else if (BuildType.appType == BuildType.AppType.MyBoat) {
            binding.fragmentRideTrackingMetersAltitudeTitleTV.text =
                showString(StringKey.APP_COG_VALUE)
        }

        binding.fragmentRideTrackingMetersCurrentSpeedTitleTV.text = showString(
            StringKey.APP_CURRENT_SPEED_VALUE,
            conversionUtils.unitDictionary["speed"]
        )

        binding.fragmentRideTrackingMetersAverageSpeedTitleTV.text = showString(
            StringKey.APP_AVERAGE_SPEED_VALUE,
            conversionUtils.unitDictionary["speed"]
        )
        binding.fragmentRideTrackingMetersLeanAngleTitleTV.text =
            showString(StringKey.APP_LEAN_ANGLE)
        binding.fragmentRideTrackingMetersAccelerationTitleTV.text = showString(
            StringKey.APP_ACCELERATION_VALUE,
            conversionUtils.unitDictionary["acceleration"]
        )

    }

    protected override fun showTime() {
        // Formats the second counters mTotalTimeInSec and mEffectiveTimeInSec, which come from the
        // base class, into the two time fields.
        binding.fragmentRideTrackingMetersTimeTotalTV.text =
            ConversionUtils.getTimeString(mTotalTimeInSec)
        binding.fragmentRideTrackingMetersTimeEffectiveTV.text =
            ConversionUtils.getTimeString(mEffectiveTimeInSec)
    }

    private val compassView: CompassView?
        get() {
            // Looks up the same bike_angle_view id that bikeAngleView uses and returns it only
            // when the layout placed a CompassView there; each access repeats the lookup.
            val viewFound = binding.root.findViewById<View>(R.id.bike_angle_view) ?: return null

            return if (viewFound is CompassView) viewFound else null

        }

    private val bikeAngleView: BikeAngleView?
        get() {
            // Returns null when the view at bike_angle_view is not a BikeAngleView, for example a
            // compass, so every lean-angle call becomes a no-op on that layout.
            val viewFound = binding.root.findViewById<View>(R.id.bike_angle_view)

            return if (viewFound == null) {
                null
            } else viewFound as? BikeAngleView

        }

    private val bikeAngleAccelerationView: BikeAccelerationView?
        get() {
            val viewFound = binding.root.findViewById<View>(R.id.bike_angle_acceleration_view)

            return if (viewFound == null) {
                null
            } else viewFound as? BikeAccelerationView

        }

    protected override fun setupView(trackingData: TrackingData) {
        showTime()
        // A non-zero total duration means a ride already has data, so the gauges are preset with
        // its recorded extremes; max angles are truncated, so 34.8 becomes 34.
        if (trackingData.totalDurationSec != 0) {
            val angleView = bikeAngleView
            angleView?.preSetLeanAngle(
                trackingData.maxLeftAngle.toInt(),
                trackingData.maxRightAngle.toInt()
            )
            val accelarationView = bikeAngleAccelerationView
            accelarationView?.preSetAcceleration(
                trackingData.maxDeceleration,
                trackingData.maxAcceleration
            )
        }
        // Marks setup as done, so showView calls setupView only once per instance.
        mSetupDone = true
    }

    @SuppressLint("SetTextI18n")
    protected override fun showView(trackingData: TrackingData) {

        if (!mSetupDone) {
            setupView(trackingData)
        }
        // Fades out any GPS notice on every update.
        hideNotification()

        // The time fields are taken from trackingData only while the total still reads as the
        // zero-time resource string; after that, showTime is what updates them.
        if (binding.fragmentRideTrackingMetersTimeTotalTV.text.toString() == getString(R.string.go_ride_time_zero)) {
            binding.fragmentRideTrackingMetersTimeTotalTV.text =
                ConversionUtils.getTimeString(trackingData.totalDurationSec)
            binding.fragmentRideTrackingMetersTimeEffectiveTV.text =
                ConversionUtils.getTimeString(trackingData.effectiveDurationInSec)
        }

        showSpeed(trackingData)

        showDistance(trackingData)

        showAltitude(trackingData)

        // Gauges update only while GPS is present; on loss, lostGPS does nothing, so the gauges
        // keep their last animated values.
        if (trackingData.isLostGPS.not()) {
            showLeanAngleAndAcceleration(trackingData)
        } else {
            lostGPS()
        }

    }

    @SuppressLint("SetTextI18n")
    private fun showSpeed(trackingData: TrackingData) {
        // MyRide formats speed in the unit-aware form and MyBoat in knots; any other app type
        // leaves both speed fields unchanged.
        if (BuildType.appType == BuildType.AppType.MyRide) {
            binding.fragmentRideTrackingMetersCurrentSpeedTV.text =
                conversionUtils.getSpeed(trackingData.currentSpeedMPS, false)
            binding.fragmentRideTrackingMetersAverageSpeedTV.text =
                conversionUtils.getSpeed(trackingData.averageSpeedMPS, false)
        } else if (BuildType.appType == BuildType.AppType.MyBoat) {
            binding.fragmentRideTrackingMetersCurrentSpeedTV.text =
                conversionUtils.getSpeedInKnots(trackingData.currentSpeedMPS)
            binding.fragmentRideTrackingMetersAverageSpeedTV.text =
                conversionUtils.getSpeedInKnots(trackingData.averageSpeedMPS)
        }
    }

    private fun showDistance(trackingData: TrackingData) {
        // Distance arrives in metres and conversionUtils turns it into the display string.
        val inm = trackingData.distanceInMeters
        binding.fragmentRideTrackingMetersTotalDistanceTV.text =
            conversionUtils.getDistance(inm, false, false)

    }


    private fun showAltitude(trackingData: TrackingData) {
        // Elevation is written only for MyRide and only when a value exists; in MyBoat the same
        // TextView instead receives course over ground from onLocationChanged.
        if (trackingData.currentElevation != null && BuildType.appType == BuildType.AppType.MyRide) {
            binding.fragmentRideTrackingMetersElevationTV.text =
                conversionUtils.getAltitude(trackingData.currentElevation!!.toDouble(), false)
        }
    }


    private fun showLeanAngleAndAcceleration(trackingData: TrackingData) {
        // Acceleration is shown before the lean angle; each call catches and logs its own
        // exceptions.
        showAcceleration(trackingData)
        showLeanAngle(trackingData)
    }


    private fun showGPSStatusMessage(message: Int) {
        // message is a string resource id; the notice fades in over 125 ms.
        binding.fragmentRideTrackingMetersNotificationTV.setText(message)
        binding.fragmentRideTrackingMetersNotificationTV.animate().alpha(1f).setDuration(125)
    }

    private fun hideNotification() {
        binding.fragmentRideTrackingMetersNotificationTV.animate().alpha(0f).setDuration(125)
    }


    private fun showLeanAngle(trackingData: TrackingData) {
        // Both gauges fade back to full opacity over 500 ms in case a hide method dimmed them.
        bikeAngleAccelerationView?.animate()?.alpha(1f)?.setDuration(500)
        bikeAngleView?.animate()?.alpha(1f)?.setDuration(500)
        try {
            // A missing lean angle counts as 0 and a present one is truncated, so 12.9 becomes 12;
            // a missing direction becomes 0 and is then mapped in setLeanAngle.
            val i = trackingData.currentLeanAngle?.toInt() ?: 0
            val j = trackingData.currentLeanDirection ?: 0

            setLeanAngle(i, j)
        } catch (e: Exception) {
            Timber.e("showLeanAngle: ${e.message}")
        }
    }

    private fun hideLeanAngle() {
        // Animates the gauge back to upright and dims it to 30% opacity.
        setLeanAngle(0, 0)
        bikeAngleView?.animate()?.alpha(0.3f)?.setDuration(500)
    }


    private fun showAcceleration(trackingData: TrackingData) {
        bikeAngleAccelerationView?.animate()?.alpha(1f)?.setDuration(500)

        try {
            // The raw acceleration is converted to the display unit before it drives the gauge.
            val acc = conversionUtils.getAcceleration(trackingData.acceleration, false)
            setAcceleration(acc.toDouble())
        } catch (e: Exception) {
            Timber.e("showAcceleration: ${e.message}")
        }
    }

    private fun hideAcceleration() {
        // Returns the acceleration gauge to zero and dims it to 30% opacity.
        setAcceleration(0.0)
        bikeAngleAccelerationView?.animate()?.alpha(0.3f)?.setDuration(500)
    }

    /**
     * Animates the bike angle view to the given lean angle.
     *
     * @param leanAngle The angle in degrees
     * @param direction leaning direction, the ordinal of a CurveTools.Direction value
     */
    private fun setLeanAngle(leanAngle: Int, direction: Int) {
        var direction = direction
        // Only the RIGHT ordinal gives +1; every other value gives -1. For example, 25 degrees to
        // the right becomes 25, and 25 degrees to the left becomes -25.
        if (direction != CurveTools.Direction.RIGHT.ordinal) {
            direction = -1
        } else {
            direction = 1
        }
        val angle = direction * leanAngle

        // The animation is posted to the view's message queue, so it starts on the UI thread after
        // work already queued there.
        bikeAngleView?.post { animate(angle) }

    }

    private fun setAcceleration(acceleration: Double) {
        bikeAngleAccelerationView?.post { animateAcceleration(acceleration) }
    }

    private fun animate(angle: Int) {
        // Cancelling first keeps two animators from writing to the same property at once.
        if (mAngleAnimator != null) {
            mAngleAnimator!!.cancel()
        }
        val bikeAngleView = bikeAngleView
        if (bikeAngleView != null) {
            mAngleAnimator =
                ObjectAnimator.ofInt(bikeAngleView, "BikeAngle", angle)
            mAngleAnimator!!.duration = 800L
            mAngleAnimator!!.start()
        }
    }

    private fun animateAcceleration(acceleration: Double) {
        // Same cancel-then-restart pattern as animate, so only the newest acceleration value is
        // animated.
        if (mAccelerationAnimator != null) {
            mAccelerationAnimator!!.cancel()
        }
        val bikeAngleAccelerationView = bikeAngleAccelerationView
        if (bikeAngleAccelerationView != null) {
            mAccelerationAnimator =
                ObjectAnimator.ofFloat(
                    bikeAngleAccelerationView,
                    "BikeAcceleration",
                    acceleration.toFloat()
                )
            mAccelerationAnimator!!.duration = 800L
            mAccelerationAnimator!!.start()
        }
    }

    override fun onAccuracyChanged(orientationManager: OrientationManager?) {

    }

    override fun onOrientationChanged(orientationManager: OrientationManager?) {
        if (orientationManager != null) {
            val compassView = compassView
            // Turns the compass to the manager's heading; the call does nothing if the layout has
            // no CompassView.
            compassView?.setRotationInDegrees(orientationManager.heading)

            if (Math.abs(orientationManager.pitch) > TOO_STEEP_PITCH_DEGREES) {
                // TODO show too steep
            }
            if (orientationManager.hasInterference()) {
                // TODO show message to move device
            }
        }
    }

    override fun onLocationChanged(orientationManager: OrientationManager?) {
        // Only boat builds show course over ground; the bearing of the manager's latest location
        // is converted by getCOG and written into the elevation TextView.
        if (BuildType.appType == BuildType.AppType.MyBoat) {
            if (orientationManager != null) {
                val location = orientationManager.location
                if (location != null) {
                    val mBearing = location.bearing
                    val COG = conversionUtils.getCOG(mBearing)
                    binding.fragmentRideTrackingMetersElevationTV.text = COG
                }
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // The listener is registered before the manager starts, so the first changes can reach
        // this fragment.
        mOrientationManager?.addOnChangedListener(this)
        mOrientationManager?.start()
    }

    override fun onStop() {
        super.onStop()
        // The listener is removed before stopping, so no callbacks arrive while the view may be
        // gone.
        mOrientationManager?.removeOnChangedListener(this)
        mOrientationManager?.stop()
    }

    protected override fun getScreenName(): String {
        // The screen name passed to the base class.
        return "GoRideMeters"
    }

    // Lost GPS is currently not shown on this screen
    private fun lostGPS() {
    }

    private fun setupCompass(context: Context) {
        // Both system services are required, and the manager also needs a display; if any of them
        // is missing, mOrientationManager ends up null.
        mSensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        mLocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

        val sensorManager = mSensorManager
        val locationManager = mLocationManager
        var manager: OrientationManager? = null
        if (sensorManager != null && locationManager != null) {
            // From API 30 the display comes from the context; older versions use the window
            // manager's default display.
            val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireContext().display
            } else {
                requireActivity().windowManager.defaultDisplay
            }
            if (display != null) {
                manager = OrientationManager(
                    context,
                    sensorManager,
                    locationManager,
                    display
                )
            }
        }
        mOrientationManager = manager
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and the restore blocks; each saved key must
         * match the one read back.
         */
        private const val KEY_DISTANCE = "distanceSavedState"
        private const val KEY_TOTAL_TIME = "totalTimeSavedState"
        private const val KEY_EFFECTIVE_TIME = "effectiveTimeSavedState"
        private const val KEY_CURRENT_SPEED = "currentSpeedSavedState"
        private const val KEY_AVG_SPEED = "avgSpeedSavedState"
        private const val KEY_ELEVATION = "elevationSavedState"
    }
}
