/*
 * Lets the user add a new vehicle or edit an existing one: its ownership status, text fields,
 * photo and service reminders. onCreate picks the mode from the intent. With a bike id it loads
 * the vehicle through mVehicleRepository and copies it into mEditedVehicle; without one it starts
 * a blank NewVehicleNetworkModel and a preset ownership. showBike fills the form from
 * mEditedVehicle, and updateEditBike writes the form back before validation and before the create
 * or update call. Reminders are edited in BikeEditSetReminderActivity, and onActivityResult
 * applies the returned reminder to mEditedVehicle and redraws the list. Text edits and reminder
 * changes set mReadyToSave, which makes the back button ask before discarding.
 */
package com.dalratix.myride.bikes

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.dalratix.myride.R
import com.dalratix.myride.bluetooth.service.YSCCUService
import com.dalratix.myride.data.ResultModel
import com.dalratix.myride.data.models.NewVehicleNetworkModel
import com.dalratix.myride.data.models.ReminderDataNetworkModel
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.databinding.ActivityBikeEditBinding
import com.dalratix.myride.helper.DateTimeUtils
import com.dalratix.myride.helper.IotHelper
import com.dalratix.myride.helper.MediaUtils
import com.dalratix.myride.model.bike.reminders.ReminderRawType
import com.dalratix.myride.shared.BuildType
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.views.MyRideDialog
import com.dalratix.myride.views.themed.ThemedFAB
import com.dalratix.myride.views.themed.ThemedRiderBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Add and edit screen for one vehicle. The screen works on mEditedVehicle, a working copy that is
 * sent to the repository only when the user saves. mVehicle keeps the loaded vehicle and is only
 * compared against the default bike id when the user deletes.
 */
class BikeEditActivity : AbstractAddBikeActivity() {

    /**
     * Tags for the two tabs. The tab listener reads them to decide which of the general-info and
     * reminders containers is visible.
     */
    enum class TabTag {
        GENERAL, REMINDERS
    }

    /**
     * Set in onCreate before super.onCreate, so every later method can use it.
     */
    lateinit var binding: ActivityBikeEditBinding

    private var bikeId: String? = null
    private var mVehicle: VehicleNetworkModel? = null
    /**
     * Preset ownership for a new vehicle, read from BIKE_OWNERSHIP_EXTRA. setupStatusRadioGroup
     * maps 0 to pre-owned, 1 to owned and any other value to tested. The default of 1 selects
     * owned.
     */
    private var mPresetOwnership: Int = 1
    /**
     * Set by bikeTextChangeListener after any watched field changes, and never cleared here.
     */
    private var mChangingTexts = false
    /**
     * Recomputed by checkIfReadyToSave from whether remindersChanges has any entries.
     */
    private var mChangingReminders = false
    /**
     * True once a text field or the reminders have changed. Only onBackPressed reads it, to decide
     * whether to show the unsaved-changes dialog.
     */
    private var mReadyToSave = false
    /**
     * Shared watcher for all editable vehicle fields. setupChangesDetection attaches it after
     * showBike has filled the fields, so the initial setText calls do not count as user changes.
     */
    private val bikeTextChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            mChangingTexts = true
            checkIfReadyToSave()
        }
    }

    /**
     * Holds one entry (add, edit or delete) for each reminder result applied in onActivityResult.
     * Only its emptiness matters for mReadyToSave.
     */
    private val remindersChanges = mutableListOf<String>()

    /**
     * Combines the text flag and the reminder flag. For example, after one reminder deletion and
     * no typing, remindersChanges has one entry, so mChangingReminders and mReadyToSave both
     * become true.
     */
    private fun checkIfReadyToSave() {
        mChangingReminders = remindersChanges.isNotEmpty()
        mReadyToSave =
            mChangingTexts || mChangingReminders
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before super.onCreate so that lookups by id, such as those in
        // setContentViews, can find these views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bike_edit)
        super.onCreate(savedInstanceState)

        // Edit mode: the id is fetched inside a coroutine, and the form is filled only after the
        // vehicle has arrived.
        if (intent.hasExtra(BIKE_EXTRA)) {
            bikeId = intent.getStringExtra(BIKE_EXTRA)
            lifecycleScope.launch {
                val vehicle = mVehicleRepository.getVehicle(bikeId!!)
                // An existing working copy is kept rather than replaced. Otherwise one is built
                // from the fetched vehicle, which must not be null here because of the non-null
                // assertion.
                if (mEditedVehicle == null) {
                    mEditedVehicle = NewVehicleNetworkModel.create(vehicle!!)
                }
                mVehicle = vehicle
                showBike()
            }
        } else {
            // Add mode: no vehicle is fetched, so showBike runs at once on a blank model.
            mPresetOwnership = intent.getIntExtra(BIKE_OWNERSHIP_EXTRA, 1)
            mEditedVehicle = NewVehicleNetworkModel()
            showBike()
        }
        // Runs after bikeId has been read from the intent, because the toolbar title depends on
        // whether bikeId is set.
        setupActionBar()
        // The content starts hidden. bikeSuccessfullyCreated sets it visible again just before
        // finishing.
        mContent.visibility = View.GONE

        // The MyBoat build has no license plate field on this screen.
        if (BuildType.appType === BuildType.AppType.MyBoat) {
            binding.activityBikeEditLicenePlateInputLayout.visibility = View.GONE
        }

        binding.bikeEditTabWidget.apply {
            addTab(
                newTab().setTag(TabTag.GENERAL).setText(showString(StringKey.APP_EDIT_BIKE_TAB_GENERAL))
            )
            addTab(
                newTab().setTag(TabTag.REMINDERS).setText(showString(StringKey.APP_EDIT_BIKE_TAB_REMINDERS))
            )
            // Switching tabs only swaps the visibility of the general-info and reminders
            // containers. Both keep their views and state.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs whose tag is not a TabTag are ignored.
                    if (tab.getTag() !is TabTag) {
                        return
                    }
                    val tag = tab.getTag() as TabTag
                    when (tag) {
                        BikeEditActivity.TabTag.GENERAL -> {
                            binding.bikeEditGeneralInfo.visibility = View.VISIBLE
                            binding.bikeEditRemindersInfo.visibility = View.GONE
                        }

                        BikeEditActivity.TabTag.REMINDERS -> {
                            binding.bikeEditRemindersInfo.visibility = View.VISIBLE
                            binding.bikeEditGeneralInfo.visibility = View.GONE
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }

        // Attached after showBike in add mode, so the limiter's remembered text starts out unset
        // until the notes are first edited.
        setNotesEditTextMaxLines()

        presetStrings()
    }

    /**
     * Opens the reminder screen in create mode for a new custom reminder. A copy of the current
     * reminders goes with it so that screen can see which ones already exist. The result comes
     * back with REQUEST_CODE_CREATE_REMINDER.
     */
    private fun onCreateCustomReminderClicked() {
        val intent = Intent(this, BikeEditSetReminderActivity::class.java)
        intent.putExtra("reminderOpenMode", "modeCreate")
        mEditedVehicle?.let {
            intent.putExtra("bikeTypeExtra", it.bikeType)
            intent.putParcelableArrayListExtra("alreadyAddedRemindersArrayExtra", ArrayList(it.reminders))
        }
        // onActivityResult handles this as the create path.
        startActivityForResult(intent, BikeEditSetReminderActivity.REQUEST_CODE_CREATE_REMINDER)
    }

    /**
     * Fills labels and hints from the string lookup. The nickname and VIN hints use string keys in
     * the MyRide build and Android string resources in other builds.
     */
    override fun presetStrings() {
        binding.activityBikeEditYearInputLayout.hint = showString(StringKey.APP_REGISTRATION_YEAR)
        binding.activityBikeEditNickNameInputLayout.hint =
            if (BuildType.appType === BuildType.AppType.MyRide) showString(StringKey.APP_NICKNAME) else getText(
                R.string.APP_INQUIRY_NAME
            )
        (findViewById<View?>(R.id.activity_bike_edit_ownershipTitleTV) as TextView).text = showString(StringKey.APP_OWNERSHIP)
        binding.activityBikeEditOwnedRB.text = showString(StringKey.APP_CURRENT)
        binding.activityBikeEditPreOwnedRB.text = showString(StringKey.APP_PREVIOUS)
        binding.activityBikeEditTestedRB.text = showString(StringKey.APP_TESTED)
        binding.activityBikeEditLicenePlateInputLayout.hint = showString(StringKey.APP_LICENSE_PLATE_NUMBER)
        binding.activityBikeEditVINInputLayout.hint =
            if (BuildType.appType === BuildType.AppType.MyRide) showString(StringKey.APP_VIN_NUMBER) else getText(
                R.string.APP_REGISTRATION_NUMBER
            )
        binding.activityBikeEditNotesInputLayout.hint = showString(StringKey.APP_NOTES)
    }

    /**
     * Limits the notes field to 6 lines. The two one-element arrays act as mutable holders that
     * the anonymous watcher can update: the cursor position before each edit, and the last text
     * that fit.
     */
    private fun setNotesEditTextMaxLines() {
        val lastSpecialRequestsCursorPosition = intArrayOf(0)
        val specialRequests = arrayOfNulls<String>(1)
        binding.activityBikeEditNotesET.maxLines = 6

        // Restores the last accepted text when an edit pushes the notes past the line limit
        binding.activityBikeEditNotesET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Saved before the edit is applied, so it can be restored if the edit is rejected.
                lastSpecialRequestsCursorPosition[0] = binding.activityBikeEditNotesET.selectionStart
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                val filterText = this

                // The watcher removes itself first, so its own setText call does not run it again.
                // It is added back at the end.
                binding.activityBikeEditNotesET.removeTextChangedListener(filterText)
                // Example: the notes have 6 lines and the user types a newline. lineCount becomes
                // 7, so the text from before the edit and the cursor position from
                // beforeTextChanged are both restored.
                if (binding.activityBikeEditNotesET.lineCount > 6) {
                    binding.activityBikeEditNotesET.setText(specialRequests[0])
                    binding.activityBikeEditNotesET.setSelection(lastSpecialRequestsCursorPosition[0])
                } else {
                    specialRequests[0] = binding.activityBikeEditNotesET.text.toString()
                }
                binding.activityBikeEditNotesET.addTextChangedListener(filterText)
            }
        })
    }

    /**
     * A null bikeId means add mode, because bikeId is set only from BIKE_EXTRA.
     */
    override fun getScreenName(): String {
        return if (bikeId == null) "AddBike" else "EditBike"
    }

    /**
     * Gives the base class its content and coordinator views. mCoordinator is passed to showError
     * to host error messages.
     */
    override fun setContentViews() {
        mContent = findViewById(R.id.activity_bike_edit_content)
        mCoordinator = findViewById(R.id.activity_bike_edit_coordinator)
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.includeLayoutToolbar.menuToolbar)
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
        }
        binding.includeLayoutToolbar.menuToolbarTitle.text =
            showString(if (bikeId != null) StringKey.APP_EDIT_BIKE else StringKey.APP_ADD_BIKE)
    }

    /**
     * The save and delete menu appears only when no save is in progress and mBikeModels has
     * entries. Otherwise only the superclass menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = getMenuInflater()
        if (!mSavingBike && mBikeModels != null && !mBikeModels!!.isEmpty()) {
            inflater.inflate(R.menu.menu_save_abort, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Save runs only after validate passes. validate first copies the form into
            // mEditedVehicle, so a new vehicle is created and an existing one is updated with the
            // current form values.
            R.id.menu_saveItem -> {
                if (validate()) {
                    showSavingBike()
                    if (mEditedVehicle?.isNew == true) {
                        createVehicle()
                    } else {
                        updateBike()
                    }
                }
                return super.onOptionsItemSelected(item)
            }

            // Deleting a vehicle that was never saved just closes the screen. The vehicle set as
            // the default in the config preferences cannot be deleted, and any other vehicle asks
            // for confirmation first.
            R.id.menu_save_abort_deleteItem -> {
                if (mEditedVehicle?.isNew == true) {
                    finish()
                    return super.onOptionsItemSelected(item)
                } else if (mVehicle?.id == getConfigPreferences().bikeId) {
                    showCannotDeleteDefaultBikeDialog()
                } else {
                    showDeleteBikeDialog()
                }
                return super.onOptionsItemSelected(item)
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun showCannotDeleteDefaultBikeDialog() {
        val myRideDialog = MyRideDialog(
            this,
            showString(StringKey.APP_CANNOT_DELETE_DEFAULT_BIKE),
            showString(StringKey.APP_CANNOT_DELETE_DEFAULT_BIKE_MESSAGE)
        )
        myRideDialog.setPositiveButton(showString(StringKey.APP_OK), null)
        myRideDialog.show()
    }

    /**
     * Confirmation dialog themed with the vehicle's bike type. Confirming shows the saving state
     * and deletes by mEditedVehicle's id.
     */
    private fun showDeleteBikeDialog() {
        val myRideDialog = MyRideDialog(
            this,
            showString(StringKey.APP_DELETE_BIKE),
            showString(StringKey.APP_DELETE_BIKE_MESSAGE)
        )
        myRideDialog.setPositiveButton(
            showString(StringKey.APP_DELETE),
            object : DialogInterface.OnClickListener {
                override fun onClick(
                    dialog: DialogInterface?,
                    `which`: Int
                ) {
                    showSavingBike()
                    deleteVehicle(mEditedVehicle?.id)
                }
            })
        myRideDialog.setNegativeButton(showString(StringKey.APP_CANCEL), null)
        mEditedVehicle?.let {
            myRideDialog.setBikeType(it.bikeType)
        }
        myRideDialog.show()
    }

    /**
     * A null or empty id returns without any request. The repository call runs on the IO
     * dispatcher, and each outcome switches to Main before touching views or finishing.
     */
    private fun deleteVehicle(vehicleId: String?) {
        if (vehicleId.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val result = mVehicleRepository.deleteVehicle(vehicleId)
            if (result is ResultModel.Success) {
                launch(Dispatchers.Main) {
                    val context = getBaseContext()
                    // A paired bike has its Bluetooth service stopped, and its pairing status is
                    // updated for the deleted vehicle before the screen closes.
                    if (IotHelper.isBikePaired(context, mEditedVehicle?.id)) {
                        stopBluetoothService()
                    }
                    IotHelper.updatePairingStatus(context, mEditedVehicle?.id, false, true)

                    hideSavingBike()
                    // The caller receives RESULT_OK with the extra "deleted" set to true, so it
                    // can react to the removal.
                    val result = Intent()
                    result.putExtra("deleted", true)
                    setResult(RESULT_OK, result)
                    finish()
                }
            }else if (result is ResultModel.Error){
                launch(Dispatchers.Main) {
                    hideSavingBike()
                    showError(result.message, mCoordinator, null)
                }
            }
        }
    }

    /**
     * Sends the stop intent built by YSCCUService.createStopIntent through startService.
     */
    fun stopBluetoothService() {
        startService(YSCCUService.createStopIntent(this))
    }

    /**
     * Shown when adding or updating a reminder is rejected by mEditedVehicle. The single OK button
     * only dismisses the dialog.
     */
    private fun showSameTypeExistsDialog(reminder: ReminderDataNetworkModel) {
        val builder = AlertDialog.Builder(this)
        val dialog: Dialog = builder
            .setMessage(getExistingReminderDialogMessage(reminder))
            .setNeutralButton(
                showString(StringKey.APP_OK),
                { dialog, _ -> dialog.dismiss() }).create()
        dialog.show()
    }

    private fun getExistingReminderDialogMessage(
        reminder: ReminderDataNetworkModel?
    ): String {
            // With a type id, the reminder's display text for that type is lowercased in the
            // default locale and placed into the message. Without one, an empty string is placed
            // instead.
            if (reminder?.typeId != null && !reminder.typeId!!.isEmpty()) {
            return showString(
                StringKey.APP_EDIT_BIKE_EXISTING_REMINDER_TYPE,
                ReminderDataNetworkModel.CREATOR.getReminderTextByType(reminder.typeId as String, this)
                    ?.lowercase(
                        Locale.getDefault()
                    )
            )
        } else return showString(StringKey.APP_EDIT_BIKE_EXISTING_REMINDER_TYPE, "")
    }

    /**
     * Does nothing until mEditedVehicle exists. In edit mode that means after the coroutine has
     * loaded the vehicle. Change detection is attached last, so filling the fields here does not
     * set mReadyToSave.
     */
    private fun showBike() {
        if (mEditedVehicle == null) {
            return
        }
        setThemedItems()
        setupStatusRadioGroup()
        binding.activityBikeEditYearET.setText(mEditedVehicle?.year)
        binding.activityBikeEditNickNameET.setText(mEditedVehicle?.nickname)
        // The VIN field is filled through BuildType.getIdentificationNumber. updateEditBike writes
        // the field back to both vinNumber and identificationNumber.
        binding.activityBikeEditVINET.setText(BuildType.getIdentificationNumber(mEditedVehicle!!))
        binding.activityBikeEditLicenePlateET.setText(mEditedVehicle?.licensePlate)
        binding.activityBikeEditNotesET.setText(mEditedVehicle?.notes)
        mBrandEditText.setText(mEditedVehicle?.brand)
        mModelEditText.setText(mEditedVehicle?.model)
        showBikeImage()
        showBikeReminders()
        setupChangesDetection()
    }

    private fun setupChangesDetection() {
        binding.activityBikeEditYearET.addTextChangedListener(bikeTextChangeListener)
        binding.activityBikeEditNickNameET.addTextChangedListener(bikeTextChangeListener)
        binding.activityBikeEditNotesET.addTextChangedListener(bikeTextChangeListener)
        binding.activityBikeEditVINET.addTextChangedListener(bikeTextChangeListener)
        binding.activityBikeEditLicenePlateET.addTextChangedListener(bikeTextChangeListener)
        mBrandEditText.addTextChangedListener(bikeTextChangeListener)
        mModelEditText.addTextChangedListener(bikeTextChangeListener)
    }


    /**
     * Passes the vehicle's bike type to every themed view on the screen, so their look follows the
     * bike type.
     */
    override fun setThemedItems() {
        mEditedVehicle?.let {
            binding.includeLayoutToolbar.menuToolbarTitle.setBikeType(it.bikeType)
            binding.activityBikeEditRiderBar.setBikeType(it.bikeType)
            binding.riderBarUnderBikePhoto.setBikeType(it.bikeType)
            binding.activityBikeEditOwnedRB.setBikeType(it.bikeType)
            binding.activityBikeEditPreOwnedRB.setBikeType(it.bikeType)
            binding.activityBikeEditTestedRB.setBikeType(it.bikeType)
            binding.activityBikeEditYearInputLayout.setBikeType(it.bikeType)
            binding.activityBikeEditNickNameInputLayout.setBikeType(it.bikeType)
            binding.activityBikeEditVINInputLayout.setBikeType(it.bikeType)
            binding.activityBikeEditLicenePlateInputLayout.setBikeType(it.bikeType)
            binding.activityBikeEditNotesInputLayout.setBikeType(it.bikeType)
            binding.bikeEditTabWidget.setBikeType(it.bikeType)
            binding.bikeEditTabLine.setBikeType(it.bikeType)
        }
    }

    private fun setupStatusRadioGroup() {
        // The default bike hides the ownership choice, which still holds its status. A vehicle with
        // no status uses the preset: 0 is pre-owned, 1 is owned, anything else is tested.
        if (mEditedVehicle?.isDefault == true) {
            binding.activityBikeEditOwnershipLayout.visibility = View.GONE
        }
        if (mEditedVehicle?.owningStatus == null) {
            when (mPresetOwnership) {
                0 -> binding.activityBikeEditRadioGroup.check(R.id.activity_bike_edit_preOwnedRB)
                1 -> binding.activityBikeEditRadioGroup.check(R.id.activity_bike_edit_ownedRB)
                else -> binding.activityBikeEditRadioGroup.check(R.id.activity_bike_edit_testedRB)
            }
        } else {
            // The status strings match the ones updateEditBike writes: "CurrentlyOwning" selects
            // owned, "HasOwned" selects pre-owned, and any other value selects tested.
            val status = mEditedVehicle?.owningStatus
            if (status == "CurrentlyOwning") {
                binding.activityBikeEditRadioGroup.check(R.id.activity_bike_edit_ownedRB)
            } else if (status == "HasOwned") {
                binding.activityBikeEditRadioGroup.check(R.id.activity_bike_edit_preOwnedRB)
            } else {
                binding.activityBikeEditRadioGroup.check(R.id.activity_bike_edit_testedRB)
            }
        }
    }


    /**
     * Picks the image source in order: a local photo path chosen in this session, then the
     * vehicle's remote image loaded with Glide, and otherwise the add-picture label.
     */
    private fun showBikeImage() {
        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
            mAddPictureLabelTextView.visibility = View.GONE
            showImage()
        } else if (!TextUtils.isEmpty(mEditedVehicle?.image)) {
            Timber.d("Showing bike image")
            mImagePB.visibility = View.VISIBLE
            Glide
                .with(this)
                .load(mEditedVehicle?.image)
                .listener(object : RequestListener<Drawable?> {
                    // Returning false lets Glide continue its own failure handling. Here only the
                    // progress bar is hidden.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        mImagePB.visibility = View.GONE
                        return false
                    }

                    // Returning false lets Glide put the drawable into mPictureImageView itself.
                    // This callback only hides the progress bar and the add-picture label.
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        mImagePB.visibility = View.GONE
                        mAddPictureLabelTextView.visibility = View.GONE
                        return false
                    }
                })
                .into(mPictureImageView)
        } else {
            mAddPictureLabelTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Expects the view's layout params to be MarginLayoutParams. Only the left and right margins
     * change, and top and bottom keep their values.
     */
    private fun applyHorizontalMarginToView(view: TextView?) {
        if (view == null) return

        val lp = view.getLayoutParams() as ViewGroup.MarginLayoutParams
        val margin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        lp.setMargins(margin, lp.topMargin, margin, lp.bottomMargin)
        view.setLayoutParams(lp)
    }

    /**
     * Sets the top and bottom margins from the same activity_horizontal_margin dimension and keeps
     * the left and right margins.
     */
    private fun applyVerticalMarginToView(view: TextView?) {
        if (view == null) return

        val lp = view.getLayoutParams() as ViewGroup.MarginLayoutParams
        val margin = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        lp.setMargins(lp.leftMargin, margin, lp.rightMargin, margin)
        view.setLayoutParams(lp)
    }

    private fun containsReminderType(type: ReminderRawType, reminders: List<ReminderDataNetworkModel>): Boolean {
        for (reminder in reminders) {
            if (type.name == reminder.typeId) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the first reminder whose typeId equals the enum name. If there is none, it returns a
     * new model built with that name and the current time-zone offset in seconds, so every
     * predefined type still gets a row.
     */
    private fun getReminderByRawType(
        type: ReminderRawType,
        reminders: List<ReminderDataNetworkModel>
    ): ReminderDataNetworkModel {
        for (reminder in reminders) {
            if (type.name == reminder.typeId) {
                return reminder
            }
        }
        return ReminderDataNetworkModel(null, type.name, null, DateTimeUtils.getTimeZoneOffsetInSeconds())
    }


    /**
     * Rebuilds the reminders tab from scratch. Rows appear in this order: one row for each
     * predefined ReminderRawType in enum order, then the custom reminders in list order, then the
     * add button. A null reminders list shows only the "no reminders" message. The method runs
     * again after every reminder result.
     */
    private fun showBikeReminders() {
        val reminders: List<ReminderDataNetworkModel>? = mEditedVehicle?.reminders
        val inflater = layoutInflater

        val noRemindersItemView = inflater.inflate(R.layout.layout_bike_no_reminders, null)
        val noRemindersTextView = noRemindersItemView.findViewById<TextView>(R.id.text_no_reminders_set)
        noRemindersTextView.setText(showString(StringKey.APP_EDIT_BIKE_NOTIFICATION))
        applyHorizontalMarginToView(noRemindersTextView)
        applyVerticalMarginToView(noRemindersTextView)

        if (reminders != null) {
            binding.bikeEditRemindersInfo.removeAllViews()

            // The two lists stay index-aligned, so indexOf on the keys finds the matching
            // reminder. If two reminders share a type, indexOf returns the first one, and that one
            // is shown.
            val remindersPredefinedKeys = ArrayList<String>()
            val nonEditablePredefinedReminders = ArrayList<ReminderDataNetworkModel>()
            for (reminder in reminders) {
                if (reminder.typeId == ReminderRawType.CUSTOM.name) {
                    continue
                }
                if (reminder.typeId == null) {
                    continue
                }
                remindersPredefinedKeys.add(reminder.typeId!!)
                nonEditablePredefinedReminders.add(reminder)
            }

            val remindersArray = ReminderRawType.values()
            for (reminderType in remindersArray) {
                if (ReminderRawType.CUSTOM == reminderType) {
                    continue
                }
                if (remindersPredefinedKeys.contains(reminderType.name)) {
                    showPredefinedReminder(
                        nonEditablePredefinedReminders[remindersPredefinedKeys.indexOf(reminderType.name)],
                        reminderType
                    )
                } else {
                    showPredefinedReminder(getReminderByRawType(reminderType, reminders), reminderType)
                }
            }

            for (reminder in reminders) {
                println("ID" + reminder.id)
                if (ReminderRawType.CUSTOM.name == reminder.typeId) {
                    showCustomReminder(reminder)
                }
            }
            // The add button uses the vehicle's bike type for its theme. Clicking anywhere on the
            // item starts custom reminder creation.
            val addReminderView = inflater.inflate(R.layout.item_add_reminder, null)
            val addReminderButton = addReminderView.findViewById<ThemedFAB>(R.id.fab_add_reminder)
            addReminderButton.setBikeType(mEditedVehicle?.bikeType)
            addReminderView.setOnClickListener { onCreateCustomReminderClicked() }
            binding.bikeEditRemindersInfo.addView(addReminderView)
        } else {
            binding.bikeEditRemindersInfo.removeAllViews()
            binding.bikeEditRemindersInfo.addView(noRemindersItemView)
        }
    }

    /**
     * Adds one row for a predefined reminder type. The row label comes from the type, not from the
     * reminder. Clicking the row opens the reminder screen.
     */
    private fun showPredefinedReminder(reminder: ReminderDataNetworkModel, reminderType: ReminderRawType) {
        val inflater = layoutInflater
        val reminderItem = inflater.inflate(R.layout.layout_bike_edit_reminder_item, null)

        val reminderItemDivider = reminderItem.findViewById<ThemedRiderBar>(R.id.reminder_edit_bike_item_bottom_divider)
        mEditedVehicle?.let {
            reminderItemDivider.setBikeType(it.bikeType)
        }

        val reminderTypeTextView = reminderItem.findViewById<TextView>(R.id.reminder_text_type)
        val reminderExpirationDateTextView = reminderItem.findViewById<TextView>(R.id.reminder_text_expiration_date)

        reminderTypeTextView.text = ReminderDataNetworkModel.CREATOR.getReminderTextByType(
                reminderType.name, this
                )

        reminderItem.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, BikeEditSetReminderActivity::class.java)
            // Sets the type on the reminder object itself before it is sent to the reminder
            // screen.
            reminder.typeId = reminderType.name
            intent.putExtra("reminderDataExtra", reminder as Parcelable?)
            // A reminder with a date opens in edit mode. One without a date opens in create mode.
            if (reminder.reminderDate != null) {
                intent.putExtra(
                    "reminderOpenMode", "modeEdit")
            } else {
                intent.putExtra(
                    "reminderOpenMode", "modeCreate")
            }
            mEditedVehicle?.let {
                intent.putExtra("bikeTypeExtra", it.bikeType)
                intent.putParcelableArrayListExtra("alreadyAddedRemindersArrayExtra", ArrayList(it.reminders))
            }

            // The request code follows the same date test as the open mode, so onActivityResult
            // applies the result to the matching create or edit path.
            if (reminder.reminderDate != null) {
                startActivityForResult(intent, BikeEditSetReminderActivity.REQUEST_CODE_EDIT_REMINDER)
            } else {
                startActivityForResult(intent, BikeEditSetReminderActivity.REQUEST_CODE_CREATE_REMINDER)
            }
        })

        if (reminderType.name == reminder.typeId) {
            // Dates use the "MMM dd, yyyy" pattern in the default locale. A reminder without a
            // date shows an empty date text.
            val sfd = SimpleDateFormat(NOTIFICATION_DATE_FORMAT, Locale.getDefault())
            if (reminder.reminderDate != null) {
                reminderExpirationDateTextView.text = sfd.format(reminder.reminderDate)
            } else {
                reminderExpirationDateTextView.text = ""
            }
        } else {
            reminder.reminderDate = Date()
        }

        binding.bikeEditRemindersInfo.addView(reminderItem)
    }

    /**
     * A null reminder adds no row. Otherwise the row works like a predefined one, with the custom
     * text as its label. A null custom text keeps the layout's default label.
     */
    private fun showCustomReminder(customReminder: ReminderDataNetworkModel?) {
        if (customReminder == null) {
            return
        }
        val inflater = layoutInflater
        val reminderItem = inflater.inflate(R.layout.layout_bike_edit_reminder_item, null)
        val reminderItemDivider = reminderItem.findViewById<ThemedRiderBar>(R.id.reminder_edit_bike_item_bottom_divider)
        mEditedVehicle?.let {
            reminderItemDivider.setBikeType(it.bikeType)
        }
        val reminderTypeTextView = reminderItem.findViewById<TextView>(R.id.reminder_text_type)
        val reminderExpirationDateTextView = reminderItem.findViewById<TextView>(R.id.reminder_text_expiration_date)

        val customReminderText = customReminder.customReminderText
        if (customReminderText != null) {
            reminderTypeTextView.text = customReminderText
        }

        reminderItem.setOnClickListener {
            val intent = Intent(this, BikeEditSetReminderActivity::class.java)
            customReminder.typeId = ReminderRawType.CUSTOM.name
            intent.putExtra("reminderDataExtra", customReminder as Parcelable?)
            if (customReminder.reminderDate != null) {
                intent.putExtra(
                    "reminderOpenMode", "modeEdit")
            } else {
                intent.putExtra(
                    "reminderOpenMode", "modeCreate")
            }
            mEditedVehicle?.let {
                intent.putExtra("bikeTypeExtra", it.bikeType)
                intent.putParcelableArrayListExtra("alreadyAddedRemindersArrayExtra", ArrayList(it.reminders))
            }

            if (customReminder.reminderDate != null) {
                startActivityForResult(intent, BikeEditSetReminderActivity.REQUEST_CODE_EDIT_REMINDER)
            } else {
                startActivityForResult(intent, BikeEditSetReminderActivity.REQUEST_CODE_CREATE_REMINDER)
            }
        }

        val sfd = SimpleDateFormat(NOTIFICATION_DATE_FORMAT, Locale.getDefault())
        if (customReminder.reminderDate != null) {
            reminderExpirationDateTextView.text = sfd.format(customReminder.reminderDate)
        } else {
            reminderExpirationDateTextView.text =""
        }

        binding.bikeEditRemindersInfo.addView(reminderItem)
    }

    /**
     * Copies the form into mEditedVehicle first, so the checks see the current input. Both checks
     * always run, so missing model and brand errors can show at the same time.
     */
    private fun validate(): Boolean {
        var valid = true
        updateEditBike()
        if (mEditedVehicle?.model.isNullOrEmpty()) {
            Timber.d("Model is empty")
            mModelInputLayout.error = showString(StringKey.APP_BIKE_REQUIRES_MODEL)
            valid = false
        }

        if (mEditedVehicle?.brand.isNullOrEmpty()) {
            Timber.d("Brand is empty")
            mBrandInputLayout.error = showString(StringKey.APP_BIKE_REQUIRES_BRAND)
            valid = false
        }
        return valid
    }

    /**
     * The selected radio button becomes the status string: owned gives "CurrentlyOwning",
     * pre-owned gives "HasOwned", and anything else gives "Tested". Text fields are stored as
     * typed, so an empty field becomes an empty string.
     */
    private fun updateEditBike() {
        val selectedId = binding.activityBikeEditRadioGroup.checkedRadioButtonId

        val  owningStatus = if (binding.activityBikeEditOwnedRB.id == selectedId) "CurrentlyOwning" else if (binding.activityBikeEditPreOwnedRB.id == selectedId) "HasOwned" else "Tested"
        mEditedVehicle?.year = binding.activityBikeEditYearET.text.toString()
        mEditedVehicle?.nickname = binding.activityBikeEditNickNameET.text.toString()
        mEditedVehicle?.owningStatus = owningStatus
        mEditedVehicle?.vinNumber = binding.activityBikeEditVINET.text.toString()
        mEditedVehicle?.identificationNumber = binding.activityBikeEditVINET.text.toString()
        mEditedVehicle?.licensePlate = binding.activityBikeEditLicenePlateET.text.toString()
        mEditedVehicle?.notes = binding.activityBikeEditNotesET.text.toString()
    }


    /**
     * Without a new photo this is one update call, and success finishes the screen. With a photo,
     * the call also takes the image file and the photo path. Its direct result only handles errors
     * here.
     */
    private fun updateBike() {
        lifecycleScope.launch {
            val vehicle = mEditedVehicle ?: return@launch
            if (TextUtils.isEmpty(mCurrentPhotoPath)) {
                when (val result = mVehicleRepository.updateVehicle(vehicle)) {
                    is ResultModel.Success -> bikeSuccessfullyCreated()
                    is ResultModel.Error -> {
                        hideSavingBike()
                        showError(result.message, mCoordinator, null)
                    }
                    else -> return@launch
                }
            } else {
                // The photo path is non-empty in this branch, as just checked, so the non-null
                // assertion that follows holds.
                val imageFile = createImageData(vehicle)
                // Success of the image upload is reported through imageProcessingResult
                when (val result = mVehicleRepository.updateVehicleWithImage(
                    this@BikeEditActivity,
                    vehicle,
                    imageFile,
                    mCurrentPhotoPath!!
                ) { communicationResult: ResultModel<Boolean> -> imageProcessingResult(communicationResult) }) {
                    is ResultModel.Error -> {
                        hideSavingBike()
                        showError(
                            result.message,
                            mCoordinator,
                            null
                        )
                    }
                    else -> return@launch
                }
            }
        }
    }

    /**
     * Callback for the image upload. Success finishes the screen the same way as a plain update,
     * and an error clears the saving state and shows the message.
     */
    fun imageProcessingResult(communicationResult: ResultModel<Boolean>) {
        if (communicationResult is ResultModel.Success) {
            bikeSuccessfullyCreated()
        } else if (communicationResult is ResultModel.Error) {
            hideSavingBike()
            showError(
                communicationResult.message,
                mCoordinator,
                null
            )
        }
    }

    /**
     * Called after a create, an update or a successful image upload. runOnUiThread makes finish
     * run on the main thread even when this is called from another thread.
     */
    override fun bikeSuccessfullyCreated() {
        hideLoading()
        mContent.visibility = View.VISIBLE
        runOnUiThread(Runnable { finish() })
    }

    /**
     * With pending changes, the back press is held for the dialog. Otherwise the screen closes
     * normally.
     */
    override fun onBackPressed() {
        if (mReadyToSave) {
            showUnsavedChangesDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Continue editing keeps the screen
     * open. Discard calls the superclass back handling directly, which skips this class's
     * unsaved-changes check.
     */
    private fun showUnsavedChangesDialog() {
        val unsavedChangesDialog: MyRideDialog = MyRideDialog(
            this,
            showString(StringKey.APP_UNSAVED_CHANGES),
            showString(StringKey.APP_UNSAVED_CHANGES_MESSAGE)
        )
        unsavedChangesDialog.setCancelable(false)
        unsavedChangesDialog.setPositiveButton(showString(StringKey.APP_CONTINUE_EDITING), null)
        unsavedChangesDialog.setNegativeButton(
            showString(StringKey.APP_DISCARD),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, `which`: Int) {
                    super@BikeEditActivity.onBackPressed()
                }
            })
        mEditedVehicle?.let {
            unsavedChangesDialog.setBikeType(it.bikeType)
        }
        unsavedChangesDialog.show()
    }

    /**
     * Non-OK results matter only for a deletion coming back from an edit request. For OK results,
     * the request code picks the create path, the edit path or the photo path. Each reminder
     * change is logged, the save flag is refreshed and the list is redrawn.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            // The delete result code signals that the reminder was deleted
            if (resultCode == BikeEditSetReminderActivity.RESULT_CODE_DELETE_REMINDER && requestCode == BikeEditSetReminderActivity.REQUEST_CODE_EDIT_REMINDER && data != null) {
                if (data.hasExtra("reminderDataExtra")) {
                    val reminderData = data.getParcelableExtra<ReminderDataNetworkModel?>("reminderDataExtra")
                    if (reminderData != null) {
                        mEditedVehicle?.removeReminder(reminderData)
                        remindersChanges.add(REMINDER_LOG_DELETE)
                        checkIfReadyToSave()
                        showBikeReminders()
                    }
                }
            }
            return
        }

        when (requestCode) {
            BikeEditSetReminderActivity.REQUEST_CODE_CREATE_REMINDER -> {
                if (data == null) {
                    return
                }
                if (data.hasExtra("reminderDataExtra")) {
                    val reminderData =
                        data.getParcelableExtra<ReminderDataNetworkModel?>("reminderDataExtra")
                    if (reminderData != null) {
                        // addReminder returning false means mEditedVehicle rejected the reminder,
                        // and the same-type dialog explains why. The change is logged and the list
                        // is redrawn either way.
                        if (mEditedVehicle?.addReminder(reminderData) == false) {
                            showSameTypeExistsDialog(reminderData)
                        }
                        remindersChanges.add(REMINDER_LOG_ADD)
                        checkIfReadyToSave()
                        showBikeReminders()
                    }
                }
            }

            BikeEditSetReminderActivity.REQUEST_CODE_EDIT_REMINDER -> {
                if (data == null) {
                    return
                }
                // An edit needs both the reminder and the original type id, which updateReminder
                // uses with the reminder id, when sent, to find the entry to replace.
                if (data.hasExtra("reminderDataExtra") &&
                    data.hasExtra("reminderTypeId")
                ) {
                    val typeId = data.getStringExtra("reminderTypeId")
                    val reminderData =
                        data.getParcelableExtra<ReminderDataNetworkModel?>("reminderDataExtra")
                    if (reminderData != null && typeId != null) {
                        // A false result from updateReminder shows the same-type dialog. The
                        // change is still logged and the list redrawn.
                        if (mEditedVehicle?.updateReminder(typeId, reminderData, data.getStringExtra("reminderId")) == false) {
                            showSameTypeExistsDialog(reminderData)
                        }
                        remindersChanges.add(REMINDER_LOG_EDIT)
                        checkIfReadyToSave()
                        showBikeReminders()
                    }
                }
            }

            // With a content URI in the result, the picked image is saved through MediaUtils,
            // which reports errors through showError. Without one, the file in mImageFile is used
            // if it exists. showImage then runs in every case.
            2001 -> {
                if (data != null && data.data != null) {
                    mCurrentPhotoPath = MediaUtils.saveGalleryImage(
                        this,
                        this,
                        data.data,
                        mImageFile
                    ) { errorString: String? ->
                        showError(
                            errorString,
                            mCoordinator,
                            null
                        )
                    }
                } else if (mImageFile != null) {
                    Timber.d("Setting camera foto")
                    mCurrentPhotoPath = mImageFile!!.absolutePath
                }
                showImage()
            }
        }
    }


    companion object {
        /**
         * Extra keys are prefixed with the class's simple name, giving
         * "BikeEditActivityBIKE_EXTRA", so they do not clash with other extras.
         */
        private val BIKE_EXTRA = BikeEditActivity::class.java.getSimpleName() + "BIKE_EXTRA"
        private val BIKE_OWNERSHIP_EXTRA =
            BikeEditActivity::class.java.getSimpleName() + "BIKE_OWNERSHIP_EXTRA"
        private val NOTIFICATION_DATE_FORMAT: String = "MMM dd, yyyy"
        /**
         * Values stored in remindersChanges for added, edited and deleted reminders.
         */
        private val REMINDER_LOG_ADD = "ADD"
        private val REMINDER_LOG_EDIT = "EDIT"
        private val REMINDER_LOG_DELETE = "DELETE"

        @JvmStatic
        fun getIntent(context: Context, bikeId: String?): Intent {
            val intent = Intent(context, BikeEditActivity::class.java)
            if (bikeId != null) {
                intent.putExtra(BIKE_EXTRA, bikeId)
            }
            return intent
        }

        @JvmStatic
        fun getIntent(context: Context, bikeOwnerShip: Int): Intent {
            val intent = Intent(context, BikeEditActivity::class.java)
            intent.putExtra(BIKE_OWNERSHIP_EXTRA, bikeOwnerShip)
            return intent
        }
    }
}
