/*
 * A settings screen that switches the unit and temperature preferences, shows the app version,
 * opens the notification and ride privacy screens, and exports completed rides as CSV files. The
 * export button calls exportRides, which reads completed rides from the injected
 * TrackingDataSource. Each ride either goes straight to exportRide or first through snapToRoads,
 * whose success callback reloads the ride and then exports it. mUnits and mTempUnit keep the
 * current preference values between clicks. The view model receives temperature changes; it is
 * obtained in onViewCreated, before any click can happen.
 */
package com.dalratix.myride.main

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import au.com.bytecode.opencsv.CSVWriter
import com.dalratix.myride.BuildConfig
import com.dalratix.myride.R
import com.dalratix.myride.base.BaseFragment
import com.dalratix.myride.databinding.FragmentSettingsBinding
import com.dalratix.myride.go_ride.TrackingDataSource
import com.dalratix.myride.go_ride.TrackingModule
import com.dalratix.myride.helper.CurveTools
import com.dalratix.myride.model.go_ride.TrackingData
import com.dalratix.myride.model.gps.ExportRideValues
import com.dalratix.myride.model.gps.GeoDataVersion
import com.dalratix.myride.model.gps.TrackPointEncoder
import com.dalratix.myride.shared.BuildType
import com.dalratix.myride.string_resources.StringKey
import java.io.File
import java.io.FileWriter
import java.io.StringWriter
import java.util.ArrayList
import javax.inject.Inject
import kotlin.math.min
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

class SettingsFragment : BaseFragment() {
    /**
     * Current temperature preference: "0" is shown as Celsius and any other value as Fahrenheit.
     */
    private var mTempUnit: String? = null
    /**
     * Current units preference: "1" is shown as imperial, "2" as imperial sea, and anything else,
     * including null, as metric.
     */
    private var mUnits: String? = null
    /**
     * Stays null until onViewCreated; the temperature click listener dereferences it with !!.
     */
    private var mSettingsModel: SettingsViewModel? = null

    lateinit var binding: FragmentSettingsBinding
    @Inject
    lateinit var mTrackingDataSource: TrackingDataSource

    companion object {
        /**
         * Used both as the CSV column delimiter and in the "sep=" first row, so the two always
         * agree.
         */
        private val SEP = ','
        /**
         * Written in place of null fields, so a missing value looks the same in the file as a real
         * zero.
         */
        private val MISSING_VALUE = "0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection fills mTrackingDataSource; it must run before any export click, or the
        // lateinit access throws.
        getAppComponent().newTrackingSubComponent(TrackingModule()).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here, and later code that reads it (onViewCreated, presetStrings,
        // click handlers) relies on this having run.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        addArrowRight(binding.fragmentSettingsRidePrivacySettingsTV)
        addArrowRight(binding.fragmentSettingsNotificationsSettingsTV)
        binding.fragmentSettingsNotificationsSettingsTV.setOnClickListener {
            onNotificationsSettingsClicked()
        }
        binding.fragmentSettingsRidePrivacySettingsTV.setOnClickListener {
            onRidePrivacySettingsClicked()
        }
        binding.fragmentSettingsExportRidesBtn.setOnClickListener(::exportRidesOnClick)
        return binding.root
    }

    /**
     * Exceptions that escape exportRides are only logged; the user gets no message from this path.
     */
    private fun exportRidesOnClick(v: View){
        try {
            exportRides()
        } catch (ex: Exception){
            Timber.e(ex)
        }
    }

    /**
     * Each ride is handled on its own; a snapped ride is exported only from the listener's
     * onSuccess, while other rides are exported immediately.
     */
    private fun exportRides() {
        val completedRides = mTrackingDataSource.getCompletedRides()
        Timber.d("completed rides: %d, should snap to road: %b",completedRides.size,BuildType.shouldSnapToRoad())
        for(ride in completedRides){
            // Snapping is requested only when the build type asks for it and the ride has no
            // snapped locations yet; otherwise the stored data is exported as is.
            if(BuildType.shouldSnapToRoad() && !ride.hasSnappedLocations()){
                snapToRoads(ride)
            } else {
                exportRide(ride)
            }
        }
    }

    private fun snapToRoads(trackingData: TrackingData) {
        try {
            // Track points are decoded with VERSION_3 and sent together with the ride id, so the
            // data source can tie the result to this ride.
            mTrackingDataSource.snapToRoads(TrackPointEncoder().decode(trackingData.encodedTrackPoints, GeoDataVersion.VERSION_3), trackingData.id, object:
                TrackingDataSource.SnapToRoadsListener {
                override fun onSuccess() {
                    // The ride is read again by id, so the export uses the stored record rather
                    // than the trackingData object passed in.
                    val rideData = mTrackingDataSource.getCompletedRide(trackingData.id)
                    exportRide(rideData)
                }

                override fun onApiCallSuccessFull() {

                }

                // On failure only a toast naming the ride is shown, and that ride is not exported.
                override fun onError(errorMessage: String, throwable: Throwable) {
                    Toast.makeText(context, "Failed to snap " + trackingData.name,
                        Toast.LENGTH_LONG)
                        .show()
                }

            })
        } catch (ex: Exception){
            Timber.e(ex)
        }
    }

    private fun exportRide(trackingData: TrackingData) {
        try {
            // Combines the ride with its decoded track points and its decoded debug values, which
            // are paired by index below.
            val exportValues = ExportRideValues(trackingData,TrackPointEncoder().decode(trackingData.encodedTrackPoints, GeoDataVersion.VERSION_3),TrackPointEncoder().debuggDecode(trackingData.mDebuggEncodedTrackPointValues))
            val csvData: MutableList<Array<String?>> = ArrayList()
            csvData.add(arrayOf("sep=" + SEP))
            // Header with 14 columns; the values in each data row must keep this same order.
            csvData.add(arrayOf("time_since_start (ms)", "lat", "long", "speed (m/s)", "average_speed (m/s)", "distance (m)", "lean_angle", "acceleration (m/s2)", "accuracy (m)", "snapped_lat", "snapped_long", "snapped_lean_angle", "final_lean_angle","time_since_1970 (s)"))
            // Rows stop at the shorter of the two lists, so extra entries in the longer one are
            // dropped; for example 120 track points and 100 debug values give 100 rows.
            for(i in 0.until(min(exportValues.trackPoints.size, exportValues.debuggTrackPointValues.size))){
                val trackPoint = exportValues.trackPoints[i]
                val debuggTrackPoint = exportValues.debuggTrackPointValues[i]

                // Angles leaning to the left are exported as negative values
                var leanAngle: Double? = debuggTrackPoint.debuggLeanAngle
                if(leanAngle != null){
                    val leanDirection = debuggTrackPoint.debuggLeanDirection
                    // The direction is an Int compared with the ordinal of LEFT; an angle of 30.0
                    // with a LEFT direction is written as -30.0, and a null direction keeps it
                    // positive.
                    if(leanDirection != null && leanDirection == CurveTools.Direction.LEFT.ordinal){
                        leanAngle *= -1.0
                    }
                }
                // Same sign rule, applied to the snapped lean angle stored on the track point.
                var snappedLeanAngle: Double? = trackPoint.snappedLeanAngle
                if(snappedLeanAngle != null){
                    val snappedLeanDirection = trackPoint.snappedLeanDirection
                    if(snappedLeanDirection != null && snappedLeanDirection == CurveTools.Direction.LEFT.ordinal){
                        snappedLeanAngle *= -1.0
                    }
                }
                // Same sign rule, applied to the track point's own lean angle, which goes in the
                // final_lean_angle column.
                var finalLeanAngle: Double? = trackPoint.leanAngle
                if(finalLeanAngle != null){
                    val finalLeanDirection = trackPoint.leanDirection
                    if(finalLeanDirection != null && finalLeanDirection == CurveTools.Direction.LEFT.ordinal){
                        finalLeanAngle *= -1.0
                    }
                }

                // Latitude and longitude come from the unfiltered fields. The last column adds the
                // ride start to the point's offset and divides by 1000 with integer division, so a
                // start of 10,500 ms plus 700 ms gives 11 s.
                csvData.add(arrayOf(
                    trackPoint.time.toString(),
                    trackPoint.unfilteredLatitude.toString(),
                    trackPoint.unfilteredLongitude.toString(),
                    if(trackPoint.speed == null) MISSING_VALUE else trackPoint.speed.toString(),
                    debuggTrackPoint.debuggAverageSpeed.toString(),
                    debuggTrackPoint.debuggDistance.toString(),
                    leanAngle?.toString() ?: MISSING_VALUE,
                    debuggTrackPoint.debuggAcceleration.toString(),
                    trackPoint.accuracy.toString(),
                    if(trackPoint.snapLatitude == null) MISSING_VALUE else trackPoint.snapLatitude.toString(),
                    if(trackPoint.snapLongitude == null) MISSING_VALUE else trackPoint.snapLongitude.toString(),
                    snappedLeanAngle?.toString() ?: MISSING_VALUE,
                    finalLeanAngle?.toString() ?: MISSING_VALUE,
                    ((exportValues.trackingData.startTimeInMillis + trackPoint.time)/1000).toInt().toString()
                ))
            }
            // The folder sits in the app's external Downloads directory and is created only when
            // it is absent.
            val exportDir = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MyRideExport")
            if (!exportDir.exists()) {
                exportDir.mkdirs()
            }
            // The file name joins the ride name and its formatted start time, so exporting the
            // same ride again writes to the same file name.
            val formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
            val dateTimeText = formatter.print(exportValues.trackingData.startTimeInMillis)
            val file: File = File(exportDir, exportValues.trackingData.name + "_" + dateTimeText + ".csv")
            val fw = StringWriter()
            // Values are written with SEP as the delimiter and no quote character around fields.
            val csvWriter = CSVWriter(FileWriter(file), SEP, CSVWriter.NO_QUOTE_CHARACTER)
            csvWriter.writeAll(csvData)
            // Closing the CSV writer also flushes and closes the underlying FileWriter, which puts
            // the rows on disk.
            csvWriter.close()
            Timber.d("%s \n %s",fw.toString(),file.absolutePath)
            Toast.makeText(context, exportValues.trackingData.name + " exported!",
                Toast.LENGTH_LONG)
                .show()
        } catch (ex: Exception){
            Toast.makeText(context, "Unable to export ride: " + ex.message,
                Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Puts the chevron in the end (right) drawable slot and leaves the other three slots empty.
     */
    private fun addArrowRight(textView: TextView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_chevron_right_24dp
            ),
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUnitsPrefs()
        setupTempPrefs()
        // In the prod flavor only the version name is shown; other flavors append the version code
        // in parentheses.
        val shouldHideVersionCode = BuildConfig.FLAVOR == "prod"
        var value = BuildConfig.VERSION_NAME
        if (!shouldHideVersionCode) {
            value += " (" + BuildConfig.VERSION_CODE + ")"
        }
        binding.fragmentSettingsBuildTextView.text = showString(StringKey.APP_VERSION_INFO,value).toString() + ""

        // The view model is scoped to the host activity, so this fragment shares the instance with
        // other users of the same activity.
        mSettingsModel = ViewModelProvider(requireActivity()).get(SettingsViewModel::class.java)
    }

    override fun presetStrings(view: View) {
        binding.fragmentSettingsNotificationsSettingsTV.text = showString(StringKey.APP_NOTIFICATIONS)
        binding.fragmentSettingsRidePrivacySettingsTV.text = showString(StringKey.APP_RIDE_PRIVACY)
        view.findViewById<TextView>(R.id.fragment_settings_unitsValueTitleTV).text = showString(StringKey.APP_UNITS)
        view.findViewById<TextView>(R.id.fragment_settings_tempValueTitleTV).text = showString(StringKey.APP_TEMPERATURE)
    }

    /**
     * On each click, builds with boat metrics always store "2"; other builds switch between "0"
     * and "1", and a stored "2" also becomes "0". The value is read back after saving, so the
     * label shows what is stored.
     */
    private fun setupUnitsPrefs() {
        mUnits = preferences.units().get()
        setUnitsText()
        binding.fragmentSettingsUnitsLayout.setOnClickListener {
            mUnits = if (BuildType.shouldShowBoatMetrics()) {
                "2"
            } else {
                if (mUnits == "0") "1" else "0"
            }
            preferences.units().set(mUnits)
            mUnits = preferences.units().get()
            setUnitsText()
        }
    }

    private fun setUnitsText() {
        // "1" and "2" choose the imperial labels; every other value falls through to metric.
        binding.fragmentSettingsUnitsValueTextView.text = if (mUnits == "1") {
            showString(StringKey.APP_IMPERIAL)
        } else if (mUnits == "2") {
            showString(StringKey.APP_IMPERIAL_SEA)
        } else {
            showString(StringKey.APP_METRIC)
        }
    }

    private fun setupTempPrefs() {
        mTempUnit = preferences.tempUnit().get()
        setTempUnitText()
        binding.fragmentSettingsTempLayout.setOnClickListener {
            // Any value other than "0" becomes "0", so an unexpected stored value changes to
            // Celsius on the first click.
            mTempUnit = if (mTempUnit == "0") "1" else "0"
            preferences.tempUnit().set(mTempUnit)
            setTempUnitText()
            // The view model is told only after the preference is saved and the label updated.
            mSettingsModel!!.updateTemperature(mTempUnit)
        }
    }

    private fun setTempUnitText() {
        binding.fragmentSettingsTempValueTextView.text = showString(if (mTempUnit == "0") StringKey.APP_CELSIUS else StringKey.APP_FAHRENHEIT)
    }

    /**
     * Both settings screens are opened through their own createIntent factories, using the
     * fragment's context.
     */
    private fun onNotificationsSettingsClicked() {
        startActivity(NotificationSettingsActivity.createIntent(context))
    }

    private fun onRidePrivacySettingsClicked() {
        startActivity(RidePrivacySettingsActivity.createIntent(context))
    }

    /**
     * Screen name that this fragment returns to BaseFragment through the getScreenName override.
     */
    override fun getScreenName() = "Settings"

}
