/*
 * Base class for data sources. It offers null-tolerant helpers for ending RxJava subscriptions,
 * cancelling Realm async tasks, closing a Realm and clearing it, plus two callback interfaces that
 * report either a result or an error string.
 */
package com.dalratix.myride.data;

import io.realm.Realm;
import io.realm.RealmAsyncTask;

import rx.Subscription;

public abstract class DataSource {

    protected void unsubscribe(Subscription subscription) {
        // Null and already-ended subscriptions are skipped, so a second call has no further
        // effect.
        if (subscription!=null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    public interface DataSourceListener<T> {
        void onSuccess(T value);
        void onError(String error);
    }

    public interface DataSourceSyncCallback {
        void onOk();
        void onError(String error);
    }

    /***
     * Should be called always when the data source is not used anymore.
     */
    public abstract void cleanUp();

    /***
     * Wipes all stored data related to the datasource.
     */
    public abstract void wipeLocallyStoredData();

    protected void closeRealm(Realm realm){
        // The realm argument must be non-null; an already closed instance is left alone.
        if(!realm.isClosed()){
            realm.close();
        }
    }

    protected void deleteAll(Realm realm){

        // Skipped on a closed Realm. The delete runs in its own write transaction because Realm
        // allows writes only inside one.
        if(!realm.isClosed()) {
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }

    }

    protected void cancelRealmTask(RealmAsyncTask realmAsyncTask){
        if(realmAsyncTask!=null && !realmAsyncTask.isCancelled()){
            realmAsyncTask.cancel();
        }
    }
}
