/*
 * Empties every table that the shared realm's schema lists, as one Realm transaction.
 * CommonUtil.clearData passes it to executeTransaction, so all the clearing runs inside a single
 * write transaction.
 */
package app.base;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmSchema;
import io.realm.internal.Table;
import kotlin.jvm.internal.Intrinsics;

public final class ClearRealmTransaction implements Realm.Transaction {
    public static final ClearRealmTransaction INSTANCE = new ClearRealmTransaction();

    @Override
    public final void execute(Realm realm) {
        // Works on CommonUtil's shared realm rather than the realm argument, and throws a
        // null-pointer exception before init has set it.
        BaseRealm baseRealm = CommonUtil.instance.getRealm();
        if (baseRealm == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        baseRealm.checkIfValid();
        // clears every table of the schema
        for (RealmSchema schema : baseRealm.getSchema().getSchemas()) {
            Table table = baseRealm.getSchema().getTable(schema.getTableName());
            table.clear();
        }
    }
}
