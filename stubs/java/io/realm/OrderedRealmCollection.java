package io.realm;

import java.util.List;

/** Stand-in for Realm's OrderedRealmCollection: a list of stored objects (here always a RealmResults). */
public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();
}
