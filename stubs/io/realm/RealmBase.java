// In-memory stand-in for Realm, whose native core can't load here: a realm's schema, the tables and column indices of its model classes.
package io.realm;

import io.realm.internal.RealmSchemaHelper;
import io.realm.internal.Table;

import java.util.Set;

public abstract class RealmBase {
    public final BaseRealm realm;
    public final RealmSchemaHelper columnIndices;

    public RealmBase(BaseRealm realm, RealmSchemaHelper columnIndices) {
        this.realm = realm;
        this.columnIndices = columnIndices;
    }

    /** One object schema for each model class. */
    public abstract Set<RealmSchema> getSchemas();

    public Table getTable(Class<? extends RealmModel> clazz) {
        return realm.sharedRealm.getTable(getTableName(realm.configuration.schemaMediator.getSimpleClassName(clazz)));
    }

    public Table getTable(String tableName) {
        return realm.sharedRealm.getTable(tableName);
    }

    public void checkColumnIndices() {
        if (columnIndices == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }

    protected String getTableName(String className) {
        checkNotEmptyClassName(className, "Null or empty class names are not allowed");
        return Table.b(className);
    }

    protected void checkNotEmptyClassName(String className, String message) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }
}
