/*
 * Runs the screen shown while a ride is being recorded. Two tracking fragments share one
 * container: a meters dashboard and a map, with one shown and the other hidden. In onCreate the
 * activity injects its data source, loads the current ride's TrackingData and refreshes the views
 * on each change. From onStart to onStop it stays bound to GPSTrackingService, which forwards
 * elapsed time to both fragments. Cancelling deletes the trip and leaves for the start or main
 * screen. Finishing stops the service and opens the ride summary.
 */
package com.dalratix.myride.go_ride

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.m4b.maps.GoogleMapOptions
import com.google.android.m4b.maps.SupportMapFragment
import com.dalratix.myride.GoRideAsGuestActivity
import com.dalratix.myride.R
import com.dalratix.myride.base.BaseActivity
import com.dalratix.myride.configuration.ConfigPreferences
import com.dalratix.myride.data.DataSource
import com.dalratix.myride.databinding.ActivityRideTrackingBinding
import com.dalratix.myride.helper.MediaUtils
import com.dalratix.myride.login.StartActivity
import com.dalratix.myride.main.MainActivity
import com.dalratix.myride.model.go_ride.TrackingData
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.views.MyRideDialog
import javax.inject.Inject
import timber.log.Timber

class RideTrackingActivity : BaseActivity()
{
    lateinit var binding: ActivityRideTrackingBinding

    /**
     * Holds either DASHBOARD_TRACKING_FRAGMENT_TAG or MAP_TRACKING_FRAGMENT_TAG. It is saved under
     * KEY_SAVED_FRAGMENT and decides both the visible fragment and the switch icon.
     */
    private var mCurrentFragmentTag: String? = null
    /**
     * Cached fragment instances. The getters create them on first use; after recreation
     * showCurrentFragmentInitially points them at the instances the fragment manager restored.
     * Time ticks and view updates go to whichever of them exist.
     */
    private var mMapTrackingFragment: RideTrackingMapFragment? = null
    private var mDashboardTrackingFragment: RideTrackingMetersFragment? = null
    /**
     * Route flag and info from the launching intent. They are read only when the map fragment is
     * first created, so onCreate must parse them before any fragment is shown.
     */
    private var mHasRoute: Boolean = false
    private var mRouteInfo: String? = null
    private var mConnection: GpsServiceConnection? = null
    private var mTrackingService: GPSTrackingService? = null
    /**
     * True from onServiceConnected until a disconnect or onStop. Every mTrackingService!! call in
     * this class is guarded by this flag.
     */
    private var mBoundToService: Boolean = false
    /**
     * Makes the missed-tracking-time dialog appear at most once per activity instance.
     */
    private var mHasSeenMissedTrackingTime: Boolean = false
    /**
     * Makes cancelRide run its body once, so a repeated confirmation cannot stop the service or
     * delete the trip twice.
     */
    private var mCancelingRide: Boolean = false

    @Inject
    lateinit var mTrackingDataSource: TrackingDataSource
    var trackingData: TrackingData? = null
        private set

    private var m_mapFragment: SupportMapFragment? = null

    /**
     * Lazily builds a SupportMapFragment with the compass on, rotation off, scroll, tilt and zoom
     * gestures on and zoom buttons hidden. Later reads return the same instance, and it is not
     * retained across configuration changes.
     */
    val mapFragment: SupportMapFragment
        get()
        {
            if (m_mapFragment == null)
            {
                val options = GoogleMapOptions()
                options.compassEnabled(true)
                options.rotateGesturesEnabled(false)
                options.scrollGesturesEnabled(true)
                options.tiltGesturesEnabled(true)
                options.zoomControlsEnabled(false)
                options.zoomGesturesEnabled(true)
                m_mapFragment = SupportMapFragment.newInstance(options)
                m_mapFragment?.setRetainInstance(false)
            }
            return m_mapFragment!!
        }

    /**
     * Creates a RideTrackingMetersFragment on first access and then returns that same instance. It
     * is typed as TrackingFragment, so callers cast it back when they need the concrete class.
     */
    private val dashboardTrackingFragment: TrackingFragment
        get() {
            if (mDashboardTrackingFragment == null)
            {
                mDashboardTrackingFragment = RideTrackingMetersFragment()
            }

            return mDashboardTrackingFragment!!
        }

    /**
     * The fragment is built from mHasRoute and mRouteInfo as they stand at first access. Later
     * changes to those fields do not reach an existing instance.
     */
    private val mapTrackingFragment: TrackingFragment?
        get() {
            if (mMapTrackingFragment == null)
            {
                mMapTrackingFragment = RideTrackingMapFragment.newInstance(mHasRoute, mRouteInfo)
            }

            return mMapTrackingFragment
        }

    override fun getScreenName(): String? = null

    private inner class GpsServiceConnection : ServiceConnection
    {
        @Override
        override fun onServiceConnected(className: ComponentName, service: IBinder)
        {
            // The cast works only when the service returns a GPSTrackingBinder, as a same-process
            // bind to GPSTrackingService does here.
            val binder = service as GPSTrackingService.GPSTrackingBinder
            mTrackingService = binder.service
            // Time updates reach the fragments only while this listener is registered. onStop
            // removes it before unbinding.
            mTrackingService?.addTimeListener(mTimeListener)
            mBoundToService = true
            Timber.d("Connected to service")
        }

        @Override
        override fun onServiceDisconnected(className: ComponentName)
        {
            Timber.d("Disconnected from service")
            // mTrackingService is left set here, so the false flag is what keeps later code from
            // calling it.
            mBoundToService = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // binding is assigned before super.onCreate, so code that runs during the base class's
        // onCreate already finds it set.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ride_tracking)

        super.onCreate(savedInstanceState)
        // Keeps the display awake for the whole time this screen is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Injection has to come before the next line, which reads mTrackingDataSource.
        myRideApp.applicationComponent.newTrackingSubComponent(TrackingModule()).inject(this)

        trackingData = mTrackingDataSource.currentRideAsync
        // Refreshes only for valid data whose current point is off (0,0). For example, lat 0.0 and
        // lon 0.0 is skipped, while lat 0.0 and lon 5.2 triggers updateView.
        trackingData!!.addChangeListener { _ ->
            val trackingData = this.trackingData
            if (trackingData == null || !trackingData.isValid) return@addChangeListener
            val point = trackingData.currentTrackPoint
            if (point != null && (point.bestLatitude != 0.0 || point.bestLongitude != 0.0)) updateView()
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SAVED_FRAGMENT))
        {
            mCurrentFragmentTag = savedInstanceState.getString(KEY_SAVED_FRAGMENT)
        }

        val bundle = intent.extras
        if (bundle != null)
        {
            // A true route extra always selects the map, even over a saved tag. The intent
            // survives recreation, so after a rotation the map comes back even if the dashboard
            // was last shown.
            if (bundle.containsKey(ROUTE_EXTRA) && bundle.getBoolean(ROUTE_EXTRA))
            {
                mHasRoute = true
                mRouteInfo = bundle.getString(ROUTE_INFO_EXTRA)
                mCurrentFragmentTag = MAP_TRACKING_FRAGMENT_TAG
            }
            else
            {
                // Without a route, the saved tag wins; on a fresh start the dashboard is the
                // default.
                mCurrentFragmentTag = if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SAVED_FRAGMENT)) savedInstanceState.getString(KEY_SAVED_FRAGMENT) else DASHBOARD_TRACKING_FRAGMENT_TAG
            }
        }
        else
        {
            mCurrentFragmentTag = if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SAVED_FRAGMENT)) savedInstanceState.getString(KEY_SAVED_FRAGMENT) else DASHBOARD_TRACKING_FRAGMENT_TAG
        }

        // Runs after the tag has been decided, because both the fragment choice and the icon
        // depend on it.
        showCurrentFragmentInitially(savedInstanceState)
        setClickListeners()
    }

    private fun setClickListeners()
    {
        binding.trackingBottomBarInclude?.includeTrackingBottomBarSwitchIB?.setOnClickListener { switchFragment() }
        binding.trackingBottomBarInclude?.includeTrackingBottomBarCameraIB?.setOnClickListener { takePicture() }
        binding.activityRideTrackingCancelBT.setOnClickListener { showCancelDialog() }
        binding.trackingBottomBarInclude?.includeTrackingBottomBarFinishBT?.setOnClickListener { finishRide() }
    }

    override fun presetStrings()
    {
        binding.activityRideTrackingCancelBT.text = showString(StringKey.APP_CANCEL)
        binding.trackingBottomBarInclude?.includeTrackingBottomBarFinishBT?.text = showString(StringKey.APP_FINISH)
    }

    /**
     * Shows media errors as an error in the coordinator layout; no action is attached.
     */
    private val mMediaErrorListener = MediaUtils.MediaErrorListener {
        title -> showError(title, binding.activityRideTrackingCoordinatorLayout, null)
    }

    /**
     * Only the total and effective seconds are forwarded; the other two values are ignored.
     */
    private val mTimeListener =
        GPSTrackingService.TimeTrackingListener { totalSeconds, effectiveSeconds, _, _ ->
            mDashboardTrackingFragment?.updateTime(totalSeconds, effectiveSeconds)
            // Safe calls mean a fragment that has not been created yet simply receives no ticks.
            mMapTrackingFragment?.updateTime(totalSeconds, effectiveSeconds)
        }

    fun switchFragment()
    {
        switchFragmentCommon()
    }

    /**
     * Any tag other than the dashboard's, null included, switches to the dashboard. Otherwise it
     * switches to the map.
     */
    private fun switchFragmentCommon()
    {
        if (mCurrentFragmentTag == DASHBOARD_TRACKING_FRAGMENT_TAG)
        {
            mCurrentFragmentTag = MAP_TRACKING_FRAGMENT_TAG
        }
        else
        {
            mCurrentFragmentTag = DASHBOARD_TRACKING_FRAGMENT_TAG
        }
        showCurrentFragment()
    }

    /**
     * After recreation the fragment manager already holds the restored fragments under their tags.
     * They are reused instead of added again, so no duplicates appear and the cached fields point
     * at the visible instances.
     */
    private fun showCurrentFragmentInitially(savedInstanceState: Bundle?)
    {
        val fragmentManager = supportFragmentManager
        if (savedInstanceState != null)
        {
            val isDashboardFragmentActive = fragmentManager.findFragmentByTag(DASHBOARD_TRACKING_FRAGMENT_TAG) != null
            val isMapFragmentActive = fragmentManager.findFragmentByTag(MAP_TRACKING_FRAGMENT_TAG) != null

            // Falls back to a new instance only when the manager has no fragment under that tag.
            mDashboardTrackingFragment = if (isDashboardFragmentActive)
            {
                fragmentManager.findFragmentByTag(DASHBOARD_TRACKING_FRAGMENT_TAG) as RideTrackingMetersFragment
            }
            else
            {
                dashboardTrackingFragment as RideTrackingMetersFragment
            }

            mMapTrackingFragment = if (isMapFragmentActive)
            {
                fragmentManager.findFragmentByTag(MAP_TRACKING_FRAGMENT_TAG) as RideTrackingMapFragment
            }
            else
            {
                mapTrackingFragment as RideTrackingMapFragment?
            }

            val transaction = fragmentManager.beginTransaction()

            if (mCurrentFragmentTag == DASHBOARD_TRACKING_FRAGMENT_TAG)
            {
                showFragment(transaction, isDashboardFragmentActive, mDashboardTrackingFragment, DASHBOARD_TRACKING_FRAGMENT_TAG)
            }
            else if (mCurrentFragmentTag == MAP_TRACKING_FRAGMENT_TAG)
            {
                showFragment(transaction, isMapFragmentActive, mapTrackingFragment, MAP_TRACKING_FRAGMENT_TAG)
            }

            // The other fragment is hidden only if the manager holds it. If the tag matches
            // neither constant, nothing is shown and any existing fragment is hidden.
            if (isDashboardFragmentActive && mCurrentFragmentTag != DASHBOARD_TRACKING_FRAGMENT_TAG)
            {
                transaction.hide(dashboardTrackingFragment as Fragment)
            }

            if (isMapFragmentActive && mCurrentFragmentTag != MAP_TRACKING_FRAGMENT_TAG)
            {
                transaction.hide(mapTrackingFragment!! as Fragment)
            }

            transaction.commit()
        }
        else
        {
            // On a fresh start the manager holds no fragments, so the current one is simply added.
            showCurrentFragment()
        }

        setSwitchIcon()
    }

    /**
     * Adds the target fragment if the manager lacks it and shows it otherwise, then hides the
     * other one if present. The first switch from dashboard to map adds the map and hides the
     * dashboard. Switching back only shows and hides, so both instances keep their state.
     */
    private fun showCurrentFragment()
    {
        val fragmentManager = supportFragmentManager
        val isMapFragmentActive = fragmentManager.findFragmentByTag(MAP_TRACKING_FRAGMENT_TAG) != null
        val isDashboardFragmentActive = fragmentManager.findFragmentByTag(DASHBOARD_TRACKING_FRAGMENT_TAG) != null

        val transaction = fragmentManager.beginTransaction()

        if (mCurrentFragmentTag == DASHBOARD_TRACKING_FRAGMENT_TAG)
        {
            showFragment(transaction, isDashboardFragmentActive, dashboardTrackingFragment, DASHBOARD_TRACKING_FRAGMENT_TAG)
        }
        else if (mCurrentFragmentTag == MAP_TRACKING_FRAGMENT_TAG)
        {
            showFragment(transaction, isMapFragmentActive, mapTrackingFragment, MAP_TRACKING_FRAGMENT_TAG)
        }

        if (isDashboardFragmentActive && mCurrentFragmentTag != DASHBOARD_TRACKING_FRAGMENT_TAG)
        {
            transaction.hide(dashboardTrackingFragment as Fragment)
        }

        if (isMapFragmentActive && mCurrentFragmentTag != MAP_TRACKING_FRAGMENT_TAG)
        {
            transaction.hide(mapTrackingFragment!! as Fragment)
        }

        transaction.commit()

        setSwitchIcon()
    }

    /**
     * The icon shows where the switch button leads: a map icon while the dashboard is visible and
     * a timer icon otherwise.
     */
    private fun setSwitchIcon()
    {
        if (mCurrentFragmentTag == DASHBOARD_TRACKING_FRAGMENT_TAG)
        {
            binding.trackingBottomBarInclude?.includeTrackingBottomBarSwitchIB?.setImageResource(R.drawable.ic_map_32dp)
        }
        else
        {
            binding.trackingBottomBarInclude?.includeTrackingBottomBarSwitchIB?.setImageResource(R.drawable.ic_av_timer_black_32dp)
        }
    }

    /**
     * isActive means the manager already has a fragment under this tag. A new fragment is added
     * with that tag so later findFragmentByTag calls find it. trackingFragment must not be null.
     */
    private fun showFragment(fragmentTransaction: FragmentTransaction, isActive: Boolean, trackingFragment: TrackingFragment?, tag: String)
    {
        if (!isActive)
        {
            fragmentTransaction.add(R.id.activity_ride_tracking_contentView, trackingFragment!! as Fragment, tag)
        }
        else
        {
            fragmentTransaction.show(trackingFragment!! as Fragment)
        }
    }

    private fun updateView()
    {
        val missedTrackingTimeInSec = trackingData!!.missedTrackingTimeInSec
        // The dialog needs a non-zero missed time, a first showing and a bound service. If the
        // first update arrives before binding, the dialog waits for a later update.
        if (missedTrackingTimeInSec != 0L && !mHasSeenMissedTrackingTime && mBoundToService)
        {
            mHasSeenMissedTrackingTime = true
            // Informs the bound service that the missed time has been shown.
            mTrackingService!!.hasSeenMissedTrackingTime()
            val messageString = showString(StringKey.APP_TRACKING_SERVICE_STOPPED_INFO, missedTrackingTimeInSec)
            // HTML is parsed with FROM_HTML_MODE_LEGACY on API 24 and above and with the older
            // overload below that. toString then keeps only the text and drops any styling.
            val signedMessage: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                Html.fromHtml(messageString, Html.FROM_HTML_MODE_LEGACY)
            }
            else
            {
                Html.fromHtml(messageString)
            }
            val helpDialog = MyRideDialog(this, showString(StringKey.APP_TRACKING_SERVICE_STOPPED), signedMessage.toString())
            helpDialog.setPositiveButton(showString(StringKey.APP_OK), null)
            helpDialog.show()
        }

        // The finish button becomes usable at the first update, that is, once the data is valid
        // and has a usable position.
        activateFinishButton()

        mDashboardTrackingFragment?.updateView()
        mMapTrackingFragment?.updateView()

        // The camera is disabled while riding faster than 3 km/h
        if (trackingData!!.currentSpeedMPS > 3.0 / 3.6)
        {
            // 3.0 / 3.6 converts 3 km/h to about 0.833 m/s. At 1.0 m/s (3.6 km/h) the camera is
            // disabled; at 0.8 m/s (2.88 km/h) it is enabled again.
            disableCamera(true)
        }
        else
        {
            disableCamera(false)
        }
    }

    /**
     * Acts only while the button is disabled, so repeated updates do not restart the fade-in.
     */
    private fun activateFinishButton()
    {
        val finishButton = binding.trackingBottomBarInclude?.includeTrackingBottomBarFinishBT
        if (finishButton != null && !finishButton.isEnabled)
        {
            finishButton.animate().alpha(1f).duration = 500
            finishButton.isEnabled = true
        }
    }

    /**
     * Changes the button only when its state differs from the request. It fades to 0.5 alpha when
     * disabled and back to 1 when enabled, each over 500 ms.
     */
    private fun disableCamera(disable: Boolean)
    {
        val cameraButton = binding.trackingBottomBarInclude?.includeTrackingBottomBarCameraIB
        if (cameraButton != null)
        {
            if (disable)
            {
                if (cameraButton.isEnabled)
                {
                    cameraButton.animate().alpha(0.5f).duration = 500
                    cameraButton.isEnabled = false
                }
            }
            else
            {
                if (!cameraButton.isEnabled)
                {
                    cameraButton.animate().alpha(1f).duration = 500
                    cameraButton.isEnabled = true
                }
            }
        }
    }

    override fun onStart()
    {

        super.onStart()

        val gpsTrackingServiceIntent = Intent(this, GPSTrackingService::class.java)
        mConnection = GpsServiceConnection()
        // BIND_AUTO_CREATE starts the service if it is not running. A new connection is created on
        // each start and released in onStop.
        bindService(gpsTrackingServiceIntent, mConnection!!, Context.BIND_AUTO_CREATE)
        // Fills the views at once when a position is already known, without waiting for the next
        // data change.
        if (trackingData!!.isValid && trackingData!!.hasCurrentLatLng())
        {
            updateView()
        }
    }

    fun takePicture()
    {
        // If the permission check fails here, onRequestPermissionsResult opens the camera for
        // request codes 45 and 46 once every permission is granted.
        if (hasCameraAndStoragePermissions(true))
        {
            val imageName = MediaUtils.rideImageName
            MediaUtils.showCameraIntent(this, imageName, mMediaErrorListener)
        }
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        // Stores the tag that onCreate reads back when the activity is recreated.
        outState.putString(KEY_SAVED_FRAGMENT, mCurrentFragmentTag)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode)
        {
            45, 46 ->
            {
                // Opens the camera only when every requested permission was granted; any denial
                // does nothing.
                val isPermissionGranted = isAllPermissionsGranted(grantResults)
                if (isPermissionGranted)
                {
                    val imageName = MediaUtils.rideImageName
                    MediaUtils.showCameraIntent(this, imageName, mMediaErrorListener)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode)
        {
            // For request code 2001, OK and CANCELED are ignored. Any other result code shows the
            // image-capture error toast and is logged.
            2001 ->
            {
                when (resultCode)
                {
                    Activity.RESULT_OK, Activity.RESULT_CANCELED ->
                    {
                    }

                    else ->
                    {
                        Toast.makeText(this, showString(StringKey.APP_ERROR_CAPTURING_IMAGE), Toast.LENGTH_SHORT).show()
                        Timber.e("Failed to take picture")
                    }
                }
            }
        }
    }

    override fun onBackPressed()
    {
        // Back never closes the screen directly; it always asks whether to delete the ride.
        showCancelDialog()
    }

    private fun showCancelDialog()
    {
        val dialog = MyRideDialog(this, showString(StringKey.APP_DELETE_RIDE), showString(StringKey.APP_DELETE_RIDE_MESSAGE))
        dialog.setNegativeButton(showString(StringKey.APP_CANCEL)) { _, _ -> }
        dialog.setPositiveButton(showString(StringKey.APP_DELETE)) { _, _ -> cancelRide() }
        dialog.show()
    }

    private fun cancelRide()
    {
        if (!mCancelingRide)
        {
            mCancelingRide = true
            // The service is stopped before the trip is deleted.
            stopService(Intent(this, GPSTrackingService::class.java))
            val data = trackingData

            // Listeners are removed first so no updateView runs on data that is about to be
            // deleted.
            data!!.removeAllChangeListeners()
            if (data.isValid)
            {
                // The app navigates away whether the deletion succeeds or fails; errors are only
                // logged.
                mTrackingDataSource.removeTrip(data.id, object : DataSource.DataSourceSyncCallback
                {
                    override fun onOk()
                    {
                        goToMainActivity()
                    }

                    override fun onError(errorMessage: String)
                    {
                        Timber.e(errorMessage)
                        goToMainActivity()
                    }
                })
            }
            else
            {
                // Invalid data has nothing to delete, so the app navigates away directly.
                goToMainActivity()
            }
        }
    }

    private fun goToMainActivity()
    {
        // An empty userId or NO_RIDER_ID means a guest ride. The back stack is rebuilt as
        // StartActivity then GoRideAsGuestActivity instead of opening MainActivity.
        if (TextUtils.isEmpty(configPreferences.userId) || configPreferences.userId == ConfigPreferences.NO_RIDER_ID)
        {
            TaskStackBuilder.create(this)
                .addParentStack(StartActivity::class.java)
                .addNextIntent(Intent(this, StartActivity::class.java))
                .addNextIntent(Intent(this, GoRideAsGuestActivity::class.java))
                .startActivities()
        }
        else
        {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Closes this activity and those below it with the same affinity, so the ride screen
        // cannot be reached again through Back.
        ActivityCompat.finishAffinity(this)
    }

    fun finishRide()
    {
        finishRideOnClick()
    }

    private fun finishRideOnClick()
    {
        val data = trackingData

        // A valid ride with no encoded track points is deleted without a dialog. Invalid data
        // still gets the finish dialog.
        if (data!!.isValid)
        {
            if (TextUtils.isEmpty(data.encodedTrackPoints))
            {
                cancelRide()
                return
            }

        }
        val dialog = MyRideDialog(this, showString(StringKey.APP_CONTINUE_TO_FINISH_RIDE), showString(StringKey.APP_FINISH_RIDE_MESSAGE))
        dialog.setPositiveButton(showString(StringKey.APP_FINISH)) { _, _ -> stopServiceAndGoToSummary() }
        dialog.setNegativeButton(showString(StringKey.APP_CANCEL)) { _, _ -> }
        dialog.show()
    }

    private fun stopServiceAndGoToSummary()
    {
        // Location services are unregistered only while bound, since mTrackingService may be stale
        // after a disconnect.
        if (mBoundToService)
        {
            mTrackingService!!.unregisterLocationServices()
        }

        stopService(Intent(this, GPSTrackingService::class.java))
        goToSummary()
    }

    private fun goToSummary()
    {
        val intent = RideSummaryActivity.getIntent(this)
        startActivity(intent)
        // Clears the task below the summary so Back does not return to tracking.
        finishAffinity()
    }

    override fun onStop()
    {
        super.onStop()
        if (mBoundToService)
        {
            // Removes the time listener before unbinding so the service stops calling into this
            // activity.
            mTrackingService!!.removeTimeListener()
            mBoundToService = false
        }
        if (mConnection != null)
        {
            unbindService(mConnection!!)
            // Set to null so a later onStop does not unbind the same connection again.
            mConnection = null
        }
    }

    override fun onDestroy()
    {
        // Safe call here, unlike elsewhere in this class. cleanUp is called on the injected source
        // just before super.onDestroy.
        trackingData?.removeAllChangeListeners()
        mTrackingDataSource.cleanUp()
        super.onDestroy()
    }

    companion object
    {
        private const val KEY_SAVED_FRAGMENT = "savedFragmentTag"
        // Keys and tags are prefixed with the class's simple name.
        private val ROUTE_EXTRA = RideTrackingActivity::class.java.simpleName + "ROUTE_EXTRA"
        private val ROUTE_INFO_EXTRA = RideTrackingActivity::class.java.simpleName + "ROUTE_INFO_EXTRA"
        private val MAP_TRACKING_FRAGMENT_TAG = RideTrackingActivity::class.java.simpleName + "MAP_TRACKING_FRAGMENT_TAG"
        private val DASHBOARD_TRACKING_FRAGMENT_TAG = RideTrackingActivity::class.java.simpleName + "DASHBOARD_TRACKING_FRAGMENT_TAG"

        @JvmStatic fun createIntent(context: Context): Intent
        {
            return Intent(context, RideTrackingActivity::class.java)
        }

        // Sets the route extras that onCreate reads. Passing true makes the screen open on the map
        // fragment.
        @JvmStatic fun createIntent(context: Context, rideRoute: Boolean, routeInfo: String?): Intent
        {
            val intent = createIntent(context)
            intent.putExtra(ROUTE_EXTRA, rideRoute)
            intent.putExtra(ROUTE_INFO_EXTRA, routeInfo)
            return intent
        }
    }
}
