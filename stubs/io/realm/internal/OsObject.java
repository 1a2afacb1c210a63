// In-memory stand-in for Realm, whose native core can't load here: creating a row keyed by its primary key.
package io.realm.internal;

public final class OsObject {
    private OsObject() {
    }

    /** Adds a row holding primaryKeyValue and default values elsewhere; returns its index. */
    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnIndex, Object primaryKeyValue) {
        return table.addRow(primaryKeyColumnIndex, primaryKeyValue);
    }
}
