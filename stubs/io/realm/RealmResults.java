// In-memory stand-in for Realm, whose native core can't load here: a live query result, read again from the table on every call.
package io.realm;

import io.realm.internal.UncheckedRow;

import java.util.AbstractList;
import java.util.List;

public final class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.realm.get(query.clazz, query.rows().get(location));
    }

    @Override
    public int size() {
        return query.rows().size();
    }

    /** The first object, or defaultValue when there is none. */
    public E first(E defaultValue) {
        List<UncheckedRow> rows = query.rows();
        return rows.isEmpty() ? defaultValue : query.realm.get(query.clazz, rows.get(0));
    }
}
