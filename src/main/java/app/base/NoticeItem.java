package app.base;

import app.model.ElderLocationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmModel;

/**
 * An elder's position ("ElderLocation", ElderLocationRealmProxy): id is version, uno is title,
 * latitude is caption, longitude is subtitle and note is the time it was reported.
 */
public class NoticeItem implements RealmModel, ElderLocationRealmProxyInterface {
    public int version;
    public String caption;
    public String title;
    public String subtitle;
    private String note;

    @Override
    public int getId() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String getLatitude() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public String getUno() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getLongitude() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Reads through realmGet$note(), not the field, so an override of it also changes what getNote
     * returns.
     */
    public final String getNote() {
        return realmGet$note();
    }

    /**
     * Text fields start as empty strings, so they are non-null until a setter passes null; version
     * starts at 0.
     */
    public NoticeItem() {
        // proxy subclasses get their object context injected first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).initialize();
        }
        // The setters run after initialize(), so on a proxy subclass the writes land after its context has
        // been injected.
        setTitle("");
        setSubtitle("");
        setCaption("");
        setNote("");
    }
}
