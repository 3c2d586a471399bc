/*
 * Keeps each file's data only in process memory, unlike Realm, which writes it to disk, so nothing
 * committed here survives a restart.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Realm (io.realm:realm-android-library), whose native library can't load on the JVM: an in-memory
 * object store, one per file name for the life of the process. getInstance gives each thread one
 * reference-counted instance per file. Write transactions are serial (one writer per file at a time, async ones in
 * submission order on one background thread) and are rolled back when they fail. After a commit every open
 * instance with a looper re-evaluates its live results and objects there and tells their listeners.
 */
public class Realm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "realm-async-transactions");
        thread.setDaemon(true);
        return thread;
    });

    final Store store;
    private final RealmConfiguration configuration;
    private final Thread thread = Thread.currentThread();
    final Handler handler;
    private final List<Object> watched = new ArrayList<>();
    private int references;
    private boolean closed;
    private long version;

    private Realm(Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
        version = store.version;
    }

    /**
     * A new application (a new process, or a new test's application under Robolectric) starts with empty stores,
     * as in-memory data does not outlive its process.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Unlike Realm, whose init leaves stored data alone, this drops every store when a
        // different application context arrives. It clears only the calling thread's open
        // instances, so instances open on other threads keep using the dropped stores.
        if (application != applicationContext) {
            STORES.clear();
            OPEN.get().clear();
        }
        applicationContext = application;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Instances are looked up by file name alone, so a second configuration with the same name
        // but other settings gets the first instance and keeps its allowWritesOnUiThread. Realm
        // throws instead when two configurations for one file differ.
        Realm realm = OPEN.get().get(configuration.name);
        if (realm == null) {
            Store store;
            synchronized (Realm.class) {
                store = STORES.computeIfAbsent(configuration.name, name -> new Store());
            }
            realm = new Realm(store, configuration);
            store.open.add(realm);
            OPEN.get().put(configuration.name, realm);
        }
        realm.references++;
        return realm;
    }

    /** The calling thread's open instance of a store, if any. */
    static Realm openOn(Store store) {
        for (Realm realm : OPEN.get().values()) {
            if (realm.store == store) {
                return realm;
            }
        }
        return null;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        check();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        check();
        if (!configuration.allowWritesOnUiThread && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. It can be enabled by "
                    + "setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        if (store.writer == thread) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.lock.lock();
        store.begin();
        version = store.version;
    }

    public void commitTransaction() {
        check();
        store.writing();
        store.end();
        version = store.version;
        store.lock.unlock();
        for (Realm realm : store.open) {
            if (realm.handler != null) {
                realm.handler.post(realm::deliver);
            }
        }
    }

    private void cancelTransaction() {
        store.rollback();
        store.end();
        store.lock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (store.writer == thread) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    /**
     * Runs the transaction on the background writer with its own instance; the callbacks come on this thread's
     * looper, after the listeners have been told of the commit, unless the task was cancelled or this instance
     * closed. A failure with no OnError is thrown there.
     */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                                  Transaction.OnError onError) {
        check();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        if (handler == null && (onSuccess != null || onError != null)) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. "
                    + "Async transaction with callback is not possible.");
        }
        RealmAsyncTask task = new RealmAsyncTask();
        task.future = WRITER.submit(() -> {
            if (task.isCancelled()) {
                return;
            }
            Realm background = new Realm(store, configuration);
            Throwable failure = null;
            try {
                background.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            }
            background.closed = true;
            Throwable error = failure;
            if (handler != null) {
                handler.post(() -> {
                    if (task.isCancelled() || closed) {
                        return;
                    }
                    if (error == null) {
                        if (onSuccess != null) {
                            onSuccess.onSuccess();
                        }
                    } else if (onError != null) {
                        onError.onError(error);
                    } else {
                        throw new IllegalStateException("Async transaction failed", error);
                    }
                });
            }
        });
        return task;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return (E) copyIn(object, true, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        for (E object : objects) {
            stored.add((E) copyIn(object, true, done));
        }
        return stored;
    }

    public void insertOrUpdate(RealmModel object) {
        copyIn(object, false, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            copyIn(object, false, done);
        }
    }

    private RealmObject copyIn(RealmModel object, boolean needsPrimaryKey, Map<RealmObject, RealmObject> done) {
        check();
        store.writing();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (needsPrimaryKey && Store.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.copyIn((RealmObject) object, done);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return (E) copyOut(realmObject, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        List<E> copies = new ArrayList<>();
        Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            copies.add((E) copyOut(object, done));
        }
        return copies;
    }

    private RealmObject copyOut(RealmModel object, Map<RealmObject, RealmObject> done) {
        check();
        if (!(object instanceof RealmObject) || !((RealmObject) object).isManaged() || !((RealmObject) object).isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        Store from = ((RealmObject) object).store;
        from.lock.lock();
        try {
            return Store.copyOut((RealmObject) object, done);
        } finally {
            from.lock.unlock();
        }
    }

    public void deleteAll() {
        check();
        store.deleteAll();
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closes for real once every getInstance on this thread has been matched by a close; an open transaction is rolled back. */
    public void close() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed || --references > 0) {
            return;
        }
        if (store.writer == thread) {
            cancelTransaction();
        }
        closed = true;
        watched.clear();
        store.open.remove(this);
        OPEN.get().remove(configuration.name, this);
    }

    void check() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    /** Listeners and async queries need a looper to be delivered on. */
    void checkListening() {
        check();
        if (handler == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
    }

    /** The data version this instance shows: the latest while it writes, else the one its looper last caught up with. */
    long currentVersion() {
        return store.writer == thread ? store.version : version;
    }

    void watch(Object liveObject) {
        for (Object watching : watched) {
            if (watching == liveObject) {
                return;
            }
        }
        watched.add(liveObject);
    }

    void unwatch(Object liveObject) {
        watched.removeIf(watching -> watching == liveObject);
    }

    private void deliver() {
        if (closed) {
            return;
        }
        version = store.version;
        for (Object liveObject : new ArrayList<>(watched)) {
            if (closed) {
                return;
            }
            if (liveObject instanceof RealmResults) {
                ((RealmResults<?>) liveObject).deliver();
            } else {
                ((RealmObject) liveObject).deliver();
            }
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
