/*
 * Shows the "More" menu screen with entries for finding a dealer, settings, Bluetooth settings and
 * the privacy policy. onCreateView inflates the layout, binds the annotated views and click
 * handlers, then injects the vehicle repository through the bikes subcomponent. Each resume loads
 * the default vehicle in a coroutine and shows or hides the Bluetooth row and its divider. Dealer
 * and settings clicks are routed through the hosting MainActivity, while the Bluetooth and privacy
 * entries start their own activities.
 */
package com.dalratix.myride.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.dalratix.myride.R
import com.dalratix.myride.base.BaseFragment
import com.dalratix.myride.bikes.BikesModule
import com.dalratix.myride.bluetooth.ui.BluetoothSettingsActivity
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.data.repository.VehicleRepository
import com.dalratix.myride.helper.IotHelper
import com.dalratix.myride.onboarding.PrivacyPolicyActivity
import com.dalratix.myride.string_resources.StringKey
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainMenuMoreFragment : BaseFragment() {
    @Inject
    lateinit var vehicleRepository: VehicleRepository

    @BindView(R.id.fragment_main_menu_more_settingsTV)
    lateinit var settingsTV: TextView

    @BindView(R.id.fragment_main_menu_more_findDealerTV)
    lateinit var findDealerTV: TextView

    @BindView(R.id.fragment_settings_bluetoothSettingsTV)
    lateinit var mBluetoothSettingsTV: TextView

    @BindView(R.id.fragment_settings_bluetooth_bottom_divider)
    lateinit var mBluetoothBottomDivider: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_main_menu_more, container, false)
        // Connects the @BindView fields and @OnClick handlers to views inside rootView.
        ButterKnife.bind(this, rootView)
        // Fills vehicleRepository, which the resume coroutine reads. The fragment lifecycle runs
        // onCreateView before onResume, so the field is set in time.
        getAppComponent().newBikesSubComponent(BikesModule()).inject(this)
        return rootView
    }

    override fun getScreenName(): String {
        return "MenuMore"
    }

    override fun presetStrings(view: View) {
        findDealerTV.text = showString(StringKey.APP_FIND_A_DEALER)
        settingsTV.text = showString(StringKey.APP_SETTINGS)
        mBluetoothSettingsTV.text = showString(StringKey.APP_BLUETOOTH_SETTINGS_MENU_TITLE)
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so a default bike changed on another screen is reflected on
        // return.
        defaultBikeAndUpdateView()
    }

    // Bluetooth settings are only shown when the default bike is a connected one
    private fun defaultBikeAndUpdateView() {
        // The coroutine is tied to the fragment's lifecycle and is cancelled when that lifecycle
        // is destroyed.
        lifecycleScope.launch {
            val vehicle: VehicleNetworkModel? = vehicleRepository.getDefaultVehicle()
            // With no default vehicle (null), the row is hidden.
            val areSettingsAvailable = vehicle != null && IotHelper.isConnectedBike(vehicle.model)

            mBluetoothSettingsTV.visibility = if (areSettingsAvailable) View.VISIBLE else View.GONE
            // The divider follows the row, so no lone line is left when the row is gone.
            mBluetoothBottomDivider.visibility = if (areSettingsAvailable) View.VISIBLE else View.GONE
        }
    }

    @OnClick(R.id.fragment_main_menu_more_findDealerTV)
    fun onFindDealerClicked() {
        // When the fragment is detached, the click does nothing. Otherwise the host is cast to
        // MainActivity to switch tabs.
        if(activity != null) {
            (activity as MainActivity).goToMenuItem(MainAdapter.MenuItem.FIND_A_DEALER)
        }
    }

    @OnClick(R.id.fragment_main_menu_more_settingsTV)
    fun onSettingsClicked() {
        if(activity != null) {
            (activity as MainActivity).goToMenuItem(MainAdapter.MenuItem.SETTINGS)
        }
    }

    @OnClick(R.id.fragment_settings_bluetoothSettingsTV)
    fun onBluetoothSettingsClicked() {
        startActivity(BluetoothSettingsActivity.createIntent(requireContext()))
    }

    @OnClick(R.id.fragment_main_menu_more_privacyPolicyTV)
    fun onPrivacyPolicyClicked() {
        startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
    }


}
