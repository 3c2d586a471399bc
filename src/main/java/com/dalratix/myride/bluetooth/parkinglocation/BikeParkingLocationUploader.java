package com.dalratix.myride.bluetooth.parkinglocation;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.dalratix.myride.bluetooth.data.LastKnownLocationUploadWorker;

import java.util.concurrent.TimeUnit;

/**
 * Queues the upload or the removal of a bike's parking location on the server. One request per
 * bike is kept: a newer one replaces a pending one.
 */
public class BikeParkingLocationUploader {

    /**
     * Sends the phone's current location as the place where the bike was parked.
     */
    public static void uploadParkingLocation(Context context, String bikeId) {
        enqueue(context, bikeId, false);
    }

    public static void removeParkingLocation(Context context, String bikeId) {
        enqueue(context, bikeId, true);
    }

    private static void enqueue(Context context, String bikeId, boolean delete) {
        Data inputData = new Data.Builder()
                .putString("bikeid", bikeId)
                .putBoolean("delete", delete)
                .build();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LastKnownLocationUploadWorker.class)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60000, TimeUnit.MILLISECONDS)
                .addTag("parkinglocation")
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(String.format("parkinglocation_%s", bikeId),
                ExistingWorkPolicy.REPLACE, request);
    }
}
