// In-memory stand-in for Realm, whose native core can't load here: the realm and row a managed object is bound to.
package io.realm;

import io.realm.internal.ProxyRow;

import java.util.List;

public final class ProxyState<E extends RealmModel> {
    public BaseRealm realm;
    public ProxyRow row;
    /** True while the model's constructor runs: its default values then go straight to the row, or nowhere. */
    public boolean underConstruction = true;
    public boolean acceptDefaultValue;

    /**
     * The model is not kept, unlike Realm's ProxyState, which stores it.
     */
    public ProxyState(E model) {
    }

    /** Field exclusion is not kept: every column is read and written. */
    public void setExcludeFields(List<String> excludeFields) {
    }
}
