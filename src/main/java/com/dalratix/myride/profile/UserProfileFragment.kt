/*
 * Shows the signed-in user's profile and current bikes, and runs the logout flow. The profile
 * comes from a Realm query that the data source keeps synced, and the fragment listens for changes
 * to it. Bikes come from a repository flow that is collected into a sorted list and pushed to the
 * adapter. The fragment is its own sync callback: onOk and onError hide the spinner that onStart
 * and swipe-to-refresh show. Logout first invalidates the token on the server, then clears local
 * state, then opens the identity provider's end-session page.
 */
package com.dalratix.myride.profile

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.dalratix.myride.R
import com.dalratix.myride.base.BaseActivity
import com.dalratix.myride.bikes.BikeDetailsActivity
import com.dalratix.myride.bikes.BikesModule
import com.dalratix.myride.data.DataSource
import com.dalratix.myride.data.ResultModel
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.data.repository.VehicleRepository
import com.dalratix.myride.go_ride.GPSTrackingService
import com.dalratix.myride.helper.customTab.CustomTabActivityHelper
import com.dalratix.myride.login.OAuthConfig
import com.dalratix.myride.model.profile.UserDetails
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.views.MyRideDialog

import io.realm.RealmResults

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration

import org.json.JSONException

import timber.log.Timber

/**
 * Passes itself to ProfileBikesAdapter to receive bike clicks, and to the profile data source to
 * hear the result of each sync.
 */
class UserProfileFragment : AbstractProfileFragment(), ProfileBikesAdapter.BikeClickListener, DataSource.DataSourceSyncCallback {

    @Inject
    lateinit var mUserProfileDataSource: UserProfileDataSource

    @Inject
    lateinit var vehicleRepo: VehicleRepository

    @BindView(R.id.fm_profile_completeProfileBT)
    lateinit var mCompleteProfileButton: Button

    @BindView(R.id.fm_profile_mainProgressBar)
    lateinit var mProgressBar: ProgressBar

    @BindView(R.id.fragment_profile_swipeToRefresh)
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.fm_profile_currentBikesRV)
    lateinit var rvBikes: RecyclerView
    /**
     * Holds the live query whose change listener fills mUserDetails; it is replaced on every
     * fetchFullProfile call.
     */
    lateinit var realmResults: RealmResults<UserDetails>
    /**
     * Nullable handle to the same results, so fetchFullProfile and onDestroy can remove old
     * listeners without touching the lateinit field before it is set.
     */
    private var mProfileRealmResults: RealmResults<UserDetails>? = null
    /**
     * The running flow collection; it is cancelled before a new one starts and again in onDestroy,
     * so only one collector updates the adapter.
     */
    private var vehicleJob: Job? = null
    var bikeAdapter : ProfileBikesAdapter? = null
    /**
     * The list last shown by the adapter, sorted with default bikes first and then newest first.
     */
    var mVehicles : List<VehicleNetworkModel> = emptyList()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The edit item exists only once profile details are loaded; fetchFullProfile calls
        // invalidateOptionsMenu so this check runs again when they arrive.
        if (mUserDetails != null) {
            inflater.inflate(R.menu.menu_edit, menu)
            menu.findItem(R.id.menu_edit).setTitle(showString(StringKey.APP_EDIT_PROFILE))
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_edit) {
            editProfile()
        }
        // The result from super is still returned after the edit item is handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        // Views are bound before injection and before presetStrings or any listener touches them.
        ButterKnife.bind(this, view)
        appComponent.newProfileSubComponent(UserProfileModule(),BikesModule()).inject(this)
        setHasOptionsMenu(true)
        // The follow controls from the shared profile layout are hidden in this fragment.
        view.findViewById<View>(R.id.layout_profile_followButtonContainer).visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Realm listener and bike collector are set up once per view; onStart then triggers the
        // network sync that feeds them.
        fetchFullProfile()
        fetchCurrentBikes()
        setupSwipeToRefresh()
    }

    override fun onStart() {
        super.onStart()
        showLoading(true)
        // Syncs on every start; the spinner stays until onOk or onError.
        mUserProfileDataSource.syncProfile(this)
    }

    override fun presetStrings(view: View) {
        super.presetStrings(view)
        val mLogoutButton: Button = view.findViewById(R.id.layout_profile_logoutButton)
        mLogoutButton.text = showString(StringKey.APP_MAIN_MENU_LOGOUT)
        val mRecordsTV: TextView = view.findViewById(R.id.layout_profile_records_titleTV)
        mRecordsTV.text = showString(StringKey.APP_RECORDS)
        val likedTV: TextView = view.findViewById(R.id.fm_profile_currentBikesTitleTV)
        likedTV.text = showString(StringKey.APP_CURRENT_BIKES)
        mCompleteProfileButton.text = showString(StringKey.APP_COMPLETE_PROFILE)
    }

    private fun setupSwipeToRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener {
            // The pull indicator is hidden at once and the fragment's own progress bar shows
            // progress instead.
            mSwipeRefreshLayout.isRefreshing = false
            showLoading(true)
            mUserProfileDataSource.syncProfile(this)
            syncBikes()
        }
    }

    private fun syncBikes() {
        lifecycleScope.launch {
            // A one-off fetch of owned bikes; a failure goes to the same onError as a failed
            // profile sync.
            when (val model = vehicleRepo.fetchVehicles("CurrentlyOwning")) {
                is ResultModel.Success -> {
                    mVehicles = model.data ?: emptyList()
                    bikeAdapter?.notifyDataSetChanged()
                }
                is ResultModel.Error -> onError(model.message ?: "")
                else -> {
                }
            }
        }
    }

    private fun fetchFullProfile() {
        showLoading(true)
        requireActivity().invalidateOptionsMenu()
        // Drops the listener on any earlier query, so that retrying or returning from edit does
        // not stack listeners that each redraw the profile.
        mProfileRealmResults?.removeAllChangeListeners()
        realmResults = mUserProfileDataSource.getUserAndSync(this)
        mProfileRealmResults = realmResults
        realmResults.addChangeListener { _ ->
            if (!realmResults.isEmpty()) {
                mUserDetails = realmResults.first()
                // The profile is drawn only while the fragment is visible and the Realm object has
                // not been deleted.
                if (isVisible && mUserDetails.isValid) {
                    showLoading(false)
                    showProfile()
                    requireActivity().invalidateOptionsMenu()
                } else if (!mUserDetails.isValid) {
                    Timber.e("Invalid full profile")
                }
            }
        }
    }

    override fun showProfile() {
        super.showProfile()
        // The request badge is shown only for a positive count; for example, a count of 3 shows
        // "3" and a count of 0 hides the badge.
        if (mUserDetails.followersRequestCount > 0) {
            mFollowersRequestCountTV.visibility = View.VISIBLE
            mFollowersRequestCountTV.text = mUserDetails.followersRequestCount.toString()
        } else {
            mFollowersRequestCountTV.visibility = View.GONE
        }
        if (mUserDetails != null) {
            showCompletionButton(mUserDetails.completionPercentage)
        } else {
            mCompleteProfileButton.visibility = View.GONE
        }
        // The rides section of the shared layout is always hidden here.
        mRidesLayout.visibility = View.GONE
    }

    private fun showCompletionButton(completionPercentage: Int) {
        mCompletionRing.setProgress(completionPercentage, false)
        // Only an exact 100 hides the button. At 80 the ring shows 80 and the button stays
        // visible.
        if (completionPercentage == 100) {
            mCompleteProfileButton!!.visibility = View.GONE
        } else {
            mCompleteProfileButton!!.visibility = View.VISIBLE
        }
    }

    /**
     * Fetch current bikes
     */
    private fun fetchCurrentBikes() {
        // The adapter starts with the current list, which is empty on first load; the flow below
        // fills it in.
        bikeAdapter = ProfileBikesAdapter(requireContext(),
            mVehicles,
            this,
            this)
        // Nested scrolling is turned off so the list scrolls with the enclosing profile layout.
        rvBikes.isNestedScrollingEnabled = false
        rvBikes.adapter = bikeAdapter
        rvBikes.layoutManager = LinearLayoutManager(context)

        vehicleJob?.cancel()
        vehicleJob = lifecycleScope.launch {
            vehicleRepo.getVehiclesFlow().collect {
                // Newest first, then default bike on top
                mVehicles = it.sortedByDescending { it.updatedAt }.sortedByDescending { it.isDefault }

                bikeAdapter?.setMBikes(mVehicles)
                bikeAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Logout user
     */
    @OnClick(R.id.layout_profile_logoutButton)
    fun showSignOutDialog() {
        // If a ride is being tracked, the confirmation text warns that the active ride is
        // affected.
        val message = if(GPSTrackingService.isServiceRunning(activity)) {
            showString(StringKey.APP_LOGOUT_ACTIVE_RIDE_INFO)
        } else{
            showString(StringKey.APP_LOGOUT_CONFIRMATION)
        }

        val myRideDialog = MyRideDialog(context,
                showString(
                        StringKey.APP_MAIN_MENU_LOGOUT), message)
        myRideDialog.setPositiveButton(
                showString(StringKey.APP_MAIN_MENU_LOGOUT)
        ) { _: DialogInterface?, _: Int -> invalidateFireBaseTokenThenLogout() }
        myRideDialog.setNegativeButton(showString(StringKey.APP_CANCEL), null)
        myRideDialog.show()
    }

    private fun invalidateFireBaseTokenThenLogout() {
        // A non-cancelable dialog blocks input until the server logout reports back.
        val progressBar = ProgressDialog(context, R.style.TransparentProgressDialog)
        progressBar.setCancelable(false)
        progressBar.show()
        mUserProfileDataSource.logout(object : DataSource.DataSourceListener<Boolean> {
            override fun onSuccess(data: Boolean) {
                Timber.d("Successfully invalidate FireBase token and Single Logout")
                progressBar.dismiss()
                invalidateBrowserLogin()
            }

            override fun onError(errorMessage: String) {
                Timber.e("Failed to invalidate FireBase token and Single Logout %s", errorMessage)
                progressBar.dismiss()
                // The snackbar retry runs this whole step again, dialog included.
                showError(errorMessage, mSwipeRefreshLayout) { invalidateFireBaseTokenThenLogout() }
            }
        })
    }

    private fun invalidateBrowserLogin() {
        // Tracking is stopped before local logout, so the service does not keep running for a
        // signed-out user.
        if(activity != null && GPSTrackingService.isServiceRunning(activity)){
            activity?.stopService(Intent(context, GPSTrackingService::class.java))
        }
        deviceUserConfig.hardLogOut()

        // Local state is already cleared here. The issuer's discovery document is then fetched to
        // find the end-session URL that ends the browser session.
        AuthorizationServiceConfiguration.fetchFromIssuer(OAuthConfig.getInstance(context).issuer) { serviceConfig: AuthorizationServiceConfiguration?, ex: AuthorizationException? ->
            if (context != null && ex == null && serviceConfig != null && serviceConfig.discoveryDoc != null && serviceConfig.discoveryDoc!!.docJson.has("end_session_endpoint")) {
                try {
                    val endSessionEndpoint = serviceConfig.discoveryDoc!!.docJson.getString("end_session_endpoint")
                    Timber.d("Got the serviceConfig")

                    val builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

                    // Opens the end-session page in a Custom Tab, or, when the helper uses its
                    // fallback, with a plain VIEW intent.
                    CustomTabActivityHelper.openCustomTab(
                        activity,
                        builder.build(),
                        Uri.parse(endSessionEndpoint)
                    )
                    { activity: Activity, uri: Uri? ->
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                } catch (e: JSONException) {
                    Timber.e(e)
                    Timber.e("Failed to get the serviceConfig")
                    // A JSON failure while reading the endpoint ends the same way as a missing
                    // endpoint.
                    if (activity != null) {
                        (activity as BaseActivity).hardLogOut()
                    }
                }

            } else {
                Timber.e("Failed to get the serviceConfig")
                if (activity != null) {
                    (activity as BaseActivity).hardLogOut()
                }
            }
        }
    }

    /**
     * Edit profile
     */
    @OnClick(R.id.layout_profile_member_editProfile_textView)
    fun editProfile() {
        // Editing needs a loaded, still-valid Realm object, because it is passed to
        // EditProfileActivity.
        if (mUserDetails != null && mUserDetails.isValid) {
            startActivityForResult(EditProfileActivity.getIntent(context, mUserDetails), EDIT_PROFILE)
        } else {
            onError("Something went wrong..")
        }
    }

    /**
     * Hides progress bar on success from api
     */
    override fun onOk() {
        // Called by the profile data source when a sync succeeds; the Realm listener then draws
        // the data.
        showLoading(false)
    }

    /**
     * Hides progress bar and shows error message if failure.
     *
     * @param errorMessage error message
     */
    override fun onError(errorMessage: String) {
        // Callbacks can arrive after the view is destroyed, so nothing is done then. The retry
        // refetches from Realm and starts a sync.
        if (this.view != null) {
            showLoading(false)
            val snackBarClickListener = View.OnClickListener { fetchFullProfile() }
            showError(errorMessage, view, snackBarClickListener)
        }
    }

    /**
     * Shows or hides loading progress bar
     *
     * @param show if 'true' shows loading progress, otherwise hides it
     */
    private fun showLoading(show: Boolean) {
        mProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onBikeClicked(bike: VehicleNetworkModel?) {
        // A null bike passes a null id to the details screen.
        startActivity(BikeDetailsActivity.getIntent(context, bike?.id))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful edit reloads the profile; cancelled edits and other request codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                EDIT_PROFILE -> {
                    fetchFullProfile()
                }
            }
        }
    }

    override fun onDestroy() {
        // Listeners, data source resources and the collector are released before the fragment is
        // destroyed, so no callback touches the dead fragment.
        mProfileRealmResults?.removeAllChangeListeners()
        mUserProfileDataSource.cleanUp()
        vehicleJob?.cancel()
        super.onDestroy()
    }

    override fun getScreenName() = "Profile"

    companion object {
        /**
         * Request code that ties the edit screen's result back in onActivityResult.
         */
        private const val EDIT_PROFILE = 1
    }
}
