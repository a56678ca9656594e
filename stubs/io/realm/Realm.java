// Stand-in for Realm Java 0.8x (io.realm.Realm): an in-memory object store, one per application
// and configuration name, living as long as the application does.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm implements Closeable {

    private static final Map<Context, Map<String, List<Object>>> STORES = new WeakHashMap<>();
    private static String defaultName = "default.realm";

    private final List<Object> rows;

    private Realm(List<Object> rows) {
        this.rows = rows;
    }

    public static Realm getInstance(Context context) {
        return open(context, defaultName);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        defaultName = configuration.name;
        return open(configuration.context, configuration.name);
    }

    private static synchronized Realm open(Context context, String name) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Map<String, List<Object>> stores = STORES.get(app);
        if (stores == null) {
            STORES.put(app, stores = new HashMap<>());
        }
        List<Object> rows = stores.get(name);
        if (rows == null) {
            stores.put(name, rows = new CopyOnWriteArrayList<>());
        }
        return new Realm(rows);
    }

    /**
     * Does nothing, and writes outside a transaction still succeed here, while real Realm throws
     * IllegalStateException for them.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(rows, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            return copyToRealm(clazz.getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        object.realmRows = rows;
        rows.add(object);
        return object;
    }

    /**
     * Does nothing, whereas closing a real Realm releases its native resources.
     */
    @Override
    public void close() {
    }
}
