package io.realm;

/** Stand-in for Realm's OrderedRealmCollectionChangeListener; the change set is null on an async query's first load. */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
