/*
 * Maps the seven-column "Member" schema onto NewsRecord objects by holding a row and its column
 * indices instead of field values. createExpectedObjectSchemaInfo declares the expected schema,
 * MemberColumnInfo resolves each property name to a column index, and every getter and setter
 * reads or writes the bound row at those indices. copyOrUpdate and insert move a plain NewsRecord
 * into a Realm keyed by its int id. copyOrUpdate fills BaseRealm.localContext right before it
 * constructs a proxy, so that initialize can take the realm, row and column info from there.
 * equals and hashCode go by realm path, table name and row index, never by field values.
 */
package app.model;

import app.base.NewsRecord;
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
import io.realm.internal.ProxyRow;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Row-backed proxy for the "Member" schema object. It reads and writes through the bound row, so
 * every accessor depends on initialize() having run first.
 */
public class MemberRealmProxy extends NewsRecord
        implements RealmObjectProxy, MemberRealmProxyInterface {

    /**
     * Built once when the class loads. The property names declared here must stay in step with the
     * names MemberColumnInfo looks up by name, or the lookups there cannot find their columns.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Assigned only by initialize, from the thread context. Every getter and setter reads its
     * index fields, so it is null until the proxy has been bound.
     */
    public MemberColumnInfo columnInfo;
    /**
     * Holds the realm, row and construction flags this proxy works through. initialize returns
     * early once it is set, so a proxy is bound at most once.
     */
    public ProxyState<NewsRecord> proxyState;

    @SuppressWarnings("all")
    public static final class MemberColumnInfo extends ColumnInfo {
        public long idIndex;
        public long unoIndex;
        public long unameIndex;
        public long phoneIndex;
        public long onlineIndex;
        public long lastloginIndex;
        public long pwdmd5Index;
        /**
         * Taken from the object schema at construction and handed to every OsObjectBuilder that
         * copyOrUpdate creates for this class.
         */
        public long maxColumnIndex;

        public MemberColumnInfo(OsSchemaInfo schemaInfo) {
            // The count of 7 must match the addColumnDetails lookups below and the property count
            // declared in createExpectedObjectSchemaInfo.
            super(7, true);
            // Each addColumnDetails call below registers a property under the same Java and schema
            // name and keeps the column index it returns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Member");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.unoIndex = addColumnDetails("uno", "uno", objectSchemaInfo);
            this.unameIndex = addColumnDetails("uname", "uname", objectSchemaInfo);
            this.phoneIndex = addColumnDetails("phone", "phone", objectSchemaInfo);
            this.onlineIndex = addColumnDetails("online", "online", objectSchemaInfo);
            this.lastloginIndex = addColumnDetails("lastlogin", "lastlogin", objectSchemaInfo);
            this.pwdmd5Index = addColumnDetails("pwdmd5", "pwdmd5", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo src, ColumnInfo dst) {
            final MemberColumnInfo srcInfo = (MemberColumnInfo) src;
            final MemberColumnInfo dstInfo = (MemberColumnInfo) dst;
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

    /**
     * proxyState is dereferenced here, so it must already be set when this body runs, or the
     * constructor throws a NullPointerException. Clearing underConstruction moves every setter
     * onto its checked path.
     */
    public MemberRealmProxy() {
        proxyState.underConstruction = false;
    }

    // Binds this proxy to the realm, row and column info held by the thread's object context
    @Override
    public void initialize() {
        // A second call keeps the first binding, so the thread context is read at most once per
        // instance.
        if (this.proxyState != null) {
            return;
        }
        // The context must be filled by the caller just before this runs. copyOrUpdate sets realm,
        // row, columnInfo, acceptDefaultValue and excludeFields and then creates the proxy.
        BaseRealm.RealmThreadContext threadContext = BaseRealm.localContext.get();
        // The cast assumes the context holds a MemberColumnInfo. On the update path copyOrUpdate
        // puts its own columnInfo argument there.
        columnInfo = (MemberColumnInfo) threadContext.columnInfo;
        proxyState = new ProxyState<NewsRecord>(this);
        proxyState.realm = threadContext.realm;
        proxyState.row = threadContext.row;
        proxyState.acceptDefaultValue = threadContext.acceptDefaultValue;
        proxyState.setExcludeFields(threadContext.excludeFields);
    }

    @Override
    public int getId() {
        // Each getter validates the realm before touching the row, so a failure surfaces at
        // checkIfValid and not inside the row read.
        proxyState.realm.checkIfValid();
        // The INTEGER column is read as a long and narrowed to int, so a stored value outside the
        // int range wraps around.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    /**
     * Any call outside construction throws. During construction the value is ignored, because
     * id is the primary key and is never rewritten.
     */
    @Override
    public void setVersion(int value) {
        if (proxyState.underConstruction) {
            // Primary Key
        } else {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String getUno() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.unoIndex);
    }

    @Override
    public void setTitle(String value) {
        // Setters have two paths. When proxyState.underConstruction is true they write through the
        // row's table with the row index, and when proxyState.acceptDefaultValue is false they
        // return without writing anything.
        if(proxyState.underConstruction) {
            // This test comes before the null test, so when default values are not accepted a null
            // value is dropped silently instead of being rejected.
            if (!proxyState.acceptDefaultValue) return;
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uno' to null.");
            }
            row.getTable().a(columnInfo.unoIndex, row.getIndex(), value, true);
        } else {
            proxyState.realm.checkIfValid();
            // Validity is checked before the argument, so an invalid realm is reported ahead of a
            // null value.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uno' to null.");
            }
            proxyState.row.setString(columnInfo.unoIndex, value);
        }
    }

    @Override
    public String getName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.unameIndex);
    }

    @Override
    public void setSubtitle(String value) {
        // Same two paths as setTitle, but the value goes to the uname column that getName reads
        // back.
        if(proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uname' to null.");
            }
            row.getTable().a(columnInfo.unameIndex, row.getIndex(), value, true);
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uname' to null.");
            }
            proxyState.row.setString(columnInfo.unameIndex, value);
        }
    }

    @Override
    public String getPhone() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.phoneIndex);
    }

    @Override
    public void setCaption(String value) {
        // Writes the phone column, the one getPhone reads, with the same null rejection on both
        // paths.
        if(proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'phone' to null.");
            }
            row.getTable().a(columnInfo.phoneIndex, row.getIndex(), value, true);
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'phone' to null.");
            }
            proxyState.row.setString(columnInfo.phoneIndex, value);
        }
    }

    @Override
    public String getOnline() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.onlineIndex);
    }

    @Override
    public void setNote(String value) {
        // Writes the online column read by getOnline. A null value is refused here just as it is
        // in the other string setters.
        if(proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'online' to null.");
            }
            row.getTable().a(columnInfo.onlineIndex, row.getIndex(), value, true);
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'online' to null.");
            }
            proxyState.row.setString(columnInfo.onlineIndex, value);
        }
    }

    @Override
    public String getLastlogin() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.lastloginIndex);
    }

    @Override
    public void setDate(String value) {
        // Writes the lastlogin column read by getLastlogin.
        if(proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastlogin' to null.");
            }
            row.getTable().a(columnInfo.lastloginIndex, row.getIndex(), value, true);
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastlogin' to null.");
            }
            proxyState.row.setString(columnInfo.lastloginIndex, value);
        }
    }

    @Override
    public String getPwdmd5() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.pwdmd5Index);
    }

    @Override
    public void setExtra(String value) {
        // Writes the pwdmd5 column read by getPwdmd5, the last of the six string columns.
        if(proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pwdmd5' to null.");
            }
            row.getTable().a(columnInfo.pwdmd5Index, row.getIndex(), value, true);
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pwdmd5' to null.");
            }
            proxyState.row.setString(columnInfo.pwdmd5Index, value);
        }
    }

    /**
     * Declares "Member" with seven properties: id as INTEGER and the other six as STRING. The 7
     * given to the builder matches the seven property calls. The names must match the ones
     * MemberColumnInfo resolves.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Member", 7, 0);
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
     * Returns a proxy for mobj bound to a row of realm. A proxy already in a realm with the same
     * path comes back unchanged, and a source object already in cache returns its cached proxy.
     * Otherwise update chooses between reusing the row whose id matches and building a new row.
     * Example: with update true and id 5 present, the result is a proxy on that row, and mobj's
     * values are then fed through an OsObjectBuilder. With id 5 absent, the call goes to the
     * create branch.
     */
    public static NewsRecord copyOrUpdate(Realm realm, MemberColumnInfo columnInfo, NewsRecord mobj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> vflags) {

        if (mobj instanceof RealmObjectProxy) {
            final RealmObjectProxy rowProxy = (RealmObjectProxy) mobj;
            if (rowProxy.getProxyState().realm != null) {
                final BaseRealm existedRealm = rowProxy.getProxyState().realm;
                // Checked before the path comparison, so an object from another thread fails even
                // when both realms share one file.
                if (existedRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means mobj already lives in this realm, so no copy is made.
                if (existedRealm.configuration.path.equals(realm.configuration.path)) {
                    return mobj;
                }
            }
        }
        final BaseRealm.RealmThreadContext threadContext = BaseRealm.localContext.get();
        // Keyed by source object, so a source object seen before gets its earlier proxy back and
        // no second row is made for it.
        RealmObjectProxy cachedRealmObject = cache.get(mobj);
        if (cachedRealmObject != null) {
            return (NewsRecord) cachedRealmObject;
        }

        NewsRecord realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(NewsRecord.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.a(pkColumnIndex, mobj.getId());
            // A result of -1L is treated as "no row with this id" and sends the call to the create
            // branch.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The context is filled just before the constructor because initialize reads it
                // from there. The finally clears it even if construction throws, so the next proxy
                // built on this thread cannot pick up this row.
                try {
                    UncheckedRow row = table.d(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    threadContext.realm = realm;
                    threadContext.row = row;
                    threadContext.columnInfo = columnInfo;
                    threadContext.acceptDefaultValue = false;
                    threadContext.excludeFields = excludeFields;
                    realmObject = new MemberRealmProxy();
                    ((Map) cache).put(mobj, realmObject);
                } finally {
                    threadContext.clear();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.schema.getTable(NewsRecord.class);
            // Every column, id included, is passed in the same order as in the create branch
            // below. vflags go to the builder unchanged.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, vflags);
            builder.a(columnInfo.idIndex, Integer.valueOf(mobj.getId()));
            builder.a(columnInfo.unoIndex, mobj.getUno());
            builder.a(columnInfo.unameIndex, mobj.getName());
            builder.a(columnInfo.phoneIndex, mobj.getPhone());
            builder.a(columnInfo.onlineIndex, mobj.getOnline());
            builder.a(columnInfo.lastloginIndex, mobj.getLastlogin());
            builder.a(columnInfo.pwdmd5Index, mobj.getPwdmd5());
            builder.b();
        } else {
            RealmObjectProxy cachedCopy = cache.get(mobj);
            if (cachedCopy != null) {
                realmObject = (NewsRecord) cachedCopy;
            } else {
                Table table = realm.schema.getTable(NewsRecord.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, vflags);
                builder.a(columnInfo.idIndex, Integer.valueOf(mobj.getId()));
                builder.a(columnInfo.unoIndex, mobj.getUno());
                builder.a(columnInfo.unameIndex, mobj.getName());
                builder.a(columnInfo.phoneIndex, mobj.getPhone());
                builder.a(columnInfo.onlineIndex, mobj.getOnline());
                builder.a(columnInfo.lastloginIndex, mobj.getLastlogin());
                builder.a(columnInfo.pwdmd5Index, mobj.getPwdmd5());
                // The row returned here is the one the new proxy is bound to through the context
                // below.
                UncheckedRow row = builder.a();
                BaseRealm.RealmThreadContext newContext = BaseRealm.localContext.get();
                RealmBase schema = realm.getSchema();
                // The new proxy gets the column info held by the realm's own schema, not the
                // columnInfo argument.
                schema.checkColumnIndices();
                ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(NewsRecord.class);
                List<String> excludeFields = Collections.emptyList();
                newContext.realm = realm;
                newContext.row = row;
                newContext.columnInfo = newColumnInfo;
                newContext.acceptDefaultValue = false;
                newContext.excludeFields = excludeFields;
                MemberRealmProxy proxy = new MemberRealmProxy();
                // Cleared once the constructor has returned, so the next proxy built on this
                // thread starts from an empty context.
                newContext.clear();
                // Cached under the source object, so later references to the same object within
                // this cache reuse this proxy.
                cache.put(mobj, proxy);
                realmObject = proxy;
            }
        }
        return realmObject;
    }

    /**
     * Writes object into realm without creating a proxy and returns its row index. A proxy already
     * in a realm with the same path just returns its own row index. Otherwise the row holding this
     * id is reused, or a new row is created with this id as primary key, and then all six string
     * columns are written. Example: an absent id 7 gives a new row keyed 7, and uno through pwdmd5
     * are set on it.
     */
    public static long insert(Realm realm, NewsRecord object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).getProxyState().realm != null && ((RealmObjectProxy) object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).getProxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(NewsRecord.class);
        long tableNativePtr = table.nativePtr;
        RealmBase schema = realm.schema;
        schema.checkColumnIndices();
        MemberColumnInfo columnInfo = (MemberColumnInfo) schema.columnIndices.getColumnInfo(NewsRecord.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Integer primaryKeyValue = (Integer) object.getId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
        }
        // A new row is created only when no row holds this id, so inserting the same id twice
        // reuses one row.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
        }
        // Recorded before the column writes, mapping the source object to its row index.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$uno = object.getUno();
        // Each string column is set from the object, and a null is written as null instead of
        // being skipped, so a repeated insert also clears columns the object no longer fills.
        if (realmGet$uno != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unoIndex, rowIndex, realmGet$uno, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unoIndex, rowIndex, false);
        }
        String realmGet$uname = object.getName();
        if (realmGet$uname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unameIndex, rowIndex, realmGet$uname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unameIndex, rowIndex, false);
        }
        String realmGet$phone = object.getPhone();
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
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        // A proxy that RealmObjectUtils.isValid reports as invalid is described without reading its row, since that
        // read could fail.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // Columns are listed in schema order. Example: id 3 and uno "a" start the text as Member =
        // proxy[{id:3},{uno:a},...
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
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(getPhone());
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
        if (MemberRealmProxy.class != o.getClass()) return false;

        MemberRealmProxy aMember = (MemberRealmProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aMember.proxyState.realm.configuration.path;
        // A null path is equal only to another null path. The table name check below follows the
        // same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().c();
        String otherTableName = aMember.proxyState.row.getTable().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aMember.proxyState.row.getIndex()) return false;

        return true;
    }
}
