package com.dalratix.myride.data

import io.realm.Realm
import io.realm.RealmAsyncTask
import rx.Subscription

abstract class DataSourceKotlin {

    /**
     * Interface to implement a reactive data source
     * - onSuccess when data is received correctly
     * - onError when something fails
     *
     * @param <T> type of the data object
     */
    interface DataSourceListenerKotlin<T> {
        fun onSuccess(data: T)
        fun onError(errorMessage: String?)
    }

    /**
     * Interface to implement a callback when an end method is called on the implementation of DataSource
     * - onOk when data is cleared locally
     * - onError when something fails
     */
    interface DataSourceSyncCallbackKotlin {
        fun onOk()

        fun onError(errorMessage: String?)
    }

    abstract fun wipeLocallyStoredData()
    abstract fun cleanUp()

    /**
     * Accepts null and skips subscriptions that are already unsubscribed, so it can be called more
     * than once.
     */
    protected fun unsubscribe(subscription: Subscription?) {
        subscription?.run {
            if (!isUnsubscribed) {
                unsubscribe()
            }
        }
    }

    /**
     * Skips an already closed Realm, so repeated cleanup does not close it twice.
     */
    protected fun closeRealm(realm: Realm) {
        realm.run {
            if (!isClosed) {
                close()
            }
        }
    }

    /**
     * Removes every object in the Realm in one transaction. Does nothing if the Realm is closed.
     */
    protected fun deleteAll(realm: Realm) {
        realm.run {
            if (!isClosed) {
                beginTransaction()
                deleteAll()
                commitTransaction()
            }
        }
    }

    /**
     * Accepts null and skips tasks that are already cancelled.
     */
    protected fun cancelRealmTask(realmAsyncTask: RealmAsyncTask?) {
        realmAsyncTask?.run {
            if (!isCancelled) {
                cancel()
            }
        }
    }
}
