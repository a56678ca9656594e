// Stand-in for Realm Java 0.8x (io.realm.RealmResults): live results, re-read from the store on
// every access, in insertion order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.matches().get(location);
    }

    @Override
    public int size() {
        return query.matches().size();
    }

    public E removeLast() {
        List<E> found = query.matches();
        E last = found.isEmpty() ? null : found.get(found.size() - 1);
        if (last != null) {
            last.removeFromRealm();
        }
        return last;
    }

    @Override
    public void clear() {
        for (E row : query.matches()) {
            row.removeFromRealm();
        }
    }
}
