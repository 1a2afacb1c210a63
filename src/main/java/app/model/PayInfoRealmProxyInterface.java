package app.model;

/**
 * The stored values of a pay info (AlertRecord), read from its row by PayInfoRealmProxy.
 */
public interface PayInfoRealmProxyInterface {
    /**
     * Implementing proxies override these by exact name, so renaming one here breaks them.
     */
    int getId();

    String realmGet$subtitle();

    String getType();

    String getAccount();

    String getMoney();
}
