package app.base;

import app.model.PayInfoRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * A pay info ("PayInfo", PayInfoRealmProxy): id is version, the pay date is subtitle, type is
 * title, account is note and money is caption; date is not stored.
 */
public class AlertRecord implements RealmModel, PayInfoRealmProxyInterface {
    public String title;
    public String subtitle;
    public String caption;
    public String note;
    public String date;
    public int version;

    @Override
    public int getId() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Reads through realmGet$subtitle(), so it follows any override of it rather than the field.
     */
    public final String getSubtitle() {
        return realmGet$subtitle();
    }

    @Override
    public String getType() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getAccount() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String getMoney() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * All five text fields start as empty strings and version starts at 0; the writes run only
     * after initialize() on proxy subclasses.
     */
    public AlertRecord() {
        // proxy subclasses get their object context injected first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).initialize();
        }
        setTitle("");
        setSubtitle("");
        setCaption("");
        setNote("");
        setDate("");
    }
}
