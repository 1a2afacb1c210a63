// In-memory stand-in for Realm, whose native core can't load here: a table of rows (column name, type, values), written only in a transaction.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public final class Table {
    /** Every table made in this process; a table's nativePtr is its place here. */
    private static final List<Table> nativeTables = new ArrayList<>();

    public final long nativePtr;
    private final OsSharedRealm sharedRealm;
    private final String name;
    private final List<Property> columns;
    private final List<Object[]> rows = new ArrayList<>();

    Table(OsSharedRealm sharedRealm, String name, OsObjectSchemaInfo schemaInfo) {
        this.sharedRealm = sharedRealm;
        this.name = name;
        this.columns = schemaInfo.properties;
        synchronized (nativeTables) {
            nativePtr = nativeTables.size();
            nativeTables.add(this);
        }
    }

    /** The name of the table that stores a model class. */
    public static String b(String className) {
        return "class_" + className;
    }

    public String c() {
        return name;
    }

    public long size() {
        return rows.size();
    }

    /** The index of the first row whose integer column holds value, or -1. */
    public long a(long columnIndex, long value) {
        for (int i = 0; i < rows.size(); i++) {
            if (Long.valueOf(value).equals(rows.get(i)[(int) columnIndex])) {
                return i;
            }
        }
        return -1;
    }

    public UncheckedRow d(long rowIndex) {
        return new UncheckedRow(this, rows.get((int) rowIndex));
    }

    /**
     * The isDefault flag is ignored here, while Realm passes it on to its native core with the
     * write.
     */
    public void a(long columnIndex, long rowIndex, String value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void clear() {
        checkInTransaction();
        rows.clear();
    }

    public long getPrimaryKeyColumnIndex() {
        for (Property column : columns) {
            if (column.isPrimaryKey) {
                return column.columnIndex;
            }
        }
        throw new IllegalStateException(name + " has no primary key.");
    }

    public static long nativeFindFirstInt(long nativePtr, long columnIndex, long value) {
        return nativeTables.get((int) nativePtr).a(columnIndex, value);
    }

    /**
     * The isDefault flag is ignored here as well.
     */
    public static void nativeSetString(long nativePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        nativeTables.get((int) nativePtr).set(columnIndex, rowIndex, value);
    }

    /**
     * The isDefault flag is ignored here as well.
     */
    public static void nativeSetNull(long nativePtr, long columnIndex, long rowIndex, boolean isDefault) {
        nativeTables.get((int) nativePtr).set(columnIndex, rowIndex, null);
    }

    long indexOf(Object[] values) {
        return rows.indexOf(values);
    }

    /** A new row with primaryKeyValue in its key column; required columns start as 0 or "". */
    long addRow(long primaryKeyColumnIndex, Object primaryKeyValue) {
        checkInTransaction();
        // Only numeric primary keys work in this stub: a String key fails the Number cast with a
        // ClassCastException, whereas Realm also accepts String primary keys.
        Object key = primaryKeyValue == null ? null : ((Number) primaryKeyValue).longValue();
        if (key != null && a(primaryKeyColumnIndex, (Long) key) != -1) {
            throw new IllegalArgumentException("Primary key value already exists: " + key);
        }
        Object[] values = new Object[columns.size()];
        for (Property column : columns) {
            if (column.isRequired) {
                values[(int) column.columnIndex] = column.type == RealmFieldType.INTEGER ? (Object) 0L : "";
            }
        }
        values[(int) primaryKeyColumnIndex] = key;
        rows.add(values);
        return rows.size() - 1;
    }

    private void set(long columnIndex, long rowIndex, Object value) {
        checkInTransaction();
        Property column = columns.get((int) columnIndex);
        if (value == null && column.isRequired) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + column.name + "' to null.");
        }
        rows.get((int) rowIndex)[(int) columnIndex] = value;
    }

    private void checkInTransaction() {
        if (!sharedRealm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
