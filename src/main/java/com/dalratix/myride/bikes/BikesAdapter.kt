/*
 * Drives a RecyclerView list of bikes, where each row shows a bike's name, ride stats, completion
 * ring, default marker and circular image, plus a connectivity panel for eligible bikes. Each bind
 * runs a fixed sequence of steps in the view holder. For paired bikes it then makes two chained
 * network calls: one for the last parking location and, once that succeeds, one for a static map
 * image that replaces the bike picture. The adapter keeps the IoT connection state and the latest
 * maintenance status, and every row reads them while it binds. Rows are recycled, so each bind
 * cancels the row's earlier subscriptions and resets its views before any new request starts.
 */
package com.dalratix.myride.bikes

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.m4b.maps.model.LatLng
import com.dalratix.myride.R
import com.dalratix.myride.api.MyRideService
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity
import com.dalratix.myride.bluetooth.ui.ParkingLocationActivity
import com.dalratix.myride.data.MyRideResponseModel
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.data.models.completionPercentage
import com.dalratix.myride.helper.BikeViewHelper
import com.dalratix.myride.helper.ConversionUtils
import com.dalratix.myride.helper.IotHelper
import com.dalratix.myride.helper.SharedPref
import com.dalratix.myride.model.StaticMapRequest
import com.dalratix.myride.model.parkinglocation.ParkingLocationResponse
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.string_resources.StringResources
import com.dalratix.myride.views.AutoResizeTextView
import com.dalratix.myride.views.BikeConnectivityView
import com.dalratix.myride.views.themed.ThemedCompletionRing
import com.dalratix.myride.views.themed.ThemedProgressBar
import java.text.DateFormat
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Adapter over a mutable bike list. mCurrentlyOwnedBikes limits the connectivity panel to lists of
 * currently owned bikes, and the service is used for the parking-location and map-signature
 * requests.
 */
class BikesAdapter(
    service: MyRideService,
    var bikes: MutableList<VehicleNetworkModel>,
    private val mBikeClickListener: BikeClickListener,
    private val mConversionUtils: ConversionUtils,
    private val mStringSupplier: StringResources.StringSupplier,
    private val mCurrentlyOwnedBikes: Boolean,
    iotConnectionState: Int,
    bikeAdapterListener: BikeAdapterListener
) : RecyclerView.Adapter<BikesAdapter.BikeViewHolder>() {
    /**
     * Compared with BluetoothGatt STATE_* constants while binding; any other value is shown as
     * disconnected.
     */
    private var mIotConnectionState: Int
    /**
     * The first value is the maintenance status and the second is the Boolean passed to each
     * bubble update. Bubbles are drawn only when both are non-null, so the initial (null, false)
     * draws none.
     */
    private var mMaintenanceStatusPair: Pair<MaintenanceStatusEntity?, Boolean?> = Pair(null, false)
    private val mBikeAdapterListener: BikeAdapterListener = bikeAdapterListener
    private val mService: MyRideService = service

    init {
        mIotConnectionState = iotConnectionState
    }

    override fun onBindViewHolder(holder: BikeViewHolder, position: Int) {
        holder.onBindBike(bikes[position])
    }

    override fun getItemCount(): Int {
        return bikes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BikeViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_bikes, parent, false)
        return BikeViewHolder(view)
    }

    /**
     * Rebinds every visible row, because each row reads this state only inside
     * updateUiForConnectedBike.
     */
    fun setIotConnectionState(state: Int) {
        mIotConnectionState = state
        notifyDataSetChanged()
    }

    /**
     * Copies the values into a new Pair but does not notify the adapter, so rows pick up the new
     * status only the next time they are bound.
     */
    fun updateConnectedMetersState(maintenanceStatusPair: Pair<MaintenanceStatusEntity?, Boolean?>) {
        mMaintenanceStatusPair = Pair(
            maintenanceStatusPair.first,
            maintenanceStatusPair.second
        )
    }

    /**
     * Callbacks raised by rows. onBikeClicked passes the row's image and name container views
     * along with the bike.
     */
    interface BikeClickListener {
        fun onBikeClicked(
            bike: VehicleNetworkModel?,
            bikeIV: ImageView,
            nameContainer: View
        )

        fun onConnectClicked()
        fun onPairBikeClicked(bike: VehicleNetworkModel?)
    }

    /**
     * One row. It implements the connectivity view callback, so the pair button inside that view
     * reaches onPairBikeClicked for this row's bike.
     */
    inner class BikeViewHolder(private val mItemView: View) :
        RecyclerView.ViewHolder(mItemView), BikeConnectivityView.BikeConnectivityViewCallBack {
        @BindView(R.id.layout_circle_image_IV)
        lateinit var mBikeIV: ImageView

        @BindView(R.id.layout_circle_image_progressBar)
        lateinit var mImageProgressBar: ThemedProgressBar

        @BindView(R.id.item_list_bikes_nameContainer)
        lateinit var mNameContainer: View

        @BindView(R.id.item_list_bikes_modelTV)
        lateinit var mModelTV: TextView

        @BindView(R.id.item_list_bikes_nickTV)
        lateinit var mNickNameTV: TextView

        @BindView(R.id.item_list_bikes_bottomRow)
        lateinit var mStatsContainer: View

        @BindView(R.id.layout_bike_stats_totalRidesTV)
        lateinit var mAmountRidesTV: AutoResizeTextView

        @BindView(R.id.layout_bike_stats_totalDistanceTV)
        lateinit var mTotalDistanceTV: AutoResizeTextView

        @BindView(R.id.layout_bike_stats_totalTimeTV)
        lateinit var mTotalTimeTV: AutoResizeTextView

        @BindView(R.id.item_list_bikes_standardBikeIndicatorImageView)
        lateinit var mDefaultBikeIndicatorIV: ImageView

        @BindView(R.id.layout_circle_image_completionRing)
        lateinit var mCompletionRing: ThemedCompletionRing

        @BindView(R.id.ble_status_bar)
        lateinit var mBleStatusBar: ConstraintLayout

        @BindView(R.id.connection_status_icon)
        lateinit var mConnectionStatusIcon: ImageView

        @BindView(R.id.connection_status_text)
        lateinit var mConnectionStatusText: TextView

        @BindView(R.id.connection_status_progress_bar)
        lateinit var mConnection_status_progress_bar: ProgressBar

        @BindView(R.id.connection_status_button)
        lateinit var mConnectionStatusButton: Button

        @BindView(R.id.bike_connectivity_view)
        lateinit var mBikeConnectivityView: BikeConnectivityView

        @BindView(R.id.last_known_location_text)
        lateinit var mLastKnownLocationTextView: TextView
        private val mContext: Context
        /**
         * The bike of the current bind. The helper methods read it with !!, so onBindBike must set
         * it before calling them.
         */
        private var mBike: VehicleNetworkModel? = null
        /**
         * Held so a recycled row can cancel the map-signature request that belongs to its previous
         * bike.
         */
        private var mStaticMapSubscription: Subscription? = null
        /**
         * Held so a recycled row can cancel the parking-location request that belongs to its
         * previous bike.
         */
        private var mLastKnownLocationSubscription: Subscription? = null
        /**
         * Hides the image spinner on both success and failure. Returning false lets Glide still
         * set the loaded or failed result on the target.
         */
        private val mImageListener: RequestListener<Drawable?> = object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                mImageProgressBar.visibility = View.GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any,
                target: Target<Drawable?>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                mImageProgressBar.visibility = View.GONE
                return false
            }
        }

        /**
         * Runs once per holder. It binds the annotated views, sets the stat titles and hides the
         * follower and following containers, which do not change from bike to bike.
         */
        init {
            ButterKnife.bind(this, mItemView)
            mContext = mItemView.context
            BikeViewHelper.showBikeStatTitles(mItemView, mStringSupplier)
            mItemView.findViewById<View>(R.id.layout_circle_image_view_followersContainer).visibility = View.GONE
            mItemView.findViewById<View>(R.id.layout_circle_image_view_followingsContainer).visibility = View.GONE
        }

        /**
         * The order matters. mBike is set first because every helper reads it, and the
         * parking-location fetch runs last because it clears and may replace the image click
         * listener and the image.
         */
        fun onBindBike(bike: VehicleNetworkModel) {
            mBike = bike
            showBikeName()
            showBikeStats()
            showCompletionRing()
            showIfDefault()
            showBikeImage()
            updateUiForConnectedBike(bike)
            setClickListener()
            fetchLastKnownParkingLocationForDefaultBike()
        }

        private fun showBikeName() {
            // Brand and model are interpolated directly, so a null brand or model appears as the
            // text "null".
            mModelTV.text = "${mBike?.brand} ${mBike?.model}"
            val nickname = mBike?.nickname
            // A null or empty nickname hides the nickname view. Otherwise the view is made visible
            // again, because a recycled row may have hidden it.
            if (nickname == null || nickname.isEmpty()) {
                mNickNameTV.visibility = View.GONE
            } else {
                mNickNameTV.text = mBike!!.nickname
                mNickNameTV.visibility = View.VISIBLE
            }
        }

        private fun showBikeStats() {
            mAmountRidesTV.setMinTextSize(8f)
            // A null trip count becomes the text "null", since toString is called on the nullable
            // value.
            mAmountRidesTV.text = mBike?.numberOfTrips.toString()
            mTotalDistanceTV.setMinTextSize(8f)
            // A missing distance is formatted as 0.0.
            mTotalDistanceTV.text = mConversionUtils.getDistance(
                (mBike?.totalDistance ?: 0.0),
                true,
                false
            )
            mTotalTimeTV.setMinTextSize(8f)
            mTotalTimeTV.text = ConversionUtils.getDayHourMinuteFormat(mBike!!.totalTimeRidden)
        }

        /**
         * Sets the ring's bike type before the progress and leaves the ring unchanged when no bike
         * is bound.
         */
        private fun showCompletionRing() {
            if (mBike != null) {
                mCompletionRing.setBikeType(mBike!!.bikeType)
                mCompletionRing.setProgress(mBike!!.completionPercentage(), false)
            }
        }

        /**
         * Binding a default bike also stores it in SharedPref as the default vehicle. The else
         * branch resets the marker on recycled rows.
         */
        private fun showIfDefault() {
            if (mBike != null && mBike!!.isDefault) {
                mDefaultBikeIndicatorIV.visibility = View.VISIBLE
                SharedPref.setDefaultVehicle(mContext, mBike)
            } else {
                mDefaultBikeIndicatorIV.visibility = View.GONE
            }
        }

        /**
         * The spinner is shown before the load starts and is hidden by mImageListener.
         * TextUtils.isEmpty is true for both null and empty, so either case loads the placeholder
         * drawable.
         */
        private fun showBikeImage() {
            mImageProgressBar.setBikeType(mBike!!.bikeType)
            mImageProgressBar.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(mBike!!.image)) {
                Glide.with(mContext)
                    .load(mBike!!.image)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(mImageListener)
                    .into(mBikeIV)
            } else {
                Glide.with(mContext)
                    .load(ContextCompat.getDrawable(mContext, R.drawable.bike_image_placeholder))
                    .apply(RequestOptions.circleCropTransform())
                    .listener(mImageListener)
                    .into(mBikeIV)
            }
        }

        override fun onPairMyBikeButtonClicked() {
            mBikeClickListener.onPairBikeClicked(mBike)
        }

        @OnClick(R.id.connection_status_button)
        fun onConnectionStatusButtonClicked() {
            mBikeClickListener.onConnectClicked()
        }

        /**
         * The panel appears only when all of these hold: the bike is the default, the list shows
         * owned bikes, the model is a connected one, and the bike is paired or the user is in the
         * EU. Example: a default, owned, connected bike that is unpaired in the EU gets
         * SHOW_BUTTON_ONLY and no status bar, while the same bike once paired gets
         * SHOW_METERS_ONLY and the status bar. The EU check casts the context to Activity, so the
         * row must be inflated with an Activity context.
         */
        private fun updateUiForConnectedBike(bike: VehicleNetworkModel) {
            val inEU = IotHelper.isInEU(mContext, mContext as Activity)
            val bikePaired = IotHelper.isBikePaired(mContext, bike.id)
            if (bike.isDefault && mCurrentlyOwnedBikes
                && IotHelper.isConnectedBike(bike.model)
                && (bikePaired || inEU)
            ) {
                mBikeConnectivityView.visibility = View.VISIBLE
                val iotBike = IotHelper.getIotBike(mContext, bike.id)
                mBikeConnectivityView.setup(
                    this,
                    if (bikePaired) BikeConnectivityView.Config.SHOW_METERS_ONLY else BikeConnectivityView.Config.SHOW_BUTTON_ONLY,
                    mStringSupplier.showString(
                        StringKey.APP_YOUR_BIKE_CAN_BE_PAIRED_TITLE,
                        bike.brand,
                        bike.model
                    ),
                    bike.id,
                    iotBike?.sccuId
                )
                // The status bar is shown only for paired bikes. Unpaired EU bikes see only the
                // pair button.
                if (bike.isDefault && bikePaired) {
                    mBleStatusBar.visibility = View.VISIBLE
                    // The spinner is reset to invisible on every bind, and only the CONNECTING
                    // state shows it again.
                    mConnection_status_progress_bar.visibility = View.INVISIBLE
                    when (mIotConnectionState) {
                        BluetoothGatt.STATE_DISCONNECTED -> mConnectionStatusText.text =
                            mStringSupplier.showString(StringKey.APP_CONNECTIVITY_STATUS_DISCONNECTED)
                        BluetoothGatt.STATE_CONNECTED -> mConnectionStatusText.text =
                            mStringSupplier.showString(StringKey.APP_CONNECTIVITY_STATUS_CONNECTED)
                        BluetoothGatt.STATE_CONNECTING -> {
                            mConnectionStatusText.text =
                                mStringSupplier.showString(StringKey.APP_PAIR_CONNECT_CONNECTING_TITLE)
                            mConnection_status_progress_bar.visibility = View.VISIBLE
                        }
                        else -> mConnectionStatusText.text =
                            mStringSupplier.showString(StringKey.APP_CONNECTIVITY_STATUS_DISCONNECTED)
                    }
                    // Enum valueOf throws IllegalArgumentException if a status string does not
                    // match a constant name exactly.
                    if (mMaintenanceStatusPair.first != null && mMaintenanceStatusPair.second != null) {
                        mBikeConnectivityView.updateBubble(
                            BikeConnectivityView.StatusType.OIL,
                            MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(mMaintenanceStatusPair.first!!.oilStatus),
                            mMaintenanceStatusPair.second!!
                        )
                        mBikeConnectivityView.updateBubble(
                            BikeConnectivityView.StatusType.BATTERY,
                            MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(mMaintenanceStatusPair.first!!.batteryStatus),
                            mMaintenanceStatusPair.second!!
                        )
                        mBikeConnectivityView.updateLastTimeUpdated(mStringSupplier)
                    }
                } else mBleStatusBar.visibility = View.GONE
            } else {
                mBikeConnectivityView.visibility = View.GONE
                mBleStatusBar.visibility = View.GONE
            }
        }

        /**
         * Registers the listener on the whole row, and it reads mBike when clicked, so it always
         * reports the bike of the latest bind.
         */
        private fun setClickListener() {
            mItemView.setOnClickListener {
                mBikeClickListener.onBikeClicked(
                    mBike,
                    mBikeIV,
                    mNameContainer
                )
            }
        }

        /**
         * Cancels both earlier requests so that a late response for a previously bound bike cannot
         * write into this row. It also clears the image click listener and hides the location
         * text, so unpaired bikes keep neither. Only paired bikes continue past the early return.
         */
        private fun fetchLastKnownParkingLocationForDefaultBike() {
            cancelLastKnownParkingLocationSubscription()
            cancelStaticMapSubscription()
            mBikeIV.setOnClickListener(null)
            mLastKnownLocationTextView.visibility = View.GONE
            if (!IotHelper.isBikePaired(mContext, mBike!!.id)) return
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // where the views are changed.
            val observable: Observable<MyRideResponseModel<ParkingLocationResponse?>> =
                mService.getParkingLocation(mBike!!.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // A result counts only if it succeeds and has data with both latitude and longitude.
            // Any other result, and any error, hides the location text.
            mLastKnownLocationSubscription = observable.subscribe({ myRideResponseModel: MyRideResponseModel<ParkingLocationResponse?>? ->
                if (myRideResponseModel != null && myRideResponseModel.isSuccess && myRideResponseModel.data != null
                    && myRideResponseModel.data!!.latitude != null && myRideResponseModel.data!!.longitude != null
                ) {
                    val data = myRideResponseModel.data
                    val lat = data!!.latitude!!
                    val lon = data.longitude!!
                    val lastKnownLocation = LatLng(lat, lon)
                    val date = data.date
                    // The date is optional. Without it the text stays hidden, but the image still
                    // becomes tappable and the map thumbnail is still requested.
                    if (date != null) {
                        // FULL style is used for the date part and SHORT for the time part, in the
                        // default locale.
                        val format = DateFormat.getDateTimeInstance(
                            DateFormat.FULL,
                            DateFormat.SHORT
                        )
                        mLastKnownLocationTextView.text = mStringSupplier.showString(
                            StringKey.APP_PARKING_LOCATION_GO_RIDE_LAST_KNOWN_DATE,
                            format.format(date)
                        )
                        mLastKnownLocationTextView.visibility = View.VISIBLE
                    }
                    // Tapping the image opens the parking location screen for this bike. Because
                    // the listener reads mBike when clicked, it uses the bike of the latest bind.
                    mBikeIV.setOnClickListener {
                        val i = ParkingLocationActivity.createIntent(mContext, mBike!!.id)
                        mContext.startActivity(
                            i
                        )
                    }
                    requestMapThumbnail(lastKnownLocation)

                } else mLastKnownLocationTextView.visibility = View.GONE
            }) { throwable: Throwable? -> mLastKnownLocationTextView.visibility = View.GONE }
        }

        /**
         * Unsubscribes only if a request exists and is still active, so calling it on a fresh or
         * finished row does nothing.
         */
        private fun cancelLastKnownParkingLocationSubscription() {
            if (mLastKnownLocationSubscription != null) {
                if (!mLastKnownLocationSubscription!!.isUnsubscribed) mLastKnownLocationSubscription!!.unsubscribe()
            }
        }

        /**
         * Same guard as the location cancel: nothing happens when there is no request or it has
         * already ended.
         */
        private fun cancelStaticMapSubscription() {
            if (mStaticMapSubscription != null) {
                if (!mStaticMapSubscription!!.isUnsubscribed) {
                    mStaticMapSubscription!!.unsubscribe()
                }
            }
        }

        /**
         * The URL is loaded into the same image view, replacing the bike picture. An empty URL
         * leaves the current image in place.
         */
        private fun showProfileLastKnownParkingLocationMapsPicture(mapUrl: String) {
            if (!TextUtils.isEmpty(mapUrl)) Glide.with(mContext)
                .load(mapUrl)
                .apply(RequestOptions.circleCropTransform())
                .listener(mImageListener)
                .into(mBikeIV)
        }

        /**
         * Reloads the bike image, or the placeholder when none is set, so the row shows it while
         * the map request runs. The request is sized to the image view's current width and height,
         * and a successful response's string is used as the map URL. Errors are ignored, so the
         * bike image remains.
         */
        private fun requestMapThumbnail(position: LatLng) {
            cancelStaticMapSubscription()
            Glide.with(mContext)
                .load(if (TextUtils.isEmpty(mBike!!.image)) ContextCompat.getDrawable(mContext, R.drawable.bike_image_placeholder) else mBike!!.image)
                .apply(RequestOptions.circleCropTransform())
                .listener(mImageListener)
                .into(mBikeIV)

            val staticMapRequest =
                StaticMapRequest(position, mBikeIV.width, mBikeIV.height)

            mStaticMapSubscription = mService.getAltitudeSignature(staticMapRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ stringMyRideResponseModel: MyRideResponseModel<String?>? ->
                    if (stringMyRideResponseModel != null && stringMyRideResponseModel.isSuccess && stringMyRideResponseModel.data != null) {
                        showProfileLastKnownParkingLocationMapsPicture(stringMyRideResponseModel.data!!)
                    }
                }) { throwable: Throwable? -> }
        }
    }

    /**
     * Exposes a nullable string supplier.
     */
    interface BikeAdapterListener {
        val stringSupplier: StringResources.StringSupplier?
    }
}
