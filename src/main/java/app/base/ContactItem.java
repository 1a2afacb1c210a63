package app.base;

import app.model.PaymentRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * A payment ("Payment", PaymentRealmProxy): id is version, account is note, money is title,
 * expire date is caption and uno is subtitle.
 */
public class ContactItem implements RealmModel, PaymentRealmProxyInterface {
    public int version;
    public String caption;
    public String title;
    public String subtitle;
    public String note;

    @Override
    public int getId() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String getExpireDate() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public String getUno() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getMoney() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * All text fields start as empty strings and version starts at 0; the writes run only after
     * initialize() on proxy subclasses.
     */
    public ContactItem() {
        // proxy subclasses get their object context injected first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).initialize();
        }
        setTitle("");
        setSubtitle("");
        setCaption("");
        setNote("");
    }
}
