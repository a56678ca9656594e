// Stand-in for Realm Java 0.8x (io.realm.RealmObject): a row of the in-memory store.
package io.realm;

import java.util.List;

public abstract class RealmObject {

    transient List<Object> realmRows;

    public void removeFromRealm() {
        if (realmRows != null) {
            for (int i = 0; i < realmRows.size(); i++) {
                if (realmRows.get(i) == this) {
                    realmRows.remove(i);
                    break;
                }
            }
            realmRows = null;
        }
    }
}
