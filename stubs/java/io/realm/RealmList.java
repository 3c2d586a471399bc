package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList (io.realm:realm-android-library): a plain list of values or model objects.
 * The in-memory Realm copies it element by element when storing or detaching its owner.
 */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
