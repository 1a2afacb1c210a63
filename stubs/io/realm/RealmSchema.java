// In-memory stand-in for Realm, whose native core can't load here: the schema of one model class and its table.
package io.realm;

import io.realm.internal.Table;

public abstract class RealmSchema {
    public final BaseRealm realm;
    public final RealmBase schema;
    public final Table table;
    private final String tableName;

    RealmSchema(BaseRealm realm, RealmBase schema, Table table, String tableName) {
        this.realm = realm;
        this.schema = schema;
        this.table = table;
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }
}
