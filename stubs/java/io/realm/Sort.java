package io.realm;

/** Stand-in for Realm's Sort: the order RealmQuery.sort applies (nulls first). */
public enum Sort {
    ASCENDING
}
