/*
 * Binds a NoticeItem to its ElderLocation row and writes NoticeItems into that table. The static
 * schema and ElderLocationColumnInfo describe five columns and look up their indices by name.
 * initialize takes the realm, row and column info from the thread's realm context; after that,
 * every getter reads the row directly. insertOrUpdate is the write path, keyed on id: it finds or
 * creates the row, then copies each string field into it.
 */
package app.model;

import app.base.NoticeItem;
import io.realm.BaseRealm;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmBase;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.Map;

/**
 * Proxy subclass of NoticeItem whose getters read its "ElderLocation" row, in ElderRealmProxy's
 * style. No caller changes a stored ElderLocation (insertOrUpdate overwrites it whole), so it has
 * no setters.
 */
@SuppressWarnings("all")
public class ElderLocationRealmProxy extends NoticeItem
        implements RealmObjectProxy, ElderLocationRealmProxyInterface {

    /**
     * Caches each column's index in this realm's ElderLocation table, looked up once by name, so
     * getters and insertOrUpdate need no lookup per access.
     */
    public static final class ElderLocationColumnInfo extends ColumnInfo {
        public long idIndex;
        public long unoIndex;
        public long latitudeIndex;
        public long longitudeIndex;
        public long timeIndex;

        public ElderLocationColumnInfo(OsSchemaInfo schemaInfo) {
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ElderLocation");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.unoIndex = addColumnDetails("uno", "uno", objectSchemaInfo);
            this.latitudeIndex = addColumnDetails("latitude", "latitude", objectSchemaInfo);
            this.longitudeIndex = addColumnDetails("longitude", "longitude", objectSchemaInfo);
            this.timeIndex = addColumnDetails("time", "time", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ElderLocationColumnInfo src = (ElderLocationColumnInfo) rawSrc;
            final ElderLocationColumnInfo dst = (ElderLocationColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.unoIndex = src.unoIndex;
            dst.latitudeIndex = src.latitudeIndex;
            dst.longitudeIndex = src.longitudeIndex;
            dst.timeIndex = src.timeIndex;
        }
    }

    /**
     * id is an INTEGER primary key; the other columns are required STRING.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ElderLocation", 5, 0);
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("uno", RealmFieldType.STRING, false, false, true);
        builder.a("latitude", RealmFieldType.STRING, false, false, true);
        builder.a("longitude", RealmFieldType.STRING, false, false, true);
        builder.a("time", RealmFieldType.STRING, false, false, true);
        expectedObjectSchemaInfo = builder.a();
    }

    /**
     * Both fields are set by initialize and are null before it runs.
     */
    public ElderLocationColumnInfo columnInfo;
    public ProxyState<NoticeItem> proxyState;

    public ElderLocationRealmProxy() {
        proxyState.underConstruction = false;
    }

    @Override
    public void initialize() {
        // Runs only once: a second call keeps the first binding.
        if (proxyState != null) {
            return;
        }
        // The thread-local context holds the realm, row and column info of the object being
        // created at that moment, so the proxy binds to whatever it holds when this runs.
        BaseRealm.RealmThreadContext context = BaseRealm.localContext.get();
        columnInfo = (ElderLocationColumnInfo) context.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.setExcludeFields(context.excludeFields);
    }

    @Override
    public int getId() {
        // Throws if the realm is closed or used from another thread, before the row is touched.
        proxyState.realm.checkIfValid();
        // The column stores a long. The int cast returns ids written from an int unchanged.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public String getUno() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.unoIndex);
    }

    @Override
    public String getLatitude() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.latitudeIndex);
    }

    @Override
    public String getLongitude() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.longitudeIndex);
    }

    @Override
    public String realmGet$note() {
        proxyState.realm.checkIfValid();
        // This getter, named for note, reads the time column, the same column insertOrUpdate fills
        // from realmGet$note.
        return proxyState.row.getString(columnInfo.timeIndex);
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    public static ElderLocationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ElderLocationColumnInfo(schemaInfo);
    }

    /**
     * Writes object's fields into the row with its id, creating that row if none exists, and
     * returns the row index. An object already managed in the same realm returns its own row.
     */
    public static long insertOrUpdate(Realm realm, NoticeItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // An object already bound to a row of the same realm file, compared by path, is not
            // written again. Its row index is returned and the cache is left unchanged.
            if (realmObjectProxy.getProxyState().realm != null && realmObjectProxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return realmObjectProxy.getProxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(NoticeItem.class);
        long tableNativePtr = table.nativePtr;
        RealmBase schema = realm.schema;
        // Makes sure the column indices are in place before the column info is read from them.
        schema.checkColumnIndices();
        ElderLocationColumnInfo columnInfo = (ElderLocationColumnInfo) schema.columnIndices.getColumnInfo(NoticeItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        // Finds the first row whose id equals the object's id; -1 means none. For example, if id 7
        // sits at row 3, row 3 is returned and overwritten, while an id not yet stored gets a new
        // row.
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
        }
        // Records the object's row in the caller's cache before its fields are written.
        cache.put(object, rowIndex);
        String uno = object.getUno();
        // Each string column gets either the value or an explicit null, so a null field clears the
        // stored value on update instead of keeping the old one.
        if (uno != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unoIndex, rowIndex, uno, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unoIndex, rowIndex, false);
        }
        String latitude = object.getLatitude();
        if (latitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.latitudeIndex, rowIndex, latitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, rowIndex, false);
        }
        String longitude = object.getLongitude();
        if (longitude != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.longitudeIndex, rowIndex, longitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, rowIndex, false);
        }
        String time = object.realmGet$note();
        if (time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeIndex, rowIndex, time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, rowIndex, false);
        }
        return rowIndex;
    }
}
