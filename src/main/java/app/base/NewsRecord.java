package app.base;

import app.model.MemberRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * The member ("Member", MemberRealmProxy): the setters fill id, uno, uname, phone, online,
 * lastlogin and pwdmd5 in field order (version, title, subtitle, caption, note, date, extra).
 */
public class NewsRecord implements RealmModel, MemberRealmProxyInterface {
    public String title;
    public String subtitle;
    public String caption;
    public String note;
    public String date;
    public String extra;
    public int version;

    @Override
    public int getId() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String getName() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getUno() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getPhone() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public String getOnline() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String getLastlogin() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String getPwdmd5() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * All six text fields start as empty strings and version starts at 0.
     */
    public NewsRecord() {
        // proxy subclasses get their object context injected first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).initialize();
        }
        // The writes run only after initialize() has injected the context on a proxy subclass.
        setTitle("");
        setDate("");
        setCaption("");
        setSubtitle("");
        setNote("");
        setExtra("");
    }
}
