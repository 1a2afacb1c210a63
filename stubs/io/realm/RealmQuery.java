// In-memory stand-in for Realm, whose native core can't load here: equality conditions, one sort and a limit over a table's rows.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Unlike Realm, whose queries come only from Realm.where, this stub lets a query be built directly
 * with its public constructor.
 */
public final class RealmQuery<E extends RealmModel> {
    final Realm realm;
    final Class<E> clazz;
    private final Table table;
    private final ColumnInfo columnInfo;
    private final List<Long> conditionColumns = new ArrayList<>();
    private final List<Object> conditionValues = new ArrayList<>();
    private Comparator<UncheckedRow> order;
    private long limit = Long.MAX_VALUE;

    public RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.schema.getTable(clazz);
        this.columnInfo = realm.schema.columnIndices.getColumnInfo(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value == null ? null : Long.valueOf(value));
    }

    /** Case-sensitive. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        final long column = columnInfo.getColumnIndex(fieldName);
        Comparator<UncheckedRow> byColumn = Comparator.comparing(
                row -> (Comparable<Object>) row.getValue(column), Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? byColumn.reversed() : byColumn;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only limits >= 1 are allowed.");
        }
        this.limit = limit;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        return findAll().first(null);
    }

    public long count() {
        return rows().size();
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        conditionColumns.add(columnInfo.getColumnIndex(fieldName));
        conditionValues.add(value);
        return this;
    }

    /** The rows that match now, sorted and limited. */
    List<UncheckedRow> rows() {
        realm.checkIfValid();
        List<UncheckedRow> found = new ArrayList<>();
        for (long i = 0; i < table.size(); i++) {
            UncheckedRow row = table.d(i);
            boolean matches = true;
            for (int c = 0; c < conditionColumns.size() && matches; c++) {
                matches = Objects.equals(row.getValue(conditionColumns.get(c)), conditionValues.get(c));
            }
            if (matches) {
                found.add(row);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return found.size() > limit ? new ArrayList<>(found.subList(0, (int) limit)) : found;
    }
}
