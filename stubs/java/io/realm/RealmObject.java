package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's RealmObject (io.realm:realm-android-library). Model objects stay plain Java objects: a
 * managed object is the stored row itself (findFirst, results, copyToRealmOrUpdate), or for findFirstAsync a
 * placeholder that mirrors its row after each commit. Reads and writes go through the model's own accessors.
 */
public abstract class RealmObject implements RealmModel {
    /** The file holding this object; null while unmanaged. */
    transient Store store;
    /** The Realm an async placeholder belongs to; null for stored rows and unmanaged objects. */
    transient Realm realm;
    /** The stored row an async placeholder mirrors; null before it loads or when nothing matched. */
    transient RealmObject row;
    transient boolean loaded = true;
    transient boolean deleted;
    /** The version of the last commit that inserted or updated this stored row by copy. */
    transient long writtenAt;
    /** The Realm whose looper delivers this object's listeners. */
    private transient Realm watcher;
    private transient List<RealmChangeListener<Object>> listeners;
    private transient Object seen;

    public final boolean isValid() {
        return store == null || (loaded && !deleted && !(realm != null && realm.isClosed()));
    }

    public final boolean isManaged() {
        return store != null;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /** Not generic in the listener's type (unlike Realm's), so that Kotlin 2 can type a lambda passed to it. */
    @SuppressWarnings("unchecked")
    public final void addChangeListener(RealmChangeListener<? extends RealmModel> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        checkManaged();
        watcher = realm != null ? realm : Realm.openOn(store);
        if (watcher == null) {
            throw new IllegalStateException("No Realm of this object is open on this thread.");
        }
        watcher.checkListening();
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listeners.isEmpty()) {
            seen = snapshot();
            watcher.watch(this);
        }
        listeners.add((RealmChangeListener<Object>) (RealmChangeListener<?>) listener);
    }

    public final void removeChangeListener(RealmChangeListener<?> listener) {
        checkManaged();
        if (listeners != null) {
            listeners.removeIf(l -> l == listener);
            if (listeners.isEmpty() && watcher != null) {
                watcher.unwatch(this);
            }
        }
    }

    public final void removeAllChangeListeners() {
        checkManaged();
        if (listeners != null) {
            listeners.clear();
            if (watcher != null) {
                watcher.unwatch(this);
            }
        }
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!isValid()) {
            throw new IllegalStateException("Object malformed: missing object in Realm.");
        }
        store.delete(row != null ? row : this);
        deleted = true;
    }

    private void checkManaged() {
        if (store == null) {
            throw new IllegalArgumentException("Cannot add or remove listeners on this unmanaged RealmObject (created outside of Realm)");
        }
    }

    /** Fills an async placeholder from the query's first match (it stays invalid if there is none) and tells its listeners. */
    void load(RealmQuery<?> query) {
        if (realm.isClosed()) {
            return;
        }
        store.lock.lock();
        try {
            List<?> found = query.evaluate();
            row = found.isEmpty() ? null : (RealmObject) found.get(0);
            deleted = row == null;
            if (row != null) {
                Store.mirror(row, this);
            }
            loaded = true;
            seen = snapshot();
        } finally {
            store.lock.unlock();
        }
        fire();
    }

    /** After a commit: tells the listeners if this object (or what it links to) was written, changed or deleted. */
    void deliver() {
        if (!loaded || listeners == null || listeners.isEmpty()) {
            return;
        }
        Object now;
        store.lock.lock();
        try {
            if (row != null) {
                if (row.deleted) {
                    deleted = true;
                } else {
                    Store.mirror(row, this);
                }
            }
            now = snapshot();
        } finally {
            store.lock.unlock();
        }
        if (!now.equals(seen)) {
            seen = now;
            fire();
        }
    }

    private Object snapshot() {
        store.lock.lock();
        try {
            return Store.snapshot(this);
        } finally {
            store.lock.unlock();
        }
    }

    private void fire() {
        if (listeners != null) {
            for (RealmChangeListener<Object> listener : new ArrayList<>(listeners)) {
                listener.onChange(this);
            }
        }
    }
}
