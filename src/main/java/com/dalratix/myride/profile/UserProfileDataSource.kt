/*
 * Keeps the signed-in rider's profile and ride achievements in a Realm store and sends profile
 * edits, profile images, follow decisions and logout to the backend. Every network call runs its
 * Rx observable on the io scheduler and delivers results on the main thread, where success and
 * failure are passed to a caller-supplied listener. Failures are turned into user-facing text by
 * ErrorUtil and sent to Crashlytics only when that result sets collectAnalytics. Server profiles
 * and achievements are written with async Realm transactions, and callers read them through live
 * RealmResults. The Subscription and RealmAsyncTask fields hold in-flight work so that later
 * calls, cleanUp and wipeLocallyStoredData can cancel it.
 */
package com.dalratix.myride.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.dalratix.myride.api.BodyException
import com.dalratix.myride.api.CodeException
import com.dalratix.myride.api.ErrorUtil
import com.dalratix.myride.api.MyRideService
import com.dalratix.myride.api.OnErrorException
import com.dalratix.myride.api.QueryException
import com.dalratix.myride.api.UnsuccessfulEndPointException
import com.dalratix.myride.base.ActivityScope
import com.dalratix.myride.configuration.ConfigPreferences
import com.dalratix.myride.data.DataSource
import com.dalratix.myride.data.DataSource.DataSourceListener
import com.dalratix.myride.data.DataSource.DataSourceSyncCallback
import com.dalratix.myride.data.MyRideResponseModel
import com.dalratix.myride.model.profile.EditRider
import com.dalratix.myride.model.profile.FollowResponse
import com.dalratix.myride.model.profile.ProfileImageUploadModel
import com.dalratix.myride.model.profile.UserDetails
import com.dalratix.myride.model.ride.RideAchievement

import io.realm.Realm
import io.realm.RealmAsyncTask
import io.realm.RealmChangeListener
import io.realm.RealmList
import io.realm.RealmResults

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.ArrayList

import javax.inject.Inject
import javax.inject.Named

import me.shaohui.advancedluban.Luban

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Owns the Realm injected under the name "profile", which every local read and write in this class
 * uses, and which cleanUp hands to closeRealm.
 */
@ActivityScope
class UserProfileDataSource @Inject
constructor(
  private val mMyRideService: MyRideService,
  private val mPreferences: ConfigPreferences,
  private val mErrorUtil: ErrorUtil,
  @Named("profile") private val mRealm: Realm
) : DataSource() {

  // Set by syncProfile, postProfile, postProfileAndDeleteImage, postProfileWithImage and
  // updateProfileAndUploadImage.
  private var mSubscription: Subscription? = null

  // Separate from mSubscription, so an achievements fetch and a profile call never cancel each
  // other.
  private var mAchievementsSubscription: Subscription? = null

  // Created on the first follow request. Each request appends its own subscription instead of
  // replacing one, so several follow decisions can be in flight at once.
  private var mFollowerSubscriptions: MutableList<Subscription>? = null

  // Pending profile write, cancelled by the next saveProfileLocally and by cleanUp.
  private var mRealmAsyncTask: RealmAsyncTask? = null

  // Pending achievements write, cancelled by the next storeAchievements and by cleanUp.
  private var mAchievementsRealmTask: RealmAsyncTask? = null

  // Returns the rows stored now while the sync runs. The RealmResults is live, so the caller sees
  // the server copy once saveProfileLocally commits, which is when listener.onOk fires.
  fun getUserAndSync(listener: DataSource.DataSourceSyncCallback): RealmResults<UserDetails> {
    syncProfile(listener)

    return getLocallyStoredUserAsync()
  }

  fun syncProfile(listener: DataSource.DataSourceSyncCallback) {
    // mSubscription is shared by every profile and image call. Starting any of them
    // drops the in-flight result of the previous one.
    unsubscribe(mSubscription)

    // The profile is requested for the userId held in ConfigPreferences, so that value must be set
    // before this runs.
    mSubscription = mMyRideService.getRiderProfile(mPreferences.userId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ profileResponse ->
        if (profileResponse.isSuccess) {
          // listener.onOk is not called here. It fires only after the Realm transaction commits,
          // while the preferences copy on the next line is saved at once, whatever the outcome of
          // the Realm write.
          saveProfileLocally(profileResponse.data, listener)
          mPreferences.saveProfile(profileResponse.data)

        } else {
          // An unsuccessful response maps its code and message to display text, whereas thrown
          // errors such as network failures go through getErrorText in the handler below.
          val errorDescription = mErrorUtil.getErrorMessageFromRequest(
            profileResponse.errorCode,
            profileResponse.errorMessage
          )
          listener.onError(errorDescription.errorMessage)
          if (errorDescription.collectAnalytics) {
            FirebaseCrashlytics.getInstance()
              .recordException(
                UnsuccessfulEndPointException(
                  "v1.30/user/details",
                  CodeException(
                    profileResponse.errorCode,
                    QueryException("userId: " + mPreferences.userId)
                  )
                )
              )
          }
        }
      }) { e ->
        val errorDescription = mErrorUtil.getErrorText(e)
        listener.onError(errorDescription.errorMessage)
        if (errorDescription.collectAnalytics) {
          FirebaseCrashlytics.getInstance()
            .recordException(
              OnErrorException(
                "v1.30/user/details",
                QueryException("userId: " + mPreferences.userId, e)
              )
            )
        }
      }
  }

  private fun saveProfileLocally(userDetails: UserDetails, listener: DataSourceSyncCallback) {
    // Starting a new profile write cancels a pending profile write.
    cancelRealmTask(mRealmAsyncTask)
    // The transaction deletes every UserDetails whose userId differs from the incoming one and
    // then upserts the incoming one. For example, stored rows for riders A and B plus an incoming
    // B leave only an updated B. That keeps at most one row, which the count updates below rely on
    // when they take index 0.
    mRealmAsyncTask = mRealm.executeTransactionAsync({ realm ->
      realm.where(UserDetails::class.java).notEqualTo("userId", userDetails.userId).findAll()
        .deleteAllFromRealm()
      realm.copyToRealmOrUpdate(userDetails)
    }, {
      // Runs on the thread that started the transaction, only after the commit succeeds.
      listener.onOk()
    }) { error ->
      error.printStackTrace()
      listener.onError("Data could not be persisted")
    }
  }

  // Uses a synchronous query, so the results are filled before returning, unlike
  // getLocallyStoredAchievementsAsync.
  fun getLocallyStoredUserAsync(): RealmResults<UserDetails> {
    return mRealm.where(UserDetails::class.java).findAll()
  }

  // Only sends the edit. Nothing is written to Realm, so the local profile changes only on the
  // next syncProfile.
  fun postProfile(
    editedRider: EditRider?,
    listener: DataSourceSyncCallback
  ) {
    unsubscribe(mSubscription)

    mSubscription = mMyRideService.saveProfile(editedRider)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ emptyDataResponseModel ->
        if (emptyDataResponseModel.isSuccess()) {
          listener.onOk()
        } else {
          val errorDescription =
            mErrorUtil.getErrorMessageFromRequest(emptyDataResponseModel)
          listener.onError(errorDescription.errorMessage)
          if (errorDescription.collectAnalytics) {
            FirebaseCrashlytics.getInstance()
              .recordException(
                UnsuccessfulEndPointException(
                  "v1.30/user/details",
                  CodeException(emptyDataResponseModel.errorCode)
                )

              )
          }
        }
      }) { e ->
        val errorDescription = mErrorUtil.getErrorText(e)
        listener.onError(errorDescription.errorMessage)
        if (errorDescription.collectAnalytics) {
          FirebaseCrashlytics.getInstance()
            .recordException(
              OnErrorException(
                "v1.30/user/details",
                e
              )
            )
        }
      }
  }

  // Returns async results at once. The listener fires when the query first loads and removes
  // itself on that first call. A server fetch happens only if nothing is stored yet, so cached
  // achievements are not refreshed by this path.
  fun getAchievements(): RealmResults<RideAchievement> {
    val rideAchievements = getLocallyStoredAchievementsAsync()
    rideAchievements.addChangeListener(object : RealmChangeListener<RealmResults<RideAchievement>> {

      override fun onChange(rideAchievement: RealmResults<RideAchievement>) {
        // Removing the listener first matters: storeAchievements later changes these same results,
        // and a listener still attached would run again.
        rideAchievement.removeChangeListener(this)
        if (rideAchievement.isEmpty()) {
          fetchAchievements()
        }

      }
    })
    return rideAchievements
  }

  fun getLocallyStoredAchievementsAsync(): RealmResults<RideAchievement> {
    // The results are empty and not loaded when returned. Realm fills them later and notifies
    // change listeners.
    return mRealm.where(RideAchievement::class.java).findAllAsync()
  }

  // No listener is involved. Success shows up only through the live results from getAchievements,
  // and failures are just logged and optionally reported.
  private fun fetchAchievements() {
    unsubscribe(mAchievementsSubscription)
    mAchievementsSubscription = mMyRideService.riderRecords
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ achievementsModelMyRideResponseModel ->
        if (achievementsModelMyRideResponseModel.isSuccess) {
          storeAchievements(achievementsModelMyRideResponseModel.data)
        } else {
          Timber.e(
            "Failed to fetch achievements, Error code: %s, Error message: %s",
            achievementsModelMyRideResponseModel.errorCode,
            achievementsModelMyRideResponseModel.errorMessage
          )
          val collectAnalytics = mErrorUtil.getErrorMessageFromRequest(
            achievementsModelMyRideResponseModel.errorCode,
            achievementsModelMyRideResponseModel.errorMessage
          )
            .collectAnalytics

          if (collectAnalytics) {
            FirebaseCrashlytics.getInstance()
              .recordException(
                UnsuccessfulEndPointException(
                  "v1.30/user/records",
                  CodeException(
                    achievementsModelMyRideResponseModel.errorCode
                  )
                )

              )
          }
        }
      }) { throwable ->
        Timber.e("Failed to fetch achievements, %s", throwable.message)

        val collectAnalytics = mErrorUtil.getErrorText(throwable).collectAnalytics
        if (collectAnalytics) {
          FirebaseCrashlytics.getInstance()
            .recordException(
              OnErrorException(
                "v1.30/user/records",
                throwable
              )
            )
        }
      }
  }

  // insertOrUpdate merges by key, so stored achievements missing from the new list are kept. Only
  // a failure callback is given.
  private fun storeAchievements(rideAchievements: RealmList<RideAchievement>) {
    cancelRealmTask(mAchievementsRealmTask)
    mAchievementsRealmTask = mRealm.executeTransactionAsync({ realm ->
      realm.insertOrUpdate(rideAchievements)
    }) { e -> Timber.e("Failed to store achievements") }
  }

  // Both requests start together. combineLatest calls the combiner only after each has emitted,
  // and an error from either ends the stream in the error handler without a combined result.
  fun postProfileAndDeleteImage(
    context: Context?,
    editedRider: EditRider?,
    listener: DataSourceSyncCallback
  ) {
    unsubscribe(mSubscription)
    mSubscription = Observable.combineLatest(mMyRideService.saveProfile(editedRider),
      mMyRideService.deleteProfileImage(),
      // A failed profile save is reported first, otherwise the image result
      object :
        Func2<MyRideResponseModel<*>, MyRideResponseModel<*>, MyRideResponseModel<*>> {
        // Example: the save fails with some code and the delete succeeds, so t1 and its code reach
        // the subscriber. If the save succeeds and the delete fails, t2 is reported.
        override fun call(t1: MyRideResponseModel<*>, t2: MyRideResponseModel<*>): MyRideResponseModel<*>? {
          return if (!t1.isSuccess()) {
            t1
          } else {
            t2
          }
        }
      }
    )
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ profileResponse ->
        if (profileResponse.isSuccess()) {
          listener.onOk()
          Timber.d("Success!")
        } else {
          val errorDescription =
            mErrorUtil.getErrorMessageFromRequest(
              profileResponse.errorCode,
              profileResponse.errorMessage
            )
          listener.onError(errorDescription.errorMessage)
          if (errorDescription.collectAnalytics) {
            FirebaseCrashlytics.getInstance()
              .recordException(
                UnsuccessfulEndPointException(
                  "v1.30/user/image",
                  BodyException("")
                )
              )
          }
        }
      }) { e ->
        val errorDescription = mErrorUtil.getErrorText(e)
        listener.onError(errorDescription.errorMessage)
        if (errorDescription.collectAnalytics) {
          FirebaseCrashlytics.getInstance()
            .recordException(
              OnErrorException(
                "v1.30/user/image",
                BodyException("")
              )
            )
        }
      }
  }

  // Only the Uri's path is used to build the File, so the Uri must name a file on disk. The Luban
  // result is passed on to updateProfileAndUploadImage, and a compression failure is reported to
  // the listener without calling the server.
  fun postProfileWithImage(
    context: Context?,
    editedRider: EditRider,
    imageUri: Uri,
    listener: DataSourceSyncCallback
  ) {
    unsubscribe(mSubscription)
    mSubscription = Luban.compress(context, File(imageUri.path))
      .setMaxSize(PROFILE_PIC_MAX_SIZE)
      .setMaxHeight(1080)
      .setMaxWidth(1080)
      .putGear(Luban.CUSTOM_GEAR)
      .asObservable()
      .subscribe({ file ->
        updateProfileAndUploadImage(file, editedRider, listener)
      }) { e ->
        Timber.e("Failed to compress image")
        listener.onError("Failed to compress image")
        FirebaseCrashlytics.getInstance().recordException(
          Exception("Failed to compress profile image")
        )
      }
  }

  // Decodes the compressed file into a Bitmap, re-encodes it as Base64 JPEG under the size limit,
  // then sends the profile edit and the image upload together, combined as in
  // postProfileAndDeleteImage.
  private fun updateProfileAndUploadImage(
    file: File,
    editRider: EditRider,
    listener: DataSourceSyncCallback
  ) {
    var imageString: String? = ""
    val imageBm = BitmapFactory.decodeFile(file.path)
    val baos = ByteArrayOutputStream()

    // Integer.MAX_VALUE / 2 is 1073741823, which is above 2000000, so the loop always runs at
    // least once, starting at quality 100.
    var imageSize = Integer.MAX_VALUE / 2
    var compressQualityLevel = 100
    // Lower the JPEG quality until the Base64 payload fits the upload limit
    while (imageSize > 2000000) {
      // Without the reset, bytes from the previous pass would stay at the front of the buffer and
      // be encoded again.
      baos.reset()
      imageBm.compress(Bitmap.CompressFormat.JPEG, compressQualityLevel, baos)
      val imageBytes = baos.toByteArray()
      imageString = Base64.encodeToString(imageBytes, Base64.DEFAULT)
      imageSize = imageString!!.length
      // The decrement comes after encoding. If quality 100 gives 2,400,000 characters and 90 gives
      // 1,800,000, the loop stops with the image at 90 while compressQualityLevel already reads
      // 80.
      compressQualityLevel -= 10
    }

    // The loop has assigned imageString at least once, so the upload model is built from the last
    // encoding.
    val imageBody = imageString?.let {
      ProfileImageUploadModel(
        mPreferences.userId,
        it,
        file.name
      )
    }

    // At this point mSubscription holds the compression subscription that delivered the file.
    // Replacing it with the upload lets cleanUp and later calls cancel the upload.
    unsubscribe(mSubscription)
    mSubscription = Observable.combineLatest(
      mMyRideService.saveProfile(editRider),
      mMyRideService.uploadProfileImage(imageBody),
      // A failed profile save is reported first, otherwise the image result
      object :
        Func2<MyRideResponseModel<*>, MyRideResponseModel<*>, MyRideResponseModel<*>> {
        override fun call(t1: MyRideResponseModel<*>, t2: MyRideResponseModel<*>): MyRideResponseModel<*> {
          return if (!t1.isSuccess()) {
            t1
          } else {
            t2
          }
        }
      }
    )
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ profileResponse ->
        if (profileResponse.isSuccess()) {
          listener.onOk()
          Timber.d("Success!")
        } else {
          val errorDescription =
            mErrorUtil.getErrorMessageFromRequest(
              profileResponse.errorCode,
              profileResponse.errorMessage
            )
          listener.onError(errorDescription.errorMessage)
          if (errorDescription.collectAnalytics) {
            FirebaseCrashlytics.getInstance().recordException(
              UnsuccessfulEndPointException(
                "v1.30/user/image",
                BodyException("imageBody: $imageBody/neditRider: $editRider")
              )
            )
          }
        }
      }) { e ->
        val errorDescription =
          mErrorUtil.getErrorText(e)
        listener.onError(errorDescription.errorMessage)
        if (errorDescription.collectAnalytics) {
          FirebaseCrashlytics.getInstance().recordException(
            OnErrorException(
              "v1.30/user/image",
              BodyException("imageBody: $imageBody/neditRider: $editRider")
            )
          )
        }
      }
  }

  // Changes only the single stored profile row, and does nothing if none is stored. The task is
  // not kept in a field, so neither later calls nor cleanUp cancel it.
  fun updateFollowingCount(followingCount: Int) {
    mRealm.executeTransactionAsync { realm ->
      val userDataList = realm.where(UserDetails::class.java).findAll()
      if (!userDataList.isEmpty()) {
        var user = userDataList[0]
        user!!.followingCount = followingCount
      }
    }
  }

  // Same single-row update as updateFollowingCount, for the followers count.
  fun updateFollowersCount(followersCount: Int) {
    mRealm.executeTransactionAsync { realm ->
      val userDataList = realm.where(UserDetails::class.java).findAll()
      if (!userDataList.isEmpty()) {
        var user = userDataList[0]
        user!!.followersCount = followersCount
      }
    }
  }

  // Each call runs on its own subscription, so it is not cancelled by profile calls or by other
  // follow requests, only by unSubscribeAll.
  fun handleFollowerRequest(
    riderId: String,
    accept: Boolean,
    listener: FollowRequestResponseListener
  ) {
    val followerSubscription =
      mMyRideService.handleFollowingRequest(riderId, accept)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ followResponseMyRideResponse ->
          if (followResponseMyRideResponse.isSuccess) {
            // The response carries the current rider's new counts, which are written into the
            // stored profile so views observing UserDetails pick them up.
            val response: FollowResponse = followResponseMyRideResponse.data
            listener.onOk(response.followingStatus)
            updateFollowersCount(response.myFollowersCount)
            updateFollowingCount(response.myFollowingsCount)
          } else {
            val errorDescription = mErrorUtil.getErrorMessageFromRequest(
              followResponseMyRideResponse
            )
            listener.onError(errorDescription.errorMessage)
            if (errorDescription.collectAnalytics) {
              FirebaseCrashlytics.getInstance().recordException(
                UnsuccessfulEndPointException(
                  "v1.30/followuser/handlefollowingrequest",
                  CodeException(
                    followResponseMyRideResponse.errorCode,
                    QueryException("riderId: $riderId accept: $accept")
                  ),
                )
              )
            }
          }
        }) { e ->
          val errorDescription =
            mErrorUtil.getErrorText(e)
          listener.onError(errorDescription.errorMessage)
          if (errorDescription.collectAnalytics) {
            FirebaseCrashlytics.getInstance().recordException(
              OnErrorException(
                "v1.30/followuser/handlefollowingrequest",
                QueryException("riderId: $riderId accept: $accept", e)
              )
            )
          }
        }

    // Created lazily here, after the subscribe call, so the subscription is added even when its
    // callbacks have already run.
    if (mFollowerSubscriptions == null) {
      mFollowerSubscriptions = ArrayList()
    }

    mFollowerSubscriptions?.add(followerSubscription)
  }

  // Sends the Firebase instance token so the server can drop it. The subscription is not stored,
  // so unSubscribeAll and cleanUp never cancel it, and the listener can still be called
  // afterwards.
  fun logout(listener: DataSourceListener<Boolean>) {
    mMyRideService.logout(FirebaseInstanceId.getInstance().token)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ logoutResponse ->
        if (logoutResponse.isSuccess) {
          Timber.d("FireBase token invalidated")
          // Local data is not touched here. Clearing it is left to wipeLocallyStoredData.
          listener.onSuccess(true)
        } else {
          Timber.e(
            "Failed to invalidate FireBase token: %s %s",
            logoutResponse.errorCode,
            logoutResponse.errorMessage
          )
          val errorDescription =
            mErrorUtil.getErrorMessageFromRequest(logoutResponse)
          listener.onError(errorDescription.errorMessage)
          if (errorDescription.collectAnalytics) {
            FirebaseCrashlytics.getInstance().recordException(
              UnsuccessfulEndPointException(
                "v1.30/utils/logout",
                CodeException(logoutResponse.errorCode)

              )
            )
          }
        }
      }) { e ->
        val errorDescription =
          mErrorUtil.getErrorText(e)
        listener.onError(errorDescription.errorMessage)
        if (errorDescription.collectAnalytics) {
          FirebaseCrashlytics.getInstance().recordException(
            OnErrorException(
              "v1.30/utils/logout",
              e
            )
          )
        }
      }
  }

  // Callback for handleFollowerRequest. onOk receives the followingStatus string from the server
  // response.
  interface FollowRequestResponseListener {
    fun onOk(followStatus: String)
    fun onError(errorMessage: String)
  }

  // Rx work is stopped first so that no late response starts a Realm transaction. Pending profile
  // and achievement writes are then cancelled, and the Realm is passed to closeRealm last because
  // everything above uses it. Follow-count transactions are not held in fields and are not
  // cancelled here.
  override fun cleanUp() {
    unSubscribeAll();
    cancelRealmTask(mRealmAsyncTask)
    cancelRealmTask(mAchievementsRealmTask)
    closeRealm(mRealm)
  }

  companion object {

    /**
     * Passed to Luban's setMaxSize, alongside the 1080 by 1080 limits used in
     * postProfileWithImage.
     */
    private val PROFILE_PIC_MAX_SIZE = 2000
  }

  // Stops the Rx work and passes the Realm to deleteAll. Unlike cleanUp, it neither cancels
  // pending Realm tasks nor calls closeRealm.
  override fun wipeLocallyStoredData() {
    unSubscribeAll()
    deleteAll(mRealm)
  }

  // Follower subscriptions are unsubscribed but stay in the list, and the logout call is not
  // covered.
  fun unSubscribeAll() {
    unsubscribe(mSubscription)
    unsubscribe(mAchievementsSubscription)

    if (mFollowerSubscriptions != null) {
      for (followerSubscription in mFollowerSubscriptions!!) {
        unsubscribe(followerSubscription)
      }
    }

  }
}
