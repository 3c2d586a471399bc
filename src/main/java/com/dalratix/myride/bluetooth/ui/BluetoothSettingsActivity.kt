/*
 * Backs a Bluetooth settings screen for the user's bike. onCreate injects dependencies, binds the
 * layout and toolbar, then launches a coroutine that loads the default vehicle once into
 * mDefaultBike. Click listeners, the notification switch states and the unpair row's visibility
 * all read that shared field. Unpairing and replacing both stop YSCCUService through its stop
 * intent, and the notification toggles write through IotHelper only for a vehicle that is marked
 * default and has an id.
 */
package com.dalratix.myride.bluetooth.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.dalratix.myride.R
import com.dalratix.myride.base.BaseActivity
import com.dalratix.myride.bikes.BikesModule
import com.dalratix.myride.bluetooth.service.YSCCUService
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.data.repository.VehicleRepository
import com.dalratix.myride.databinding.ActivityBluetoothSettingsBinding
import com.dalratix.myride.helper.IotHelper
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView
import javax.inject.Inject
import kotlinx.coroutines.launch

class BluetoothSettingsActivity : BaseActivity() {
    companion object {
        fun createIntent(from: Context): Intent {
            return Intent(from, BluetoothSettingsActivity::class.java)
        }
    }

    lateinit var mBinding: ActivityBluetoothSettingsBinding
    private var mDefaultBike : VehicleNetworkModel? = null
    @Inject lateinit var vehicleRepo: VehicleRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to run before setupSwitches, because the coroutine there reads
        // vehicleRepo.
        myRideApp.applicationComponent.newBikesSubComponent(BikesModule())
            .inject(this)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bluetooth_settings)
        mBinding.lifecycleOwner = this
        setupActionBar(mBinding.toolbar.menuWrapper)
        setupSwitches()
    }

    private fun setupSwitches() {
        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed. The row
        // listeners are attached only after the vehicle has loaded, so taps before that do
        // nothing.
        lifecycleScope.launch {
            mDefaultBike = vehicleRepo.getDefaultVehicle()
            setClickListeners()
            initSwitches()
            showHideUnpair()
        }
    }

    private suspend fun setClickListeners(){
        mBinding.switch0.setOnClickListener {
            startActivity(BluetoothNotificationsSettingsActivity.createIntent(this))
        }
        // Unpairs only when the loaded vehicle is default, has an id and IotHelper reports it as
        // paired. It then stops the service and reruns showHideUnpair, which hides this row again.
        mBinding.switch1.setOnClickListener {
            mDefaultBike?.let {bike ->
                if (!bike.isDefault) return@setOnClickListener //this is not the default bike
                bike.id?: return@setOnClickListener //the selected bike has no ID
                if (IotHelper.isBikePaired(this, bike.id)) {
                    IotHelper.updatePairingStatus(this, bike.id, false, true)
                    stopService()
                    showHideUnpair()
                }
            }
        }
        // The service is stopped before the replacement screen opens, whether or not any bike is
        // loaded.
        mBinding.switch2.setOnClickListener {
            stopService()
            startActivity(ReplaceSccuActivity.createIntent(this))
        }
        mBinding.switch3.setOnClickListener {
            startActivity(InquiryActivity.createIntent(this))
        }
        mBinding.help.setOnClickListener {
            startActivity(PairMyBikeHelpActivity.createIntent(this))
        }
    }

    private suspend fun initSwitches() {
        mDefaultBike?.let {bike ->
            if (bike.isDefault && bike.id != null){
                // The checked states are set before the change listeners are attached below, so
                // this first assignment does not write the stored values back through IotHelper.
                mBinding.malfNotificationsSwitch.isChecked =
                    IotHelper.isMalfunctionsNotificationsEnabled(this, bike.id)
                mBinding.maintNotificationsSwitch.isChecked =
                    IotHelper.isStatusNotificationsEnabled(this, bike.id)
            }
        }

        // If no default vehicle with an id was loaded, toggling changes only the switch and
        // nothing is stored.
        mBinding.malfNotificationsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mDefaultBike?.let {
                if (it.isDefault && it.id != null) {
                    IotHelper.setMalfunctionsNotificationsEnabled(this, it.id, isChecked)
                }
            }
        }

        mBinding.maintNotificationsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mDefaultBike?.let {
                if (it.isDefault && it.id != null) {
                    IotHelper.setStatusNotificationsEnabled(this, it.id, isChecked)
                }
            }
        }
    }

    private fun stopService() {
        startService(YSCCUService.createStopIntent(this))
    }

    private fun showHideUnpair() {
        // A local val captures the mutable property once, so the null check and the reads below
        // all use the same object.
        val mDefaultBike = mDefaultBike
        // The row starts hidden and is shown only for a paired default vehicle with an id. For
        // example, a null vehicle, a non-default one or an unpaired one all leave it hidden.
        mBinding.switch1.visibility = View.GONE
        mBinding.view1.visibility = View.GONE
        mDefaultBike?.let {
            if (!it.isDefault ||
                    it.id == null) return //this is not the default bike or the selected bike has no ID
            if (IotHelper.isBikePaired(this, it.id)){
                mBinding.switch1.visibility = View.VISIBLE
                mBinding.view1.visibility = View.VISIBLE
            }
        }
    }

    private fun setupActionBar(appBar: View) {
        // The cast requires menuWrapper to be an AppBarLayout and throws ClassCastException if it
        // is not.
        val toolbar =
            (appBar as AppBarLayout).findViewById<Toolbar>(R.id.menu_toolbar)
        val titleView: ThemedToolbarTitleTextView =
            toolbar.findViewById(R.id.menu_toolbar_title)

        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // The built-in title is hidden so that the themed title view inside the toolbar shows
            // the localized text instead.
            it.setDisplayShowTitleEnabled(false)
            titleView.text = showString(StringKey.APP_BLUETOOTH_SETTINGS_MENU_TITLE)
        }
    }

    override fun presetStrings() {
        // Every row and switch label gets its text from showString rather than from the layout.
        mBinding.switch0.text = showString(StringKey.APP_BL_SETTINGS_METER_NOTIFICATIONS_LIST_TITLE)
        mBinding.switch1.text = showString(StringKey.APP_BLUETOOTH_SETTINGS_UNPAIR_LIST_TITLE)
        mBinding.switch2.text = showString(StringKey.APP_BLUETOOTH_SETTINGS_REPLACE_CCU_LIST_TITLE)
        mBinding.switch3.text = showString(StringKey.APP_USER_INQUIRY)
        mBinding.malfNotificationsTv.text = showString(StringKey.APP_SETTINGS_MALFUNCTION_NOTIFICATIONS)
        mBinding.maintNotificationsTv.text = showString(StringKey.APP_SETTINGS_MAINTENANCE_RECOMMENDATIONS)
        mBinding.help.text = showString(StringKey.APP_PAIR_MY_BIKE_HELP_TITLE)
    }

    override fun getScreenName(): String {
        // A fixed name for this screen, returned through the BaseActivity override.
        return "BluetoothSettings"
    }
}
