/*
 * Runs the link as a chain of callbacks. onStartCommand stores the unit's address, id and pass
 * key, then calls startLink, which builds the log uploader, repository, notification store and
 * GATT connection. onConnected asks for the MTU and service discovery, and onUARTServiceDiscovered
 * builds the processor and turns on notifications. The processor then calls back for
 * authorisation, the connected state and the start of the meter loop. Callbacks that touch shared
 * state are posted to the main-looper handler, and fields that teardown can null are read into
 * locals before use.
 */
package com.dalratix.myride.bluetooth.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.base.MyRideApplication;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.message.MessageId0xA6_Local0x058A;
import com.dalratix.myride.bluetooth.message.MessageId0xA6_Local0x058B;
import com.dalratix.myride.bluetooth.notification.NotificationListenerStore;
import com.dalratix.myride.bluetooth.parkinglocation.BikeParkingLocationUploader;
import com.dalratix.myride.bluetooth.service.specification.ICanCallback;
import com.dalratix.myride.bluetooth.service.specification.IProcessingFlagUpdate;
import com.dalratix.myride.bluetooth.service.specification.IVehicleSpeed;
import com.dalratix.myride.bluetooth.service.specification.IWriteCharacteristic;
import com.dalratix.myride.bluetooth.service.specification.IYSCCUAuthorize;
import com.dalratix.myride.bluetooth.service.specification.IYSCCUGattCallback;
import com.dalratix.myride.bluetooth.ui.livedata.YSCCUConnectionStatusLiveData;
import com.dalratix.myride.helper.IotHelper;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Foreground service that keeps the BLE link to the bike's communication unit: it connects,
 * authorises, decodes the unit's frames into the data repository and the maintenance service,
 * logs the phone's GPS track, and sends the clock, battery and notification frames to the meter.
 * It is started with {@link #createStartIntent} and stopped with {@link #createStopIntent}, both
 * delivered through startService.
 */
public class YSCCUService extends Service implements IYSCCUGattCallback, IYSCCUAuthorize, IWriteCharacteristic,
        ICanCallback, IProcessingFlagUpdate, IVehicleSpeed {

    private static final String TAG = YSCCUService.class.getSimpleName();
    private static final String ACTION_START = "com.dalratix.myride.bluetooth.service.action.START";
    private static final String ACTION_STOP = "com.dalratix.myride.bluetooth.service.action.STOP";
    /**
     * Keys for the start intent's extras. onStartCommand reads each one back, so both methods must
     * use these same constants.
     */
    private static final String EXTRA_BIKE_ID = "bike_id";
    private static final String EXTRA_ADDRESS = "address";
    private static final String EXTRA_CCU_ID = "ccu_id";
    private static final String EXTRA_PASS_KEY = "pass_key";
    private static final String NOTIFICATION_CHANNEL_ID = "ble_service_channel_id";
    private static final String NOTIFICATION_CHANNEL_NAME = "ble_service_channel";
    private static final int NOTIFICATION_ID = 3;
    // The longest frame (0x59, 77 bytes) plus the 3-byte ATT header.
    private static final int MTU = 80;
    /**
     * Seed length in hex characters: getTotpSeed draws 16 random bytes and writes each as two
     * digits, giving 32.
     */
    private static final int TOTP_SEED_LENGTH = 32;
    private static final long GPS_INTERVAL_MILLIS = 10000;
    // Notification frames go out every second, the clock and battery frame every minute.
    private static final long METER_INTERVAL_MILLIS = 1000;
    /**
     * Counted in meter ticks. With one tick per METER_INTERVAL_MILLIS, the clock frame is sent on
     * ticks 0, 60, 120 and so on.
     */
    private static final int CLOCK_EVERY_TICKS = 60;
    /**
     * Pause between drain passes, used after a frame is written and also after a write is refused.
     */
    private static final long WRITE_RETRY_MILLIS = 20;

    @Inject YSCCUConnectionStatusLiveData mYSCCUConnectionStatusLiveData;
    @Inject MaintenanceStatusService mMaintenanceStatusService;
    @Inject StringResources mStringResources;
    @Inject AppDatabase mDatabase;

    /**
     * All posted tasks and the meter loop run on the main thread, so they never overlap one
     * another.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * writeCharacteristic fills it from whatever thread calls it, and drainWrites empties it on
     * the main thread. Every access is inside a synchronized block on the queue itself.
     */
    private final ArrayDeque<byte[]> mWriteQueue = new ArrayDeque<>();
    private String mBikeId;
    private String mAddress;
    private String mCcuId;
    private String mPassKey;
    private BluetoothGatt mGatt;
    private YSCCUGattCallback mGattCallback;
    private YSCCUCharacteristicDataProcessor mProcessor;
    private YSCCUDataRepository mRepository;
    private YSCCULogUploader mLogUploader;
    private NotificationListenerStore mNotificationListenerStore;
    private FusedLocationProviderClient mLocationClient;
    /**
     * Ticks since startSendingCan reset it to 0; only the meter loop changes it.
     */
    private int mMeterTicks;

    public static Intent createStartIntent(Context context, String bikeId, String address, String ccuId, String passKey) {
        Intent intent = new Intent(context, YSCCUService.class);
        intent.setAction(ACTION_START);
        intent.putExtra(EXTRA_BIKE_ID, bikeId);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_CCU_ID, ccuId);
        intent.putExtra(EXTRA_PASS_KEY, passKey);
        return intent;
    }

    public static Intent createStopIntent(Context context) {
        return new Intent(context, YSCCUService.class).setAction(ACTION_STOP);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MyRideApplication) getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action, including the stop action, tears the link down and
        // ends the service without asking for a restart.
        if (intent == null || !ACTION_START.equals(intent.getAction())) {
            stopLink();
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        String address = intent.getStringExtra(EXTRA_ADDRESS);
        // A live link to the same address is kept as it is. The other extras of this intent are
        // not read, so a changed bike id or pass key takes effect only after a stop.
        if (mGatt != null && address != null && address.equals(mAddress)) {
            return START_REDELIVER_INTENT;
        }
        // The old link is closed first, because stopLink clears mAddress and disposes the objects
        // built for the previous bike.
        stopLink();
        mBikeId = intent.getStringExtra(EXTRA_BIKE_ID);
        mAddress = address;
        mCcuId = intent.getStringExtra(EXTRA_CCU_ID);
        mPassKey = intent.getStringExtra(EXTRA_PASS_KEY);
        // The service enters the foreground before connecting, showing the connecting text that
        // showState later replaces.
        startForeground(NOTIFICATION_ID, buildNotification(StringKey.APP_BLE_SERVICE_CONNECTING));
        startLink();
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopLink();
        super.onDestroy();
    }

    private void startLink() {
        // The order below matters: the repository takes the log uploader, and location updates are
        // delivered to the repository.
        postState(YSCCUConnectionStatusLiveData.STATE_CONNECTING);
        mMaintenanceStatusService.sync(mBikeId);
        mLogUploader = new YSCCULogUploader(this, mDatabase, mBikeId, mCcuId);
        mRepository = new YSCCUDataRepository(mLogUploader, this, mDatabase);
        mNotificationListenerStore = new NotificationListenerStore(
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE), getContentResolver(), this);
        // Without fine location permission, no GPS track is logged and mLocationClient stays null;
        // stopLink checks for that before removing updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mLocationClient.requestLocationUpdates(LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(GPS_INTERVAL_MILLIS), mRepository, Looper.getMainLooper());
        }
        // The processor exists only once the UART service is known; frames before that are dropped.
        mGattCallback = new YSCCUGattCallback(this, characteristic -> {
            // Read once into a local, because teardown can set mProcessor to null between the
            // check and the call.
            YSCCUCharacteristicDataProcessor processor = mProcessor;
            if (processor != null) {
                processor.processCharacteristic(characteristic);
            }
        }, this);
        // autoConnect: Android reconnects by itself when the bike comes back in range.
        mGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mAddress)
                .connectGatt(this, true, mGattCallback);
    }

    /**
     * Closes the link and everything built for it. Safe to call when nothing is running.
     */
    private void stopLink() {
        // Cancels pending meter ticks, write drains and posted callbacks, so none of them runs
        // against a closed link.
        mHandler.removeCallbacksAndMessages(null);
        synchronized (mWriteQueue) {
            mWriteQueue.clear();
        }
        if (mGatt != null) {
            // Set before disconnect() so the flag is already in place when the callback receives
            // the resulting state change.
            mGattCallback.userDisconnected.set(true);
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
            // The disconnected state and the maintenance update are sent only when a link existed.
            postState(YSCCUConnectionStatusLiveData.STATE_DISCONNECTED);
            mMaintenanceStatusService.connectionStatusChanged(false);
        }
        // The processor and the location updates both feed the repository, so they are stopped
        // before it is disposed. The log uploader the repository was built with is disposed after
        // the repository.
        if (mProcessor != null) {
            mProcessor.dispose();
            mProcessor = null;
        }
        if (mLocationClient != null) {
            mLocationClient.removeLocationUpdates(mRepository);
            mLocationClient = null;
        }
        if (mRepository != null) {
            mRepository.dispose();
            mRepository = null;
        }
        if (mLogUploader != null) {
            mLogUploader.dispose();
            mLogUploader = null;
        }
        if (mNotificationListenerStore != null) {
            mNotificationListenerStore.dispose();
            mNotificationListenerStore = null;
        }
        // Cleared along with mGatt, so a later start for the same address builds a new link
        // instead of returning early.
        mAddress = null;
    }

    private void postState(int state) {
        mYSCCUConnectionStatusLiveData.postValue(state);
    }

    private Notification buildNotification(StringKey state) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on Android 8.0 and later; creating the same id again just updates
        // the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
        // The notification's stop button sends the stop intent to onStartCommand, which takes the
        // non-start path.
        PendingIntent stop = PendingIntent.getService(this, 0, createStopIntent(this),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.yam_notification)
                .setTicker(mStringResources.getStringResource(StringKey.APP_BLE_SERVICE_TICKER))
                .setContentTitle(mStringResources.getStringResource(StringKey.APP_BLE_SERVICE_TICKER))
                .setContentText(mStringResources.getStringResource(state))
                .setOngoing(true)
                .addAction(0, mStringResources.getStringResource(StringKey.APP_BLE_SERVICE_STOP), stop)
                .build();
    }

    /**
     * Reusing NOTIFICATION_ID replaces the foreground notification's text in place instead of
     * adding a second notification.
     */
    private void showState(StringKey state) {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification(state));
    }

    /**
     * The seed the unit derives its one-time passwords from: made on first pairing (bonding) and
     * kept per unit for every reconnect.
     */
    private String getTotpSeed(boolean isBonding) {
        SharedPreferences preferences = getSharedPreferences(IotHelper.SHARED_PREFS_IOT_NAME, Context.MODE_PRIVATE);
        // One seed per unit id, stored in the shared IoT preferences.
        String key = String.format("ccu_%s_totp_seed", mCcuId);
        String seed = preferences.getString(key, null);
        // A new seed is made whenever isBonding is false, and also when it is true but nothing is
        // stored yet. Only isBonding true with a stored seed returns the saved value.
        if (!isBonding || seed == null) {
            byte[] random = new byte[TOTP_SEED_LENGTH / 2];
            new SecureRandom().nextBytes(random);
            StringBuilder builder = new StringBuilder();
            for (byte b : random) {
                // Masking with 0xFF formats the byte as 0 to 255, so a byte of -1 becomes FF
                // rather than a negative value.
                builder.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
            seed = builder.toString();
            // apply() writes to disk in the background; the in-memory preferences already hold the
            // new seed for the next call.
            preferences.edit().putString(key, seed).apply();
        }
        return seed;
    }

    // IYSCCUGattCallback

    @Override
    public void onConnecting() {
        postState(YSCCUConnectionStatusLiveData.STATE_CONNECTING);
    }

    @Override
    public void onConnected() {
        // Local copy, because stopLink can set mGatt to null at any time.
        BluetoothGatt gatt = mGatt;
        if (gatt != null) {
            // The stack runs these one after the other: the MTU exchange, then the discovery.
            gatt.requestMtu(MTU);
            gatt.discoverServices();
        }
    }

    @Override
    public void onDisconnected() {
        mHandler.post(() -> {
            // A null mGatt means stopLink already ran, so a user-requested stop neither reports a
            // drop nor uploads a parking location.
            if (mGatt == null) {
                return;
            }
            // The meter loop stops and the processor is discarded, but mGatt stays open.
            // Auto-connect can then restore the link, and the next discovery builds a new
            // processor.
            stopSendingCan();
            if (mProcessor != null) {
                mProcessor.dispose();
                mProcessor = null;
            }
            postState(YSCCUConnectionStatusLiveData.STATE_DISCONNECTED);
            mMaintenanceStatusService.connectionStatusChanged(false);
            showState(StringKey.APP_BLE_SERVICE_DISCONNECTED);
            // The link drops when the bike is switched off: that is where it was parked.
            BikeParkingLocationUploader.uploadParkingLocation(this, mBikeId);
        });
    }

    @Override
    public void onUARTServiceDiscovered(BluetoothGattService uartService) {
        BluetoothGatt gatt = mGatt;
        if (gatt == null) {
            return;
        }
        BluetoothGattCharacteristic rx = uartService.getCharacteristic(Constants.BLE_UART_RX_CHARACTERISTIC_UUID);
        BluetoothGattCharacteristic tx = uartService.getCharacteristic(Constants.BLE_UART_TX_CHARACTERISTIC_UUID);
        // Built before notifications are turned on, so the first incoming frame finds a processor
        // to handle it.
        mProcessor = new YSCCUCharacteristicDataProcessor(rx, tx, mRepository, mMaintenanceStatusService,
                this, this, this);
        // This only enables delivery inside the phone; writing the descriptor below asks the unit
        // itself to start notifying.
        gatt.setCharacteristicNotification(tx, true);
        BluetoothGattDescriptor descriptor = tx.getDescriptor(Constants.BLE_UART_DESCRIPTOR_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    // IYSCCUAuthorize

    @Override
    public void onSendAuthenticationData() {
        YSCCUCharacteristicDataProcessor processor = mProcessor;
        if (processor != null) {
            // isBonding is true when the bike is already recorded as paired, which is the case
            // where getTotpSeed reuses the stored seed.
            boolean isBonding = IotHelper.isBikePaired(this, mBikeId);
            processor.sendAuthenticationData(mCcuId, mPassKey, getTotpSeed(isBonding), isBonding);
        }
    }

    // IProcessingFlagUpdate

    @Override
    public void onStartProcessingFlgSuccess() {
        // Posted so the state and notification change on the main thread, in order with the
        // disconnect handling.
        mHandler.post(() -> {
            postState(YSCCUConnectionStatusLiveData.STATE_CONNECTED);
            mMaintenanceStatusService.connectionStatusChanged(true);
            showState(StringKey.APP_BLE_SERVICE_CONNECTED);
        });
    }

    @Override
    public void onStartProcessingFlgFailure() {
        Log.w(TAG, "The unit refused the authorisation");
        // Stopping through startService runs the same teardown path as the notification's stop
        // button.
        mHandler.post(() -> startService(createStopIntent(this)));
    }

    // ICanCallback

    @Override
    public void startSendingCan() {
        mHandler.post(() -> {
            // Removing any pending tick first keeps a second start from running two loops at once.
            mHandler.removeCallbacks(mMeterTick);
            // Resetting to 0 makes the first tick send the clock frame straight away.
            mMeterTicks = 0;
            mHandler.post(mMeterTick);
        });
    }

    @Override
    public void stopSendingCan() {
        mHandler.removeCallbacks(mMeterTick);
    }

    private final Runnable mMeterTick = new Runnable() {
        @Override
        public void run() {
            YSCCUCharacteristicDataProcessor processor = mProcessor;
            // Without a processor, the loop ends without rescheduling itself; only startSendingCan
            // starts it again.
            if (processor == null) {
                return;
            }
            // Post-increment: counts 0 and 60 pass the test, and the counter moves on to 1 and 61.
            if (mMeterTicks++ % CLOCK_EVERY_TICKS == 0) {
                processor.write(MessageId0xA6_Local0x058A.createBytes(YSCCUService.this));
            }
            processor.write(MessageId0xA6_Local0x058B.createBytes(mNotificationListenerStore));
            // Each tick schedules the next one, so ticks are one second apart after the two writes
            // have been queued.
            mHandler.postDelayed(this, METER_INTERVAL_MILLIS);
        }
    };

    // IWriteCharacteristic

    /**
     * GATT takes one write at a time, so frames are queued and written in order; a write the stack
     * refuses while it is busy is tried again shortly.
     */
    @Override
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        synchronized (mWriteQueue) {
            // A copy is queued because drainWrites later overwrites the same characteristic's
            // value with each frame it sends.
            mWriteQueue.add(characteristic.getValue().clone());
        }
        // Each write starts its own drain chain; extra chains end as soon as they find the queue
        // empty.
        mHandler.post(() -> drainWrites(characteristic));
    }

    private void drainWrites(BluetoothGattCharacteristic characteristic) {
        byte[] next;
        synchronized (mWriteQueue) {
            next = mWriteQueue.peek();
        }
        // An empty queue or a closed link ends the chain. Frames left over when the link closes
        // are cleared by stopLink.
        if (next == null || mGatt == null) {
            return;
        }
        characteristic.setValue(next);
        // The head frame is removed only when the stack accepts the write; a refused write stays
        // at the head for the next pass. For example, three frames with one refusal take four
        // passes to send.
        if (mGatt.writeCharacteristic(characteristic)) {
            synchronized (mWriteQueue) {
                mWriteQueue.poll();
            }
        }
        // Rescheduled even after a success, so the next queued frame follows 20 ms later.
        mHandler.postDelayed(() -> drainWrites(characteristic), WRITE_RETRY_MILLIS);
    }

    // IVehicleSpeed

    @Override
    public void vehicleSpeedInKmPerHour(Integer kmph) {
        // The speed is only logged here.
        Log.d(TAG, "Vehicle speed " + kmph + " km/h");
    }
}
