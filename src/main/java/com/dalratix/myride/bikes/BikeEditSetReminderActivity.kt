/*
 * Lets the user set or edit one reminder for a bike (its type, an optional custom title and an
 * expiration date) and hands the result back to the calling screen. Intent extras supply the
 * reminder being edited, the reminders the bike already has, the open mode and the bike type.
 * Picker changes and the title screen's result update one working copy, editedReminderData, which
 * the header text is rebuilt from. Save checks that copy against the existing list before
 * returning it with RESULT_OK; delete returns it with RESULT_CODE_DELETE_REMINDER.
 * getDataFromIntent must run before the setup methods and injection before setupAndShowReminder,
 * because they read the state and repository these steps fill.
 */
package com.dalratix.myride.bikes

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.dalratix.myride.R
import com.dalratix.myride.base.MyRideApplication
import com.dalratix.myride.base.UserAwareBaseActivity
import com.dalratix.myride.data.models.ReminderDataNetworkModel
import com.dalratix.myride.data.repository.VehicleRepository
import com.dalratix.myride.helper.DateTimeUtils
import com.dalratix.myride.model.bike.reminders.ReminderRawType
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.string_resources.StringKey.APP_CANCEL
import com.dalratix.myride.string_resources.StringKey.APP_DELETE
import com.dalratix.myride.string_resources.StringKey.APP_EDIT_BIKE_DELETE_REMINDER
import com.dalratix.myride.string_resources.StringKey.APP_EDIT_BIKE_EXISTING_REMINDER_TYPE
import com.dalratix.myride.string_resources.StringKey.APP_OK
import com.dalratix.myride.string_resources.StringKey.APP_REMINDER
import com.dalratix.myride.string_resources.StringKey.APP_REMINDER_NAME
import com.dalratix.myride.views.MyRideDialog
import com.dalratix.myride.views.themed.ThemedRiderBar
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements OnDateChangedListener so the date picker, once initialised with this activity as
 * listener, reports each date change to onDateChanged.
 */
class BikeEditSetReminderActivity : UserAwareBaseActivity(), DatePicker.OnDateChangedListener {

    @Inject
    lateinit var vehicleRepo: VehicleRepository

    @BindView(R.id.reminderHintName)
    lateinit var reminderHintTV: TextView

    @BindView(R.id.reminderExpirationDatePicker)
    lateinit var reminderExpirationDatePicker: DatePicker

    @BindView(R.id.reminderTitle)
    lateinit var reminderTitleTV: TextView

    @BindView(R.id.reminderTitleContainer)
    lateinit var reminderTitleContainer: RelativeLayout

    @BindView(R.id.menu_toolbar_title)
    lateinit var mToolbarTitle: ThemedToolbarTitleTextView

    @BindView(R.id.menu_toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.bike_set_reminder_coordinator)
    lateinit var mCoordinator: CoordinatorLayout

    @BindView(R.id.add_reminder_expiration_date_row)
    lateinit var reminderExpirationDateRow: RelativeLayout

    @BindView(R.id.buttonDeleteReminderContainer)
    lateinit var deleteReminderLL: LinearLayout

    @BindView(R.id.buttonDeleteReminder)
    lateinit var deleteReminderTV: TextView

    @BindView(R.id.activity_bike_edit_set_reminder_riderBar)
    lateinit var mSetReminderRiderBar: ThemedRiderBar

    private var mBikeTypeString: String? = null
    
    /**
     * The working copy that save and delete send back to the caller. getDataFromIntent puts a
     * default custom reminder here when the intent carries none.
     */
    private var editedReminderData: ReminderDataNetworkModel? = null
    /**
     * Used only by checkIfReminderExists to reject a second reminder of the same fixed type.
     */
    private var existingRemindersList: List<ReminderDataNetworkModel> = emptyList()
    /**
     * Both ids are captured from the incoming reminder before any edit. They stay null for a new
     * reminder, and the save and delete paths put them back into the result so the caller can
     * match the reminder being replaced even after its type changed.
     */
    private var immutableReminderId: String? = null
    private var immutableReminderTypeId: String? = null

    /**
     * Holds MODE_CREATE or MODE_EDIT from the intent. Only MODE_EDIT is tested in the setup
     * methods, so null or any other value gets the create-style picker and a hidden delete button.
     */
    internal var reminderOpenMode: String? = null

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        setContentView(R.layout.activity_bike_edit_set_reminder)
        ButterKnife.bind(this)
        // A failure while reading extras is logged and the screen still opens, keeping whatever
        // fields were assigned before the exception.
        try {
            getDataFromIntent(intent)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        // These setup calls read reminderOpenMode, immutableReminderTypeId and editedReminderData,
        // so they must come after getDataFromIntent.
        setupActionBar()
        setupReminderTitle()
        setupDatePicker()
        setupDeleteButton()
        setupThemeForItems()

        (application as MyRideApplication).applicationComponent
            .newBikesSubComponent(BikesModule())
            .inject(this)

        // Runs after the injection above because setupAndShowReminder reads vehicleRepo.
        setupAndShowReminder(editedReminderData)
    }


    private fun getDataFromIntent(intent: Intent) {

        existingRemindersList      = getRemindersListFromIntent(intent)
        editedReminderData         = getReminderFromIntent(intent)
        reminderOpenMode           = getOpenModeFromIntent(intent)

        // An incoming reminder fixes the ids. Otherwise a new reminder is built from the current
        // date, the current time zone offset, the CUSTOM type name and the default reminder
        // string, and the ids stay null.
        if (editedReminderData != null) {
            immutableReminderId     = editedReminderData!!.id
            immutableReminderTypeId = editedReminderData!!.typeId
        } else {
             editedReminderData = ReminderDataNetworkModel(
                 Date(),
                 DateTimeUtils.getTimeZoneOffsetInSeconds(),
                 ReminderRawType.CUSTOM.name,
                 showString(StringKey.APP_REMINDER))
        }
    }

    /**
     * The check uses the original type id, not the edited one. A null id (a new reminder)
     * therefore counts as custom and shows the editable title row.
     */
    private fun isCustomReminder() = (
            ReminderRawType.VINSPECT.name != immutableReminderTypeId &&
            ReminderRawType.MAINT.name    != immutableReminderTypeId &&
            ReminderRawType.INS.name      != immutableReminderTypeId)

    /*
        Title can be edited in case of custom reminder/
     */
    private fun setupReminderTitle() {
        if (isCustomReminder()) {

            reminderTitleContainer.visibility = View.VISIBLE

        } else {

            reminderTitleContainer.visibility = View.GONE
        }
    }

    private fun setupDeleteButton() {

        // The delete button appears only in edit mode, since a reminder being created has nothing
        // to delete.
        if (MODE_EDIT == reminderOpenMode) {

            deleteReminderLL.visibility = View.VISIBLE

        } else {

            deleteReminderLL.visibility = View.GONE
        }
    }

    private fun setupDatePicker() {
        // Edit mode sets no minimum date, so an existing reminder whose date is already past can
        // still be shown. Create mode limits the picker to today onward. Both modes allow dates up
        // to 100 years ahead.
        if (MODE_EDIT == reminderOpenMode) {

            val maxDate = Calendar.getInstance().apply {
                add(Calendar.YEAR, 100)
            }

            val reminderDate = Calendar.getInstance().apply {
                // A missing date falls back to now and is written back into the model, so the save
                // check, which needs a non-null date, can pass without the user touching the
                // picker.
                this.time = editedReminderData!!.reminderDate ?: Date().also {editedReminderData!!.reminderDate = it}
            }

            reminderExpirationDatePicker.apply {
                this.maxDate = maxDate.timeInMillis
                this.init(
                    reminderDate.get(Calendar.YEAR),
                    reminderDate.get(Calendar.MONTH),
                    reminderDate.get(Calendar.DATE),
                    this@BikeEditSetReminderActivity)
            }

        } else {

            val currentDate = Calendar.getInstance()
            val maxDate     = Calendar.getInstance().apply {
                add(Calendar.YEAR, 100)
            }

            reminderExpirationDatePicker.apply {
                this.minDate = currentDate.timeInMillis
                this.maxDate = maxDate.timeInMillis
                // Passing this activity to init is what makes later picker changes reach
                // onDateChanged.
                this.init(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE),
                        this@BikeEditSetReminderActivity)
            }
        }
    }

    /**
     * checkIfReminderExists calls exactly one of these two methods for a non-null reminder: exists
     * when the type clashes, otherwise readyToSave.
     */
    private interface ExistingReminderDetector {
        fun exists(reminder: ReminderDataNetworkModel)
        fun readyToSave(reminder: ReminderDataNetworkModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {

            when (requestCode) {

                REMINDER_TYPE_REQUEST_CODE -> {
                    // A blank model is created if none exists yet, so the returned type has
                    // somewhere to go.
                    if (editedReminderData == null) editedReminderData = ReminderDataNetworkModel()
                    if (data!= null && data.hasExtra(REMINDER_TYPE_EXTRA)) {
                        val reminderType = data.getStringExtra(REMINDER_TYPE_EXTRA)
                        // Only the type changes here; the header text is then rebuilt for that
                        // type and the menu is recreated.
                        editedReminderData!!.typeId = reminderType
                        setupAndShowReminder(editedReminderData)
                        invalidateOptionsMenu()
                    }
                }

                // result of the reminder title screen
                BikeEditSetReminderTitleActivity.REQUEST_CODE_SET_REMINDER_TITLE -> {
                    if (data!= null && data.hasExtra(REMINDER_DATA_EXTRA)) {
                        val reminder = data.getParcelableExtra<ReminderDataNetworkModel>(REMINDER_DATA_EXTRA)

                        // Only the custom text is taken from the returned reminder, and only when
                        // it comes back as CUSTOM; its other fields are ignored.
                        if (ReminderRawType.CUSTOM.name == reminder?.typeId) {
                            editedReminderData!!.customReminderText = reminder!!.customReminderText
                        }
                        setupAndShowReminder(editedReminderData)
                        invalidateOptionsMenu()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_bike_edit_reminders, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun getScreenName(): String = "ReminderEdit"

    override fun presetStrings() {
        reminderOpenMode =
            if (MODE_CREATE == reminderOpenMode) {
                reminderOpenMode
            } else {
                reminderOpenMode
            }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Save does something only when the model has both a type and a date. Otherwise the
            // tap is still consumed, because true is returned below, and the screen stays open.
            R.id.edit_reminders_activity_menu_save -> {
                if (editedReminderData != null
                        && editedReminderData!!.typeId != null
                        && editedReminderData?.reminderDate != null) {

                    checkIfReminderExists(editedReminderData, object : ExistingReminderDetector {
                        override fun exists(reminder: ReminderDataNetworkModel) {
                            showSameTypeExistsDialog(reminder)
                        }

                        override fun readyToSave(reminder: ReminderDataNetworkModel) {
                            val result =  Intent().apply{
                                putExtra(REMINDER_DATA_EXTRA, reminder)

                                // A custom title that is null or made only of characters up to the
                                // space character is replaced with the default reminder string
                                // before returning.
                                if (ReminderRawType.CUSTOM.name == reminder.typeId) {
                                    val customReminderText = reminder.customReminderText
                                    if (customReminderText == null || customReminderText.trim { it <= ' ' }.isEmpty()) {
                                        reminder.customReminderText = showString(APP_REMINDER)
                                    }
                                }
                                // The original ids travel as separate extras because the returned
                                // reminder's type may have been changed on this screen.
                                if (immutableReminderTypeId != null) putExtra(REMINDER_TYPE_ID, immutableReminderTypeId)
                                if (immutableReminderId     != null) putExtra(REMINDER_ID, immutableReminderId)
                            }
                            setResult(Activity.RESULT_OK, result)
                            finish()
                        }
                    })
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A clash needs all three conditions: some existing reminder has the same type, that type
     * differs from the original type, and it is not CUSTOM. For example, saving a new MAINT
     * reminder when the list holds MAINT shows the dialog. Editing a MAINT reminder and keeping
     * MAINT saves, so a reminder never clashes with itself. Any number of CUSTOM reminders may
     * exist.
     */
    private fun checkIfReminderExists(reminder: ReminderDataNetworkModel?, detector: ExistingReminderDetector) {
        if (reminder == null) return

        for (existingReminder in existingRemindersList) {
            if (reminder.typeId == existingReminder.typeId
                    && reminder.typeId != immutableReminderTypeId
                    && ReminderRawType.CUSTOM.name != reminder.typeId) {
                detector.exists(reminder)
                return
            }
        }
        detector.readyToSave(reminder)
    }

    private fun showSameTypeExistsDialog(reminder: ReminderDataNetworkModel) {
        AlertDialog.Builder(this)
                .setMessage(getExistingReminderDialogMessage(reminder))
                .setNeutralButton(showString(APP_OK)) { dialog, _ -> dialog.dismiss()}
                .create()
                .show()
    }

    /**
     * The message is formatted with the lowercased display text of the type, using the default
     * locale, or with an empty argument when the type is null or empty.
     */
    private fun getExistingReminderDialogMessage(reminder: ReminderDataNetworkModel?): String {
        val reminderType = reminder?.typeId
        if (reminderType.isNullOrEmpty()) {
            return showString(APP_EDIT_BIKE_EXISTING_REMINDER_TYPE, "")
        }
        val parsedReminderTypeId = ReminderDataNetworkModel.getReminderTextByType(reminderType, this)
        return showString(APP_EDIT_BIKE_EXISTING_REMINDER_TYPE, parsedReminderTypeId?.lowercase(Locale.getDefault()))
    }

    private fun showDeleteReminderDialog() {

        val dialog = MyRideDialog(this,
                showString(APP_DELETE),
                showString(APP_EDIT_BIKE_DELETE_REMINDER))
                .apply {
                    // Confirming delete first restores the original type and id on the model,
                    // undoing any type change made here. It then returns the model with
                    // RESULT_CODE_DELETE_REMINDER instead of RESULT_OK.
                    setPositiveButton(showString(APP_OK)) { _ , _ ->
                            if (immutableReminderTypeId != null) editedReminderData!!.typeId = immutableReminderTypeId
                            if (immutableReminderId != null)     editedReminderData!!.id = immutableReminderId
                            val result = Intent().apply {
                                putExtra(REMINDER_DATA_EXTRA, editedReminderData)
                            }
                            setResult(RESULT_CODE_DELETE_REMINDER, result)
                            finish()
                    }
                    setNegativeButton(showString(APP_CANCEL), null)
                }

        // The dialog is themed for the bike type only when setupThemeForItems found one in the
        // intent.
        if (!mBikeTypeString.isNullOrEmpty()) dialog.setBikeType(mBikeTypeString!!)

        dialog.show()
    }

    @OnClick(R.id.add_reminder_title_row)
    fun reminderTitleClicked() {
        val titleIntent = Intent(this, BikeEditSetReminderTitleActivity::class.java)
        // The cast selects the Parcelable overload of putExtra. The title screen's answer comes
        // back through onActivityResult under REQUEST_CODE_SET_REMINDER_TITLE.
        titleIntent.putExtra(REMINDER_DATA_EXTRA, editedReminderData as Parcelable?)
        mBikeTypeString?.let { titleIntent.putExtra(BIKE_TYPE, it)}
        startActivityForResult(titleIntent, BikeEditSetReminderTitleActivity.REQUEST_CODE_SET_REMINDER_TITLE)
    }

    @OnClick(R.id.buttonDeleteReminder)
    fun deleteReminderClicked() {
        showDeleteReminderDialog()
    }

    private fun setupActionBar() {
        // Any failure while setting up the toolbar is printed and ignored, so the screen still
        // opens without a configured action bar.
        try {
            setSupportActionBar(mToolbar)
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setDisplayShowTitleEnabled(false)
            }
            mToolbarTitle.text = showString(StringKey.APP_SET_REMINDER)
        } catch (ae: Exception) {
            ae.printStackTrace()
        }
    }

    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The time is set to midnight on the chosen day; monthOfYear is zero-based, as both
        // DatePicker and Calendar use it. MILLISECOND is not cleared, so the stored date keeps the
        // milliseconds of the moment it was picked. For example, choosing 5 March gives 5 March
        // 00:00:00 plus those leftover milliseconds.
        val chosenDate = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, monthOfYear)
            set(Calendar.DATE, dayOfMonth)
        }
        if (editedReminderData == null) editedReminderData = ReminderDataNetworkModel()
        editedReminderData!!.reminderDate    = chosenDate.time
        // The offset is refreshed with every date change, so it matches the device's zone at the
        // time of the last pick.
        editedReminderData!!.timeZoneOffset  = com.dalratix.myride.helper.DateTimeUtils.getTimeZoneOffsetInSeconds()
        // The options menu is rebuilt after each change to the model.
        invalidateOptionsMenu()
    }

    private fun setupThemeForItems() {
        val intent = intent
        // The bike type is themed onto the toolbar and rider bar, and kept for the delete dialog
        // and the title screen.
        if (intent.hasExtra(BIKE_TYPE)) {
            val bikeType = intent.getStringExtra(BIKE_TYPE)
            mBikeTypeString = bikeType
            mToolbarTitle.setBikeType(bikeType)
            mSetReminderRiderBar.setBikeType(bikeType)
        }
    }

    /**
     * Absent or null extras give an empty list. Each element must be a ReminderDataNetworkModel or
     * the cast throws, which onCreate's catch then logs.
     */
    private fun getRemindersListFromIntent(intent: Intent?): List<ReminderDataNetworkModel> {
        val remindersList: MutableList<ReminderDataNetworkModel> = ArrayList()
        if (intent != null) {
            if (intent.hasExtra(ALREADY_ADDED_REMINDERS_ARRAY_EXTRA)) {

                val parcelables = intent.getParcelableArrayListExtra<Parcelable>(ALREADY_ADDED_REMINDERS_ARRAY_EXTRA)

                if (parcelables == null) {
                    return remindersList
                }
                for (parcelable in parcelables) {
                    val reminder = parcelable as ReminderDataNetworkModel
                    remindersList.add(reminder)
                }
            }
        }
        return remindersList
    }

    private fun getReminderFromIntent(intent: Intent?): ReminderDataNetworkModel? {
        return intent?.getParcelableExtra(REMINDER_DATA_EXTRA)
    }


    private fun getOpenModeFromIntent(intent: Intent?): String? {
        return intent?.getStringExtra(REMINDER_OPEN_MODE_EXTRA)
    }

    private fun setupAndShowReminder(reminder: ReminderDataNetworkModel?) {
        // The work runs in the activity's lifecycleScope, so it is cancelled when the activity is
        // destroyed, and any later call starts a fresh coroutine that recomputes the header text.
        lifecycleScope.launch {
            reminder?.let {
                if (!it.typeId.isNullOrEmpty()) {
                    val locallyStoredReminder = vehicleRepo.getLocallyStoredReminderByType(it.typeId!!)
                    // The shown text comes from the locally stored reminder's type. If none is
                    // stored, the reminder's own type is used.
                    it.text = ReminderDataNetworkModel.getReminderTextByType(locallyStoredReminder?.typeId ?: it.typeId, this@BikeEditSetReminderActivity)
                }
                if (MODE_CREATE == reminderOpenMode && it.reminderDate == null) {
                    // In create mode a reminder without a date starts at now; a date already
                    // picked is kept after a type or title change.
                    it.reminderDate = Date()
                }
                // For custom reminders the header shows the user's title. The default reminder
                // string or a blank title shows the APP_REMINDER_NAME placeholder instead. Other
                // types show the resolved type text.
                if (ReminderRawType.CUSTOM.name == it.typeId) {
                    val customReminderText = it.customReminderText
                    // With no custom text the coroutine ends here, and the header keeps whatever
                    // it showed before.
                    if (customReminderText == null) {
                        return@launch
                    }
                    // For example, the text "Chain wax" is shown as is, while the default reminder
                    // string or "  " gives the placeholder.
                    if (showString(APP_REMINDER) != customReminderText) {
                        if (customReminderText.trim { c -> c <= ' ' }.isEmpty()) {
                            reminderHintTV.text = showString(APP_REMINDER_NAME)
                        } else {
                            reminderHintTV.text = customReminderText
                        }
                    } else {
                        reminderHintTV.text = showString(APP_REMINDER_NAME)
                    }
                } else if (it.text != null) {
                    reminderHintTV.text = it.text
                }
            }
        }
    }

	companion object {
		/**
		 * These request codes tell screen results apart in onActivityResult; the title screen's
		 * code lives in BikeEditSetReminderTitleActivity.
		 */
		private const val REMINDER_TYPE_REQUEST_CODE = 1001
		const val REQUEST_CODE_CREATE_REMINDER = 1002
		const val REQUEST_CODE_EDIT_REMINDER = 1003
		/**
		 * These extra keys are shared with callers, which must use the same strings to pass data
		 * in and read results out.
		 */
		const val REMINDER_DATA_EXTRA       = "reminderDataExtra"

		const val REMINDER_TYPE_ID          = "reminderTypeId"
		const val REMINDER_TYPE_EXTRA       = "reminderTypeExtra"
		const val REMINDER_OPEN_MODE_EXTRA  = "reminderOpenMode"


		/**
		 * Callers pass one of these mode values under REMINDER_OPEN_MODE_EXTRA.
		 */
		const val MODE_CREATE               = "modeCreate"
		const val MODE_EDIT                 = "modeEdit"

		const val ALREADY_ADDED_REMINDERS_ARRAY_EXTRA = "alreadyAddedRemindersArrayExtra"


		const val REMINDER_ID = "reminderId"
		/**
		 * The value 3 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell
		 * a delete apart from a save or a back press.
		 */
		const val RESULT_CODE_DELETE_REMINDER = 3
		const val BIKE_TYPE = "bikeTypeExtra"
	    private const val REMINDER_DATE_FORMAT = "MMM dd, yyyy"
	}
}
