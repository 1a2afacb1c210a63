package app.base;

import app.model.NewsRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * A news item ("News", NewsRealmProxy): id is version, url is subtitle; caption is shown as its
 * description and extra as its date. note and date are not stored.
 */
public class ScheduleItem implements RealmModel, NewsRealmProxyInterface {
    public int version;
    public String caption;
    public String title;
    public String subtitle;
    public String note;
    public String date;
    public String extra;

    @Override
    public int getId() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String getUrl() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String realmGet$caption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String realmGet$extra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Both getters read through realmGet$caption() and realmGet$extra(), so overriding those
     * accessors changes what these return.
     */
    public final String getCaption() {
        return realmGet$caption();
    }

    public final String getExtra() {
        return realmGet$extra();
    }

    /**
     * All six text fields start as empty strings and version starts at 0.
     */
    public ScheduleItem() {
        // proxy subclasses get their object context injected first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).initialize();
        }
        // The setters run after initialize(), so a proxy subclass sees these writes only once its context
        // exists.
        setTitle("");
        setSubtitle("");
        setCaption("");
        setNote("");
        setDate("");
        setExtra("");
    }
}
