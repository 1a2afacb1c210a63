package app.model;

import app.base.NewsRecord;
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
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Row-backed proxy for the "Member" schema object. It reads and writes through the bound row, so
 * every accessor depends on c() having run first.
 */
public class MemberRealmProxy extends NewsRecord
        implements f.a.u0.o, MemberRealmProxyInterface {

    /**
     * Built once when the class loads. It describes the seven persisted Member properties that the
     * stored schema is expected to match.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
    public MemberColumnInfo columnInfo;
    public o<NewsRecord> proxyState;

    /**
     * Caches the column index of each Member property so that accessors do not look up columns by
     * name on every call.
     */
    @SuppressWarnings("all")
    public static final class MemberColumnInfo extends f.a.u0.c {
        public long idIndex;
        public long unoIndex;
        public long unameIndex;
        public long phoneIndex;
        public long onlineIndex;
        public long lastloginIndex;
        public long pwdmd5Index;
        public long maxColumnIndex;

        public MemberColumnInfo(OsSchemaInfo schemaInfo) {
            // The count of 7 must match the number of a(...) lookups below and the property count
            // declared in createExpectedObjectSchemaInfo.
            super(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Member");
            // Each property is looked up under the same name twice, so a renamed field must be
            // changed in both arguments and in the schema builder.
            this.idIndex = a("id", "id", objectSchemaInfo);
            this.unoIndex = a("uno", "uno", objectSchemaInfo);
            this.unameIndex = a("uname", "uname", objectSchemaInfo);
            this.phoneIndex = a("phone", "phone", objectSchemaInfo);
            this.onlineIndex = a("online", "online", objectSchemaInfo);
            this.lastloginIndex = a("lastlogin", "lastlogin", objectSchemaInfo);
            this.pwdmd5Index = a("pwdmd5", "pwdmd5", objectSchemaInfo);
            // Taken from the schema after the lookups and later handed to OsObjectBuilder as its
            // column bound.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void a(f.a.u0.c src, f.a.u0.c dst) {
            final MemberColumnInfo srcInfo = (MemberColumnInfo) src;
            final MemberColumnInfo dstInfo = (MemberColumnInfo) dst;
            // A column added to this class must also be copied here, or dst keeps its old index
            // for that column.
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.unoIndex = srcInfo.unoIndex;
            dstInfo.unameIndex = srcInfo.unameIndex;
            dstInfo.phoneIndex = srcInfo.phoneIndex;
            dstInfo.onlineIndex = srcInfo.onlineIndex;
            dstInfo.lastloginIndex = srcInfo.lastloginIndex;
            dstInfo.pwdmd5Index = srcInfo.pwdmd5Index;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    public MemberRealmProxy() {
        proxyState.a = false;
    }

    // Binds this proxy to the realm, row and column info held by the thread's object context
    @Override
    public void c() {
        // Binding happens only once. Later calls keep the first realm, row and column info even if
        // the thread context has changed since.
        if (this.proxyState != null) {
            return;
        }
        // The context must be filled by the caller just before this runs. copyOrUpdate sets a, b,
        // c, d and e and then creates the proxy.
        a_2.c threadContext = (a_2.c) a_2.h.get();
        columnInfo = (MemberColumnInfo) threadContext.c;
        proxyState = new o<NewsRecord>(this);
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

    /**
     * Any call while proxyState.a is false throws. When it is true the value is ignored, because
     * id is the primary key and is never rewritten.
     */
    @Override
    public void setVersion(int value) {
        if (proxyState.a) {
            // Primary Key
        } else {
            // Runs the realm-level call first, as the getters do, and then rejects the change.
            proxyState.d.a();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String getUno() {
        proxyState.d.a();
        return proxyState.b.c(columnInfo.unoIndex);
    }

    @Override
    public void setTitle(String value) {
        // Setters have two paths. When proxyState.a is true they write through the row's table
        // with the row index, and when proxyState.e is false they return without writing anything.
        if(proxyState.a) {
            if (!proxyState.e) return;
            final f.a.u0.q row = proxyState.b;
            // A null value is rejected on both paths, because the schema marks every string column
            // as required.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uno' to null.");
            }
            // The final true argument is passed through to the table write unchanged.
            row.c().a(columnInfo.unoIndex, row.d(), value, true);
        } else {
            // Runs the realm-level call before the null check, so that precondition is enforced
            // even when the value is rejected.
            proxyState.d.a();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uno' to null.");
            }
            proxyState.b.a(columnInfo.unoIndex, value);
        }
    }

    @Override
    public String getPhone() {
        proxyState.d.a();
        return proxyState.b.c(columnInfo.unameIndex);
    }

    @Override
    public void setSubtitle(String value) {
        if(proxyState.a) {
            if (!proxyState.e) return;
            final f.a.u0.q row = proxyState.b;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uname' to null.");
            }
            row.c().a(columnInfo.unameIndex, row.d(), value, true);
        } else {
            proxyState.d.a();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uname' to null.");
            }
            proxyState.b.a(columnInfo.unameIndex, value);
        }
    }

    @Override
    public String getUname() {
        proxyState.d.a();
        return proxyState.b.c(columnInfo.phoneIndex);
    }

    @Override
    public void setCaption(String value) {
        if(proxyState.a) {
            if (!proxyState.e) return;
            final f.a.u0.q row = proxyState.b;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'phone' to null.");
            }
            row.c().a(columnInfo.phoneIndex, row.d(), value, true);
        } else {
            proxyState.d.a();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'phone' to null.");
            }
            proxyState.b.a(columnInfo.phoneIndex, value);
        }
    }

    @Override
    public String getOnline() {
        proxyState.d.a();
        return proxyState.b.c(columnInfo.onlineIndex);
    }

    @Override
    public void setNote(String value) {
        if(proxyState.a) {
            if (!proxyState.e) return;
            final f.a.u0.q row = proxyState.b;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'online' to null.");
            }
            row.c().a(columnInfo.onlineIndex, row.d(), value, true);
        } else {
            proxyState.d.a();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'online' to null.");
            }
            proxyState.b.a(columnInfo.onlineIndex, value);
        }
    }

    @Override
    public String getLastlogin() {
        proxyState.d.a();
        return proxyState.b.c(columnInfo.lastloginIndex);
    }

    @Override
    public void setDate(String value) {
        if(proxyState.a) {
            if (!proxyState.e) return;
            final f.a.u0.q row = proxyState.b;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastlogin' to null.");
            }
            row.c().a(columnInfo.lastloginIndex, row.d(), value, true);
        } else {
            proxyState.d.a();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastlogin' to null.");
            }
            proxyState.b.a(columnInfo.lastloginIndex, value);
        }
    }

    @Override
    public String getPwdmd5() {
        proxyState.d.a();
        return proxyState.b.c(columnInfo.pwdmd5Index);
    }

    @Override
    public void setExtra(String value) {
        if(proxyState.a) {
            if (!proxyState.e) return;
            final f.a.u0.q row = proxyState.b;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pwdmd5' to null.");
            }
            row.c().a(columnInfo.pwdmd5Index, row.d(), value, true);
        } else {
            proxyState.d.a();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pwdmd5' to null.");
            }
            proxyState.b.a(columnInfo.pwdmd5Index, value);
        }
    }

    /**
     * Declares seven properties and no computed ones. The order and names must stay in step with
     * MemberColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("Member", 7, 0);
        // id is an integer that is the primary key, indexed and required. The string columns that
        // follow are required, without being indexed or primary.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("uno", RealmFieldType.STRING, false, false, true);
        builder.a("uname", RealmFieldType.STRING, false, false, true);
        builder.a("phone", RealmFieldType.STRING, false, false, true);
        builder.a("online", RealmFieldType.STRING, false, false, true);
        builder.a("lastlogin", RealmFieldType.STRING, false, false, true);
        builder.a("pwdmd5", RealmFieldType.STRING, false, false, true);
        return builder.a();
    }

    public static MemberColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MemberColumnInfo(schemaInfo);
    }

    /**
     * Three outcomes are possible. It returns mobj when mobj already belongs to this realm,
     * overwrites the row with the same id when update is true and that row exists, and otherwise
     * creates a new row. The cache ensures that each source object is copied only once per call
     * graph.
     */
    public static NewsRecord copyOrUpdate(p realm, MemberColumnInfo columnInfo, NewsRecord mobj, boolean update, Map<v, f.a.u0.o> cache, Set<h_2> vflags) {

        if (mobj instanceof f.a.u0.o) {
            final f.a.u0.o rowProxy = (f.a.u0.o) mobj;
            if (rowProxy.b().d != null) {
                final a_2 existedRealm = rowProxy.b().d;
                // A proxy from a realm instance on another thread is rejected here, before
                // anything is looked up or written.
                if (existedRealm.a_5 != realm.a_5) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means mobj is already managed by this realm, so it is returned
                // without any copy.
                if (existedRealm.b_3.c.equals(realm.b_3.c)) {
                    return mobj;
                }
            }
        }
        final a_2.c threadContext = (a_2.c) a_2.h.get();
        // Repeated references to one source object resolve to the proxy created first, which also
        // stops cycles from being copied again.
        f.a.u0.o cachedRealmObject = cache.get(mobj);
        if (cachedRealmObject != null) {
            return (NewsRecord) cachedRealmObject;
        }

        NewsRecord realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.i.b(NewsRecord.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.a(pkColumnIndex, mobj.getId());
            // With no row for this id, the call falls back to inserting a new row even though
            // update was requested.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is cleared in the finally block even if proxy creation throws,
                    // so the next constructor call never sees stale row data.
                    UncheckedRow row = table.d(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    threadContext.a = realm;
                    threadContext.b = row;
                    threadContext.c = columnInfo;
                    threadContext.d = false;
                    threadContext.e = excludeFields;
                    realmObject = new MemberRealmProxy();
                    ((Map) cache).put(mobj, realmObject);
                } finally {
                    threadContext.a();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.i.b(NewsRecord.class);
            // The builder writes every column, including id. The row found above is located again
            // through its primary key value.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, vflags);
            builder.a(columnInfo.idIndex, Integer.valueOf(mobj.getId()));
            builder.a(columnInfo.unoIndex, mobj.getUno());
            builder.a(columnInfo.unameIndex, mobj.getPhone());
            builder.a(columnInfo.phoneIndex, mobj.getUname());
            builder.a(columnInfo.onlineIndex, mobj.getOnline());
            builder.a(columnInfo.lastloginIndex, mobj.getLastlogin());
            builder.a(columnInfo.pwdmd5Index, mobj.getPwdmd5());
            // b() writes into the existing row, whereas a() in the insert branch returns a newly
            // created row.
            builder.b();
        } else {
            // A second cache check is made because the update lookup above may have run without
            // caching anything.
            f.a.u0.o cachedCopy = cache.get(mobj);
            if (cachedCopy != null) {
                realmObject = (NewsRecord) cachedCopy;
            } else {
                Table table = realm.i.b(NewsRecord.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, vflags);
                builder.a(columnInfo.idIndex, Integer.valueOf(mobj.getId()));
                builder.a(columnInfo.unoIndex, mobj.getUno());
                builder.a(columnInfo.unameIndex, mobj.getPhone());
                builder.a(columnInfo.phoneIndex, mobj.getUname());
                builder.a(columnInfo.onlineIndex, mobj.getOnline());
                builder.a(columnInfo.lastloginIndex, mobj.getLastlogin());
                builder.a(columnInfo.pwdmd5Index, mobj.getPwdmd5());
                UncheckedRow row = builder.a();
                a_2.c newContext = (a_2.c) a_2.h.get();
                a0 schema = realm.b();
                schema.a();
                // The column info is taken from the realm's schema rather than from the columnInfo
                // argument.
                f.a.u0.c newColumnInfo = schema.f.a(NewsRecord.class);
                List<String> excludeFields = Collections.emptyList();
                newContext.a = realm;
                newContext.b = row;
                newContext.c = newColumnInfo;
                newContext.d = false;
                newContext.e = excludeFields;
                MemberRealmProxy proxy = new MemberRealmProxy();
                // The context is cleared right after construction. Unlike the update branch, there
                // is no finally block here.
                newContext.a();
                cache.put(mobj, proxy);
                realmObject = proxy;
            }
        }
        return realmObject;
    }

    /**
     * Writes the object straight into the native table and returns its row index. An object
     * already managed by this realm returns its existing index without any write.
     */
    public static long insert(p realm, NewsRecord object, Map<v, Long> cache) {
        if (object instanceof f.a.u0.o && ((f.a.u0.o) object).b().d != null && ((f.a.u0.o) object).b().d.b_3.c.equals(realm.b_3.c)) {
            return ((f.a.u0.o) object).b().b.d();
        }
        Table table = realm.i.b(NewsRecord.class);
        long tableNativePtr = table.a_5;
        a0 schema = realm.i;
        schema.a();
        MemberColumnInfo columnInfo = (MemberColumnInfo) schema.f.a(NewsRecord.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        // getId returns an int, so the boxed value is never null and the lookup always runs.
        Integer primaryKeyValue = (Integer) object.getId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
        }
        // A row is created only when no row with this id exists. Otherwise the existing row's
        // columns are overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
        }
        // The row index is cached before the columns are written.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$uno = object.getUno();
        if (realmGet$uno != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unoIndex, rowIndex, realmGet$uno, false);
        } else {
            // A null string writes null into the column. No non-null check is made here, unlike in
            // the setters.
            Table.nativeSetNull(tableNativePtr, columnInfo.unoIndex, rowIndex, false);
        }
        String realmGet$uname = object.getPhone();
        if (realmGet$uname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unameIndex, rowIndex, realmGet$uname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unameIndex, rowIndex, false);
        }
        String realmGet$phone = object.getUname();
        if (realmGet$phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneIndex, rowIndex, false);
        }
        String realmGet$online = object.getOnline();
        if (realmGet$online != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.onlineIndex, rowIndex, realmGet$online, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.onlineIndex, rowIndex, false);
        }
        String realmGet$lastlogin = object.getLastlogin();
        if (realmGet$lastlogin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastloginIndex, rowIndex, realmGet$lastlogin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastloginIndex, rowIndex, false);
        }
        String realmGet$pwdmd5 = object.getPwdmd5();
        if (realmGet$pwdmd5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pwdmd5Index, rowIndex, realmGet$pwdmd5, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pwdmd5Index, rowIndex, false);
        }
        return rowIndex;
    }

    @Override
    public o<?> b() {
        return proxyState;
    }

    @Override
    public String toString() {
        // A proxy that w.a reports as invalid is described without reading its row, since that
        // read could fail.
        if (!w.a(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Member = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uno:");
        stringBuilder.append(getUno());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uname:");
        stringBuilder.append(getPhone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(getUname());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{online:");
        stringBuilder.append(getOnline());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastlogin:");
        stringBuilder.append(getLastlogin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pwdmd5:");
        stringBuilder.append(getPwdmd5());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built from the realm path, the table name and the row index, so two proxies of
     * one row hash alike. For example, row index 2^32+1 folds to 1^1, which is 0.
     */
    @Override
    public int hashCode() {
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
        // An exact class match is required, so a subclass is never equal to this proxy.
        if (MemberRealmProxy.class != o.getClass()) return false;

        MemberRealmProxy aMember = (MemberRealmProxy)o;

        String path = proxyState.d.b_3.c;
        String otherPath = aMember.proxyState.d.b_3.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b.c().c();
        String otherTableName = aMember.proxyState.b.c().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equality needs the same realm path, the same table and the same row index. Field values
        // are never compared.
        if (proxyState.b.d() != aMember.proxyState.b.d()) return false;

        return true;
    }
}
