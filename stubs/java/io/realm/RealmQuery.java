package io.realm;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's RealmQuery (io.realm:realm-android-library): conditions on stored fields named as in the
 * model class, evaluated over the rows of one file.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Field sortField;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return compare(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return compare(fieldName, value, false);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        // The sort order argument is ignored, so rows always come ascending with nulls first,
        // whereas Realm also honors descending order.
        sortField = Store.field(type, fieldName);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.check();
        return new RealmResults<>(this, realm, true);
    }

    /** Returns at once an empty result that loads on this thread's looper and then tells its listeners (change set null). */
    public RealmResults<E> findAllAsync() {
        realm.checkListening();
        RealmResults<E> results = new RealmResults<>(this, realm, false);
        realm.handler.post(results::load);
        return results;
    }

    public E findFirst() {
        realm.check();
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    /** Returns at once a placeholder, invalid until it loads on this thread's looper; its listeners are told even if nothing matched. */
    @SuppressWarnings("unchecked")
    public E findFirstAsync() {
        realm.checkListening();
        RealmObject placeholder = Store.newInstance(type);
        placeholder.store = realm.store;
        placeholder.realm = realm;
        placeholder.loaded = false;
        realm.handler.post(() -> placeholder.load(this));
        return (E) placeholder;
    }

    private RealmQuery<E> compare(String fieldName, Object value, boolean equal) {
        // Only a direct field name is found here, so a dotted link path, which Realm accepts,
        // throws IllegalArgumentException; the boxed field type must also match the value's class
        // exactly, so an Integer against a long field throws, unlike Realm.
        Field field = Store.field(type, fieldName);
        if (value != null && MethodType.methodType(field.getType()).wrap().returnType() != value.getClass()) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch, it is a " + field.getType().getSimpleName());
        }
        conditions.add(row -> Objects.equals(Store.get(field, row), value) == equal);
        return this;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> found = new ArrayList<>();
        realm.store.lock.lock();
        try {
            for (RealmObject row : realm.store.table(type)) {
                if (conditions.stream().allMatch(c -> c.test(row))) {
                    found.add((E) row);
                }
            }
            if (sortField != null) {
                found.sort(Comparator.comparing(row -> (Comparable<Object>) Store.get(sortField, row),
                        Comparator.nullsFirst(Comparator.naturalOrder())));
            }
        } finally {
            realm.store.lock.unlock();
        }
        return found;
    }
}
