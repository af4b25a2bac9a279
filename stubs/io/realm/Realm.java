// Stand-in for Realm Java (io.realm, whose native library runs on Android only): an in-memory
// store of the app's beans, one table per class, shared by every instance in the process. Objects
// go in and out as copies made by reflection over their fields; writes need a transaction.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps every stored bean in static per-class lists that all instances share. Reads and writes go
 * through reflective copies of each object's non-static, non-transient fields, and each write
 * needs the instance's transaction flag set.
 */
public class Realm implements Closeable {
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();
    private boolean inTransaction;

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        // Each call builds a fresh instance with its own transaction flag, and close() does
        // nothing, whereas Realm hands out cached, reference-counted instances per thread.
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            // If the block throws, the writes it already made stay stored here, whereas Realm
            // cancels the transaction and drops them.
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    /** Stores a copy of the object as a new row and returns the stored copy. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        E copy = copy(object);
        synchronized (TABLES) {
            // A row whose primary key is already stored is added a second time here; Realm throws
            // for that.
            table(object.getClass()).add(copy);
        }
        return copy;
    }

    /** Stores a copy of the object in place of the row with the same primary key, or as a new row. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        E copy = copy(object);
        Object id = read(key, object);
        synchronized (TABLES) {
            List<Object> rows = table(object.getClass());
            for (int i = 0; i < rows.size(); i++) {
                if (Objects.equals(read(key, rows.get(i)), id)) {
                    rows.set(i, copy);
                    return copy;
                }
            }
            rows.add(copy);
        }
        return copy;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copy(object);
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (TABLES) {
            TABLES.clear();
        }
    }

    @Override
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> clazz) {
        synchronized (TABLES) {
            return new ArrayList<>((List<E>) table(clazz));
        }
    }

    void remove(Class<?> clazz, List<?> objects) {
        checkInTransaction();
        synchronized (TABLES) {
            table(clazz).removeIf(row -> objects.stream().anyMatch(o -> o == row));
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static List<Object> table(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    /** The stored fields of a class by name: every instance field up to RealmObject. */
    static Map<String, Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    fields.putIfAbsent(f.getName(), f);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        Field f = fields(clazz).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
        }
        return f;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz).values()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field f : fields(object.getClass()).values()) {
                Object value = f.get(object);
                if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    list.addAll((RealmList<?>) value);
                    value = list;
                } else if (value instanceof Date) {
                    value = new Date(((Date) value).getTime());
                }
                f.set(copy, value);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass(), e);
        }
    }
}
