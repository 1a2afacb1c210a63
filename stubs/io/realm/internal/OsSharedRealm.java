// In-memory stand-in for Realm, whose native core can't load here: the tables behind one realm path, kept for the life of the process.
package io.realm.internal;

import io.realm.RealmConfiguration;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OsSharedRealm {
    private static final Map<String, OsSharedRealm> instances = new HashMap<>();

    public final OsSchemaInfo schemaInfo;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private boolean inTransaction;

    private OsSharedRealm(RealmProxyMediator mediator) {
        schemaInfo = new OsSchemaInfo(mediator.getExpectedObjectSchemaInfoMap().values());
        for (OsObjectSchemaInfo info : schemaInfo.objectSchemas.values()) {
            String tableName = Table.b(info.className);
            tables.put(tableName, new Table(this, tableName, info));
        }
    }

    /** The shared realm of configuration's path, made with a table for each model class on first use. */
    public static synchronized OsSharedRealm getInstance(RealmConfiguration configuration) {
        OsSharedRealm sharedRealm = instances.get(configuration.path);
        if (sharedRealm == null) {
            sharedRealm = new OsSharedRealm(configuration.schemaMediator);
            instances.put(configuration.path, sharedRealm);
        }
        return sharedRealm;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("The class '" + name + "' doesn't exist in this Realm.");
        }
        return table;
    }

    public void beginTransaction() {
        // Shared by all threads on the path: another thread's begin throws here, where Realm waits
        // for the first to commit.
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }
}
