// In-memory stand-in for Realm, whose native core can't load here: the row a managed object reads and writes.
package io.realm.internal;

public interface ProxyRow {
    Table getTable();

    /** The row's current index in its table, or -1 once it has been removed. */
    long getIndex();

    boolean isValid();

    long getLong(long columnIndex);

    String getString(long columnIndex);

    void setString(long columnIndex, String value);
}
