// In-memory stand-in for Realm, whose native core can't load here: open, write in a transaction, query; nothing outlives the process.
package io.realm;

import android.content.Context;

import app.model.AppMediator;

import java.io.File;
import java.util.HashMap;

public final class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            String path = new File(context.getFilesDir(), "default.realm").getAbsolutePath();
            defaultConfiguration = new RealmConfiguration(path, new AppMediator());
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    /** Runs the body as the realm's one write transaction: changes outside one are refused. */
    public void executeTransaction(Transaction transaction) {
        checkIfValid();
        sharedRealm.beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Commits even when the body throws, keeping its partial changes; Realm instead
            // cancels the transaction and rethrows.
            sharedRealm.commitTransaction();
        }
    }

    /** Stores an unmanaged object: the row with its primary key is overwritten, or created. */
    public void insert(RealmModel object) {
        checkIfValid();
        configuration.schemaMediator.insert(this, object, new HashMap<RealmModel, Long>());
    }

    /** Removes every row of clazz's table. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        schema.getTable(clazz).clear();
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
