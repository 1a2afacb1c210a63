/*
 * Maps the one-column "NewsRead" schema onto Counter objects, holding only a row and the index of
 * its int id column. The schema is built directly through native Property and OsObjectSchemaInfo
 * calls, NewsReadColumnInfo resolves the id column, and getId reads it from the bound row.
 * copyOrUpdate and insert move a plain Counter into a Realm keyed by its id. copyOrUpdate fills
 * BaseRealm.localContext right before it constructs a proxy, so that initialize can bind it.
 * equals and hashCode go by realm path, table name and row index.
 */
package app.model;

import app.base.Counter;
import io.realm.BaseRealm;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmBase;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObjectUtils;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Row-backed proxy whose only stored value is the id primary key. getId needs initialize to have
 * set proxyState and columnInfo first.
 */
public class NewsReadRealmProxy extends Counter
implements RealmObjectProxy, NewsReadRealmProxyInterface {

    /**
     * Created once at class load. Its "NewsRead" name and "id" property must match what
     * NewsReadColumnInfo looks up.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only by initialize from the thread context, and null until then.
     */
    public NewsReadColumnInfo columnInfo;
    public ProxyState<Counter> proxyState;

    @SuppressWarnings("all")
    public static final class NewsReadColumnInfo extends ColumnInfo {
        public long idIndex;
        public long maxColumnIndex;

        public NewsReadColumnInfo(OsSchemaInfo schemaInfo) {
            super(1, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("NewsRead");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo src, ColumnInfo dst) {
            final NewsReadColumnInfo srcInfo = (NewsReadColumnInfo) src;
            final NewsReadColumnInfo dstInfo = (NewsReadColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    /**
     * proxyState must already be set when this body runs, since it is dereferenced here.
     */
    public NewsReadRealmProxy() {
        proxyState.underConstruction = false;
    }

    // Binds this proxy to the realm, row and column info held by the thread's object context
    @Override
    public void initialize() {
        // A second call keeps the first binding.
        if (proxyState != null) {
            return;
        }
        BaseRealm.RealmThreadContext threadContext = BaseRealm.localContext.get();
        // The cast assumes the context holds a NewsReadColumnInfo, which copyOrUpdate's update
        // path supplies.
        columnInfo = (NewsReadColumnInfo) threadContext.columnInfo;
        proxyState = new ProxyState<Counter>(this);
        proxyState.realm = threadContext.realm;
        proxyState.row = threadContext.row;
        proxyState.acceptDefaultValue = threadContext.acceptDefaultValue;
        proxyState.setExcludeFields(threadContext.excludeFields);
    }

    @Override
    public int getId() {
        proxyState.realm.checkIfValid();
        // The long column value is narrowed to int, so values outside the int range wrap.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void setCount(int value) {
        if (proxyState.underConstruction) {
            // Primary Key
        } else {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // One persisted and no computed properties. The array sizes must match the number of
        // properties filled in below.
        long[] persistedProperties = new long[1];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.INTEGER, true), true, true);
        // The native schema pointer is wrapped first, so its nativePtr can receive the property
        // arrays.
        OsObjectSchemaInfo info = new OsObjectSchemaInfo(OsObjectSchemaInfo.nativeCreateRealmObjectSchema("NewsRead"));
        OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
        return info;
    }

    public static NewsReadColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NewsReadColumnInfo(schemaInfo);
    }

    /**
     * Follows the same decision order as the Member version. A proxy on a same-path realm comes
     * back as is, a cached source returns its proxy, and update chooses between the existing row
     * with this id and a new row. Only the id is fed to the builder, since it is the only column.
     */
    public static Counter copyOrUpdate(Realm realm, NewsReadColumnInfo columnInfo, Counter mobj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> vflags) {
        if (mobj instanceof RealmObjectProxy) {
            final RealmObjectProxy rowProxy = (RealmObjectProxy) mobj;
            if (rowProxy.getProxyState().realm != null) {
                final BaseRealm existedRealm = rowProxy.getProxyState().realm;
                // Tested before the path comparison, so an object from another thread fails even
                // when both realms share a file.
                if (existedRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (existedRealm.configuration.path.equals(realm.configuration.path)) {
                    return mobj;
                }
            }
        }
        final BaseRealm.RealmThreadContext threadContext = BaseRealm.localContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(mobj);
        // A source object already copied through this cache returns its earlier proxy, and no
        // second row is made.
        if (cachedRealmObject != null) {
            return (Counter) cachedRealmObject;
        }

        Counter realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(Counter.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.a(pkColumnIndex, mobj.getId());
            // -1L is treated as "no row with this id" and sends the call to the create branch.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The finally clears the context even if construction throws, so no later proxy on
                // this thread is bound to this row.
                try {
                    UncheckedRow row = table.d(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    threadContext.realm = realm;
                    threadContext.row = row;
                    threadContext.columnInfo = columnInfo;
                    threadContext.acceptDefaultValue = false;
                    threadContext.excludeFields = excludeFields;
                    realmObject = new NewsReadRealmProxy();
                    ((Map) cache).put(mobj, realmObject);
                } finally {
                    threadContext.clear();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.schema.getTable(Counter.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, vflags);
            builder.a(columnInfo.idIndex, Integer.valueOf(mobj.getId()));
            builder.b();
        } else {
            RealmObjectProxy cachedCopy = cache.get(mobj);
            if (cachedCopy != null) {
                realmObject = (Counter) cachedCopy;
            } else {
                Table table = realm.schema.getTable(Counter.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, vflags);
                builder.a(columnInfo.idIndex, Integer.valueOf(mobj.getId()));
                UncheckedRow row = builder.a();
                BaseRealm.RealmThreadContext newContext = BaseRealm.localContext.get();
                RealmBase schema = realm.getSchema();
                schema.checkColumnIndices();
                // The new proxy is bound with the column info of the realm's own schema, not the
                // columnInfo argument.
                ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(Counter.class);
                List<String> excludeFields = Collections.emptyList();
                newContext.realm = realm;
                newContext.row = row;
                newContext.columnInfo = newColumnInfo;
                newContext.acceptDefaultValue = false;
                newContext.excludeFields = excludeFields;
                NewsReadRealmProxy proxy = new NewsReadRealmProxy();
                // Cleared after the constructor returns, so the next proxy built on this thread
                // starts from an empty context.
                newContext.clear();
                cache.put(mobj, proxy);
                realmObject = proxy;
            }
        }
        return realmObject;
    }

    /**
     * Only the id needs writing, so once a row holding this id is found or created with it as
     * primary key, the index is cached and returned with no further column writes.
     */
    public static long insert(Realm realm, Counter object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).getProxyState().realm != null && ((RealmObjectProxy) object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).getProxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(Counter.class);
        long tableNativePtr = table.nativePtr;
        RealmBase schema = realm.schema;
        schema.checkColumnIndices();
        long pkColumnIndex = ((NewsReadColumnInfo) schema.columnIndices.getColumnInfo(Counter.class)).idIndex;
        long rowIndex = -1L;
        Integer primaryKeyValue = (Integer) object.getId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
        }
        // Example: inserting id 9 twice creates the row once and returns the same index both
        // times.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
        }
        cache.put(object, Long.valueOf(rowIndex));
        return rowIndex;
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        // A proxy that RealmObjectUtils.isValid reports as invalid is described without reading its row.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("NewsRead = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().c();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (NewsReadRealmProxy.class != o.getClass()) return false;

        NewsReadRealmProxy aNewsRead = (NewsReadRealmProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aNewsRead.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().c();
        String otherTableName = aNewsRead.proxyState.row.getTable().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aNewsRead.proxyState.row.getIndex()) return false;

        return true;
    }

}
