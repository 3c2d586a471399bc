/*
 * Fetches ride lists and single rides from the remote service and keeps them in four Realm
 * databases, one for each ride list kind; callers read live async Realm queries that refresh once
 * fetched pages are saved. A list load runs from loadWithPagination, which picks the request for
 * the kind, through a success action (for my rides, after edited trips and original coordinates
 * are matched onto the rides) to storeRides, which numbers the rides and writes them in an async
 * transaction. Actions on one ride (follow, unfollow, rate, patch, coordinates, static maps)
 * change an unmanaged copy and write it back to the realms, mostly only to realms that already
 * hold the ride. Running subscriptions and pending Realm tasks are kept in fields so cleanUp and
 * wipeLocallyStoredData can cancel them before closing or emptying the realms. Server errors are
 * turned into messages by ErrorUtil, and those marked for collection are wrapped in nested
 * exceptions and recorded with Crashlytics.
 */
package com.dalratix.myride.rides;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.api.BodyException;
import com.dalratix.myride.api.CodeException;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.OnErrorException;
import com.dalratix.myride.api.QueryException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.api.UnsuccessfulEndPointException;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.helper.MediaUtils;
import com.dalratix.myride.model.EditImage;
import com.dalratix.myride.model.ISigningRequest;
import com.dalratix.myride.model.Image;
import com.dalratix.myride.model.filter.RideOrderObject;
import com.dalratix.myride.model.profile.FollowResponse;
import com.dalratix.myride.model.ride.GeoData;
import com.dalratix.myride.model.ride.PatchRide;
import com.dalratix.myride.model.ride.Rating;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.model.trip_edit.TripEdited;
import com.dalratix.myride.model.trip_edit.TripsCoordinatesResponse;
import com.dalratix.myride.model.trip_edit.TripsResponse;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Every network result is observed on the Android main thread, so listeners and callbacks here run
 * on the main thread, and Realm async transactions are started from it.
 */
public class RidesDataSource extends DataSource {

	/**
	 * Page size sent with every list request; it also sets the sort index offset and the "more
	 * pages" test in storeRides. With 10, page 3 starts at sortIndex 20, and a page that returns
	 * exactly 10 rides reports another page even if the server has none left.
	 */
	private static final int RIDES_PER_REQUEST = 10;

	private final ErrorUtil mErrorUtil;
	private final MyRideService mMyRideService;
	private final ConfigPreferences mConfigPreferences;
	/**
	 * Each ride list kind has its own realm; getRealmForRideType picks among these four and maps a
	 * null kind to the my rides realm.
	 */
	private final Realm mMyRidesRealm;
	private final Realm mAllRidesRealm;
	private final Realm mFavoriteRidesRealm;
	private final Realm mRidersRidesRealm;

	/**
	 * One subscription per list kind, so a new load of a kind cancels the request still running
	 * for that same kind only.
	 */
	private Subscription mMyRidesSubscription;
	private Subscription mFavoriteRidesSubscription;
	private Subscription mAllRidesSubscription;
	private Subscription mRidersRidesSubscription;
	private Subscription mRateRideSubscription;
	private Subscription mFollowSubscription;
	private Subscription mPatchRideSubscription;
	/**
	 * Holds the store task started last, of any kind; cleanUp cancels it besides the tasks in the
	 * map.
	 */
	private RealmAsyncTask mRealmAsyncTask;
	/**
	 * Latest pending store task per list kind; storeRides cancels the entry for its kind before
	 * starting a new one, so only the newest page write of a kind can still finish.
	 */
	private final Map<RideType, RealmAsyncTask> mRealmAsyncTasks = new HashMap<>();

	/**
	 * Subscriptions for per-ride requests; static map requests are kept in their own list.
	 * unsubscribe() cancels both lists, and addSubscription drops finished entries before each
	 * add.
	 */
	private ArrayList<Subscription> mSubscriptions;
	private ArrayList<Subscription> mStaticMapSubscriptions;

	/**
	 * The named qualifiers decide which Realm instance fills each field; the four must be distinct
	 * for the lists to stay apart.
	 */
	@Inject
	RidesDataSource(MyRideService myRideService, ErrorUtil errorUtil, ConfigPreferences configPreferences, @Named("MY_RIDES") Realm myRidesRealm, @Named("ALL_RIDES") Realm allRidesRealm, @Named("FAVORITE_RIDES") Realm favoriteRidesRealm, @Named("RIDERS_RIDES") Realm ridersRidesRealm) {
		mMyRideService = myRideService;
		mErrorUtil = errorUtil;
		mConfigPreferences = configPreferences;
		mMyRidesRealm = myRidesRealm;
		mAllRidesRealm = allRidesRealm;
		mFavoriteRidesRealm = favoriteRidesRealm;
		mRidersRidesRealm = ridersRidesRealm;

		mSubscriptions = new ArrayList<>();
		mStaticMapSubscriptions = new ArrayList<>();
	}

	/**
	 * The returned results come from findAllAsync and are not loaded yet when returned; callers
	 * see rows once Realm finishes the query and again after each store of a fetched page. The
	 * reload always asks for page 1, so the realm of this kind is emptied and refilled.
	 */
	RealmResults<Ride> getRides(RideType type, String riderId, RideOrderObject filter, DataSourceListener<Boolean> listener) {

		RealmResults<Ride> storedValues = getLocallyStoredRidesAsync(type);

		// This method requests new data 
		reloadRides(type, riderId, filter, listener);

		// Rather than returning the directly fetched (but not persisted) data, we return the data stored in our local Realm database,
		// which gets updated once the fetched rides have been stored.
		return storedValues;
	}

	/**
	 * Sorting by sortIndex keeps the server's page order, since storeRides writes index plus page
	 * offset into each ride before saving.
	 */
	private RealmResults<Ride> getLocallyStoredRidesAsync(RideType type) {
		return getRealmForRideType(type).where(Ride.class).sort("sortIndex", Sort.ASCENDING).findAllAsync();
	}

	/**
	 * Page 1 makes storeRides delete the whole realm of this kind before writing, so a reload
	 * replaces the list rather than appending.
	 */
	public void reloadRides(RideType rideType, DataSourceListener<Boolean> listener) {
		loadWithPagination(1, rideType, null, null, listener);
	}

	public void reloadRides(RideType rideType, String riderId, RideOrderObject filter, DataSourceListener<Boolean> listener) {
		loadWithPagination(1, rideType, riderId, filter, listener);
	}

	/**
	 * Loads a later page with no rider id and no explicit filter; for RIDERS_RIDES the request
	 * then goes out with a null rider id.
	 */
	public void loadWithPagination(int pageToLoad, RideType rideType, DataSourceListener<Boolean> listener) {
		loadWithPagination(pageToLoad, rideType, null, null, listener);
	}

	/**
	 * Each case cancels the running request of its kind, then fetches on the io scheduler and
	 * handles the result on the main thread. Only RIDERS_RIDES sends the given filter to the
	 * server; the other kinds use the filter saved in ConfigPreferences, and the filter given to
	 * the success action only appears in error reports. The endpoint strings only label exceptions
	 * sent to Crashlytics. MY_RIDES uses a different request whose response holds original and
	 * edited trips.
	 */
	void loadWithPagination(int pageToLoad, RideType rideType, String riderId, RideOrderObject filter, DataSourceListener<Boolean> listener) {
		switch (rideType) {
		case MY_RIDES:
			unsubscribe(mMyRidesSubscription);
			mMyRidesSubscription = fetchMyRides(pageToLoad, rideType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new MyRidesLoadSuccessAction(pageToLoad, rideType, filter, listener, "v1.30/user/trips_filter"), new RideLoadFailAction(listener, "v1.30/user/trips_filter"));
			break;
		case ALL_RIDES:
			unsubscribe(mAllRidesSubscription);
			mAllRidesSubscription = fetchRides(pageToLoad, rideType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new RideLoadSuccessAction(pageToLoad, rideType, filter, listener, "v1.30/trips/public_filter"), new RideLoadFailAction(listener, "v1.30/trips/public_filter"));
			break;
		case FAVORITE_RIDES:
			unsubscribe(mFavoriteRidesSubscription);
			mFavoriteRidesSubscription = fetchRides(pageToLoad, rideType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new RideLoadSuccessAction(pageToLoad, rideType, filter, listener, "v1.30/user/favouritetrips_filter"), new RideLoadFailAction(listener, "v1.30/user/favouritetrips_filter"));
			break;
		case RIDERS_RIDES:
			unsubscribe(mRidersRidesSubscription);
			mRidersRidesSubscription = fetchRides(pageToLoad, rideType, riderId, filter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new RideLoadSuccessAction(pageToLoad, rideType, filter, listener, "v1.30/trips/trips_filter"), new RideLoadFailAction(listener, "v1.30/trips/trips_filter"));
			break;
		}
	}

	/**
	 * Works on an unmanaged copy so the result can be set outside a transaction. The string in a
	 * successful response is stored as the ride's static map; both error paths call the listener
	 * whether or not a type is given. The subscription goes into the static map list, which
	 * unsubscribe() cancels.
	 */
	public void getSignedStaticMapsRequest(Ride ride, RideType type, ISigningRequest signingRequest, DataSourceListener<String> listener) {
		Ride unManagedRide = getUnManagedRide(ride, type);
		Subscription subscription = mMyRideService.getAltitudeSignature(signingRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(model -> {
					if (model.isSuccess()) {
						unManagedRide.setStaticMap(model.getData());
						// When a type is given, the listener is not told about success. The new
						// map reaches callers only through the stored ride, if the list still holds
						// it (a ride unfavourited meanwhile is not written back).
						if (type != null) {
							updateIfExists(unManagedRide, type);
						}
						else {
							listener.onSuccess(model.getData());
						}
					}
					else {
						RequestError errorText = mErrorUtil.getErrorMessageFromRequest(model.getErrorCode(), model.getErrorMessage());
						listener.onError(errorText.errorMessage);
					}
				}, throwable -> {
					RequestError errorText = mErrorUtil.getErrorText(throwable);
					listener.onError(errorText.errorMessage);
				});
		addSubscription(mStaticMapSubscriptions, subscription);
	}

	/**
	 * Reports the server's answer to the callback; a successful deletion changes no local Realm
	 * data here.
	 */
	public void deleteImage(Image image, DataSourceSyncCallback callback) {
		mMyRideService.deleteImageData(image.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
			if (model.isSuccess()) {
				callback.onOk();
			}
			else {
				String errorText = mErrorUtil.getErrorMessageFromRequest(model).errorMessage;
				callback.onError(errorText);
			}
		}, throwable -> {
			String errorText = mErrorUtil.getErrorText(throwable).errorMessage;
			if (callback != null) {
				callback.onError(errorText);
			}
		});
	}

	/**
	 * Two steps: the image data is saved on the server first, and only on success is the local
	 * file uploaded through MediaUtils with the returned data. The callback is handed on to
	 * MediaUtils for that upload and is not told of success here.
	 */
	public void addImage(Context context, Image image, DataSourceSyncCallback callback) {
		EditImage editImage = new EditImage(image);
		mMyRideService.saveImageData(editImage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
			if (model.isSuccess()) {
				MediaUtils.uploadImageFile(context, model.getData(), image.getLocalImagePath(), callback);
			}
			else {
				String errorText = mErrorUtil.getErrorMessageFromRequest(model).errorMessage;
				callback.onError(errorText);
			}
		}, throwable -> {
			RequestError errorText = mErrorUtil.getErrorText(throwable);
			if (callback != null) {
				callback.onError(errorText.errorMessage);
			}
		});
	}

	/**
	 * Convenience form without rider id that reads the list filter saved in ConfigPreferences.
	 */
	private Observable<MyRideResponseModel<RealmList<Ride>>> fetchRides(int pageToLoad, RideType rideType) {
		return fetchRides(pageToLoad, rideType, null, mConfigPreferences.getRideFilter());
	}

	/**
	 * Same as fetchRides for the user's own trips, with the saved filter.
	 */
	private Observable<MyRideResponseModel<TripsResponse>> fetchMyRides(int pageToLoad, RideType rideType) {
		return fetchMyRides(pageToLoad, rideType, null, mConfigPreferences.getRideFilter());
	}

	/**
	 * Requests the user's trips; the response is read in MyRidesLoadSuccessAction as original
	 * trips, edited trips and the original coordinates of edited trips.
	 */
	private Observable<MyRideResponseModel<TripsResponse>> fetchMyRides(int pageToLoad, RideType rideType, String riderId, RideOrderObject filter) {
		return mMyRideService.getMyOriginalAndEditedRides(pageToLoad, RIDES_PER_REQUEST, filter);
	}

	/**
	 * The default branch handles RIDERS_RIDES and is the one request that sends a rider id.
	 */
	private Observable<MyRideResponseModel<RealmList<Ride>>> fetchRides(int pageToLoad, RideType rideType, String riderId, RideOrderObject filter) {
		switch (rideType) {
		case MY_RIDES:
			Timber.d("Requesting my rides");
			return mMyRideService.getMyRides(pageToLoad, RIDES_PER_REQUEST, filter);
		case ALL_RIDES:
			Timber.d("Requesting all rides");
			return mMyRideService.getAllRides(pageToLoad, RIDES_PER_REQUEST, filter);
		case FAVORITE_RIDES:
			Timber.d("Requesting favorite rides");
			return mMyRideService.getFavoriteRides(pageToLoad, RIDES_PER_REQUEST, filter);
		default:
			Timber.d("Requesting riders rides");
			return mMyRideService.getRidersRides(riderId, pageToLoad, RIDES_PER_REQUEST, filter);
		}
	}

	/**
	 * Must be called on a thread with a Looper, such as the main thread here, because
	 * executeTransactionAsync delivers its callbacks there. Sort indexes are set on the unmanaged
	 * rides before the transaction: page 2 with 3 rides gives 10, 11 and 12.
	 */
	private void storeRides(int page, RealmList<Ride> rides, RideType rideType, DataSourceListener<Boolean> listener) {
		// Cancel the previous store task of this type
		cancelRealmTask(mRealmAsyncTasks.get(rideType));

		final boolean hasDeleteAll = (page == 1);
		final int offset = (page - 1) * RIDES_PER_REQUEST;
		for (int index = 0; index < rides.size(); index++) {
			Ride ride = rides.get(index);
			ride.setSortIndex(index + offset);
		}

		// Clearing and writing happen in one transaction, so observers of the list never see the
		// realm empty between the delete of page 1 and the write of its rides. copyToRealmOrUpdate
		// replaces rows that share a primary key with a new ride.
		mRealmAsyncTask = getRealmForRideType(rideType).executeTransactionAsync(realm -> {
			if (hasDeleteAll) {
				realm.deleteAll();
				Timber.d("All rides deleted for %s", rideType);
			}
			Timber.d("Storing new rides " + rides.size() + " for " + rideType);
			realm.copyToRealmOrUpdate(rides);
		}, () -> {
			Timber.d("Done storing rides for %s", rideType);
			// A new page is available if exactly as many elements were returned as we expect per page.
			boolean pageAvailable = (rides.size() == RIDES_PER_REQUEST);
			if (listener != null) {
				listener.onSuccess(pageAvailable);
			}
		}, e -> {
			e.printStackTrace();
			Timber.e("Failed storing rides for %s", rideType);
			if (listener != null) {
				listener.onError("Data could not be persisted");
			}
		});
		mRealmAsyncTasks.put(rideType, mRealmAsyncTask);
	}

	/**
	 * Works on an unmanaged copy. With a type, fetched geo data is written into that kind's realm
	 * only if it already holds the ride, and the listener is not called on success; without a type
	 * the listener gets the data. Both failure paths pass the ride id, not a message, to onError.
	 * The subscription is returned so the caller can cancel it.
	 */
	public Subscription getCoordinates(Ride ride, RideType type, DataSourceListener<GeoData> listener) {
		Ride unManagedRide = getUnManagedRide(ride, type);
		Subscription subscription = mMyRideService.getRideCoordinates(unManagedRide.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(model -> {
					if (model.isSuccess() && model.getData() != null) {
						unManagedRide.setGeoData(model.getData());
						if (type != null) {
							updateIfExists(unManagedRide, type);
						}
						else {
							listener.onSuccess(model.getData());
						}
					}
					else {
						listener.onError(unManagedRide.getId());
					}
				}, e -> listener.onError(unManagedRide.getId()));

		addSubscription(mSubscriptions, subscription);
		return subscription;
	}

	/**
	 * On success the copy is marked as favourited, its count raised by one, and written with
	 * updateRide, which inserts the ride even if that realm did not hold it. Favourites are then
	 * reloaded from page 1 with no listener, so that realm is replaced by the server's list. A
	 * thrown error reaches the callback with a null error code.
	 */
	public Subscription requestToFollowTrip(Ride ride, RideType rideType, RidesFavoriteCallback callback) {
		Ride unManagedRide = getUnManagedRide(ride, rideType);
		Subscription subscription = mMyRideService.followRide(unManagedRide.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
			if (model.isSuccess()) {
				unManagedRide.setFavouritedByCurrentUser(true);
				unManagedRide.setRidersThatFavouriteCount(unManagedRide.getRidersThatFavouriteCount() + 1);
				if (rideType != null) {
					updateRide(unManagedRide, rideType);
				}
				reloadRides(RideType.FAVORITE_RIDES, null);
				callback.successfullyFollowing(unManagedRide.getId());
			}
			else {
				callback.failedToFollow(unManagedRide.getId(), model.getErrorMessage(), model.getErrorCode());
			}
		}, e -> callback.failedToFollow(unManagedRide.getId(), e.getMessage(), null));
		addSubscription(mSubscriptions, subscription);
		return subscription;
	}

	/**
	 * insertOrUpdate writes the ride whether or not the realm already holds it, unlike
	 * updateIfExists.
	 */
	private void updateRide(Ride ride, RideType rideType) {
		getRealmForRideType(rideType).executeTransactionAsync(realm -> realm.insertOrUpdate(ride), e -> Timber.e("Failed to save ride picture"));
	}

	/**
	 * On success the ride is removed from the favourites realm and the copy's count lowered by
	 * one, then written back to the three other realms wherever they hold it. With a null rideType
	 * none of those three realms is updated.
	 */
	public Subscription requestToUnFollowTrip(Ride ride, RideType rideType, RidesFavoriteCallback callback) {
		Ride unManagedRide = getUnManagedRide(ride, rideType);
		Subscription subscription = mMyRideService.unfollowRide(unManagedRide.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
			if (model.isSuccess()) {
				removeRide(unManagedRide.getId(), RideType.FAVORITE_RIDES);
				unManagedRide.setFavouritedByCurrentUser(false);
				unManagedRide.setRidersThatFavouriteCount(unManagedRide.getRidersThatFavouriteCount() - 1);
				if (rideType != null) {
					updateIfExists(unManagedRide, RideType.MY_RIDES);
					updateIfExists(unManagedRide, RideType.ALL_RIDES);
					updateIfExists(unManagedRide, RideType.RIDERS_RIDES);
				}
				callback.successfullyUnFollowed(unManagedRide.getId());
			}
			else {
				callback.failedToUnFollow(unManagedRide.getId(), model.getErrorMessage(), model.getErrorCode());
			}
		}, e -> callback.failedToUnFollow(unManagedRide.getId(), e.getMessage(), null));
		addSubscription(mSubscriptions, subscription);
		return subscription;
	}

	/**
	 * Starts four separate async transactions, one per realm; none adds the ride to a list that
	 * lacks it.
	 */
	public void updateIfExistsAll(Ride ride) {
		updateIfExists(ride, RideType.MY_RIDES);
		updateIfExists(ride, RideType.ALL_RIDES);
		updateIfExists(ride, RideType.FAVORITE_RIDES);
		updateIfExists(ride, RideType.RIDERS_RIDES);
	}

	/**
	 * The lookup and the write share one transaction, so the ride cannot be removed between the
	 * check and insertOrUpdate. When present, the stored row is replaced by the given object.
	 */
	private void updateIfExists(Ride ride, RideType rideType) {
		getRealmForRideType(rideType).executeTransactionAsync(realm -> {
			RealmResults<Ride> rides = realm.where(Ride.class).equalTo("mId", ride.getId()).findAll();
			if (!rides.isEmpty()) {
				realm.insertOrUpdate(ride);
			}
		}, e -> {
			Timber.e("Failed update ride %s", e.getLocalizedMessage());
			e.printStackTrace();
		});
	}

	/**
	 * Deletes every row with this id; if none match, the transaction changes nothing.
	 */
	private void removeRide(String rideId, RideType rideType) {
		getRealmForRideType(rideType).executeTransactionAsync(realm -> {
			realm.where(Ride.class).equalTo("mId", rideId).findAll().deleteAllFromRealm();
		}, e -> Timber.e("Failed to remove ride"));
	}

	/**
	 * Managed objects can only be changed inside a transaction on their own thread; copyFromRealm
	 * gives a detached copy that the network callbacks can change and write back later. An
	 * unmanaged ride is returned as is.
	 */
	private Ride getUnManagedRide(Ride ride, RideType rideType) {
		return (ride.isManaged()) ? getRealmForRideType(rideType).copyFromRealm(ride) : ride;
	}

	/**
	 * findFirstAsync returns an object that is not loaded yet; the caller has to wait for it to
	 * load before reading fields.
	 */
	public Ride getLocallyStoredRideAsync(String rideId, RideType rideType) {
		if (rideType != null) {
			return getRealmForRideType(rideType).where(Ride.class).equalTo("mId", rideId).findFirstAsync();
		}
		else {
			return mMyRidesRealm.where(Ride.class).equalTo("mId", rideId).findFirstAsync();
		}
	}

	/**
	 * A null kind maps to the my rides realm; RIDERS_RIDES and any other value map to the riders
	 * realm.
	 */
	private Realm getRealmForRideType(RideType rideType) {
		if (rideType == null) {
			return mMyRidesRealm;
		}
		switch (rideType) {
		case MY_RIDES:
			return mMyRidesRealm;
		case ALL_RIDES:
			return mAllRidesRealm;
		case FAVORITE_RIDES:
			return mFavoriteRidesRealm;
		case RIDERS_RIDES:
		default:
			return mRidersRidesRealm;
		}
	}

	/**
	 * Returns the locally stored ride at once as an unloaded async object, then fetches the
	 * details. A fetched ride is marked as having details, takes the geo data and edited trip
	 * passed in when they are not null, is written to every realm that already holds it, and is
	 * handed to the listener. Reports chain QueryException inside CodeException inside
	 * UnsuccessfulEndPointException; thrown errors become QueryException inside OnErrorException,
	 * with the original error as cause.
	 */
	public Ride getRideDetails(String rideId, RideType rideType, GeoData geoData, TripEdited tripEdited, DataSourceListener<Ride> listener) {
		Ride ride = getLocallyStoredRideAsync(rideId, rideType);

		mMyRideService.getRideDetails(rideId, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
			if (model.isSuccess()) {
				Ride ride1 = model.getData();
				ride1.setHasDetails();
				if (geoData != null) {
					ride1.setGeoData(geoData);
				}
				if (tripEdited != null) {
					ride1.setTripEdited(tripEdited);
				}
				updateIfExistsAll(ride1);
				listener.onSuccess(ride1);
			}
			else {
				RequestError errorText = mErrorUtil.getErrorMessageFromRequest(model.getErrorCode(), model.getErrorMessage());
				listener.onError(errorText.errorMessage);
				if (errorText.collectAnalytics) {
					Exception e = new QueryException("rideId: " + rideId);
					e = new CodeException(model.getErrorCode(), e);
					e = new UnsuccessfulEndPointException("v1.30/trips/{id}/details", e);
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		}, e -> {
			RequestError errorText = mErrorUtil.getErrorText(e);
			listener.onError(errorText.errorMessage);
			if(errorText.collectAnalytics) {
				Exception exception = new QueryException("rideId: " + rideId, e);
				exception = new OnErrorException("v1.30/trips/{id}/details", exception);
				FirebaseCrashlytics.getInstance().recordException(exception);
			}
		});

		return ride;
	}

	/**
	 * A closed realm can no longer be queried; callers can check this after cleanUp.
	 */
	public boolean isClosed(RideType rideType) {
		return getRealmForRideType(rideType).isClosed();
	}

	/**
	 * Copies through the my rides realm whatever realm the ride came from.
	 */
	public Ride getUnManagedRide(Ride ride) {
		return ride.isManaged() ? mMyRidesRealm.copyFromRealm(ride) : ride;
	}

	/**
	 * Two requests run together: the ride patch and either a delete of the edited trip (when
	 * tripEdited is null) or an add or update of it. zipWith waits for both and fails if either
	 * fails. The edited trip is attached only if the patch succeeded and the second request
	 * returned TRUE; on the delete path this sets it to null. On success the given geo data is set
	 * and the ride is written to every realm that holds it.
	 */
	public void patchRide(PatchRide patchRide, GeoData geoData, TripEdited tripEdited, DataSourceSyncCallback callback) {
		Observable<MyRideResponseModel<Boolean>> editedTripOverlay;
		if (tripEdited == null) {
			editedTripOverlay = mMyRideService.deleteEditedTrip(patchRide.getId());
		}
		else {
			editedTripOverlay = mMyRideService.addOrUpdateEditedTrip(tripEdited);
		}
		mPatchRideSubscription = mMyRideService.patchRide(patchRide.getId(), patchRide)
				.zipWith(editedTripOverlay, (model, data) -> {
					if ( model.isSuccess() && Boolean.TRUE.equals(data.getData()) ) {
						model.getData().setTripEdited(tripEdited);
					}
					return model;
				})
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
					if (model.isSuccess()) {
						model.getData().setGeoData(geoData);
						updateIfExistsAll(model.getData());
						callback.onOk();
					}
					else {
						RequestError error = mErrorUtil.getErrorMessageFromRequest(model);
						callback.onError(error.errorMessage);
						if (error.collectAnalytics) {
							Exception e = new QueryException("rideId: " + patchRide.getId());
							e = new BodyException("ride: " + patchRide.toString(), e);
							e = new CodeException(model.getErrorCode(), e);
							e = new UnsuccessfulEndPointException("v1.30/trips", e);
							FirebaseCrashlytics.getInstance().recordException(e);
						}
					}
				}, e -> {
					RequestError error = mErrorUtil.getErrorText(e);
					callback.onError(error.errorMessage);
					if (error.collectAnalytics) {
						Exception exception = new QueryException("rideId: " + patchRide.getId(), e);
						exception = new BodyException("ride: " + patchRide.toString(), exception);
						exception = new OnErrorException("v1.30/trips", exception);
						FirebaseCrashlytics.getInstance().recordException(exception);
					}
				});
	}

	/**
	 * Cancels any rating request still running before sending a new one. The copy is written back
	 * to every realm that holds the ride on success, with the new Rating, and also on both failure
	 * paths, unchanged. The response data is cast to Rating.
	 */
	public void rateRide(Ride ride, int rating, DataSourceSyncCallback callback) {
		Ride unManagedRide = getUnManagedRide(ride);
		unsubscribe(mRateRideSubscription);
		mRateRideSubscription = mMyRideService.rateRide(ride.getId(), rating).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
			if (model.isSuccess()) {
				Rating newRating = (Rating) model.getData();
				Timber.d("New rating: " + newRating.getAverageRating() + " votes: " + newRating.getTotalRatings());
				unManagedRide.setRating(newRating);
				updateIfExistsAll(unManagedRide);
				callback.onOk();
			}
			else {
				updateIfExistsAll(unManagedRide);
				RequestError error = mErrorUtil.getErrorMessageFromRequest(model);
				callback.onError(error.errorMessage);
				if (error.collectAnalytics) {
					Exception e = new QueryException("rideId: " + ride.getId() + " rating: " + rating);
					e = new CodeException(model.getErrorCode(), e);
					e = new UnsuccessfulEndPointException("v1.30/trips/rate", e);
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		}, e -> {
			updateIfExistsAll(unManagedRide);
			RequestError error = mErrorUtil.getErrorText(e);
			callback.onError(error.errorMessage);
			if(error.collectAnalytics) {
				Exception exception = new QueryException("rideId: " + ride.getId() + " rating: " + rating, e);
				exception = new OnErrorException("v1.30/trips/rate", exception);
				FirebaseCrashlytics.getInstance().recordException(exception);
			}
		});
	}

	/**
	 * Only calls the server and passes the FollowResponse to the listener; no Realm data changes
	 * here. A thrown error is wrapped in UnsuccessfulEndPointException with the error as cause.
	 */
	public void followRider(String userUid, boolean followStatus, DataSourceListener<FollowResponse> listener) {
		mFollowSubscription = mMyRideService.followRider(userUid, followStatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
			if (model.isSuccess()) {

				listener.onSuccess(model.getData());
			}
			else {
				RequestError errorText = mErrorUtil.getErrorMessageFromRequest(model.getErrorCode(), model.getErrorMessage());
				listener.onError(errorText.errorMessage);
				if (errorText.collectAnalytics) {
					Exception e = new QueryException("userId: " + userUid + " followStatus: " + followStatus);
					e = new CodeException(model.getErrorCode(), e);
					e = new UnsuccessfulEndPointException("v1.30/followuser/follow", e);
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		}, e -> {
			RequestError errorText = mErrorUtil.getErrorText(e);
			listener.onError(errorText.errorMessage);
			if(errorText.collectAnalytics) {
				Exception exception = new QueryException("userId: " + userUid + " followStatus: " + followStatus, e);
				exception = new UnsuccessfulEndPointException("v1.30/followuser/follow", exception);
				FirebaseCrashlytics.getInstance().recordException(exception);
			}
		});
	}

	/**
	 * The listener is told first and the removal from the my rides realm is only queued, so the
	 * listener runs before the row is gone. Other realms keep their copy of the ride.
	 */
	public void deleteRide(String id, DataSourceListener<Boolean> listener) {
		mMyRideService.deleteRide(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
			if (model.isSuccess()) {
				listener.onSuccess(true);
				removeRide(id, RideType.MY_RIDES);
			}
			else {
				RequestError errorText = mErrorUtil.getErrorMessageFromRequest(model.getErrorCode(), model.getErrorMessage());
				listener.onError(errorText.errorMessage);
				if (errorText.collectAnalytics) {
					Exception e = new QueryException("rideId: " + id);
					e = new CodeException(model.getErrorCode(), e);
					e = new UnsuccessfulEndPointException("v1.30/trips", e);
					FirebaseCrashlytics.getInstance().recordException(e);
				}
			}
		}, e -> {
			RequestError errorText = mErrorUtil.getErrorText(e);
			listener.onError(errorText.errorMessage);
			if(errorText.collectAnalytics) {
				Exception exception = new QueryException("rideId: " + id, e);
				exception = new OnErrorException("v1.30/trips", exception);
				FirebaseCrashlytics.getInstance().recordException(exception);
			}
		});
	}

	/**
	 * Empties the riders realm but keeps it open.
	 */
	public void clearRidersRides() {
		deleteAll(mRidersRidesRealm);
	}

	// Closes all realms
	@Override
	public void cleanUp() {
		// Ensure no more pending requests are going on
		unsubscribe();
		// Ensure that if any pending operation was taking place, it isn't being altered after we close the realm
		cancelRealmTask(mRealmAsyncTask);
		// Every kind's pending store task is cancelled before the realms close, so no transaction
		// callback runs against a closed realm.
		for (RealmAsyncTask task : mRealmAsyncTasks.values()) {
			cancelRealmTask(task);
		}
		// Really close Realm accesses
		closeRealm(mMyRidesRealm);
		closeRealm(mAllRidesRealm);
		closeRealm(mFavoriteRidesRealm);
		closeRealm(mRidersRidesRealm);
	}

	/**
	 * Cancels requests and pending store tasks, then deletes the contents of all four realms;
	 * unlike cleanUp it leaves them open for further use.
	 */
	@Override
	public void wipeLocallyStoredData() {
		unsubscribe();
		for (RealmAsyncTask task : mRealmAsyncTasks.values()) {
			cancelRealmTask(task);
		}
		deleteAll(mMyRidesRealm);
		deleteAll(mAllRidesRealm);
		deleteAll(mFavoriteRidesRealm);
		deleteAll(mRidersRidesRealm);
	}

	/**
	 * Cancels every tracked request. The entries stay in both lists until addSubscription drops
	 * unsubscribed ones.
	 */
	private void unsubscribe() {
		unsubscribe(mMyRidesSubscription);
		unsubscribe(mFavoriteRidesSubscription);
		unsubscribe(mAllRidesSubscription);
		unsubscribe(mRidersRidesSubscription);
		unsubscribe(mPatchRideSubscription);
		unsubscribe(mRateRideSubscription);
		unsubscribe(mFollowSubscription);

		for (Subscription sub : mSubscriptions) {
			unsubscribe(sub);
		}

		for (Subscription sub : mStaticMapSubscriptions) {
			unsubscribe(sub);
		}

	}

	/**
	 * Drops finished subscriptions before adding so the list does not grow with each request.
	 * Iterator.remove is used because removing through the list while looping would throw
	 * ConcurrentModificationException.
	 */
	private void addSubscription(List<Subscription> subscriptions, Subscription subscription) {
		Iterator<Subscription> iterator = subscriptions.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isUnsubscribed()) {
				iterator.remove();
			}
		}
		subscriptions.add(subscription);
	}

	/**
	 * Passes the server's error for an unsuccessful ride list response to the listener, and
	 * records it when the error is one to collect.
	 */
	private void onUnsuccessfulLoad(MyRideResponseModel<?> model, RideType rideType, RideOrderObject ridesFilter, DataSourceListener<Boolean> listener, String endpoint) {
		// With a null listener the failure is only logged and nothing is recorded.
		Timber.e("Unsuccessfully fetched rides");
		if (listener != null) {
			RequestError errorText = mErrorUtil.getErrorMessageFromRequest(model);
			listener.onError(errorText.errorMessage);
			if (errorText.collectAnalytics) {
				Exception e = new BodyException("rideType: " + rideType.name() + " filters: " + (ridesFilter == null ? "" : ridesFilter.toString()));
				e = new CodeException(model.getErrorCode(), e);
				e = new UnsuccessfulEndPointException(endpoint, e);
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
	}

	// Function class for action when rides are downloaded from webservice
	private class RideLoadSuccessAction implements Action1<MyRideResponseModel<RealmList<Ride>>> {

		/**
		 * The page number decides in storeRides whether the realm is cleared and where sort
		 * indexes start.
		 */
		private final int mCurrentPage;
		private final RideType mRideType;
		/**
		 * Used only in the error report, not in the request.
		 */
		private final RideOrderObject mRidesFilter;
		private final DataSourceListener<Boolean> mListener;
		/**
		 * Only labels the exception recorded with Crashlytics.
		 */
		private final String mEndpoint;

		public RideLoadSuccessAction(int currentPage, RideType rideType, RideOrderObject ridesFilter, DataSourceListener<Boolean> listener, String endpoint) {
			mCurrentPage = currentPage;
			mRideType = rideType;
			mRidesFilter = ridesFilter;
			mListener = listener;
			mEndpoint = endpoint;
		}

		@Override
		public void call(MyRideResponseModel<RealmList<Ride>> model) {
			Timber.d("Handle response for: %s", mRideType);
			if (model.isSuccess()) {
				storeRides(mCurrentPage, model.getData(), mRideType, mListener);
			}
			else {
				onUnsuccessfulLoad(model, mRideType, mRidesFilter, mListener, mEndpoint);
			}
		}
	}

	// Function class for action when rides are downloaded from webservice
	private class MyRidesLoadSuccessAction implements Action1<MyRideResponseModel<TripsResponse>> {

		private final int mCurrentPage;
		private final RideType mRideType;
		private final RideOrderObject mRidesFilter;
		private final DataSourceListener<Boolean> mListener;
		private final String mEndpoint;

		public MyRidesLoadSuccessAction(int currentPage, RideType rideType, RideOrderObject ridesFilter, DataSourceListener<Boolean> listener, String endpoint) {
			mCurrentPage = currentPage;
			mRideType = rideType;
			mRidesFilter = ridesFilter;
			mListener = listener;
			mEndpoint = endpoint;
		}

		@Override
		public void call(MyRideResponseModel<TripsResponse> model) {
			// The response data is read only after isSuccess() is checked, as in
			// RideLoadSuccessAction.
			if (!model.isSuccess()) {
				onUnsuccessfulLoad(model, mRideType, mRidesFilter, mListener, mEndpoint);
				return;
			}
			// The response holds three lists: the user's rides, edited versions of some of them,
			// and the original coordinates of those edited rides.
			final RealmList<Ride> rides = model.getData().getOriginalTrips();
			final RealmList<TripEdited> edited = model.getData().getEditedTrips();
			final List<TripsCoordinatesResponse> originalCoordinates = model.getData().getOriginalCoordinates();

			// Rides are visited one by one, and the list is stored only in onCompleted, after
			// every ride has been matched. On an error nothing is stored and the listener gets
			// the error.
			Observable.from(rides).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Ride>() {
				@Override
				public void onCompleted() {
					storeRides(mCurrentPage, rides, mRideType, mListener);
				}

				@Override
				public void onError(Throwable e) {
					Timber.e(e, "Failed to match edited rides");
					if (mListener != null) {
						mListener.onError(mErrorUtil.getErrorText(e).errorMessage);
					}
				}

				// Attaches the edited trip and the original coordinates to rides that have been edited
				@Override
				public void onNext(Ride ride) {
					// The first edited trip with the ride's id is attached, and the ride's geo
					// data is replaced by the first original coordinates with that id if any
					// exist. Example: ride "a" with an edited entry and a coordinates entry gets
					// both; a ride with an edited entry but no coordinates keeps its own geo data;
					// a ride with no edited entry is left unchanged.
					for (TripEdited tripEdited : edited) {
						if (ride.getId().equals(tripEdited.getTripId())) {
							for (TripsCoordinatesResponse tripCoordinate : originalCoordinates) {
								if (ride.getId().equals(tripCoordinate.getTripId())) {
									ride.setGeoData(tripCoordinate.getGeoData());
									break;
								}
							}
							ride.setTripEdited(tripEdited);
							return;
						}
					}
				}
			});
		}
	}

	private class RideLoadFailAction implements Action1<Throwable> {

		private final DataSourceListener<Boolean> mListener;
		private final String mEndpoint;

		public RideLoadFailAction(DataSourceListener<Boolean> listener, String endpoint) {
			mListener = listener;
			mEndpoint = endpoint;
		}

		@Override
		public void call(Throwable throwable) {
			RequestError errorText = mErrorUtil.getErrorText(throwable);
			Timber.e("Failed to get rides %s - %s", errorText.errorMessage, throwable.getMessage());
			if (mListener != null) {
				mListener.onError(errorText.errorMessage);
			}
			if(errorText.collectAnalytics ) {
				Exception e = new OnErrorException(mEndpoint, throwable);
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
	}
}
