package app.model;

import app.base.Counter;
import app.model.a0;
import app.model.a_2;
import app.model.h_2;
import app.model.o;
import app.model.p;
import app.model.v;
import app.model.w;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Row-backed proxy for the "NewsRead" schema object, whose only persisted property is the primary
 * key id.
 */
public class NewsReadRealmProxy extends Counter
implements f.a.u0.o, NewsReadRealmProxyInterface {

    /**
     * Built once when the class loads, with one persisted property and no computed ones.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
    public NewsReadColumnInfo columnInfo;
    public o<Counter> proxyState;

    @SuppressWarnings("all")
    public static final class NewsReadColumnInfo extends f.a.u0.c {
        public long idIndex;
        public long maxColumnIndex;

        public NewsReadColumnInfo(OsSchemaInfo schemaInfo) {
            // The count of 1 must match the single id lookup below.
            super(1, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("NewsRead");
            this.idIndex = a("id", "id", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void a(f.a.u0.c src, f.a.u0.c dst) {
            final NewsReadColumnInfo srcInfo = (NewsReadColumnInfo) src;
            final NewsReadColumnInfo dstInfo = (NewsReadColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    public NewsReadRealmProxy() {
        proxyState.a = false;
    }

    // Binds this proxy to the realm, row and column info held by the thread's object context
    @Override
    public void c() {
        // Binding happens only once. Later calls keep the state from the first call.
        if (proxyState != null) {
            return;
        }
        // The caller must fill the thread context before this runs, as copyOrUpdate does.
        a_2.c threadContext = (a_2.c) a_2.h.get();
        columnInfo = (NewsReadColumnInfo) threadContext.c;
        proxyState = new o<Counter>(this);
        proxyState.d = threadContext.a;
        proxyState.b = threadContext.b;
        proxyState.e = threadContext.d;
        proxyState.a(threadContext.e);
    }

    @Override
    public int getId() {
        proxyState.d.a();
        return (int) proxyState.b.b(columnInfo.idIndex);
    }

    @Override
    public void setCount(int value) {
        if (proxyState.a) {
            // Primary Key
        } else {
            proxyState.d.a();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The schema is built through native property handles instead of a builder. The array
        // sizes give one persisted property and no computed ones.
        long[] persistedProperties = new long[1];
        long[] computedProperties = new long[0];
        // id is an integer that is required, the primary key and indexed.
        persistedProperties[0] = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.INTEGER, true), true, true);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo(OsObjectSchemaInfo.nativeCreateRealmObjectSchema("NewsRead"));
        OsObjectSchemaInfo.nativeAddProperties(info.a, persistedProperties, computedProperties);
        return info;
    }

    public static NewsReadColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NewsReadColumnInfo(schemaInfo);
    }

    /**
     * It returns mobj when mobj already belongs to this realm, reuses the row with the same id
     * when update is true and that row exists, and otherwise creates a new row.
     */
    public static Counter copyOrUpdate(p realm, NewsReadColumnInfo columnInfo, Counter mobj, boolean update, Map<v, f.a.u0.o> cache, Set<h_2> vflags) {
        if (mobj instanceof f.a.u0.o) {
            final f.a.u0.o rowProxy = (f.a.u0.o) mobj;
            if (rowProxy.b().d != null) {
                final a_2 existedRealm = rowProxy.b().d;
                // A proxy from a realm instance on another thread is rejected here, before any
                // lookup.
                if (existedRealm.a_5 != realm.a_5) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (existedRealm.b_3.c.equals(realm.b_3.c)) {
                    return mobj;
                }
            }
        }
        final a_2.c threadContext = (a_2.c) a_2.h.get();
        // A source object already copied in this pass resolves to the proxy created first.
        f.a.u0.o cachedRealmObject = cache.get(mobj);
        if (cachedRealmObject != null) {
            return (Counter) cachedRealmObject;
        }

        Counter realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.i.b(Counter.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.a(pkColumnIndex, mobj.getId());
            // With no row for this id, the call falls back to inserting a new row.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.d(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    threadContext.a = realm;
                    threadContext.b = row;
                    threadContext.c = columnInfo;
                    threadContext.d = false;
                    threadContext.e = excludeFields;
                    realmObject = new NewsReadRealmProxy();
                    ((Map) cache).put(mobj, realmObject);
                } finally {
                    // The context is cleared even if proxy creation throws.
                    threadContext.a();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.i.b(Counter.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, vflags);
            builder.a(columnInfo.idIndex, Integer.valueOf(mobj.getId()));
            // Only id is written, so the update leaves the row as it was apart from rewriting its
            // key.
            builder.b();
        } else {
            f.a.u0.o cachedCopy = cache.get(mobj);
            if (cachedCopy != null) {
                realmObject = (Counter) cachedCopy;
            } else {
                Table table = realm.i.b(Counter.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, vflags);
                builder.a(columnInfo.idIndex, Integer.valueOf(mobj.getId()));
                UncheckedRow row = builder.a();
                a_2.c newContext = (a_2.c) a_2.h.get();
                a0 schema = realm.b();
                schema.a();
                f.a.u0.c newColumnInfo = schema.f.a(Counter.class);
                List<String> excludeFields = Collections.emptyList();
                newContext.a = realm;
                newContext.b = row;
                newContext.c = newColumnInfo;
                newContext.d = false;
                newContext.e = excludeFields;
                NewsReadRealmProxy proxy = new NewsReadRealmProxy();
                // The context is cleared right after construction, without a finally block.
                newContext.a();
                cache.put(mobj, proxy);
                realmObject = proxy;
            }
        }
        return realmObject;
    }

    /**
     * Finds or creates the row with this id and returns its index. An object already managed by
     * this realm returns its existing index.
     */
    public static long insert(p realm, Counter object, Map<v, Long> cache) {
        if (object instanceof f.a.u0.o && ((f.a.u0.o) object).b().d != null && ((f.a.u0.o) object).b().d.b_3.c.equals(realm.b_3.c)) {
            return ((f.a.u0.o) object).b().b.d();
        }
        Table table = realm.i.b(Counter.class);
        long tableNativePtr = table.a_5;
        a0 schema = realm.i;
        schema.a();
        long pkColumnIndex = ((NewsReadColumnInfo) schema.f.a(Counter.class)).idIndex;
        long rowIndex = -1L;
        // getId returns an int, so the boxed value is never null.
        Integer primaryKeyValue = (Integer) object.getId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
        }
        // The cache maps the source object to the row index that was written.
        cache.put(object, Long.valueOf(rowIndex));
        return rowIndex;
    }

    @Override
    public o<?> b() {
        return proxyState;
    }

    @Override
    public String toString() {
        // A proxy that w.a reports as invalid is described without reading its row.
        if (!w.a(this)) {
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
        // The hash is built from the realm path, the table name and the row index, to match
        // equals.
        String realmName = proxyState.d.b_3.c;
        String tableName = proxyState.b.c().c();
        long rowIndex = proxyState.b.d();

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

        String path = proxyState.d.b_3.c;
        String otherPath = aNewsRead.proxyState.d.b_3.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b.c().c();
        String otherTableName = aNewsRead.proxyState.b.c().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Proxies are equal only when they share the realm path, the table and the row index.
        if (proxyState.b.d() != aNewsRead.proxyState.b.d()) return false;

        return true;
    }

}
