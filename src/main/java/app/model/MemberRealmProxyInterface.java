package app.model;

/**
 * The stored values of a member (NewsRecord), read from its row by MemberRealmProxy.
 */
public interface MemberRealmProxyInterface {
    /**
     * Implementing proxies override these by exact name, so renaming one here breaks them.
     */
    int getId();

    String getUno();

    String getName();

    String getPhone();

    String getOnline();

    String getLastlogin();

    String getPwdmd5();
}
