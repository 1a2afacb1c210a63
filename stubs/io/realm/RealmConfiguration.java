// In-memory stand-in for Realm, whose native core can't load here: where a realm lives and which mediator knows its model classes.
package io.realm;

import io.realm.internal.RealmProxyMediator;

public final class RealmConfiguration {
    /** Names the realm: realms opened with one path share their tables. */
    public final String path;
    public final RealmProxyMediator schemaMediator;

    RealmConfiguration(String path, RealmProxyMediator schemaMediator) {
        this.path = path;
        this.schemaMediator = schemaMediator;
    }
}
