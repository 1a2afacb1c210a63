/*
 * Produces one schema entry for each model class known to the configuration's mediator, in the
 * mediator's order, and wraps the class's table in an ObjectSchema when the shared Realm already
 * holds that table.
 */
package app.model;

import io.realm.BaseRealm;
import io.realm.ObjectSchema;
import io.realm.RealmBase;
import io.realm.RealmModel;
import io.realm.RealmSchema;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.RealmSchemaHelper;
import io.realm.internal.Table;

import java.util.LinkedHashSet;
import java.util.Set;

public class AppSchema extends RealmBase {
    // Model classes whose table does not exist yet get a null entry.
    @Override
    public Set<RealmSchema> getSchemas() {
        RealmProxyMediator mediator = this.realm.configuration.schemaMediator;
        Set<Class<? extends RealmModel>> clazzes = mediator.getModelClasses();
        // A LinkedHashSet keeps the mediator's order, and because a set holds null only once,
        // several missing tables leave a single null element.
        Set<RealmSchema> schemas = new LinkedHashSet<RealmSchema>(clazzes.size());
        for (Class<? extends RealmModel> clazz : clazzes) {
            String className = mediator.getSimpleClassName(clazz);
            checkNotEmptyClassName(className, "Null or empty class names are not allowed");

            RealmSchema schema = null;

            // The shared Realm is queried with the name from Table.b, while ObjectSchema receives
            // the name from getTableName.
            String internalTableName = Table.b(className);
            if (this.realm.sharedRealm.hasTable(internalTableName)) {
                Table table = this.realm.sharedRealm.getTable(internalTableName);
                String tableName = this.getTableName(className);
                schema = new ObjectSchema(this.realm, this, table, tableName);
            }
            schemas.add(schema);
        }
        return schemas;
    }

    public AppSchema(BaseRealm realm, RealmSchemaHelper helper) {
        super(realm, helper);
    }
}
