package app.model;

/**
 * The stored values of a news item (ScheduleItem), read from its row by NewsRealmProxy.
 */
public interface NewsRealmProxyInterface {
    int getId();

    String getTitle();

    String realmGet$extra();

    String realmGet$caption();

    String getUrl();
}
