package io.realm;

/** Stand-in for Realm's RealmChangeListener: told, on its Realm's looper, after a commit changed what it watches. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
