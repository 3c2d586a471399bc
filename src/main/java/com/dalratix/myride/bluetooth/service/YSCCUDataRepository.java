/*
 * Receives decoded vehicle messages and location fixes, pushes them into Rx subjects, and forwards
 * them to the log uploader at reduced rates. Mileage, 01/48 and CAN streams keep only the latest
 * item per 10 seconds. FFD/market messages and locations are batched every 30 seconds or at 50 and
 * 10 items respectively, while vehicle speed goes straight to the speed listener. Fuel consumption
 * is uploaded directly when FF67 market data arrives, using the injection total from the latest
 * common-records message, so common records must come first. The constructor makes every
 * subscription and dispose ends them.
 */
package com.dalratix.myride.bluetooth.service;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.message.MessageId0x55_Local0x0001_0x0048;
import com.dalratix.myride.bluetooth.message.MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245;
import com.dalratix.myride.bluetooth.message.MessageId0x59;
import com.dalratix.myride.bluetooth.message.MessageId0x59_Local0xFF67;
import com.dalratix.myride.bluetooth.message.MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701;
import com.dalratix.myride.bluetooth.service.specification.IUartMessageCallback;
import com.dalratix.myride.bluetooth.service.specification.IVehicleSpeed;
import com.dalratix.myride.bluetooth.service.specification.IYSCCULogUploader;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class YSCCUDataRepository extends LocationCallback implements IUartMessageCallback {

    private static final String TAG = YSCCUDataRepository.class.getSimpleName();
    /**
     * Random UUID with its four dashes removed, leaving 32 hex characters; location forwarding
     * requires it to be non-empty.
     */
    private String mJoinKey = UUID.randomUUID().toString().replace("-", "");
    /**
     * Cumulative fuel injection in liters from the latest common-records message; null until one
     * arrives, and while null no fuel consumption is uploaded.
     */
    private BigDecimal mCumulativeFuelInjection;
    private final AppDatabase mDatabase;
    private final IYSCCULogUploader mUploader;
    private final PublishSubject<Long> mTotalMilageKilometers;
    private final PublishSubject<Location> mLocationUpdate;
    private final PublishSubject<MessageId0x55_Local0x0001_0x0048> m0148Data;
    private final PublishSubject<MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245> mCanData;
    private final PublishSubject<MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701> mComData;
    private final PublishSubject<MessageId0x59> mFfdData;
    private final BehaviorSubject<Float> mIntegrationInjectionQuantity;
    /**
     * Starts at 0, and a BehaviorSubject replays its current value to a new subscriber, so the
     * speed listener receives 0 once as soon as the constructor subscribes.
     */
    private final BehaviorSubject<Integer> mVehicleSpeed;
    private final Subscription mTotalMilageSubscription;
    private final Subscription mLocationUpdateSubscription;
    private final Subscription mVehicleSpeedSubscription;
    private final Subscription mFfdDataSubscription;
    private final Subscription m0148EntrySubscription;
    private final Subscription mCanEntrySubscription;

    public YSCCUDataRepository(IYSCCULogUploader uploader, IVehicleSpeed iVehicleSpeed, AppDatabase database) {
        mDatabase = database;
        mUploader = uploader;
        mTotalMilageKilometers = PublishSubject.create();
        mLocationUpdate = PublishSubject.create();
        m0148Data = PublishSubject.create();
        mComData = PublishSubject.create();
        mCanData = PublishSubject.create();
        mFfdData = PublishSubject.create();
        mIntegrationInjectionQuantity = BehaviorSubject.create(0.0f);
        mVehicleSpeed = BehaviorSubject.create(0);
        // Emits a list every 30 seconds or as soon as 50 items collect, whichever comes first; the
        // filter drops the empty lists that quiet windows produce. Example: 8 messages in one
        // window arrive as a single list of 8.
        mFfdDataSubscription = mFfdData
                .buffer(30, TimeUnit.SECONDS, 50)
                .filter(messages -> messages.size() > 0)
                .subscribeOn(Schedulers.io())
                .subscribe(ffdDatas -> {
                    if (ffdDatas != null) {
                        // Uploader exceptions are caught here so one failed upload does not end
                        // the stream; the error handler below only runs if the stream itself
                        // fails, after which the subscription is finished.
                        try {
                            Log.i(TAG, String.format("Logging %d ffd data items", ffdDatas.size()));
                            mUploader.onFfdData(ffdDatas);
                        } catch (Exception e) {
                            if (e.getMessage() != null) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }
                }, throwable -> {
                    if (throwable.getMessage() != null) {
                        Log.e(TAG, throwable.getMessage());
                    }
                });
        // No rate limit: every speed value, the initial 0 included, is passed on, and since items
        // pushed into a subject are delivered on the thread calling onNext, subscribeOn does not
        // move these calls.
        mVehicleSpeedSubscription = mVehicleSpeed
                .subscribeOn(Schedulers.io())
                .subscribe(speed -> {
                    if (speed != null) {
                        try {
                            iVehicleSpeed.vehicleSpeedInKmPerHour(speed);
                            Log.i(TAG, String.format("Speed %d", speed));
                        } catch (Exception e) {
                            if (e.getMessage() != null) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }
                }, throwable -> {
                    if (throwable.getMessage() != null) {
                        Log.e(TAG, throwable.getMessage());
                    }
                });
        // throttleLast keeps only the last 01/48 message in each 10-second window and drops
        // earlier ones rather than queueing them; messages at 1 s, 4 s and 9 s of a window yield
        // one upload of the 9 s message.
        m0148EntrySubscription = m0148Data
                .throttleLast(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(data0148 -> {
                    if (data0148 != null) {
                        try {
                            mUploader.on0148Data(data0148);
                        } catch (Exception e) {
                            if (e.getMessage() != null) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }
                }, throwable -> {
                    if (throwable.getMessage() != null) {
                        Log.e(TAG, throwable.getMessage());
                    }
                });
        // Same 10-second sampling as 01/48 data, so at most one CAN message per window reaches the
        // uploader.
        mCanEntrySubscription = mCanData
                .throttleLast(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(canData -> {
                    if (canData != null) {
                        try {
                            mUploader.onCanData(canData);
                        } catch (Exception e) {
                            if (e.getMessage() != null) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }
                }, throwable -> {
                    if (throwable.getMessage() != null) {
                        Log.e(TAG, throwable.getMessage());
                    }
                });
        // Mileage is pushed by every 01/48 message but uploaded at most once per 10 seconds, as
        // the latest value.
        mTotalMilageSubscription = mTotalMilageKilometers
                .throttleLast(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(totalMilage -> {
                    if (totalMilage != null) {
                        try {
                            mUploader.onTotalMilageKilometers(totalMilage);
                            Log.i(TAG, String.format("Logging total milage %d", totalMilage));
                        } catch (Exception e) {
                            if (e.getMessage() != null) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }
                }, throwable -> {
                    if (throwable.getMessage() != null) {
                        Log.e(TAG, throwable.getMessage());
                    }
                });

        // Batched like FFD data but capped at 10, so a full batch goes out before 30 seconds pass
        // when fixes arrive faster than one per 3 seconds.
        mLocationUpdateSubscription = mLocationUpdate
                .buffer(30, TimeUnit.SECONDS, 10)
                .filter(locations -> locations.size() > 0)
                .subscribeOn(Schedulers.io())
                .subscribe(locationBuffer -> {
                    if (locationBuffer != null) {
                        try {
                            Log.i(TAG, String.format("Logging %d locations", locationBuffer.size()));
                            for(Location loc : locationBuffer) {
                                Log.d(TAG, "location " + loc.getLatitude() + "," + loc.getLongitude());
                            }
                            mUploader.onGpsdLocations(locationBuffer);
                        } catch (Exception e) {
                            if (e.getMessage() != null) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }
                }, throwable -> {
                    if (throwable.getMessage() != null) {
                        Log.e(TAG, throwable.getMessage());
                    }
                });
    }

    @Override
    public void onCommonRecordsData(MessageId0x5B_Local0xF190_0xF194_0xF197_0xF1A1_0xF1A2_0xF421_0xF44D_0xF701 data) {
        // The liter figure is stored before the message is published, so any market data handled
        // afterwards can pair with it.
        if(data != null) {
            Log.i(TAG, "Common data");
            Log.d(TAG, "Vehicle VIN " + data.getVehicleVin());
            Log.d(TAG, "CumulativeFuelInjection " + data.getIntegrationInjectionQuantity());
            mCumulativeFuelInjection = data.getIntegrationInjectionQuantityInLiters();
            mComData.onNext(data);
        }
    }

    @Override
    public void onMarketData(MessageId0x59 data) {
        if(data != null) {
            Log.i(TAG, "Market data");
            Log.d(TAG, "Type " + data.getType());

            // This upload runs synchronously on the caller's thread, outside the throttled and
            // buffered streams.
            if(data instanceof MessageId0x59_Local0xFF67){
                if(mCumulativeFuelInjection != null) {
                    mUploader.onFuelConsumption((MessageId0x59_Local0xFF67) data, mCumulativeFuelInjection);
                }
            }

            // Market data shares the FFD stream, so both kinds reach the uploader through
            // onFfdData in the same batches.
            mFfdData.onNext(data);
        }
    }

    @Override
    public void onFfdData(MessageId0x59 data) {
        if(data != null) {
            Log.i(TAG, "FFD data");
            Log.d(TAG, "Type " + data.getType());

            mFfdData.onNext(data);
        }
    }

    @Override
    public void onCanData(MessageId0x56_Local0x020A_0x0216_0x023A_0x023E_0x0245 data) {
        if(data != null) {
            Log.i(TAG, "CAN data");
            Log.d(TAG, "IntegrationInjectionQuantity " + data.getIntegrationInjectionQuantity());
            Log.d(TAG, "StartSwStatus " + (int) data.getStartSwStatus());
            Log.d(TAG, "WarningLamp " + (int) data.getWarningLamp());
            Log.d(TAG, "WarningLampBlink " + (int) data.getWarningLampBlink());
            // The injection quantity goes into its own subject before the full message enters the
            // throttled CAN stream.
            mIntegrationInjectionQuantity.onNext(data.getIntegrationInjectionQuantity());
            mCanData.onNext(data);
        }
    }

    @Override
    public void on0148Data(MessageId0x55_Local0x0001_0x0048 data0148) {
        if(data0148 != null) {
            Log.i(TAG, "01&48 data");
            // One 01/48 message feeds three streams: mileage and the full message are throttled,
            // and speed is passed on at once.
            mTotalMilageKilometers.onNext(data0148.getTotalMileageKilometers());
            m0148Data.onNext(data0148);
            mVehicleSpeed.onNext(data0148.getVehicleSpeed());
        }
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Only the latest fix of each result is forwarded; earlier fixes in the same result are
        // dropped.
        super.onLocationResult(locationResult);
        if(locationResult != null && locationResult.getLastLocation() != null && !TextUtils.isEmpty(mJoinKey)) {
            mLocationUpdate.onNext(locationResult.getLastLocation());
        }
    }

    /**
     * Unsubscribing stops uploads and discards buffered or throttled items not yet emitted; the
     * subjects stay open, so later callbacks still call onNext but nothing receives the items.
     */
    public void dispose() {
        if(mTotalMilageSubscription != null &&
                !mTotalMilageSubscription.isUnsubscribed()) {
            mTotalMilageSubscription.unsubscribe();
        }
        if(mLocationUpdateSubscription != null &&
                !mLocationUpdateSubscription.isUnsubscribed()) {
            mLocationUpdateSubscription.unsubscribe();
        }
        if(mVehicleSpeedSubscription != null &&
                !mVehicleSpeedSubscription.isUnsubscribed()) {
            mVehicleSpeedSubscription.unsubscribe();
        }
        if(mFfdDataSubscription != null &&
                !mFfdDataSubscription.isUnsubscribed()) {
            mFfdDataSubscription.unsubscribe();
        }
        if(m0148EntrySubscription != null &&
                !m0148EntrySubscription.isUnsubscribed()) {
            m0148EntrySubscription.unsubscribe();
        }
        if(mCanEntrySubscription != null &&
                !mCanEntrySubscription.isUnsubscribed()) {
            mCanEntrySubscription.unsubscribe();
        }
    }
}
