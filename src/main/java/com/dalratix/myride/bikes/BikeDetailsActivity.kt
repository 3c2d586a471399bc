/*
 * Shows one bike from a VehicleRepository flow keyed by the id in the intent; each emission hides
 * the loading bar and either redraws the screen through showVehicle or, on null, finishes.
 * showVehicle keeps the bike in mVehicle, which the default switch listener, the reminder dividers
 * and the connection bar read afterwards. The connection bar is redrawn on every bike emission and
 * on every change of the connection LiveData. Turning the switch on runs setAsDefaultBike; success
 * saves preferences and recreates the activity, and failure resets the switch.
 */
package com.dalratix.myride.bikes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalratix.myride.R
import com.dalratix.myride.api.MyRideService
import com.dalratix.myride.base.UserAwareBaseActivity
import com.dalratix.myride.bluetooth.service.MaintenanceStatusService
import com.dalratix.myride.bluetooth.ui.BluetoothSettingsActivity
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData
import com.dalratix.myride.data.ResultModel
import com.dalratix.myride.data.models.ReminderDataNetworkModel
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.data.models.completionPercentage
import com.dalratix.myride.data.repository.VehicleRepository
import com.dalratix.myride.helper.BikeViewHelper
import com.dalratix.myride.helper.ConversionUtils
import com.dalratix.myride.helper.IotHelper
import com.dalratix.myride.model.bike.reminders.ReminderRawType
import com.dalratix.myride.string_resources.ScreenNames
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.views.themed.ThemedCompletionRing
import com.dalratix.myride.views.themed.ThemedProgressBar
import com.dalratix.myride.views.themed.ThemedRiderBar
import com.dalratix.myride.views.themed.ThemedSwitch
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * One bike: image, name, stats, general details, reminders and the default-bike switch. It follows
 * the stored bike, so edits made on BikeEditActivity show on return; a deleted bike closes it.
 */
class BikeDetailsActivity : UserAwareBaseActivity() {

    /**
     * Supplies the bike flow and the default-bike request; it is set by the bikes subcomponent
     * injection in onCreate, so nothing may read it before that.
     */
    @Inject
    lateinit var vehicleRepo: VehicleRepository

    @Inject
    lateinit var mMyRideService: MyRideService

    /**
     * Connection state of the communication unit; showConnectionStatus reads its current value,
     * and onCreate observes it so the bar follows each change.
     */
    @Inject
    lateinit var mYSCCUConnectionStatusLiveData: YSCCUConnectionStatusLiveData

    @Inject
    lateinit var mMaintenanceStatusService: MaintenanceStatusService

    /**
     * All the views below are filled by ButterKnife.bind in onCreate; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.menu_toolbar) lateinit var mToolbar: Toolbar
    @BindView(R.id.menu_toolbar_title) lateinit var mToolbarTitle: ThemedToolbarTitleTextView
    @BindView(R.id.activity_bike_details_riderBar) lateinit var mThemedRiderBar: ThemedRiderBar
    @BindView(R.id.activity_bike_details_coordinator) lateinit var mCoordinator: CoordinatorLayout
    @BindView(R.id.activity_bike_details_content) lateinit var mContent: View
    @BindView(R.id.activity_bike_details_detailsPB) lateinit var mDetailsPB: ThemedProgressBar
    @BindView(R.id.activity_bike_details_BikeIV) lateinit var mBikeIV: ImageView
    @BindView(R.id.activity_bike_details_nameContainer) lateinit var mNameContainer: View
    @BindView(R.id.activity_bike_details_BikeTypeModelTV) lateinit var mBikeTypeModelTV: TextView
    @BindView(R.id.activity_bike_details_nickNameTV) lateinit var mNickNameTV: TextView
    @BindView(R.id.layout_circle_image_completionRing) lateinit var mCompletionRing: ThemedCompletionRing
    @BindView(R.id.activity_bike_details_statsContainer) lateinit var mBikeStatsContainer: View
    @BindView(R.id.activity_bike_details_remindersContainer) lateinit var mBikeRemindersContainer: LinearLayout
    @BindView(R.id.activity_bike_details_remindersContent) lateinit var mBikeRemindersContent: LinearLayout
    @BindView(R.id.layout_bike_stats_totalRidesTV) lateinit var mAmountRidesTV: TextView
    @BindView(R.id.layout_bike_stats_totalDistanceTV) lateinit var mTotalDistanceTV: TextView
    @BindView(R.id.layout_bike_stats_totalTimeTV) lateinit var mTotalTimeTV: TextView
    @BindView(R.id.title_reminders) lateinit var mTitleRemindersTV: TextView
    @BindView(R.id.title_details) lateinit var mTitleGeneralTV: TextView
    @BindView(R.id.title_reminders_line1) lateinit var mTitleRemindersLine1: ThemedRiderBar
    @BindView(R.id.title_reminders_line2) lateinit var mTitleRemindersLine2: ThemedRiderBar
    @BindView(R.id.title_details_line1) lateinit var mTitleDetailsLine1: ThemedRiderBar
    @BindView(R.id.title_details_line2) lateinit var mTitleDetailsLine2: ThemedRiderBar
    @BindView(R.id.activity_bike_details_yearTV) lateinit var mYearTV: TextView
    @BindView(R.id.activity_bike_details_yearTitleTV) lateinit var mTitleYearTV: TextView
    @BindView(R.id.activity_bike_details_owningStatusTextView) lateinit var mOwningStatusTV: TextView
    @BindView(R.id.activity_bike_details_owningStatusTitleTV) lateinit var mTitleOwningStatusTV: TextView
    @BindView(R.id.activity_bike_details_vin_layout) lateinit var mVinNumberContainer: View
    @BindView(R.id.activity_bike_details_vinTextView) lateinit var mVinNumberTV: TextView
    @BindView(R.id.activity_bike_details_vinTitleTV) lateinit var mTitleVinNumberTV: TextView
    @BindView(R.id.activity_bike_details_license_layout) lateinit var mLicensePlateContainer: View
    @BindView(R.id.activity_bike_details_licenseTextView) lateinit var mLicensePlateNumberTV: TextView
    @BindView(R.id.activity_bike_details_licenseTitleTV) lateinit var mTitleLicensePlateNumberTV: TextView
    @BindView(R.id.activity_bike_details_notesTextView) lateinit var mNotesET: TextView
    @BindView(R.id.activity_bike_details_notesTitleTV) lateinit var mTitleNotesET: TextView
    @BindView(R.id.activity_bike_details_defaultBikeSwitchTV) lateinit var mDefaultBikeTV: TextView
    @BindView(R.id.activity_bike_details_defaultBikeSwitch) lateinit var mDefaultBikeSW: ThemedSwitch
    @BindView(R.id.activity_bike_details_defaultBikeProgressBar) lateinit var mDefaultBikeProgress: ThemedProgressBar
    @BindView(R.id.activity_bike_details_defaultBikeContainerLL) lateinit var mDefaultBikeContainerLL: LinearLayout
    @BindView(R.id.activity_bike_details_progressBar) lateinit var mImagePB: ThemedProgressBar
    @BindView(R.id.activity_bike_details_noPhotoTV) lateinit var mNoImageTV: TextView
    @BindView(R.id.ble_status_bar) lateinit var mBleStatusBar: ConstraintLayout
    @BindView(R.id.connection_status_icon) lateinit var mConnectionStatusIcon: ImageView
    @BindView(R.id.connection_status_text) lateinit var mConnectionStatusText: TextView
    @BindView(R.id.connection_status_progress_bar) lateinit var mConnection_status_progress_bar: ProgressBar
    @BindView(R.id.connection_status_button) lateinit var mConnectionStatusButton: Button

    /**
     * Read from the intent in onCreate; a missing extra becomes an empty string, which is still
     * used as the id for the flow and for the edit screen.
     */
    private lateinit var mBikeId: String
    /**
     * Latest bike from the flow, null until the first emission; while it is null, the switch
     * listener does nothing and showConnectionStatus hides the bar.
     */
    private var mVehicle: VehicleNetworkModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bike_details)
        ButterKnife.bind(this)
        // Injection has to come before the flow collection and the LiveData observation below,
        // because both read the injected fields.
        myRideApp.applicationComponent.newBikesSubComponent(BikesModule()).inject(this)
        mBikeId = intent.getStringExtra(BIKE_ID_EXTRA) ?: ""

        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        BikeViewHelper.showBikeStatTitles(mBikeStatsContainer, this)
        presetStrings()

        mDetailsPB.visibility = View.VISIBLE
        // lifecycleScope cancels this collection when the activity is destroyed, including during
        // the recreate() that follows a default-bike change.
        lifecycleScope.launch {
            vehicleRepo.getVehicleFlow(mBikeId).collect { vehicle ->
                mDetailsPB.visibility = View.GONE
                // A null value ends the screen; any bike value redraws every field, so repeated
                // emissions just overwrite the previous state.
                if (vehicle == null) finish() else showVehicle(vehicle)
            }
        }
        // Every state change redraws the bar; before the first bike arrives mVehicle is null, so
        // the bar stays hidden.
        mYSCCUConnectionStatusLiveData.observe(this) { showConnectionStatus() }
        // Only switching on is offered: another bike becomes the default from its own screen.
        mDefaultBikeSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && mVehicle?.isDefault == false) setAsDefaultBike()
        }
    }

    override fun presetStrings() {
        mToolbarTitle.text = showString(StringKey.APP_BIKE_PROFILE)
        mTitleGeneralTV.text = showString(StringKey.APP_EDIT_BIKE_TAB_GENERAL)
        mTitleRemindersTV.text = showString(StringKey.APP_EDIT_BIKE_TAB_REMINDERS)
        mTitleYearTV.text = showString(StringKey.APP_REGISTRATION_YEAR)
        mTitleOwningStatusTV.text = showString(StringKey.APP_OWNERSHIP)
        mTitleVinNumberTV.text = showString(StringKey.APP_VIN_NUMBER)
        mTitleLicensePlateNumberTV.text = showString(StringKey.APP_LICENSE_PLATE_NUMBER)
        mTitleNotesET.text = showString(StringKey.APP_NOTES)
        mDefaultBikeTV.text = showString(StringKey.APP_DEFAULT_BIKE)
        mNoImageTV.text = showString(StringKey.APP_NO_PHOTO)
    }

    /**
     * Overwrites every view from one bike and rebuilds the reminder list from scratch, so calling
     * it on each emission does not stack views.
     */
    private fun showVehicle(vehicle: VehicleNetworkModel) {
        // Stored first, because showReminders and showConnectionStatus further down read mVehicle
        // instead of this parameter.
        mVehicle = vehicle
        listOf(mThemedRiderBar, mTitleRemindersLine1, mTitleRemindersLine2, mTitleDetailsLine1, mTitleDetailsLine2)
            .forEach { it.setBikeType(vehicle.bikeType) }
        mCompletionRing.setBikeType(vehicle.bikeType)
        mCompletionRing.setProgress(vehicle.completionPercentage(), false)
        mBikeTypeModelTV.text = "${vehicle.brand} ${vehicle.model}"
        mNickNameTV.text = vehicle.nickname
        mNickNameTV.visibility = if (vehicle.nickname.isNullOrEmpty()) View.GONE else View.VISIBLE
        showImage(vehicle.image)

        mAmountRidesTV.text = vehicle.numberOfTrips.toString()
        mTotalDistanceTV.text = conversionUtils.getDistance(vehicle.totalDistance, true, false)
        mTotalTimeTV.text = ConversionUtils.getDayHourMinuteFormat(vehicle.totalTimeRidden)

        mYearTV.text = vehicle.year
        mOwningStatusTV.text = vehicle.getOwningStatusString(this)
        mVinNumberTV.text = vehicle.vinNumber
        // The VIN and plate rows disappear when empty, while the year, ownership and notes rows
        // stay visible even when blank.
        mVinNumberContainer.visibility = if (vehicle.vinNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        mLicensePlateNumberTV.text = vehicle.licensePlate
        mLicensePlateContainer.visibility = if (vehicle.licensePlate.isNullOrEmpty()) View.GONE else View.VISIBLE
        mNotesET.text = vehicle.notes
        // A null reminder list counts as empty, so it ends in the no-reminders item.
        showReminders(vehicle.reminders.orEmpty())

        // This cannot start a request through the listener: isChecked is set to isDefault, and the
        // listener needs checked true with isDefault false. A non-default bike sets false and a
        // default bike sets true, and neither case qualifies.
        mDefaultBikeSW.isChecked = vehicle.isDefault
        // Disabled for the default bike and enabled otherwise; setAsDefaultBike also disables it
        // while its request runs.
        mDefaultBikeSW.isEnabled = !vehicle.isDefault
        // Needed here because the connection bar depends on isDefault, which can change with any
        // emission.
        showConnectionStatus()
    }

    /**
     * A null or empty image loads the placeholder drawable and shows the no-photo label; either
     * way Glide circle-crops the image into mBikeIV, with the request tied to this activity's
     * lifecycle.
     */
    private fun showImage(image: String?) {
        mNoImageTV.visibility = if (image.isNullOrEmpty()) View.VISIBLE else View.GONE
        Glide.with(this)
            .load(if (image.isNullOrEmpty()) R.drawable.bike_image_placeholder else image)
            .apply(RequestOptions.circleCropTransform())
            .into(mBikeIV)
    }

    /**
     * Reminders with a date, each with its type text (or its own title for a custom one) and date.
     */
    private fun showReminders(reminders: List<ReminderDataNetworkModel>) {
        // Cleared first because showVehicle runs on every emission; without this, each emission
        // would append another copy of the list.
        mBikeRemindersContent.removeAllViews()
        val dateFormat = SimpleDateFormat(REMINDER_DATE_FORMAT, Locale.getDefault())
        // Undated reminders are dropped, so a bike whose reminders all lack dates shows the
        // no-reminders item.
        val dated = reminders.filter { it.reminderDate != null }
        for (reminder in dated) {
            // Inflated against the container without attaching, so the item gets the container's
            // layout params and addView below attaches it once.
            val item = layoutInflater.inflate(R.layout.layout_bike_edit_reminder_item, mBikeRemindersContent, false)
            // typeId is a string, so it is compared with the CUSTOM constant's name; every other
            // type goes through getReminderTextByType.
            item.findViewById<TextView>(R.id.reminder_text_type).text =
                if (reminder.typeId == ReminderRawType.CUSTOM.name) reminder.customReminderText
                else ReminderDataNetworkModel.getReminderTextByType(reminder.typeId, this)
            // The !! holds because dated keeps only reminders whose date was non-null when
            // filtered.
            item.findViewById<TextView>(R.id.reminder_text_expiration_date).text = dateFormat.format(reminder.reminderDate!!)
            item.findViewById<ThemedRiderBar>(R.id.reminder_edit_bike_item_bottom_divider).setBikeType(mVehicle?.bikeType)
            mBikeRemindersContent.addView(item)
        }
        if (dated.isEmpty()) {
            val item = layoutInflater.inflate(R.layout.layout_bike_no_reminders, mBikeRemindersContent, false)
            item.findViewById<TextView>(R.id.text_no_reminders_set).text = showString(StringKey.APP_EDIT_BIKE_NO_REMINDERS_SET)
            mBikeRemindersContent.addView(item)
        }
    }

    /**
     * The server decides first; only then is the bike marked default locally and in the
     * preferences, so the screens take its colours.
     */
    private fun setAsDefaultBike() {
        mDefaultBikeSW.isEnabled = false
        mDefaultBikeProgress.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the whole block is cancelled along with the activity.
            val result = vehicleRepo.setDefaultBike(mBikeId)
            mDefaultBikeProgress.visibility = View.GONE
            val bike = result.data
            // Needs both a Success and a non-null bike; a Success without data falls into the
            // error branch.
            if (result is ResultModel.Success && bike != null) {
                configPreferences.setDefaultBike(bike)
                // recreate() runs onCreate again, so the views are rebuilt after the new default
                // has been saved in preferences.
                recreate()
            } else {
                // Unchecking cannot loop back into a request, since the listener acts only on a
                // checked switch.
                mDefaultBikeSW.isChecked = false
                mDefaultBikeSW.isEnabled = true
                // The repository's message wins; the generic string is shown only when that
                // message is null.
                showError(result.message ?: showString(StringKey.APP_FAILED_UPDATING_DEFAULT_BIKE), mCoordinator, null)
            }
        }
    }

    /**
     * The status bar belongs to the default bike when it is paired with a communication unit.
     */
    private fun showConnectionStatus() {
        // Copied to a local val so Kotlin can smart-cast it to non-null across the checks that
        // follow.
        val vehicle = mVehicle
        // Any one of no bike, not default or not paired hides the bar and skips the rest.
        if (vehicle == null || !vehicle.isDefault || !IotHelper.isBikePaired(this, vehicle.id)) {
            mBleStatusBar.visibility = View.GONE
            return
        }
        mBleStatusBar.visibility = View.VISIBLE
        // May be null before any state is posted; a null value falls through to the disconnected
        // text.
        val state = mYSCCUConnectionStatusLiveData.value
        mConnection_status_progress_bar.visibility =
            if (state == YSCCUConnectionStatusLiveData.STATE_CONNECTING) View.VISIBLE else View.INVISIBLE
        mConnectionStatusText.text = showString(
            when (state) {
                YSCCUConnectionStatusLiveData.STATE_CONNECTED -> StringKey.APP_CONNECTIVITY_STATUS_CONNECTED
                YSCCUConnectionStatusLiveData.STATE_CONNECTING -> StringKey.APP_PAIR_CONNECT_CONNECTING_TITLE
                else -> StringKey.APP_CONNECTIVITY_STATUS_DISCONNECTED
            }
        )
    }

    @OnClick(R.id.connection_status_button)
    fun onConnectionStatusButtonPressed() {
        startActivity(BluetoothSettingsActivity.createIntent(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        menu.findItem(R.id.menu_edit).title = showString(StringKey.APP_EDIT_BIKE)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_edit) {
            startActivityForResult(BikeEditActivity.getIntent(this, mBikeId), EDIT_BIKE_REQUEST)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes only on an OK result with a true deleted extra; a cancelled edit, a plain save
        // or a null intent leaves the screen open.
        if (requestCode == EDIT_BIKE_REQUEST && resultCode == RESULT_OK && data?.getBooleanExtra("deleted", false) == true) {
            finish()
        }
    }

    override fun getScreenName(): String = ScreenNames.BIKE_DETAILS

    companion object {
        private const val BIKE_ID_EXTRA = "BIKE_ID_EXTRA"
        private const val EDIT_BIKE_REQUEST = 1
        private const val REMINDER_DATE_FORMAT = "MMM dd, yyyy"

        @JvmStatic
        fun getIntent(context: Context?, bikeId: String?): Intent {
            return Intent(context, BikeDetailsActivity::class.java).putExtra(BIKE_ID_EXTRA, bikeId)
        }
    }
}
