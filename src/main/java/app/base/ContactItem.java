package app.base;

import app.model.t0;
import app.model.v;
import f.a.u0.o;

/**
 * Accessors: d is note, e is title, f is caption and g is subtitle.
 */
public class ContactItem implements v, t0 {
    public int version;
    public String caption;
    public String title;
    public String subtitle;
    public String note;

    @Override
    public int a() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String f() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public String g() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String e() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String d() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * All text fields start as empty strings and version starts at 0; the writes run only after
     * c() on proxy subclasses.
     */
    public ContactItem() {
        // proxy subclasses get their object context injected first
        if (this instanceof o) {
            ((o) this).c();
        }
        setTitle("");
        setSubtitle("");
        setCaption("");
        setNote("");
    }
}
