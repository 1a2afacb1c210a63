/*
 * Maps AlertRecord objects to the "PayInfo" table. PayInfoColumnInfo resolves each field's column
 * index, and the getters read single columns from the row held in proxyState. initialize, which
 * must run before any getter, fills that state from the calling thread's BaseRealm.localContext.
 * insertOrUpdate upserts a plain object's fields into the row keyed by its integer id.
 */
package app.model;

import app.base.AlertRecord;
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
 * Proxy subclass of AlertRecord whose getters read its "PayInfo" row, in ElderRealmProxy's
 * style. No caller changes a stored PayInfo (insertOrUpdate overwrites it whole), so it has
 * no setters.
 */
@SuppressWarnings("all")
public class PayInfoRealmProxy extends AlertRecord
        implements RealmObjectProxy, PayInfoRealmProxyInterface {

    /**
     * Column indices of the PayInfo table, resolved by field name when the object is built.
     */
    public static final class PayInfoColumnInfo extends ColumnInfo {
        public long idIndex;
        public long dateIndex;
        public long typeIndex;
        public long accountIndex;
        public long moneyIndex;

        public PayInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // Five entries, made mutable so that copyColumnInfoFrom can replace them.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("PayInfo");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.dateIndex = addColumnDetails("date", "date", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.accountIndex = addColumnDetails("account", "account", objectSchemaInfo);
            this.moneyIndex = addColumnDetails("money", "money", objectSchemaInfo);
        }

        /**
         * Copies all five indices from rawSrc to rawDst; an argument of any other ColumnInfo type
         * makes the cast throw.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PayInfoColumnInfo src = (PayInfoColumnInfo) rawSrc;
            final PayInfoColumnInfo dst = (PayInfoColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.dateIndex = src.dateIndex;
            dst.typeIndex = src.typeIndex;
            dst.accountIndex = src.accountIndex;
            dst.moneyIndex = src.moneyIndex;
        }
    }

    /**
     * id is an INTEGER primary key; the other columns are required STRING.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Five persisted fields and no computed ones, declared in the order that PayInfoColumnInfo
        // stores them.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PayInfo", 5, 0);
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("date", RealmFieldType.STRING, false, false, true);
        builder.a("type", RealmFieldType.STRING, false, false, true);
        builder.a("account", RealmFieldType.STRING, false, false, true);
        builder.a("money", RealmFieldType.STRING, false, false, true);
        expectedObjectSchemaInfo = builder.a();
    }

    /**
     * Both fields are null until initialize; a getter called earlier throws NullPointerException.
     */
    public PayInfoColumnInfo columnInfo;
    public ProxyState<AlertRecord> proxyState;

    public PayInfoRealmProxy() {
        proxyState.underConstruction = false;
    }

    @Override
    public void initialize() {
        // Guards against re-initialising a proxy that already has its state.
        if (proxyState != null) {
            return;
        }
        BaseRealm.RealmThreadContext context = BaseRealm.localContext.get();
        columnInfo = (PayInfoColumnInfo) context.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.setExcludeFields(context.excludeFields);
    }

    @Override
    public int getId() {
        // Fails fast when the realm is closed or the call comes from a thread other than the
        // realm's.
        proxyState.realm.checkIfValid();
        // The stored long is narrowed to int, so only values within the int range round-trip
        // unchanged.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    /**
     * realmGet$subtitle is backed by the date column, the same column that insertOrUpdate fills
     * from it.
     */
    @Override
    public String realmGet$subtitle() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.dateIndex);
    }

    @Override
    public String getType() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.typeIndex);
    }

    @Override
    public String getAccount() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.accountIndex);
    }

    @Override
    public String getMoney() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.moneyIndex);
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    public static PayInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PayInfoColumnInfo(schemaInfo);
    }

    /**
     * Writes object's fields into the row with its id, creating that row if none exists, and
     * returns the row index. An object already managed in the same realm returns its own row.
     */
    public static long insertOrUpdate(Realm realm, AlertRecord object, Map<RealmModel, Long> cache) {
        // An object managed by a realm at this same path is returned as its existing row index,
        // with no write and no cache entry.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.getProxyState().realm != null && realmObjectProxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return realmObjectProxy.getProxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(AlertRecord.class);
        long tableNativePtr = table.nativePtr;
        RealmBase schema = realm.schema;
        // Column indices are checked first, so that the PayInfo info read next matches the open
        // schema.
        schema.checkColumnIndices();
        PayInfoColumnInfo columnInfo = (PayInfoColumnInfo) schema.columnIndices.getColumnInfo(AlertRecord.class);
        long pkColumnIndex = columnInfo.idIndex;
        // Finds the row holding this id, or gets -1 if there is none. Example: for id 3, a first
        // call creates row 3's record and a later call updates it in place.
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
        }
        // Caches object to row before the field writes, keyed by the object itself.
        cache.put(object, rowIndex);
        String date = object.realmGet$subtitle();
        // A present value is stored as a string and a null one as null; the type, account and
        // money fields follow the same rule.
        if (date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
        }
        String type = object.getType();
        if (type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String account = object.getAccount();
        if (account != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountIndex, rowIndex, account, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountIndex, rowIndex, false);
        }
        String money = object.getMoney();
        if (money != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moneyIndex, rowIndex, money, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.moneyIndex, rowIndex, false);
        }
        // Returns the row that was found or newly created.
        return rowIndex;
    }
}
