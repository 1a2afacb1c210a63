package app.base;

import app.model.NewsReadRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * A read mark ("NewsRead", NewsReadRealmProxy): count is the id of the news item that was read; it
 * starts at 0 because the constructor never sets it.
 */
public class Counter implements RealmModel, NewsReadRealmProxyInterface {
    public int count;

    @Override
    public int getId() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Nothing is written after initialize(), so a proxy subclass only gets its context injected.
     */
    public Counter() {
        // proxy subclasses get their object context injected first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).initialize();
        }
    }
}
