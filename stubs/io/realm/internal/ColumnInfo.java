// In-memory stand-in for Realm, whose native core can't load here: the column index of each field of one model class.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    private final Map<String, Long> indicesMap;

    public ColumnInfo(int columnCount, boolean mutable) {
        this.indicesMap = new HashMap<>(columnCount);
    }

    /** Records fieldName's column and returns its index. */
    protected final long addColumnDetails(String fieldName, String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        long columnIndex = objectSchemaInfo.getProperty(columnName).columnIndex;
        indicesMap.put(fieldName, columnIndex);
        return columnIndex;
    }

    public long getColumnIndex(String fieldName) {
        Long columnIndex = indicesMap.get(fieldName);
        if (columnIndex == null) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'.");
        }
        return columnIndex;
    }

    public abstract void copyColumnInfoFrom(ColumnInfo src, ColumnInfo dst);
}
