// In-memory stand-in for Realm, whose native core can't load here: one column of a model class's schema.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public final class Property {
    /** Set in a type code (see a) when the column may hold null. */
    private static final int NULLABLE = 0x40;
    /** Properties made by nativeCreatePersistedProperty; a property's handle is its place here. */
    private static final List<Property> created = new ArrayList<>();

    public final String name;
    public final RealmFieldType type;
    public final boolean isPrimaryKey;
    public final boolean isRequired;
    public final long columnIndex;

    Property(String name, RealmFieldType type, boolean isPrimaryKey, boolean isRequired, long columnIndex) {
        this.name = name;
        this.type = type;
        this.isPrimaryKey = isPrimaryKey;
        this.isRequired = isRequired;
        this.columnIndex = columnIndex;
    }

    /** The type code of a column of type, nullable unless required. */
    public static int a(RealmFieldType type, boolean isRequired) {
        return type.ordinal() | (isRequired ? 0 : NULLABLE);
    }

    /** A handle to a new property (no column yet): OsObjectSchemaInfo.nativeAddProperties places it. */
    public static long nativeCreatePersistedProperty(String name, int type, boolean isPrimaryKey, boolean isIndexed) {
        synchronized (created) {
            created.add(new Property(name, RealmFieldType.values()[type & ~NULLABLE], isPrimaryKey, (type & NULLABLE) == 0, -1));
            return created.size() - 1;
        }
    }

    static Property get(long handle) {
        synchronized (created) {
            return created.get((int) handle);
        }
    }
}
