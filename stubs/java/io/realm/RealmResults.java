package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults (io.realm:realm-android-library): the live result of a query. It is evaluated
 * again after each commit that its Realm has seen (its own commits at once, other threads' on its looper), and its
 * listeners are told what changed.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private final Realm realm;
    private final List<Object> listeners = new ArrayList<>();
    private boolean loaded;
    private List<E> rows = Collections.emptyList();
    private long evaluatedAt = -1;
    private List<E> seenRows;
    private List<Object> seenSnapshots;

    RealmResults(RealmQuery<E> query, Realm realm, boolean loaded) {
        this.query = query;
        this.realm = realm;
        this.loaded = loaded;
    }

    private List<E> rows() {
        realm.check();
        long version = realm.currentVersion();
        if (loaded && evaluatedAt != version) {
            rows = query.evaluate();
            evaluatedAt = version;
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E first() {
        List<E> current = rows();
        if (current.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return current.get(0);
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isManaged() {
        return true;
    }

    public boolean deleteAllFromRealm() {
        realm.check();
        realm.store.writing();
        List<E> current = new ArrayList<>(rows());
        for (E row : current) {
            ((RealmObject) row).deleteFromRealm();
        }
        return !current.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        removeListener(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        removeListener(listener);
    }

    private void removeListener(Object listener) {
        // A null listener is simply not found here, while Realm throws IllegalArgumentException
        // for it.
        realm.check();
        listeners.removeIf(l -> l == listener);
        if (listeners.isEmpty()) {
            realm.unwatch(this);
        }
    }

    public void removeAllChangeListeners() {
        realm.check();
        listeners.clear();
        realm.unwatch(this);
    }

    private void addListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkListening();
        if (listeners.isEmpty()) {
            remember();
            realm.watch(this);
        }
        // The same listener added twice is stored twice and told twice per change in this stub,
        // whereas Realm keeps a single registration.
        listeners.add(listener);
    }

    private void remember() {
        seenRows = new ArrayList<>(rows());
        seenSnapshots = new ArrayList<>();
        realm.store.lock.lock();
        try {
            for (E row : seenRows) {
                seenSnapshots.add(Store.snapshot(row));
            }
        } finally {
            realm.store.lock.unlock();
        }
    }

    /** An async query's first load. */
    void load() {
        if (realm.isClosed()) {
            return;
        }
        loaded = true;
        remember();
        fire(null);
    }

    /** After a commit: tells the listeners if rows came, went, were written or changed. */
    void deliver() {
        if (!loaded || listeners.isEmpty()) {
            return;
        }
        List<E> before = seenRows;
        List<Object> beforeSnapshots = seenSnapshots;
        remember();
        OrderedCollectionChangeSet changes = OrderedCollectionChangeSet.diff(before, beforeSnapshots, seenRows, seenSnapshots);
        if (changes != null) {
            fire(changes);
        }
    }

    @SuppressWarnings("unchecked")
    private void fire(OrderedCollectionChangeSet changes) {
        for (Object listener : new ArrayList<>(listeners)) {
            if (realm.isClosed()) {
                return;
            }
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
            } else {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, changes);
            }
        }
    }
}
