// Stand-in for Realm Java 0.8x (io.realm.RealmQuery): matches rows of one class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final List<Object> rows;
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(List<Object> rows, Class<E> clazz) {
        this.rows = rows;
        this.clazz = clazz;
    }

    /**
     * An unknown field name is not checked here and throws only when a row of the class is
     * matched, whereas real Realm throws at once.
     */
    public RealmQuery<E> equalTo(String fieldName, int value) {
        conditions.put(fieldName, value);
        return this;
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    List<E> matches() {
        List<E> found = new ArrayList<>();
        for (Object row : rows) {
            if (row.getClass() == clazz && matches(row)) {
                found.add(clazz.cast(row));
            }
        }
        return found;
    }

    private boolean matches(Object row) {
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            if (!Objects.equals(condition.getValue(), fieldValue(row, condition.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static Object fieldValue(Object row, String name) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist.");
    }
}
