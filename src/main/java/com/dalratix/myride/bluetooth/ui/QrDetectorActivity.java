/*
 * Scans a QR or Aztec code with the back camera and returns its text to the caller. onCreate
 * either starts camera setup or asks for camera permission; the permission result either resumes
 * setup or closes the screen. Setup waits for the CameraX provider, then binds a preview and an
 * image-analysis use case. That use case passes frames, on a single background thread, to
 * QrCodeAnalyzer, which reports back through the listener methods. A reported success sets
 * RESULT_OK with the text under the "code" extra and finishes.
 */
package com.dalratix.myride.bluetooth.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bluetooth.pairing.QrCodeAnalyzer;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QrDetectorActivity extends BaseActivity implements QrCodeAnalyzer.IQrCodeProcessImageListener {

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10;
    /**
     * Single thread on which camera frames are analysed; it is shut down in onDestroy.
     */
    private ExecutorService cameraExecutor;
    private PreviewView previewView;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_detector);
        setupActionBar(findViewById(R.id.toolbar));
        cameraExecutor = Executors.newSingleThreadExecutor();
        previewView = findViewById(R.id.previewView);
        if (isCameraPermissionGranted()) {
            // Posting to the preview view runs the setup on the UI thread in a later message, not
            // inside onCreate itself.
            previewView.post(() -> setUpCamera());
        } else {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void presetStrings() {
        TextView titleQr = findViewById(R.id.titleQr);
        titleQr.setText(showString(StringKey.APP_PAIR_QR_SCAN_TITLE));
    }

    private void setupActionBar(View view) {
        Toolbar actionBar = ((AppBarLayout) view).findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView title = actionBar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(actionBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            title.setText(showString(StringKey.APP_PAIR_MY_BIKE_MENU_TITLE));
        }
    }

    /**
     * The provider is obtained asynchronously. The listener runs on the main executor, so binding
     * and view access happen on the UI thread. If the provider cannot be obtained, the screen
     * finishes with RESULT_CANCELED.
     */
    private void setUpCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                Log.e("QrDetectorActivity", "Camera provider could not be obtained", e);
                setResult(RESULT_CANCELED);
                finish();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraExecutor.shutdown();
    }

    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        // Clears any use cases bound earlier, so a repeated call does not leave an old preview or
        // analyzer attached.
        cameraProvider.unbindAll();
        Preview preview = new Preview.Builder()
                .build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();
        preview.setSurfaceProvider(previewView.createSurfaceProvider());
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();
        BarcodeScannerOptions options =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(
                                Barcode.FORMAT_QR_CODE,
                                Barcode.FORMAT_AZTEC)
                        .build();

        // Results come back through this activity's onQrScanSuccess and onQrScanFailure.
        imageAnalysis.setAnalyzer(cameraExecutor, new QrCodeAnalyzer(options, this));
        // Binding to this activity's lifecycle lets CameraX open and close the camera along with
        // the screen.
        Camera camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
        ImageButton btn = findViewById(R.id.btnFlash);
        if (camera.getCameraInfo().hasFlashUnit()) {
            btn.setVisibility(View.VISIBLE);
            camera.getCameraInfo().getTorchState().observe(this, integer -> Log.i("FLASH", String.valueOf(integer)));
            btn.setOnClickListener(view -> {
                // A missing torch state is treated as 0, and only 1 counts as on, so a tap with no
                // known state turns the torch on.
                Integer torchState = camera.getCameraInfo().getTorchState().getValue();
                int flag = torchState == null ? 0 : torchState;
                boolean isTorchOn = flag == 1;
                camera.getCameraControl().enableTorch(!isTorchOn);
            });
        } else {
            // INVISIBLE hides the button on cameras without a flash while keeping its layout
            // space.
            btn.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isCameraPermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any other request code, an empty result or a denial shows a message and closes the
        // screen.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            previewView.post(() -> setUpCamera());
        } else {
            Toast.makeText(this, showString(StringKey.APP_PAIR_QR_SCAN_NO_CAMERA_PERMISSION_ERROR), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onQrScanSuccess(@NonNull String code) {
        // The scanned text is returned under the "code" extra with RESULT_OK, and the caller reads
        // it from the result intent.
        Intent data = new Intent();
        data.putExtra("code", code);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onQrScanFailure(Exception error) {

    }

    @Override
    public String getScreenName() {
        return "PairMyBikeQrScan";
    }
}
