// In-memory stand-in for Realm, whose native core can't load here: the column info of every model class of a realm.
package io.realm.internal;

import io.realm.RealmModel;
import io.realm.exceptions.RealmException;

import java.util.HashMap;
import java.util.Map;

public final class RealmSchemaHelper {
    private final Map<Class<? extends RealmModel>, ColumnInfo> classToColumnInfo = new HashMap<>();

    public RealmSchemaHelper(RealmProxyMediator mediator, OsSchemaInfo schemaInfo) {
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            classToColumnInfo.put(clazz, mediator.createColumnInfo(clazz, schemaInfo));
        }
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = classToColumnInfo.get(clazz);
        if (columnInfo == null) {
            throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
        return columnInfo;
    }
}
