/*
 * Takes camera frames from CameraX, hands each one to an ML Kit barcode scanner, and reports the
 * values of text-typed barcodes to a listener. analyze wraps the frame with its rotation, starts
 * an asynchronous scan and returns at once. The success, failure and completion listeners fire
 * later, and the completion listener closes the frame.
 */
package com.dalratix.myride.bluetooth.pairing;

import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public class QrCodeAnalyzer implements ImageAnalysis.Analyzer {

    private BarcodeScannerOptions mBarcodeScannerOptions;
    private BarcodeScanner mScanner;
    private IQrCodeProcessImageListener mListener;

    public QrCodeAnalyzer(BarcodeScannerOptions barcodeScannerOptions, IQrCodeProcessImageListener listener) {
        mBarcodeScannerOptions = barcodeScannerOptions;
        // One scanner client is built here and reused for every frame.
        mScanner = BarcodeScanning.getClient(barcodeScannerOptions);
        mListener = listener;
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        Image mediaImage = imageProxy.getImage();
        if (mediaImage != null) {
            // Passing the rotation lets the scanner read codes in frames that the sensor delivered
            // turned.
            InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
            Task<List<Barcode>> scanTask = mScanner.process(image);
            scanTask
                    .addOnSuccessListener(barcodes -> {
                        // A frame with several text barcodes calls onQrScanSuccess once for each
                        // of them, and a frame with none calls nothing.
                        for (Barcode barcode : barcodes) {
                            // Barcodes of any other value type are skipped without notice.
                            if (barcode.getValueType() == Barcode.TYPE_TEXT) {
                                String qrContent = barcode.getRawValue();
                                if (mListener != null) {
                                    mListener.onQrScanSuccess(qrContent);
                                }
                            }
                        }
                    })
                    .addOnFailureListener(e -> {
                        if (mListener != null) {
                            mListener.onQrScanFailure(e);
                        }
                    })
                    .addOnCompleteListener(task -> {
                        // Runs after success or failure alike; CameraX delivers no further frames
                        // to this analyzer until the current one is closed.
                        imageProxy.close();
                    });
        }
    }

    public interface IQrCodeProcessImageListener {
        void onQrScanSuccess(String qrContent);
        void onQrScanFailure(Exception e);
    }
}
