/*
 * Binds the Elder model to one database row per object. ElderColumnInfo resolves the column index
 * of each of the seven fields from the schema, and the proxy's getters and setters read and write
 * that row through proxyState after checking the realm is valid. A proxy takes its realm, row and
 * column info from the thread-local context, which a caller fills just before construction and
 * initialize reads. copyOrUpdate and insertOrUpdate turn an unmanaged Elder into a stored row and
 * record handled objects in a cache. equals and hashCode identify a proxy by realm path, table
 * string and row index.
 */
package app.model;

import app.base.Elder;
import io.realm.BaseRealm;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmBase;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObjectUtils;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ProxyRow;
import io.realm.internal.RealmObjectProxy;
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
 * Each instance wraps exactly one row; id is the primary key and cannot change once the object
 * exists, while the other six fields are non-nullable strings.
 */
@SuppressWarnings("all")
public class ElderRealmProxy extends Elder
        implements RealmObjectProxy, ElderRealmInterface {

    /**
     * Caches column indices so accessors never look columns up by name; the indices hold only for
     * the schema they were read from.
     */
    public static final class ElderColumnInfo extends ColumnInfo {
        public long idIndex;
        public long unoIndex;
        public long phoneIndex;
        public long nicknameIndex;
        public long addtimeIndex;
        public long lastloginIndex;
        public long isdelIndex;
        /**
         * Passed as the size argument of every OsObjectBuilder created in copyOrUpdate.
         */
        public long maxColumnIndexValue;

        public ElderColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 matches the seven addColumnDetails calls below.
            super(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Elder");
            // Java field and column names are identical here, so getName and setName operate on
            // the nickname column.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.unoIndex = addColumnDetails("uno", "uno", objectSchemaInfo);
            this.phoneIndex = addColumnDetails("phone", "phone", objectSchemaInfo);
            this.nicknameIndex = addColumnDetails("nickname", "nickname", objectSchemaInfo);
            this.addtimeIndex = addColumnDetails("addtime", "addtime", objectSchemaInfo);
            this.lastloginIndex = addColumnDetails("lastlogin", "lastlogin", objectSchemaInfo);
            this.isdelIndex = addColumnDetails("isdel", "isdel", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ElderColumnInfo src = (ElderColumnInfo) rawSrc;
            final ElderColumnInfo dst = (ElderColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.unoIndex = src.unoIndex;
            dst.phoneIndex = src.phoneIndex;
            dst.nicknameIndex = src.nicknameIndex;
            dst.addtimeIndex = src.addtimeIndex;
            dst.lastloginIndex = src.lastloginIndex;
            dst.isdelIndex = src.isdelIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Describes the "Elder" table this proxy expects: seven properties, with id as INTEGER
     * carrying a different flag set from the six STRING columns.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Elder", 7, 0);
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("uno", RealmFieldType.STRING, false, false, true);
        builder.a("phone", RealmFieldType.STRING, false, false, true);
        builder.a("nickname", RealmFieldType.STRING, false, false, true);
        builder.a("addtime", RealmFieldType.STRING, false, false, true);
        builder.a("lastlogin", RealmFieldType.STRING, false, false, true);
        builder.a("isdel", RealmFieldType.STRING, false, false, true);
        expectedObjectSchemaInfo = builder.a();
    }

    /**
     * Both fields stay null until initialize runs, so accessors must not be called before it.
     */
    public ElderColumnInfo columnInfo;
    public ProxyState<Elder> proxyState;

    public ElderRealmProxy() {
        proxyState.underConstruction = false;
    }

    @Override
    public void initialize() {
        // Repeated calls are ignored, so the context is consumed only on the first call.
        if (proxyState != null) {
            return;
        }
        // The caller must have filled this thread's context beforehand, as copyOrUpdate does;
        // otherwise the proxy binds to whatever values remain in it.
        BaseRealm.RealmThreadContext context = BaseRealm.localContext.get();
        columnInfo = (ElderColumnInfo) context.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.setExcludeFields(context.excludeFields);
    }

    @Override
    public String getAddtime() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.addtimeIndex);
    }

    @Override
    public void setAddtime(String value) {
        // While constructing, a value is written only if acceptDefaultValue is set; otherwise it
        // is dropped silently.
        if (proxyState.underConstruction) {
            // Default values are written straight into the table while the object is built.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'addtime' to null.");
            }
            row.getTable().a(columnInfo.addtimeIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction, a detached or closed realm fails here before the null check.
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'addtime' to null.");
        }
        // Writes to the row immediately, so the change is visible to every proxy on the same row.
        proxyState.row.setString(columnInfo.addtimeIndex, value);
    }

    @Override
    public String getName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nicknameIndex);
    }

    @Override
    public void setName(String value) {
        // Same construction rules as setAddtime, applied to the nickname column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nickname' to null.");
            }
            row.getTable().a(columnInfo.nicknameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'nickname' to null.");
        }
        proxyState.row.setString(columnInfo.nicknameIndex, value);
    }

    @Override
    public int getId() {
        proxyState.realm.checkIfValid();
        // The column is read as a long and narrowed to int, keeping only the low 32 bits.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void setId(int value) {
        // Ignored during construction because the primary key is written with the row itself.
        if (proxyState.underConstruction) {
            return;
        }
        proxyState.realm.checkIfValid();
        // Outside construction this always throws, even when the value equals the current id.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String getLastlogin() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.lastloginIndex);
    }

    @Override
    public void setLastlogin(String value) {
        // Same construction and null rules as the other string setters, for lastlogin.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastlogin' to null.");
            }
            row.getTable().a(columnInfo.lastloginIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'lastlogin' to null.");
        }
        proxyState.row.setString(columnInfo.lastloginIndex, value);
    }

    @Override
    public String getUno() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.unoIndex);
    }

    @Override
    public void setUno(String value) {
        // Rejects null in both branches because uno is declared non-nullable.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uno' to null.");
            }
            row.getTable().a(columnInfo.unoIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'uno' to null.");
        }
        proxyState.row.setString(columnInfo.unoIndex, value);
    }

    @Override
    public String getIsdel() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.isdelIndex);
    }

    @Override
    public void setIsdel(String value) {
        // Stores isdel as a string using the same rules as the other setters.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isdel' to null.");
            }
            row.getTable().a(columnInfo.isdelIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'isdel' to null.");
        }
        proxyState.row.setString(columnInfo.isdelIndex, value);
    }

    @Override
    public String getPhone() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.phoneIndex);
    }

    @Override
    public void setPhone(String value) {
        // Same pattern again for phone; the realm check precedes the write only outside
        // construction.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ProxyRow row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'phone' to null.");
            }
            row.getTable().a(columnInfo.phoneIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'phone' to null.");
        }
        proxyState.row.setString(columnInfo.phoneIndex, value);
    }

    @Override
    public ProxyState<?> getProxyState() {
        // Returns null if initialize has not yet run.
        return proxyState;
    }

    public static ElderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ElderColumnInfo(schemaInfo);
    }

    public static Elder copyOrUpdate(Realm realm, ElderColumnInfo columnInfo, Elder object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed by a realm on another thread throws, and one managed by a
        // realm at the same path is returned unchanged without copying.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.getProxyState().realm != null) {
                BaseRealm otherRealm = realmObjectProxy.getProxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmThreadContext objectContext = BaseRealm.localContext.get();
        // A cache hit returns the proxy made earlier in the same call graph, so each source object
        // is copied at most once.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (Elder) cachedProxy;
        }
        Elder realmObject = null;
        // With update set, the id is looked up first; -1 means no row has that id, so the call
        // falls back to inserting.
        if (update) {
            Table table = realm.schema.getTable(Elder.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.a(pkColumnIndex, object.getId());
            if (rowIndex == -1) {
                update = false;
            } else {
                try {
                    UncheckedRow row = table.d(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    // The new proxy reads the context in initialize; the finally block clears the
                    // context even if construction throws.
                    realmObject = new ElderRealmProxy();
                    ((Map) cache).put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Every field is written from the source object, overwriting the stored row; realmObject
        // stays the proxy created above because builder.b returns nothing used here.
        if (update) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.schema.getTable(Elder.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.a(columnInfo.idIndex, Integer.valueOf(object.getId()));
            builder.a(columnInfo.unoIndex, object.getUno());
            builder.a(columnInfo.phoneIndex, object.getPhone());
            builder.a(columnInfo.nicknameIndex, object.getName());
            builder.a(columnInfo.addtimeIndex, object.getAddtime());
            builder.a(columnInfo.lastloginIndex, object.getLastlogin());
            builder.a(columnInfo.isdelIndex, object.getIsdel());
            builder.b();
        } else {
            // For example, an object absent from the cache with id 5 and no update flag takes this
            // branch and gets a new row holding id 5.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (Elder) cachedCopy;
            } else {
                Table table = realm.schema.getTable(Elder.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

                // Add all non-"object reference" fields
                builder.a(columnInfo.idIndex, Integer.valueOf(object.getId()));
                builder.a(columnInfo.unoIndex, object.getUno());
                builder.a(columnInfo.phoneIndex, object.getPhone());
                builder.a(columnInfo.nicknameIndex, object.getName());
                builder.a(columnInfo.addtimeIndex, object.getAddtime());
                builder.a(columnInfo.lastloginIndex, object.getLastlogin());
                builder.a(columnInfo.isdelIndex, object.getIsdel());

                // Create the underlying row, then wrap it in a new proxy
                UncheckedRow row = builder.a();
                // The context is filled immediately before construction and cleared right after,
                // so later proxies on this thread do not inherit this row.
                final BaseRealm.RealmThreadContext newObjectContext = BaseRealm.localContext.get();
                RealmBase schema = realm.getSchema();
                // Must run before columnIndices is read; column info comes from the schema rather
                // than the columnInfo parameter.
                schema.checkColumnIndices();
                ColumnInfo elderColumnInfo = schema.columnIndices.getColumnInfo(Elder.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = elderColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                ElderRealmProxy realmObjectCopy = new ElderRealmProxy();
                newObjectContext.clear();
                // Recording the copy lets later references to the same source object reuse this
                // proxy.
                cache.put(object, realmObjectCopy);
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    public static long insertOrUpdate(Realm realm, Elder object, Map<RealmModel, Long> cache) {
        // An object already managed at the same realm path is not rewritten; its current row index
        // is returned.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.getProxyState().realm != null && realmObjectProxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return realmObjectProxy.getProxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(Elder.class);
        long tableNativePtr = table.nativePtr;
        RealmBase schema = realm.schema;
        schema.checkColumnIndices();
        // Column info is fetched from the schema after checkColumnIndices, as in copyOrUpdate's
        // insert branch.
        ElderColumnInfo columnInfo = (ElderColumnInfo) schema.columnIndices.getColumnInfo(Elder.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        if (Integer.valueOf(object.getId()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
        } else {
            rowIndex = -1L;
        }
        // A missing id creates a new row keyed by that id; an existing row is updated in place.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
        }
        // Records the row index before the fields are written, so the cache maps the source object
        // to its row.
        cache.put(object, rowIndex);
        String uno = object.getUno();
        long unoIndex = columnInfo.unoIndex;
        // Unlike the setters, null is not rejected here; it is written through nativeSetNull.
        if (uno != null) {
            Table.nativeSetString(tableNativePtr, unoIndex, rowIndex, uno, false);
        } else {
            Table.nativeSetNull(tableNativePtr, unoIndex, rowIndex, false);
        }
        String phone = object.getPhone();
        long phoneIndex = columnInfo.phoneIndex;
        if (phone != null) {
            Table.nativeSetString(tableNativePtr, phoneIndex, rowIndex, phone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, phoneIndex, rowIndex, false);
        }
        // getName supplies the value for the nickname column.
        String nickname = object.getName();
        long nicknameIndex = columnInfo.nicknameIndex;
        if (nickname != null) {
            Table.nativeSetString(tableNativePtr, nicknameIndex, rowIndex, nickname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, nicknameIndex, rowIndex, false);
        }
        String addtime = object.getAddtime();
        long addtimeIndex = columnInfo.addtimeIndex;
        if (addtime != null) {
            Table.nativeSetString(tableNativePtr, addtimeIndex, rowIndex, addtime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, addtimeIndex, rowIndex, false);
        }
        String lastlogin = object.getLastlogin();
        long lastloginIndex = columnInfo.lastloginIndex;
        if (lastlogin != null) {
            Table.nativeSetString(tableNativePtr, lastloginIndex, rowIndex, lastlogin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, lastloginIndex, rowIndex, false);
        }
        String isdel = object.getIsdel();
        long isdelIndex = columnInfo.isdelIndex;
        if (isdel != null) {
            Table.nativeSetString(tableNativePtr, isdelIndex, rowIndex, isdel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, isdelIndex, rowIndex, false);
        }
        // The index of either the found row or the newly created row.
        return rowIndex;
    }

    @Override
    public String toString() {
        // A proxy whose row or realm is no longer valid prints a fixed marker instead of reading
        // fields.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // For example, id 5 and uno "u1" produce Elder = proxy[{id:5},{uno:u1},{phone:...},...]
        // with each field in braces.
        StringBuilder stringBuilder = new StringBuilder("Elder = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uno:");
        stringBuilder.append(getUno());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(getPhone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        // The label matches the column, although the value comes from getName.
        stringBuilder.append("{nickname:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addtime:");
        stringBuilder.append(getAddtime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastlogin:");
        stringBuilder.append(getLastlogin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isdel:");
        stringBuilder.append(getIsdel());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes only identity data, not field values, matching what equals compares.
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().c();
        long rowIndex = proxyState.row.getIndex();

        // Uses the 17/31 scheme; for example, rowIndex 3 contributes 3 ^ 0 = 3 in the last step.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XORing the high and low halves folds the 64-bit index into an int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another ElderRealmProxy can be equal; a plain Elder never is.
        if (o == null || getClass() != o.getClass()) return false;
        ElderRealmProxy aElder = (ElderRealmProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aElder.proxyState.realm.configuration.path;
        // Null-safe comparison of the two realm paths.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().c();
        String otherTableName = aElder.proxyState.row.getTable().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Proxies on the same row of the same table and file are equal even when they are
        // different objects; different rows with identical values are not.
        if (proxyState.row.getIndex() != aElder.proxyState.row.getIndex()) return false;

        return true;
    }
}
