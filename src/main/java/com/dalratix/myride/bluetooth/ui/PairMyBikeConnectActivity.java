/*
 * Finds the bike over Bluetooth LE and starts the background connection service for it, using
 * whichever QR code, barcode or VIN secrets the previous screen passed in. onCreate first stops
 * any running YSCCUService and quits on devices without BLE. It then builds
 * PairMyBikeConnectViewModel from the intent extras and observes four LiveData streams: CCU id
 * check status, Bluetooth adapter state, scan result and connection state. Bluetooth must be on
 * and fine location granted before checkPermissionsAndScan calls model.connect. A found address is
 * stored as an IotBike and the service is started; a connected state passes true to
 * IotHelper.updatePairingStatus.
 */
package com.dalratix.myride.bluetooth.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.base.MyRideApplication;
import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.bluetooth.model.IotBike;
import com.dalratix.myride.bluetooth.service.YSCCUService;
import com.dalratix.myride.bluetooth.ui.livedata.model.YsccuScanResult;
import com.dalratix.myride.bluetooth.ui.livedata.model.YsccuScanStatus;
import com.dalratix.myride.bluetooth.ui.model.VinPairingSecrets;
import com.dalratix.myride.bluetooth.ui.viewmodel.CheckCcuIdStatus;
import com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeConnectViewModel;
import com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeConnectViewModelFactory;
import com.dalratix.myride.databinding.ActivityPairMyBikeConnectBinding;
import com.dalratix.myride.helper.IotHelper;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class PairMyBikeConnectActivity extends BaseActivity {

    /**
     * Private keys; callers supply the values through createIntent, and any of the three may be
     * null.
     */
    private static final String EXTRA_QR_CODE = "extra_qr_code";
    private static final String EXTRA_BAR_CODE = "extra_bar_code";
    private static final String EXTRA_VIN = "extra_vin";

    ActivityPairMyBikeConnectBinding mBinding;

    private PairMyBikeConnectViewModel model;

    /**
     * Set while the system enable-Bluetooth prompt is open, so repeated non-ON states do not
     * launch it again; cleared only when the user accepts.
     */
    private boolean askingForPermission = false;
    /**
     * Set when the scan-timeout dialog opens and cleared by any dialog button. While it is true,
     * the Bluetooth observer does not rescan and the observers open no further dialog.
     */
    private boolean showingDialog = false;

    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_GRANT_LOCATION_PERMISSION = 2;

    /**
     * All three extras are written even when null, and onCreate hands all three, as read back, to
     * the view model factory.
     */
    public static Intent createIntent(Context context, @Nullable String qrCode, @Nullable String barCode, @Nullable VinPairingSecrets vinPairingSecrets) {
        Intent intent = new Intent(context, PairMyBikeConnectActivity.class);
        intent.putExtra(EXTRA_QR_CODE, qrCode);
        intent.putExtra(EXTRA_BAR_CODE, barCode);
        intent.putExtra(EXTRA_VIN, vinPairingSecrets);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the BLE check, so a previously started connection service is stopped even if
        // this screen then closes at once.
        stopService();
        // Without BLE there is nothing to scan. The return skips binding and view model setup,
        // which all later code depends on.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "BLE not supported", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        //Inject the bikes components
        getMyRideApp().getApplicationComponent().newBikesSubComponent(new BikesModule()).inject(this);

        Intent intent = getIntent();
        String qrCode = intent.getStringExtra(EXTRA_QR_CODE);
        String barCode = intent.getStringExtra(EXTRA_BAR_CODE);
        VinPairingSecrets vinPairingSecrets = intent.getParcelableExtra(EXTRA_VIN);

        mBinding = DataBindingUtil.setContentView(
                this, R.layout.activity_pair_my_bike_connect);

        // ViewModelProvider calls the factory only when no view model exists for this activity
        // yet; after a configuration change the existing instance is reused.
        PairMyBikeConnectViewModelFactory factory
                = new PairMyBikeConnectViewModelFactory(getApplication(), qrCode, barCode, vinPairingSecrets);
        model = new ViewModelProvider(this, factory).get(PairMyBikeConnectViewModel.class);
        mBinding.setModel(model);
        mBinding.setLifecycleOwner(this);

        setupActionBar(mBinding.toolbar.menuWrapper);

        // ERROR offers a retry that runs checkPermissionsAndScan again, or a cancel that closes
        // the screen. INVALID_CCUID only offers closing. Other statuses are ignored here.
        model.checkCcuIdStatus.observe(this, errorCheckingCcuId -> {

            if (errorCheckingCcuId == CheckCcuIdStatus.ERROR && !showingDialog) {
                new AlertDialog.Builder(this)
                        .setMessage(showString(StringKey.APP_PAIR_CCUID_CHECK_ERROR_MESSAGE))
                        .setCancelable(false)
                        .setPositiveButton(showString(StringKey.APP_PAIR_CCUID_CHECK_ERROR_POSITIVE_BUTTON), (dialog, which) -> {
                            showingDialog = false;
                            checkPermissionsAndScan();
                            dialog.dismiss();
                        })
                        .setNegativeButton(showString(StringKey.APP_PAIR_CCUID_CHECK_ERROR_NEGATIVE_BUTTON), (dialog, which) -> {
                            showingDialog = false;
                            dialog.dismiss();
                            finish();
                        })
                        .create()
                        .show();
            } else if (errorCheckingCcuId == CheckCcuIdStatus.INVALID_CCUID && !showingDialog) {
                new AlertDialog.Builder(this)
                        .setMessage(showString(StringKey.APP_PAIR_CCUID_DOESNT_EXIST_MESSAGE))
                        .setCancelable(false)
                        .setPositiveButton(showString(StringKey.APP_PAIR_CCUID_DOESNT_EXIST_BUTTON), (dialog, which) -> {
                            showingDialog = false;
                            dialog.dismiss();
                            finish();
                        })
                        .create()
                        .show();
            }
        });

        // If the view model already holds a state, LiveData delivers it as soon as the observer is
        // active. Any state other than STATE_ON, such as turning on or off, asks the system to
        // enable Bluetooth, and askingForPermission keeps this to one prompt.
        model.mBluetoothStateLiveData.observe(this, bluetoothState -> {
            if (bluetoothState != BluetoothAdapter.STATE_ON && !askingForPermission) {
                askingForPermission = true;
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else if (bluetoothState == BluetoothAdapter.STATE_ON && !showingDialog) {
                // Scans only when no SCAN_RESULT is held yet. After the bike has been found,
                // Bluetooth turning on again does not start a second scan.
                YsccuScanResult result = model.mYSCCUScannerLiveData.getValue();
                if (result == null ||
                        result.getStatus() == null ||
                        result.getStatus() != YsccuScanStatus.SCAN_RESULT)
                    checkPermissionsAndScan();
            }
        });

        mBinding.btnOk.setOnClickListener(v -> finish());

        // A SCAN_RESULT with an address is saved together with the view model's CCU id and passkey
        // and the configured bike id, and the service is then started with the same values.
        // TIMEOUT opens the retry dialog unless one is already showing.
        model.mYSCCUScannerLiveData.observe(this, scanResult -> {
            if (scanResult.getStatus() == YsccuScanStatus.SCAN_RESULT && scanResult.getResult() != null
                    && scanResult.getResult().getAddress() != null) {
                String address = scanResult.getResult().getAddress();
                String ccuId = model.getCcuId();
                String passkey = model.getPasskey();
                String bikeId = ((MyRideApplication) getApplication()).getApplicationComponent().config().getBikeId();
                IotBike iotBike = new IotBike(bikeId, address, ccuId, passkey);
                IotHelper.storeIotBike(this, iotBike,  false);
                startService();
            } else if (scanResult.getStatus() == YsccuScanStatus.TIMEOUT && !showingDialog) {
                // Set before the dialog shows, so further TIMEOUT values or Bluetooth changes in
                // the meantime neither open a second dialog nor start a scan.
                showingDialog = true;
                new AlertDialog.Builder(this)
                        .setMessage(showString(StringKey.APP_PAIR_COULD_NOT_FIND_BIKE_MESSAGE))
                        .setCancelable(false)
                        .setPositiveButton(showString(StringKey.APP_PAIR_COULD_NOT_FIND_BIKE_POSITIVE_BUTTON), (dialog, which) -> {
                            showingDialog = false;
                            checkPermissionsAndScan();
                            dialog.dismiss();
                        })
                        .setNegativeButton(showString(StringKey.APP_PAIR_COULD_NOT_FIND_BIKE_NEGATIVE_BUTTON), (dialog, which) -> {
                            showingDialog = false;
                            dialog.dismiss();
                            finish();
                        })
                        .create()
                        .show();
            }
        });

        // Only STATE_CONNECTED is acted on; any other connection state is ignored by this
        // observer.
        model.mYSCCUConnectionStatusLiveData.observe(this, connectionStatus -> {
            if (connectionStatus == BluetoothProfile.STATE_CONNECTED) {
                String bikeId = ((MyRideApplication) getApplication()).getApplicationComponent().config().getBikeId();
                IotHelper.updatePairingStatus(this, bikeId, true, false);
            }
        });
    }

    /**
     * Re-reads the current scan result instead of taking it as a parameter and repeats the same
     * checks, so it does nothing unless a found address is held.
     */
    private void startService() {
        YsccuScanResult scanResult = model.mYSCCUScannerLiveData.getValue();
        if (scanResult != null && scanResult.getStatus() == YsccuScanStatus.SCAN_RESULT && scanResult.getResult() != null
                && scanResult.getResult().getAddress() != null) {
            String bikeId = ((MyRideApplication) getApplication()).getApplicationComponent().config().getBikeId();

            String address = scanResult.getResult().getAddress();
            String ccuId = model.getCcuId();
            String passKey = model.getPasskey();
            Intent startIntent = YSCCUService.createStartIntent(this, bikeId, address, ccuId, passKey);
            startService(startIntent);
        }
    }

    /**
     * The stop request is an Intent delivered through startService to the same service.
     */
    private void stopService() {
        Intent stopIntent = YSCCUService.createStopIntent(this);
        startService(stopIntent);
    }

    /**
     * Check if the user has granted us location permission. If not then request it.
     * If location permission is granted then start scanning.
     */
    private void checkPermissionsAndScan() {
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermission == PackageManager.PERMISSION_GRANTED) {
            // Both view model calls run only while the permission is granted; connect starts the
            // scan whose outcome arrives in mYSCCUScannerLiveData.
            model.connect();
            model.getAndSaveVinNumber();
        } else {
            // The answer arrives in onRequestPermissionsResult with
            // REQUEST_GRANT_LOCATION_PERMISSION.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_GRANT_LOCATION_PERMISSION);
        }
    }

    @Override
    protected void presetStrings() {
        mBinding.btnOk.setText(showString(StringKey.APP_PAIR_CONNECT_ACTION_OK));

        mBinding.titleConnected.setText(showString(StringKey.APP_PAIR_CONNECT_CONNECTED_TITLE));
        mBinding.subtitleConnected.setText(showString(StringKey.APP_PAIR_CONNECT_CONNECTED_SUBTITLE));

        mBinding.titleConnecting.setText(showString(StringKey.APP_PAIR_CONNECT_CONNECTING_TITLE));
        mBinding.subtitleConnecting.setText(showString(StringKey.APP_PAIR_CONNECT_CONNECTING_SUBTITLE));
    }

    private void setupActionBar(View menuWrapper) {
        Toolbar toolbar = ((AppBarLayout) menuWrapper).findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView title = toolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            title.setText(showString(StringKey.APP_PAIR_MY_BIKE_MENU_TITLE));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled before super. Cancelling the enable-Bluetooth prompt closes this screen;
        // accepting it clears askingForPermission and starts scanning. Any other result code
        // leaves the flag set.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_CANCELED) {
                finish();
                return;
            } else if (resultCode == RESULT_OK) {
                askingForPermission = false;
                checkPermissionsAndScan();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rescans only when the first result is a grant. A denial, or the empty array Android
        // returns when the request is interrupted, leaves the screen waiting with no scan.
        if (requestCode == REQUEST_GRANT_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkPermissionsAndScan();
        }
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "PairMyBikeConnect";
    }
}
