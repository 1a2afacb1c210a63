package app.base;

import app.model.FAQRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmModel;

/**
 * A FAQ entry ("FAQ", FAQRealmProxy): id is version, url is subtitle and description is caption;
 * note is not stored.
 */
public class NoticeItemB implements RealmModel, FAQRealmProxyInterface {
    public int version;
    public String caption;
    public String title;
    public String subtitle;
    public String note;

    @Override
    public int getVersion() {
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
    public String getDescription() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Reads through realmGet$title(), so it follows any override of it rather than the field.
     */
    public final String getTitle() {
        return realmGet$title();
    }

    /**
     * Text fields start as empty strings and version starts at 0; the setters run only after initialize()
     * on proxy subclasses.
     */
    public NoticeItemB() {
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
