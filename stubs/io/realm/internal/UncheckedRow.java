// In-memory stand-in for Realm, whose native core can't load here: one stored row (its values stay with it however rows move).
package io.realm.internal;

public final class UncheckedRow implements ProxyRow {
    private final Table table;
    private final Object[] values;

    UncheckedRow(Table table, Object[] values) {
        this.table = table;
        this.values = values;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getIndex() {
        return table.indexOf(values);
    }

    @Override
    public boolean isValid() {
        return getIndex() != -1;
    }

    @Override
    public long getLong(long columnIndex) {
        return (Long) getValue(columnIndex);
    }

    @Override
    public String getString(long columnIndex) {
        return (String) getValue(columnIndex);
    }

    @Override
    public void setString(long columnIndex, String value) {
        table.a(columnIndex, checkedIndex(), value, false);
    }

    /**
     * Realm's UncheckedRow has no such untyped getter, only typed ones; in this stub, queries
     * compare and sort cells through it.
     */
    public Object getValue(long columnIndex) {
        checkedIndex();
        return values[(int) columnIndex];
    }

    private long checkedIndex() {
        long index = getIndex();
        if (index == -1) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        return index;
    }
}
