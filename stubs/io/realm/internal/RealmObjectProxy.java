// In-memory stand-in for Realm, whose native core can't load here: what every model proxy offers.
package io.realm.internal;

import io.realm.ProxyState;

public interface RealmObjectProxy {
    /** Binds the proxy to what BaseRealm.localContext holds; the model's constructor calls it first. */
    void initialize();

    ProxyState<?> getProxyState();
}
