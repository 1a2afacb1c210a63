package app.model;

/**
 * The stored values of a FAQ entry (NoticeItemB), read from its row by FAQRealmProxy.
 */
public interface FAQRealmProxyInterface {
    /**
     * Implementing proxies override these by exact name, so renaming one here breaks them.
     */
    int getVersion();

    String realmGet$title();

    String getDescription();

    String getUrl();
}
