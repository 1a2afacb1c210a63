package app.model;

/**
 * The stored values of an Elder, read from its row by ElderRealmProxy.
 */
public interface ElderRealmInterface {
    /**
     * requestElderList sets every value here except isdel.
     */
    int getId();

    String getUno();

    String getPhone();

    String getName();

    String getAddtime();

    String getLastlogin();

    String getIsdel();
}
