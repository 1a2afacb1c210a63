// In-memory stand-in for Realm, whose native core can't load here: the read-only schema of one model class.
package io.realm;

import io.realm.internal.Table;

public final class ObjectSchema extends RealmSchema {
    public ObjectSchema(BaseRealm realm, RealmBase schema, Table table, String tableName) {
        super(realm, schema, table, tableName);
    }
}
