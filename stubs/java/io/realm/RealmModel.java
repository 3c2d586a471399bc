package io.realm;

/** Stand-in for Realm's RealmModel (io.realm:realm-android-library): marks a class the in-memory Realm stores. */
public interface RealmModel {
}
