/*
 * Reads a CCU id and passkey, either from pairing secrets passed in or by parsing a QR string. It
 * asks the service whether that id is available, and on success starts a scan for it. Adapter
 * state, scan result and connection state are merged into one status string, and connection state
 * is also mapped to a boolean. checkCcuIdStatus follows the availability request, whose
 * subscription is kept so a repeated connect() or clearing the view model cancels it.
 * getAndSaveVinNumber looks up the VIN for the same id and, when it exists, writes it onto the
 * repository's default vehicle.
 */
package com.dalratix.myride.bluetooth.ui.viewmodel

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalratix.myride.api.MyRideService
import com.dalratix.myride.bluetooth.pairing.QrCodeDeobfuscator
import com.dalratix.myride.bluetooth.ui.livedata.BluetoothStateLiveData
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUScannerLiveData
import com.dalratix.myride.bluetooth.ui.livedata.model.YsccuScanResult
import com.dalratix.myride.bluetooth.ui.livedata.model.YsccuScanStatus
import com.dalratix.myride.bluetooth.ui.model.VinPairingSecrets
import com.dalratix.myride.data.models.NewVehicleNetworkModel
import com.dalratix.myride.data.repository.VehicleRepository
import com.dalratix.myride.model.pairing.CheckCcu
import com.dalratix.myride.model.pairing.VinInfo
import kotlinx.coroutines.launch
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PairMyBikeConnectViewModel(
        @JvmField val mYSCCUConnectionStatusLiveData: YSCCUConnectionStatusLiveData,
        @JvmField val mBluetoothStateLiveData: BluetoothStateLiveData,
        @JvmField val mYSCCUScannerLiveData: YSCCUScannerLiveData,
        qrCodeDeobfuscator: QrCodeDeobfuscator,
        private val mMyRideService: MyRideService,
        qrCode: String?,
        vin: VinPairingSecrets?,
        private val vehicleRepo: VehicleRepository,
) : ViewModel() {
    /**
     * Kept so that cancelCheckCcuIdRequest can stop an in-flight check, whether it is called from
     * connect() or from onCleared().
     */
    private var mCheckCcuIdSubscription: Subscription? = null
    private val mQrError = MutableLiveData(false)
    /**
     * True only for STATE_CONNECTED, so both connecting and disconnected give false.
     */
    val connected: LiveData<Boolean> = mYSCCUConnectionStatusLiveData.map { it == BluetoothProfile.STATE_CONNECTED }
    @JvmField
    var checkCcuIdStatus = MutableLiveData<CheckCcuIdStatus>(CheckCcuIdStatus.IDLE)

    /**
     * Both start empty and stay empty when reading that value from the QR string throws. connect()
     * then reports INVALID_CCUID even after the server says the id is available.
     */
    var ccuId: String = ""
    var passkey: String = ""

    init {
        // Pairing secrets take precedence over the QR string. The two QR reads are separate tries,
        // so one failing does not stop the other, and a null qrCode throws at the !! inside the
        // try and is caught the same way.
        if (vin != null) {
            ccuId = vin.ccuid
            passkey = vin.passkey
        } else {
            try {
                ccuId = qrCodeDeobfuscator.getCcuIdFromQrString(qrCode!!)
            } catch (e: Exception) {
                mQrError.value = true
            }
            try {
                passkey = qrCodeDeobfuscator.getPasskeyFromQrString(qrCode!!)
            } catch (e: Exception) {
                mQrError.value = true
            }
        }
    }

    // Combines adapter state, scan result and connection state into one status label
    private fun getPairingStatus(bluetoothState: Int?, scanningResult: YsccuScanResult?, connectionState: Int?): String = when (bluetoothState) {
        // No adapter value yet is reported as disabled, which is separate from any non-ON state;
        // that case falls to "BluetoothOff" below.
        null -> "Bluetooth disabled"
        BluetoothAdapter.STATE_ON -> {
            // Connection state is consulted only when the scan status is something other than
            // these four. For example, STATE_ON with a found result and STATE_CONNECTING gives
            // "Connecting".
            when (scanningResult?.status) {
                null -> "ScanningIdle"
                YsccuScanStatus.SCANNING -> "Scanning"
                YsccuScanStatus.TIMEOUT -> "ScanningTimeout"
                YsccuScanStatus.IDLE -> "ScanningIdle"
                else -> {
                    when (connectionState) {
                        null -> "No connection"
                        BluetoothProfile.STATE_DISCONNECTED -> "Disconnected"
                        BluetoothProfile.STATE_CONNECTING -> "Connecting"
                        BluetoothProfile.STATE_CONNECTED -> "Connected"
                        else -> "Disconnected"
                    }
                }
            }
        }
        else -> "BluetoothOff"
    }

    /**
     * Each source recomputes the label from its own new value plus the latest values of the other
     * two, so a change in any one updates it. The label has no value until some source emits.
     */
    val connectionStatus: MediatorLiveData<String> = MediatorLiveData<String>().apply {
        addSource(mBluetoothStateLiveData) { value = getPairingStatus(it, mYSCCUScannerLiveData.value, mYSCCUConnectionStatusLiveData.value) }
        addSource(mYSCCUScannerLiveData) { value = getPairingStatus(mBluetoothStateLiveData.value, it, mYSCCUConnectionStatusLiveData.value) }
        addSource(mYSCCUConnectionStatusLiveData) { value = getPairingStatus(mBluetoothStateLiveData.value, mYSCCUScannerLiveData.value, it) }
    }

    fun connect() {
        // Cancelling first stops a late response from an earlier call from overwriting the
        // FETCHING status set here.
        cancelCheckCcuIdRequest()
        checkCcuIdStatus.value = CheckCcuIdStatus.FETCHING

        mCheckCcuIdSubscription = mMyRideService.getCheckCcuId(ccuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ webResponse ->

                    if (webResponse != null && webResponse.isSuccess && webResponse.data != null && webResponse.errorCode == null) {
                        // A successful response whose availability is null counts as ERROR, not
                        // INVALID_CCUID.
                        if ((webResponse?.data as CheckCcu).availability != null) {
                            val isAvailable = webResponse?.data as CheckCcu?

                            if (isAvailable?.availability == 1) {
                                // SUCCESS is set before the emptiness check, so a missing passkey
                                // makes observers see SUCCESS and then INVALID_CCUID. Scanning
                                // starts only when availability is 1 and both values are
                                // non-empty.
                                checkCcuIdStatus.value = CheckCcuIdStatus.SUCCESS
                                if (!TextUtils.isEmpty(ccuId) && !TextUtils.isEmpty(passkey)) {
                                    mYSCCUScannerLiveData.scan(ccuId)
                                } else {
                                    checkCcuIdStatus.value = CheckCcuIdStatus.INVALID_CCUID
                                }
                            } else {
                                checkCcuIdStatus.value = CheckCcuIdStatus.INVALID_CCUID
                            }
                        } else {
                            checkCcuIdStatus.value = CheckCcuIdStatus.ERROR
                        }
                    } else {
                        checkCcuIdStatus.value = CheckCcuIdStatus.ERROR
                    }

                }, {
                    // Failures of the request itself, or of the cast above, end here as ERROR.
                    checkCcuIdStatus.value = CheckCcuIdStatus.ERROR
                })
    }

    fun getAndSaveVinNumber() {
        // The mapped value is null unless the response succeeded, carried data and has existence
        // true, in which case it is vinCd.
        mMyRideService.getIotVinInfoByCcuId(ccuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { webservice ->
                    if (webservice != null && webservice.isSuccess && webservice.data != null) {
                        if ((webservice.data as VinInfo).existence != null) {
                            val vinInfo = webservice.data as VinInfo
                            if (vinInfo.existence == true) {
                                vinInfo.vinCd
                            } else null
                        } else null

                    } else null
                }.
                subscribe({ vinNumber -> updateBikeWithVin(vinNumber) }, { error -> error.stackTrace })
    }

    private fun updateBikeWithVin(vinNumber: String?) {
        // A null VIN does nothing. Otherwise the default vehicle, if there is one, is copied into
        // a network model carrying the new VIN and saved. The save runs in viewModelScope, so it
        // is cancelled when the view model is cleared.
        vinNumber?.let {
            viewModelScope.launch {
                val oldVehicle = vehicleRepo.getDefaultVehicle()
                if (oldVehicle != null) {
                    val updatedModel = NewVehicleNetworkModel.create(oldVehicle)
                    updatedModel.vinNumber = it
                    vehicleRepo.updateVehicle(updatedModel)
                }
            }
        }
    }

    override fun onCleared() {
        cancelCheckCcuIdRequest()
        super.onCleared()
    }

    private fun cancelCheckCcuIdRequest() {
        // The field is cleared only after unsubscribing, so an already finished subscription stays
        // referenced until the next connect() replaces it.
        if (mCheckCcuIdSubscription != null && !mCheckCcuIdSubscription!!.isUnsubscribed) {
            mCheckCcuIdSubscription!!.unsubscribe()
            mCheckCcuIdSubscription = null
        }
    }

}
