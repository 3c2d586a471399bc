/*
 * Supplies PairMyBikeConnectViewModel instances for the pairing connect screen. The constructor
 * stores the QR code, barcode and VIN secrets. It then has the application's component fill the
 * @Inject fields, so the application passed in must be a MyRideApplication or the cast throws.
 * create passes the stored values and injected objects to each new view model and refuses any
 * class it cannot serve.
 */
package com.dalratix.myride.bluetooth.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.MyRideApplication;
import com.dalratix.myride.bluetooth.pairing.QrCodeDeobfuscator;
import com.dalratix.myride.bluetooth.ui.livedata.BluetoothStateLiveData;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUScannerLiveData;
import com.dalratix.myride.bluetooth.ui.model.VinPairingSecrets;
import com.dalratix.myride.data.repository.VehicleRepository;

import javax.inject.Inject;

@SuppressWarnings("FieldCanBeLocal")
public class PairMyBikeConnectViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Either value may be null. create prefers mQrCode and falls back to mBarcode, so when both
     * are set the barcode is not used.
     */
    private final String  mQrCode;
    private final String mBarcode;

    private final VinPairingSecrets mVin;

    @Inject VehicleRepository            mVehicleRepository;
    @Inject YSCCUScannerLiveData         mYSCCUScannerLiveData;
    @Inject QrCodeDeobfuscator           mQrCodeDeobfuscator;
    @Inject BluetoothStateLiveData       mBluetoothStateLiveData;
    @Inject YSCCUConnectionStatusLiveData mYSCCUConnectionStatusLiveData;
    @Inject MyRideService myRideService;

    public PairMyBikeConnectViewModelFactory(final Application application,
                                             final String qrCode,
                                             final String barcode,
                                             final VinPairingSecrets vin) {
        mQrCode  = qrCode;
        mBarcode = barcode;
        mVin     = vin;
        ((MyRideApplication) application).getApplicationComponent().inject(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts PairMyBikeConnectViewModel itself or any supertype of it that
        // is requested, such as ViewModel.
        if (modelClass.isAssignableFrom(PairMyBikeConnectViewModel.class)) {
            // Each call passes the same injected instances, QR code (or barcode) and VIN secrets to
            // a new view model.
            return (T) new PairMyBikeConnectViewModel(
                mYSCCUConnectionStatusLiveData,
                mBluetoothStateLiveData,
                mYSCCUScannerLiveData,
                mQrCodeDeobfuscator,
                myRideService,
                // The barcode screen reads the same code with the same detector.
                mQrCode != null ? mQrCode : mBarcode,
                mVin,
                mVehicleRepository);
        }
        // Reached for any requested class that PairMyBikeConnectViewModel cannot be assigned to.
        throw new IllegalArgumentException("Didn't find that view model, sunshine.");
    }
}
