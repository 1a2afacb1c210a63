package app.model;

/**
 * The stored values of a payment (ContactItem), read from its row by PaymentRealmProxy.
 */
public interface PaymentRealmProxyInterface {
    /**
     * Implementing proxies override these by exact name, so renaming one here breaks them.
     */
    int getId();

    String getUno();

    String getNote();

    String getMoney();

    String getExpireDate();
}
