// In-memory stand-in for Realm, whose native core can't load here: the part of a realm that proxies and schemas see.
package io.realm;

import app.model.AppSchema;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.ProxyRow;
import io.realm.internal.RealmSchemaHelper;
import io.realm.internal.UncheckedRow;

import java.util.Collections;
import java.util.List;

public abstract class BaseRealm {
    /** What the next proxy constructed on this thread binds to (see RealmObjectProxy.initialize). */
    public static final ThreadLocal<RealmThreadContext> localContext = ThreadLocal.withInitial(RealmThreadContext::new);

    public final RealmConfiguration configuration;
    public final OsSharedRealm sharedRealm;
    public final RealmBase schema;
    public final long threadId;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.sharedRealm = OsSharedRealm.getInstance(configuration);
        this.threadId = Thread.currentThread().getId();
        this.schema = new AppSchema(this, new RealmSchemaHelper(configuration.schemaMediator, sharedRealm.schemaInfo));
    }

    public RealmBase getSchema() {
        return schema;
    }

    /** A realm is used only on the thread that opened it. */
    public void checkIfValid() {
        // Only the thread is checked, since nothing here closes a realm; Realm also throws once
        // the instance is closed.
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    /** A managed object of clazz for row: the mediator's proxy, bound through the thread context. */
    <E extends RealmModel> E get(Class<E> clazz, UncheckedRow row) {
        RealmThreadContext context = localContext.get();
        context.realm = this;
        context.row = row;
        context.columnInfo = schema.columnIndices.getColumnInfo(clazz);
        context.acceptDefaultValue = false;
        context.excludeFields = Collections.emptyList();
        try {
            return configuration.schemaMediator.newInstance(clazz);
        } finally {
            context.clear();
        }
    }

    public static final class RealmThreadContext {
        public BaseRealm realm;
        public ProxyRow row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }
}
