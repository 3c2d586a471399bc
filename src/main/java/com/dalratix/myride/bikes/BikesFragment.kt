/*
 * Lists the bikes of one ownership status from the local store and asks fetchVehicles for fresh
 * data when the view is created and on each swipe. Every fetch ends by re-reading the store
 * through showBikes, even after an error. The adapter is built once per view with the current-page
 * flag and the connection state. The connection LiveData and the maintenance status stream then
 * keep it up to date, and onDestroyView disposes the stream's subscription. Row callbacks open the
 * details, Bluetooth settings or pairing screens, and an OK pairing result leads on to the connect
 * screen.
 */
package com.dalratix.myride.bikes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.dalratix.myride.R
import com.dalratix.myride.api.MyRideService
import com.dalratix.myride.base.BaseFragment
import com.dalratix.myride.bluetooth.service.MaintenanceStatusService
import com.dalratix.myride.bluetooth.ui.BluetoothSettingsActivity
import com.dalratix.myride.bluetooth.ui.PairMyBikeActivity
import com.dalratix.myride.bluetooth.ui.PairMyBikeConnectActivity
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData
import com.dalratix.myride.data.Constants
import com.dalratix.myride.data.ResultModel
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.data.repository.VehicleRepository
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.string_resources.StringResources
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * The bikes of one owning status (a page of BikesHostFragment). Shows the locally stored bikes
 * at once, then the server's list; swipe to refresh fetches again.
 */
class BikesFragment : BaseFragment(), BikesAdapter.BikeClickListener, BikesAdapter.BikeAdapterListener {

    @Inject
    lateinit var vehicleRepo: VehicleRepository

    @Inject
    lateinit var mMyRideService: MyRideService

    @Inject
    lateinit var mYSCCUConnectionStatusLiveData: YSCCUConnectionStatusLiveData

    @Inject
    lateinit var mMaintenanceStatusService: MaintenanceStatusService

    @BindView(R.id.fragment_bikes_rootView)
    lateinit var mRootView: View

    @BindView(R.id.fm_bikes_swipeContainer)
    lateinit var mSwipeContainer: SwipeRefreshLayout

    @BindView(R.id.fm_bikes_noBikesTV)
    lateinit var mNoBikesTV: TextView

    @BindView(R.id.fm_bikes_recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.fm_bikes_pageProgressPB)
    lateinit var mProgressBar: ProgressBar

    private lateinit var mBikeStatus: String
    private lateinit var mAdapter: BikesAdapter
    private var mMaintenanceDisposable: Disposable? = null

    override val stringSupplier: StringResources.StringSupplier
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to the current status.
        mBikeStatus = requireArguments().getString(BIKE_STATUS_EXTRA, Constants.BIKE_STATUS_CURRENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bikes, container, false)
        ButterKnife.bind(this, view)
        // Injected here, after binding and before onViewCreated reads the injected fields.
        appComponent.newBikesSubComponent(BikesModule()).inject(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is true only on the current-bikes page; the starting connection state falls
        // back to disconnected when the LiveData holds no value yet.
        mAdapter = BikesAdapter(
            mMyRideService, mutableListOf(), this, conversionUtils, this,
            mBikeStatus == Constants.BIKE_STATUS_CURRENT,
            mYSCCUConnectionStatusLiveData.value ?: YSCCUConnectionStatusLiveData.STATE_DISCONNECTED, this
        )
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter
        mSwipeContainer.setOnRefreshListener { fetchBikes() }
        view.findViewById<View>(R.id.fm_bikes_addBikeFAB).setOnClickListener {
            // indexOf turns the status into the position BikeEditActivity expects; a status
            // outside OWNERSHIPS would give -1.
            startActivity(BikeEditActivity.getIntent(requireContext(), OWNERSHIPS.indexOf(mBikeStatus)))
        }
        // Tied to the view's lifecycle, so updates stop when the view is destroyed, and the next
        // onViewCreated observes again.
        mYSCCUConnectionStatusLiveData.observe(viewLifecycleOwner) { mAdapter.setIotConnectionState(it) }
        // Updates are moved to the main thread, and each one redraws every row.
        mMaintenanceDisposable = mMaintenanceStatusService.subscribeToMaintenanceStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mAdapter.updateConnectedMetersState(it)
                mAdapter.notifyDataSetChanged()
            }
        // Hidden by fetchBikes once its result arrives.
        mProgressBar.visibility = View.VISIBLE
        fetchBikes()
    }

    /**
     * Bikes edited, added or deleted on another screen are already in the local store.
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the stored list can show before the first
        // fetch returns.
        viewLifecycleOwner.lifecycleScope.launch { showBikes() }
    }

    private fun fetchBikes() {
        // Launched in the view's scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = vehicleRepo.fetchVehicles(mBikeStatus)
            // A fetch cancelled with its screen comes back as an error; it shows nothing.
            ensureActive()
            mProgressBar.visibility = View.GONE
            mSwipeContainer.isRefreshing = false
            // On error the stored bikes are still shown by the next step, and showError is given a
            // block that fetches again.
            if (result is ResultModel.Error) {
                showError(result.message ?: showString(StringKey.APP_FAILED_GETTING_BIKES), mRootView) { fetchBikes() }
            }
            showBikes()
        }
    }

    /**
     * The local order puts the default bike first, then the newest.
     */
    private suspend fun showBikes() {
        val bikes = vehicleRepo.getVehicles(mBikeStatus)
        // toMutableList makes a new list, so the adapter never edits the repository's list.
        mAdapter.bikes = bikes.toMutableList()
        mAdapter.notifyDataSetChanged()
        // The empty text shows only when the stored list for this status is empty, including after
        // a failed fetch.
        mNoBikesTV.visibility = if (bikes.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onBikeClicked(bike: VehicleNetworkModel?, bikeIV: ImageView, nameContainer: View) {
        // A null bike sends a null id, which the details screen reads back as an empty one.
        startActivity(BikeDetailsActivity.getIntent(requireContext(), bike?.id))
    }

    override fun onConnectClicked() {
        startActivity(BluetoothSettingsActivity.createIntent(requireContext()))
    }

    override fun onPairBikeClicked(bike: VehicleNetworkModel?) {
        startActivityForResult(PairMyBikeActivity.createIntent(requireContext()), PAIR_BIKE_REQUEST)
    }

    /**
     * Pairing answers with the scanned QR code, the barcode or the VIN secrets; the connect screen
     * takes whichever came.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled pairing, starts nothing.
        if (requestCode == PAIR_BIKE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            startActivity(
                PairMyBikeConnectActivity.createIntent(
                    requireContext(), data.getStringExtra("code"), data.getStringExtra("barcode"), data.getParcelableExtra("vin")
                )
            )
        }
    }

    override fun presetStrings(view: View) {
        // The same position as in OWNERSHIPS picks the matching empty-list text, since the two
        // lists share their order.
        mNoBikesTV.text = showString(NO_BIKES_KEYS[OWNERSHIPS.indexOf(mBikeStatus)])
    }

    override fun getScreenName(): String? = null

    override fun onDestroyView() {
        // Disposed with the view, because the subscriber writes to this view's adapter.
        mMaintenanceDisposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val BIKE_STATUS_EXTRA = "BIKE_STATUS_EXTRA"
        private const val PAIR_BIKE_REQUEST = 1

        /**
         * Indexed by the ownership BikeEditActivity presets: 0 previous, 1 current, 2 tested.
         */
        private val OWNERSHIPS = listOf(Constants.BIKE_STATUS_PREVIOUS, Constants.BIKE_STATUS_CURRENT, Constants.BIKE_STATUS_TESTED)
        /**
         * Same order as OWNERSHIPS, so one index serves both lists.
         */
        private val NO_BIKES_KEYS = listOf(StringKey.APP_NO_PREVIOUS_BIKES, StringKey.APP_NO_CURRENT_BIKES, StringKey.APP_NO_TESTED_BIKES)

        @JvmStatic
        fun newInstance(bikeStatus: String): BikesFragment {
            val fragment = BikesFragment()
            fragment.arguments = Bundle().apply { putString(BIKE_STATUS_EXTRA, bikeStatus) }
            return fragment
        }
    }
}
