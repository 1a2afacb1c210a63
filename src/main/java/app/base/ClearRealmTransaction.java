package app.base;

import app.model.y;

import io.realm.internal.Table;

/**
 * Transaction body for clearData: removes every row of every schema table in the shared Realm.
 */
public final class ClearRealmTransaction implements f.a.p.a_2 {
    public static final ClearRealmTransaction INSTANCE = new ClearRealmTransaction();

    @Override
    public final void a(f.a.p realm) {
        f.a.a_2 baseRealm = CommonUtil.instance.getRealm();
        if (baseRealm == null) {
            g.i.b.c.a();
            throw null;
        }
        baseRealm.a();
        // Partially synchronized Realms reject a bulk clear, so this check comes before any table
        // is touched.
        if (baseRealm.d.isPartial()) {
            throw new IllegalStateException("This API is not supported by partially synchronized Realms. Either unsubscribe using 'Realm.unsubscribeAsync()' or delete the objects using a query and 'RealmResults.deleteAllFromRealm()'");
        }
        boolean partial = baseRealm.d.isPartial();
        // clears every table of the schema
        for (y schema : baseRealm.b().b()) {
            Table table = baseRealm.b().b(schema.a());
            table.a();
            table.nativeClear(table.a_5, partial);
        }
    }
}
