// In-memory stand-in for Realm, whose native core can't load here: what a realm asks of the app's list of model classes and their proxies.
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.Map;
import java.util.Set;

public abstract class RealmProxyMediator {
    public abstract Set<Class<? extends RealmModel>> getModelClasses();

    /** The class name its table is named after. */
    public abstract String getSimpleClassName(Class<? extends RealmModel> clazz);

    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo);

    /** A new proxy of clazz, bound to what BaseRealm.localContext holds. */
    public abstract <E extends RealmModel> E newInstance(Class<E> clazz);

    /** Writes object into the row with its primary key, creating the row when there is none. */
    public abstract void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache);
}
