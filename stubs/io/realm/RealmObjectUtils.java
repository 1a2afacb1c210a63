// In-memory stand-in for Realm, whose native core can't load here: checks on model objects.
package io.realm;

import io.realm.internal.ProxyRow;
import io.realm.internal.RealmObjectProxy;

public final class RealmObjectUtils {
    private RealmObjectUtils() {
    }

    /** An unmanaged object is always valid; a managed one while its row is still stored. */
    public static boolean isValid(RealmModel object) {
        if (object instanceof RealmObjectProxy) {
            ProxyRow row = ((RealmObjectProxy) object).getProxyState().row;
            return row != null && row.isValid();
        }
        return true;
    }
}
