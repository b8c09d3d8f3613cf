/*
 * Stand-in for Realm (io.realm), whose native library exists only for Android devices. An
 * in-memory store per configuration name that lives as long as the process: write transactions
 * work on a copy that commitTransaction publishes and close without a commit throws away; queries
 * return live results over the committed rows, or over the transaction's rows while one is open.
 * Only the members the app calls.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    private static class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        volatile Map<Class<?>, List<RealmModel>> rows = new HashMap<>();
    }

    private final Store store;
    private Map<Class<?>, List<RealmModel>> transactionRows;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized || defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and setDefaultConfiguration first");
        }
        // Each call builds a new instance with its own transaction state, unlike Realm, which
        // hands back one reference-counted instance per thread and configuration.
        return new Realm(STORES.computeIfAbsent(defaultConfiguration.name, name -> new Store()));
    }

    public void beginTransaction() {
        checkOpen();
        if (transactionRows != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        transactionRows = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> table : store.rows.entrySet()) {
            transactionRows.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        store.rows = transactionRows;
        transactionRows = null;
        store.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return transactionRows != null;
    }

    public void cancelTransaction() {
        checkInTransaction();
        transactionRows = null;
        store.writeLock.unlock();
    }

    public void close() {
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }

    /**
     * Stores a copy of the object, replacing the row with the same primary key if there is one.
     */
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        // Fields are copied by reference, so a list or another object held by the stored row is
        // still the one the caller holds, whereas Realm copies linked objects and lists into the
        // database as rows of its own.
        RealmModel copy = copy(object);
        List<RealmModel> table = transactionRows.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            transactionRows.put(object.getClass(), table);
        }
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = value(copy, key);
            for (int i = 0; i < table.size(); i++) {
                if (Objects.equals(value(table.get(i), key), id)) {
                    table.set(i, copy);
                    return;
                }
            }
        }
        table.add(copy);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (!(realmObject instanceof RealmObject) || ((RealmObject) realmObject).realm == null) {
            throw new IllegalArgumentException("Only managed objects can be copied from the Realm");
        }
        return copy(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            copies.add(copyFromRealm(realmObject));
        }
        return copies;
    }

    List<RealmModel> rows(Class<?> clazz) {
        checkOpen();
        // The rows handed out are the stored objects themselves, so a setter called on a query
        // result changes stored data at once, inside a transaction or not, where Realm throws
        // outside a write transaction.
        Map<Class<?>, List<RealmModel>> rows = transactionRows != null ? transactionRows : store.rows;
        List<RealmModel> table = rows.get(clazz);
        return table == null ? Collections.<RealmModel>emptyList() : table;
    }

    void delete(RealmModel row) {
        checkInTransaction();
        List<RealmModel> table = transactionRows.get(row.getClass());
        for (int i = 0; table != null && i < table.size(); i++) {
            if (table.get(i) == row) {
                table.remove(i);
                return;
            }
        }
        throw new IllegalStateException("Object is no longer valid to operate on");
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (transactionRows == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object value(Object row, Field field) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E source) {
        try {
            E target = (E) source.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = source.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(target, field.get(source));
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass().getName(), e);
        }
    }
}
