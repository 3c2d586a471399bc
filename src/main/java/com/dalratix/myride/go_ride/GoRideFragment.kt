/*
 * Drives the ride start screen from injection to teardown. onCreate injects the data sources, and
 * onViewCreated starts the connection status observer, the paired-bike check, the rider listener
 * and the first weather fetch. Weather comes back through the WeatherListener callbacks, which
 * switch between the forecast view and the retry row and keep the first forecast to pass to
 * startRiding. Between onStart and onStop a Realm listener watches unfinished rides and raises at
 * most one dialog at a time. Permission answers are split by the shared request code plus
 * mAwaitingWeatherPermission.
 */
package com.dalratix.myride.go_ride

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalratix.myride.R
import com.dalratix.myride.api.MyRideService
import com.dalratix.myride.base.BaseActivity
import com.dalratix.myride.base.BaseFragment
import com.dalratix.myride.bikes.BikesModule
import com.dalratix.myride.bluetooth.data.AppDatabase
import com.dalratix.myride.bluetooth.service.MaintenanceStatusService
import com.dalratix.myride.bluetooth.ui.BluetoothSettingsActivity
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData
import com.dalratix.myride.data.repository.VehicleRepository
import com.dalratix.myride.databinding.FragmentGoRideBinding
import com.dalratix.myride.helper.GoRideScreenHelper
import com.dalratix.myride.helper.IotHelper
import com.dalratix.myride.model.go_ride.TrackingData
import com.dalratix.myride.model.openweather.ForeCast
import com.dalratix.myride.model.openweather.OpenWeatherData
import com.dalratix.myride.model.profile.UserDetails
import com.dalratix.myride.profile.UserProfileDataSource
import com.dalratix.myride.profile.UserProfileModule
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.views.MyRideDialog
import com.dalratix.myride.views.themed.ThemedCompletionRing
import io.realm.RealmResults
import kotlinx.coroutines.launch
import permissions.dispatcher.PermissionRequest
import rx.Subscription
import javax.inject.Inject

/**
 * The Go tab: greeting, bike connection status, weather forecast with retry, the Go button, and
 * the offer to complete or discard a ride that was stopped but never saved.
 */
class GoRideFragment : BaseFragment(), GoRideScreenHelper.WeatherListener {

    @Inject
    lateinit var mUserProfileDataSource: UserProfileDataSource

    @Inject
    lateinit var mTrackingDataSource: TrackingDataSource

    @Inject
    lateinit var mMyRideService: MyRideService

    @Inject
    lateinit var mYSCCUConnectionStatusLiveData: YSCCUConnectionStatusLiveData

    @Inject
    lateinit var mMaintenanceStatusService: MaintenanceStatusService

    @Inject
    lateinit var mAppDatabase: AppDatabase

    @Inject
    lateinit var vehicleRepo: VehicleRepository

    private lateinit var binding: FragmentGoRideBinding
    private var mUnbinder: Unbinder? = null
    private var mForeCast: ForeCast? = null
    private var mWeatherSubscription: Subscription? = null
    private var mUnfinishedRides: RealmResults<TrackingData>? = null
    private var mUser: RealmResults<UserDetails>? = null
    private var mUnfinishedRideDialog: MyRideDialog? = null

    /**
     * The weather permission request shares its request code with the unfinished-ride request,
     * so its answer is recognised by this flag.
     */
    private var mAwaitingWeatherPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run before onViewCreated reads the injected fields; reading a lateinit field
        // before injection throws.
        appComponent.newSummarySubComponent(TrackingModule(), BikesModule(), UserProfileModule()).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGoRideBinding.inflate(inflater, container, false)
        // The unbinder is kept so onDestroyView can release what ButterKnife bound.
        mUnbinder = ButterKnife.bind(this, binding.root)
        GoRideScreenHelper.setViewHolderHeight(requireActivity(), binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so a late
        // status never touches a dead binding.
        mYSCCUConnectionStatusLiveData.observe(viewLifecycleOwner) { state -> showConnectionStatus(state) }
        showConnectionButtonForPairedBike()
        // The async Realm query may still be empty here. The rider is therefore shown at once if
        // present, and again from the change listener each time the results change. That listener
        // is removed in onDestroyView.
        mUser = mUserProfileDataSource.getLocallyStoredUserAsync().also { results ->
            results.firstOrNull()?.let { showRider(it) }
            results.addChangeListener { users -> users.firstOrNull()?.let { showRider(it) } }
        }
        fetchWeatherReport()
    }

    override fun presetStrings(view: View) {
        binding.fmGoWelcomeWelcomeMessageTV.text = showString(StringKey.APP_GREETING_MESSAGE)
        binding.fmGoWelcomeForecastTV.text = showString(StringKey.APP_TODAYS_WEATHER_MESSAGE)
        binding.fmGoWelcomeGoBT.text = showString(StringKey.APP_GO_RIDE)
    }

    override fun getScreenName(): String = "GoRide"

    override fun onStart() {
        super.onStart()
        // While GPSTrackingService reports running, no watch is set, so no unfinished-ride offer
        // appears during an active ride.
        if (!GPSTrackingService.isServiceRunning(activity)) {
            watchUnfinishedRide()
        }
    }

    override fun onStop() {
        // This mirrors watchUnfinishedRide in onStart: removing the listener and the dialog here
        // means each start adds exactly one listener.
        mUnfinishedRides?.removeAllChangeListeners()
        mUnfinishedRides = null
        mUnfinishedRideDialog?.dismiss()
        mUnfinishedRideDialog = null
        super.onStop()
    }

    override fun onDestroyView() {
        // The weather callbacks write to the binding, so the request ends with the view.
        unSubscribe(mWeatherSubscription)
        mUser?.removeAllChangeListeners()
        mUnbinder?.unbind()
        mUnbinder = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The data sources were injected in onCreate and are released in its counterpart.
        mTrackingDataSource.cleanUp()
        mUserProfileDataSource.cleanUp()
        super.onDestroy()
    }

    /**
     * The avatar and the profile completion ring come from the profile stored at sign-in.
     */
    private fun showRider(user: UserDetails) {
        val root = binding.root
        root.findViewById<ThemedCompletionRing>(R.id.layout_circle_image_completionRing)!!.setProgress(user.completionPercentage, false)
        // Glide.with(this) ties the load to the fragment's lifecycle, and the placeholder shows
        // until the image arrives.
        Glide.with(this)
            .load(user.hiResProfileImageUrl)
            .apply(RequestOptions.circleCropTransform())
            .apply(RequestOptions.placeholderOf(R.drawable.ic_profile_pic_placeholder))
            .into(root.findViewById<ImageView>(R.id.layout_circle_image_IV)!!)
    }

    private fun showConnectionButtonForPairedBike() {
        // The button starts hidden and is shown only once pairing is confirmed; no default vehicle
        // or an unpaired bike leaves it hidden.
        binding.connectionStatusButton.visibility = View.GONE
        // The coroutine is cancelled with the view, so it cannot set visibility on a destroyed
        // binding.
        viewLifecycleOwner.lifecycleScope.launch {
            val bikeId = vehicleRepo.getDefaultVehicle()?.id
            if (bikeId != null && IotHelper.isBikePaired(requireContext(), bikeId)) {
                binding.connectionStatusButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null state, or any state other than the two named ones, shows disconnected.
     */
    private fun showConnectionStatus(state: Int?) {
        binding.connectionStatusButton.text = showString(
            when (state) {
                YSCCUConnectionStatusLiveData.STATE_CONNECTED -> StringKey.APP_CONNECTIVITY_STATUS_CONNECTED
                YSCCUConnectionStatusLiveData.STATE_CONNECTING -> StringKey.APP_PAIR_CONNECT_CONNECTING_TITLE
                else -> StringKey.APP_CONNECTIVITY_STATUS_DISCONNECTED
            }
        )
    }

    fun onConnectionStatusButtonPressed() {
        startActivity(BluetoothSettingsActivity.createIntent(requireContext()))
    }

    fun fetchWeatherReport() {
        // The retry row shows the fetching text until displayWeather or
        // displayFailedToRetrieveWeather replaces it.
        binding.fmGoWelcomeWeatherDisplay.visibility = View.GONE
        binding.fragmentGoWelcomeWeatherRetryLayout.visibility = View.VISIBLE
        binding.fragmentGoWelcomeWeatherInfoTV.text = showString(StringKey.APP_FETCHING_WEATHER)
        // The previous request is ended first, so a late answer cannot overwrite a newer one.
        unSubscribe(mWeatherSubscription)
        // This is set before the helper may ask for permission, so the answer can be matched to
        // this fetch. If permission is already granted the flag is false, and an answer carrying
        // the shared code goes to the other handler.
        mAwaitingWeatherPermission = ContextCompat.checkSelfPermission(requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        mWeatherSubscription = GoRideScreenHelper.fetchWeatherReport(this, this, mMyRideService, this)
    }

    override fun displayWeather(openWeatherData: OpenWeatherData) {
        val foreCasts = openWeatherData.foreCasts
        // A null or empty list is handled like a failed request, which also clears any earlier
        // forecast.
        if (foreCasts.isNullOrEmpty()) {
            displayFailedToRetrieveWeather(showString(StringKey.APP_FAILED_RETRIEVING_WEATHER))
            return
        }
        // Only the first forecast is kept, and startRiding passes it on.
        mForeCast = foreCasts[0]
        binding.fragmentGoWelcomeWeatherRetryLayout.visibility = View.GONE
        binding.fmGoWelcomeWeatherDisplay.visibility = View.VISIBLE
        binding.fmGoWelcomeWeatherDisplay.setWeather(openWeatherData, this)
    }

    /**
     * An empty message means no permission or no known position: the retry row then offers the
     * weather for the rider's location.
     */
    override fun displayFailedToRetrieveWeather(errorMsg: String) {
        // Cleared so a ride started after a failure carries no stale forecast.
        mForeCast = null
        binding.fmGoWelcomeWeatherDisplay.visibility = View.GONE
        binding.fragmentGoWelcomeWeatherRetryLayout.visibility = View.VISIBLE
        binding.fragmentGoWelcomeWeatherInfoTV.text =
            if (errorMsg.isEmpty()) showString(StringKey.APP_SHOW_WEATHER_FOR_LOCATION) else errorMsg
    }

    fun checkLocationPermissionToStartRiding() {
        startRidingWithPermissionCheck()
    }

    fun startRiding() {
        // mForeCast stays null until a report with at least one forecast has arrived.
        GoRideScreenHelper.startRiding(requireActivity(), mForeCast)
    }

    /**
     * Only the current ride is offered: the summary screen opens the ride the preferences name.
     */
    private fun watchUnfinishedRide() {
        val results = mTrackingDataSource.unfinishedRidesAsync
        mUnfinishedRides = results
        results.addChangeListener { rides ->
            val currentRide = preferences.currentRide().get()
            val ride = rides.firstOrNull { it.id == currentRide }
            // The null check stops a second dialog when the results change while one is open. The
            // dismiss listener clears the field, so a later change can offer again.
            if (ride != null && mUnfinishedRideDialog == null) {
                showUnfinishedRideDialog(ride.id)
            }
        }
    }

    private fun showUnfinishedRideDialog(rideId: Int) {
        val dialog = MyRideDialog(requireContext(), showString(StringKey.APP_UNFINISHED_RIDE), showString(StringKey.APP_UNFINISHED_RIDE_MESSAGE))
        dialog.setPositiveButton(showString(StringKey.APP_CONTINUE)) { _, _ -> goToUnfinishedRideWithPermissionCheck() }
        // Removing the trip changes the results and fires the listener again, but the ride no
        // longer matches, so no new dialog follows.
        dialog.setNegativeButton(showString(StringKey.APP_DELETE)) { _, _ -> mTrackingDataSource.removeTrip(rideId) }
        dialog.setOnDismissListener { mUnfinishedRideDialog = null }
        mUnfinishedRideDialog = dialog
        dialog.show()
    }

    fun goToUnfinishedRide() {
        startActivity(RideSummaryActivity.getIntent(requireActivity()))
    }

    fun showRationaleForFineLocation(request: PermissionRequest) {
        GoRideScreenHelper.showRationaleForFineLocationForGoRide(requireContext(), this, request)
    }

    fun showNeverAskForFineLocation() {
        GoRideScreenHelper.showNeverAskForFineLocationForGoRide(activity as BaseActivity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both checks are needed because the code is shared; the flag is cleared so each fetch
        // takes only one answer.
        if (requestCode == GoRideScreenHelper.PERMISSIONS_REQUEST_LOCATION_FOR_WEATHER && mAwaitingWeatherPermission) {
            mAwaitingWeatherPermission = false
            // An empty result array, as from a cancelled request, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchWeatherReport()
            } else {
                // A denial leads to the location offer rather than an error text.
                displayFailedToRetrieveWeather("")
            }
            return
        }
        // Every other answer, including one for the unfinished-ride request with the same code,
        // goes to the two-argument overload.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
