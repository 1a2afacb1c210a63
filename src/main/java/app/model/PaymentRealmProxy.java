/*
 * Maps ContactItem objects to the "Payment" table. PaymentColumnInfo holds the index of each
 * column, and the getters read the bound row through proxyState after initialize has filled it
 * from the calling thread's BaseRealm.localContext. insertOrUpdate looks up or creates a row by
 * integer id and writes the remaining four string fields into it.
 */
package app.model;

import app.base.ContactItem;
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
 * Proxy subclass of ContactItem whose getters read its "Payment" row, in ElderRealmProxy's
 * style. No caller changes a stored Payment (insertOrUpdate overwrites it whole), so it has
 * no setters.
 */
@SuppressWarnings("all")
public class PaymentRealmProxy extends ContactItem
        implements RealmObjectProxy, PaymentRealmProxyInterface {

    /**
     * Index of each Payment column, found by field name in the schema when the object is built.
     */
    public static final class PaymentColumnInfo extends ColumnInfo {
        public long idIndex;
        public long unoIndex;
        public long accountIndex;
        public long moneyIndex;
        public long expireDateIndex;

        public PaymentColumnInfo(OsSchemaInfo schemaInfo) {
            // Five entries, made mutable so that copyColumnInfoFrom can overwrite them.
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Payment");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.unoIndex = addColumnDetails("uno", "uno", objectSchemaInfo);
            this.accountIndex = addColumnDetails("account", "account", objectSchemaInfo);
            this.moneyIndex = addColumnDetails("money", "money", objectSchemaInfo);
            this.expireDateIndex = addColumnDetails("expireDate", "expireDate", objectSchemaInfo);
        }

        /**
         * Replaces each of dst's five indices with src's. Both arguments must be
         * PaymentColumnInfo, or the cast fails.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PaymentColumnInfo src = (PaymentColumnInfo) rawSrc;
            final PaymentColumnInfo dst = (PaymentColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.unoIndex = src.unoIndex;
            dst.accountIndex = src.accountIndex;
            dst.moneyIndex = src.moneyIndex;
            dst.expireDateIndex = src.expireDateIndex;
        }
    }

    /**
     * id is an INTEGER primary key; the other columns are required STRING.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Declares five persisted fields and no computed ones, in the same order as
        // PaymentColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Payment", 5, 0);
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("uno", RealmFieldType.STRING, false, false, true);
        builder.a("account", RealmFieldType.STRING, false, false, true);
        builder.a("money", RealmFieldType.STRING, false, false, true);
        builder.a("expireDate", RealmFieldType.STRING, false, false, true);
        expectedObjectSchemaInfo = builder.a();
    }

    /**
     * Set only by initialize; until then every getter would dereference null.
     */
    public PaymentColumnInfo columnInfo;
    public ProxyState<ContactItem> proxyState;

    public PaymentRealmProxy() {
        proxyState.underConstruction = false;
    }

    @Override
    public void initialize() {
        // A proxy that already has state is left as it is.
        if (proxyState != null) {
            return;
        }
        BaseRealm.RealmThreadContext context = BaseRealm.localContext.get();
        columnInfo = (PaymentColumnInfo) context.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.setExcludeFields(context.excludeFields);
    }

    @Override
    public int getId() {
        // Throws before any read if the realm has been closed or belongs to another thread.
        proxyState.realm.checkIfValid();
        // Narrowing from long keeps the low 32 bits, so ids beyond the int range do not come back
        // intact.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public String getUno() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.unoIndex);
    }

    /**
     * getNote is backed by the account column, and insertOrUpdate stores getNote's value there, so
     * the pair stays consistent.
     */
    @Override
    public String getNote() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.accountIndex);
    }

    @Override
    public String getMoney() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.moneyIndex);
    }

    @Override
    public String getExpireDate() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.expireDateIndex);
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    public static PaymentColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PaymentColumnInfo(schemaInfo);
    }

    /**
     * Writes object's fields into the row with its id, creating that row if none exists, and
     * returns the row index. An object already managed in the same realm returns its own row.
     */
    public static long insertOrUpdate(Realm realm, ContactItem object, Map<RealmModel, Long> cache) {
        // If the object is already a proxy on a realm with this file path, its own row index is
        // returned without any writes.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.getProxyState().realm != null && realmObjectProxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return realmObjectProxy.getProxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(ContactItem.class);
        long tableNativePtr = table.nativePtr;
        RealmBase schema = realm.schema;
        // Must precede the columnIndices lookup, so that the cast sees Payment's column info.
        schema.checkColumnIndices();
        PaymentColumnInfo columnInfo = (PaymentColumnInfo) schema.columnIndices.getColumnInfo(ContactItem.class);
        long pkColumnIndex = columnInfo.idIndex;
        // Primary-key lookup, where -1 means absent. Example: id 12 with no row creates one keyed
        // 12; a repeat call with id 12 updates that row.
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getId());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getId());
        }
        // The object's row is cached before its fields are written.
        cache.put(object, rowIndex);
        String uno = object.getUno();
        // Non-null strings are written and null clears the column; account, money and expireDate
        // are handled the same way.
        if (uno != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unoIndex, rowIndex, uno, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unoIndex, rowIndex, false);
        }
        // The account column is filled from getNote, matching the getter above.
        String account = object.getNote();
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
        String expireDate = object.getExpireDate();
        if (expireDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expireDateIndex, rowIndex, expireDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expireDateIndex, rowIndex, false);
        }
        // Index of the found or created row.
        return rowIndex;
    }
}
