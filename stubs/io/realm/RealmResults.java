// Stand-in for Realm Java (io.realm, whose native library runs on Android only): the objects a
// query found, in the query's order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Removes these objects from the store (inside a write transaction); the results are empty after. */
    public boolean deleteAllFromRealm() {
        boolean any = !rows.isEmpty();
        realm.remove(clazz, rows);
        rows.clear();
        return any;
    }
}
