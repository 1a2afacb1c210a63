// In-memory stand-in for Realm, whose native core can't load here: the columns of one model class, in column order.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public final class OsObjectSchemaInfo {
    /** Schemas made by nativeCreateRealmObjectSchema or a Builder; a schema's nativePtr is its place here. */
    private static final List<OsObjectSchemaInfo> created = new ArrayList<>();

    public final long nativePtr;
    public final String className;
    final List<Property> properties;

    private OsObjectSchemaInfo(String className, List<Property> properties) {
        this.className = className;
        this.properties = properties;
        synchronized (created) {
            nativePtr = created.size();
            created.add(this);
        }
    }

    /** The schema behind a handle of nativeCreateRealmObjectSchema. */
    public OsObjectSchemaInfo(long nativePtr) {
        this(get(nativePtr).className, get(nativePtr).properties);
    }

    /** A handle to a new schema of className without columns. */
    public static long nativeCreateRealmObjectSchema(String className) {
        return new OsObjectSchemaInfo(className, new ArrayList<Property>()).nativePtr;
    }

    /** Adds the properties behind the handles as the schema's next columns (computed ones are not kept). */
    public static void nativeAddProperties(long nativePtr, long[] persistedProperties, long[] computedProperties) {
        List<Property> properties = get(nativePtr).properties;
        for (long handle : persistedProperties) {
            Property p = Property.get(handle);
            properties.add(new Property(p.name, p.type, p.isPrimaryKey, p.isRequired, properties.size()));
        }
    }

    private static OsObjectSchemaInfo get(long nativePtr) {
        synchronized (created) {
            return created.get((int) nativePtr);
        }
    }

    /** The number of columns, one past the highest column index. */
    public long a() {
        return properties.size();
    }

    public Property getProperty(String name) {
        for (Property property : properties) {
            if (property.name.equals(name)) {
                return property;
            }
        }
        throw new IllegalArgumentException("Property '" + name + "' does not exist in '" + className + "'.");
    }

    public static final class Builder {
        private final String className;
        private final List<Property> properties;

        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
            this.className = className;
            this.properties = new ArrayList<>(persistedPropertyCapacity);
        }

        /** Adds the next column (indexing is not kept: lookups scan the rows). */
        public Builder a(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            properties.add(new Property(name, type, isPrimaryKey, isRequired, properties.size()));
            return this;
        }

        public OsObjectSchemaInfo a() {
            return new OsObjectSchemaInfo(className, properties);
        }
    }
}
