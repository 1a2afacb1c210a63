package app.model;

/**
 * The stored value of a read mark (Counter), read from its row by NewsReadRealmProxy.
 */
public interface NewsReadRealmProxyInterface {
    /**
     * The only stored value, so a read mark is known by its id alone.
     */
    int getId();
}
