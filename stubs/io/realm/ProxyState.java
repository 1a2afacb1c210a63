// In-memory stand-in for Realm, whose native core can't load here: the realm and row a managed object is bound to.
package io.realm;

import io.realm.internal.ProxyRow;

import java.util.Collections;
import java.util.List;

public final class ProxyState<E extends RealmModel> {
    public final E model;
    public BaseRealm realm;
    public ProxyRow row;
    /** True while the model's constructor runs: its default values then go straight to the row, or nowhere. */
    public boolean underConstruction = true;
    public boolean acceptDefaultValue;
    private List<String> excludeFields = Collections.emptyList();

    public ProxyState(E model) {
        this.model = model;
    }

    public void setExcludeFields(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }
}
