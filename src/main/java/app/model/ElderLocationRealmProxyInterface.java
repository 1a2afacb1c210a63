package app.model;

/**
 * The stored values of an elder's position (NoticeItem), read from its row by ElderLocationRealmProxy.
 */
public interface ElderLocationRealmProxyInterface {
    int getId();

    String getUno();

    String getLatitude();

    String getLongitude();

    /**
     * The position's time is read through this note accessor.
     */
    String realmGet$note();
}
