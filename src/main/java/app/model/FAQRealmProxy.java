/*
 * Binds a NoticeItemB to its FAQ row and writes NoticeItemBs into that table, following the
 * ElderLocationRealmProxy pattern with four columns. FAQColumnInfo looks up id, title, description
 * and url by name, and initialize binds the proxy to a row from the thread's realm context for the
 * getters to read. insertOrUpdate keys on the id returned by getVersion: it finds or creates that
 * row, then copies the three strings into it.
 */
package app.model;

import app.base.NoticeItemB;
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
 * Proxy subclass of NoticeItemB whose getters read its "FAQ" row, in ElderRealmProxy's
 * style. No caller changes a stored FAQ (insertOrUpdate overwrites it whole), so it has
 * no setters.
 */
@SuppressWarnings("all")
public class FAQRealmProxy extends NoticeItemB
        implements RealmObjectProxy, FAQRealmProxyInterface {

    /**
     * Caches each FAQ column's index, looked up once by name in the FAQ object schema.
     */
    public static final class FAQColumnInfo extends ColumnInfo {
        public long idIndex;
        public long titleIndex;
        public long descriptionIndex;
        public long urlIndex;

        public FAQColumnInfo(OsSchemaInfo schemaInfo) {
            super(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("FAQ");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.urlIndex = addColumnDetails("url", "url", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final FAQColumnInfo src = (FAQColumnInfo) rawSrc;
            final FAQColumnInfo dst = (FAQColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.urlIndex = src.urlIndex;
        }
    }

    /**
     * id is an INTEGER primary key; the other columns are required STRING.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FAQ", 4, 0);
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("title", RealmFieldType.STRING, false, false, true);
        builder.a("description", RealmFieldType.STRING, false, false, true);
        builder.a("url", RealmFieldType.STRING, false, false, true);
        expectedObjectSchemaInfo = builder.a();
    }

    /**
     * Both fields are set by initialize and are null before it runs.
     */
    public FAQColumnInfo columnInfo;
    public ProxyState<NoticeItemB> proxyState;

    public FAQRealmProxy() {
        proxyState.underConstruction = false;
    }

    @Override
    public void initialize() {
        // Runs only once: a second call keeps the first binding.
        if (proxyState != null) {
            return;
        }
        BaseRealm.RealmThreadContext context = BaseRealm.localContext.get();
        columnInfo = (FAQColumnInfo) context.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.setExcludeFields(context.excludeFields);
    }

    @Override
    public int getVersion() {
        // Throws if the realm is closed or used from another thread.
        proxyState.realm.checkIfValid();
        // Exposes the id column as version. ConnectionUtil.requestFaqList writes the answer's id
        // through setVersion.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public String realmGet$title() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.titleIndex);
    }

    @Override
    public String getDescription() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public String getUrl() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.urlIndex);
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    public static FAQColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FAQColumnInfo(schemaInfo);
    }

    /**
     * Writes object's fields into the row with its id, creating that row if none exists, and
     * returns the row index. An object already managed in the same realm returns its own row.
     */
    public static long insertOrUpdate(Realm realm, NoticeItemB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // An object already bound to a row of the same realm file is not rewritten. Its own
            // row index is returned and nothing enters the cache.
            if (realmObjectProxy.getProxyState().realm != null && realmObjectProxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return realmObjectProxy.getProxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(NoticeItemB.class);
        long tableNativePtr = table.nativePtr;
        RealmBase schema = realm.schema;
        // Makes sure the column indices are in place before FAQColumnInfo is read.
        schema.checkColumnIndices();
        FAQColumnInfo columnInfo = (FAQColumnInfo) schema.columnIndices.getColumnInfo(NoticeItemB.class);
        long pkColumnIndex = columnInfo.idIndex;
        // getVersion supplies the key. For example, with version 12 already stored, that row is
        // overwritten; otherwise a new row with id 12 is created.
        long rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.getVersion());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.getVersion());
        }
        // Records the object's row in the caller's cache before its fields are written.
        cache.put(object, rowIndex);
        String title = object.realmGet$title();
        // A null title is written as null rather than skipped, so on update it clears the old
        // value. The next two columns follow the same rule.
        if (title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String description = object.getDescription();
        if (description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String url = object.getUrl();
        if (url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
        }
        // Returns the row index, whether the row was found or newly created.
        return rowIndex;
    }
}
