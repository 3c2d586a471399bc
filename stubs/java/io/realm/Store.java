package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.UnaryOperator;

/**
 * Part of the io.realm stand-in: the rows of one named in-memory Realm file, its write transaction, and the
 * reflection over model fields (static, transient and @Ignore fields are not stored) that copies, mirrors and
 * compares model objects. Reads and writes of the rows hold the lock; a write transaction holds it throughout.
 */
final class Store {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Object DELETED = new Object();

    final ReentrantLock lock = new ReentrantLock();
    final List<Realm> open = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    volatile Thread writer;
    volatile long version;
    private Map<Class<?>, List<RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;
    /** The rows this transaction inserted or updated by copy; its commit stamps them. */
    private List<RealmObject> written;

    List<RealmObject> table(Class<?> type) {
        return tables.computeIfAbsent(type, k -> new ArrayList<>());
    }

    /** Checks that the calling thread holds the write transaction, and marks the data as changed. */
    void writing() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        version++;
    }

    /** Starts a write transaction (the lock is held) and saves every row so that it can be rolled back. */
    void begin() {
        writer = Thread.currentThread();
        savedTables = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        written = new ArrayList<>();
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
            for (RealmObject row : table.getValue()) {
                List<Field> fields = fields(row.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    Object value = get(fields.get(i), row);
                    values[i] = value instanceof List ? new Object[] {value, new ArrayList<>((List<?>) value)} : value;
                }
                savedValues.put(row, values);
            }
        }
    }

    @SuppressWarnings("unchecked")
    void rollback() {
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                row.deleted = true;
            }
        }
        tables.clear();
        tables.putAll(savedTables);
        written.clear();
        for (Map.Entry<RealmObject, Object[]> saved : savedValues.entrySet()) {
            RealmObject row = saved.getKey();
            row.deleted = false;
            List<Field> fields = fields(row.getClass());
            for (int i = 0; i < fields.size(); i++) {
                Object value = saved.getValue()[i];
                if (value instanceof Object[]) {
                    List<Object> list = (List<Object>) ((Object[]) value)[0];
                    list.clear();
                    list.addAll((List<Object>) ((Object[]) value)[1]);
                    value = list;
                }
                set(fields.get(i), row, value);
            }
        }
        version++;
    }

    void end() {
        for (RealmObject row : written) {
            row.writtenAt = version;
        }
        writer = null;
        savedTables = null;
        savedValues = null;
        written = null;
    }

    /** Stores a copy of an object (and of the objects and lists it holds); rows with the same primary key are updated in place. */
    RealmObject copyIn(RealmObject source, Map<RealmObject, RealmObject> done) {
        if (source.store == this) {
            return source.row != null ? source.row : source;
        }
        RealmObject target = done.get(source);
        if (target != null) {
            return target;
        }
        RealmObject from = source.row != null ? source.row : source;
        Class<?> type = from.getClass();
        Field key = primaryKey(type);
        if (key != null) {
            Object id = get(key, from);
            for (RealmObject row : table(type)) {
                if (Objects.equals(get(key, row), id)) {
                    target = row;
                }
            }
        }
        if (target == null) {
            target = newInstance(type);
            target.store = this;
            table(type).add(target);
        }
        done.put(source, target);
        written.add(target);
        for (Field field : fields(type)) {
            Object value = get(field, from);
            // As in Realm, a stored list field is never null: an unset one is stored empty.
            set(field, target, value == null && field.getType() == RealmList.class ? new RealmList<>() : copy(value, o -> copyIn(o, done)));
        }
        return target;
    }

    void delete(RealmObject row) {
        writing();
        table(row.getClass()).removeIf(o -> o == row);
        row.deleted = true;
    }

    void deleteAll() {
        writing();
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                row.deleted = true;
            }
        }
        tables.clear();
    }

    /** A detached copy that shares nothing with the stored rows. */
    static RealmObject copyOut(RealmObject source, Map<RealmObject, RealmObject> done) {
        RealmObject from = source.row != null ? source.row : source;
        RealmObject target = done.get(from);
        if (target == null) {
            target = newInstance(from.getClass());
            done.put(from, target);
            for (Field field : fields(from.getClass())) {
                set(field, target, copy(get(field, from), o -> copyOut(o, done)));
            }
        }
        return target;
    }

    private static Object copy(Object value, UnaryOperator<RealmObject> object) {
        if (value instanceof RealmObject) {
            return object.apply((RealmObject) value);
        }
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value) {
                list.add(copy(element, object));
            }
            return list;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    /** Gives an async query's placeholder the stored row's current values. */
    static void mirror(RealmObject from, RealmObject to) {
        for (Field field : fields(from.getClass())) {
            set(field, to, get(field, from));
        }
    }

    /**
     * The content of a value, deep, with the commit that last wrote each object by copy (as Realm, which counts a
     * written value as changed even when equal), for telling whether a commit changed it.
     */
    static Object snapshot(Object value) {
        if (value instanceof RealmObject) {
            RealmObject object = (RealmObject) value;
            if (object.deleted) {
                return DELETED;
            }
            List<Object> content = new ArrayList<>();
            content.add((object.row != null ? object.row : object).writtenAt);
            for (Field field : fields(object.getClass())) {
                content.add(snapshot(get(field, object)));
            }
            return content;
        }
        if (value instanceof List) {
            List<Object> content = new ArrayList<>();
            for (Object element : (List<?>) value) {
                content.add(snapshot(element));
            }
            return content;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, k -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = k; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                            && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' is not a stored field of " + type.getSimpleName());
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static RealmObject newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A stored class needs a no-argument constructor: " + type.getName(), e);
        }
    }
}
