package app.base;

import app.model.r0;
import app.model.v;
import f.a.u0.o;

/**
 * Accessors: d is title, f is note, g is subtitle, h is caption and i is date.
 */
public class AlertRecord implements v, r0 {
    public String title;
    public String subtitle;
    public String caption;
    public String note;
    public String date;
    public int version;

    @Override
    public int a() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String g() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Reads through g(), so it follows any override of g() rather than the field.
     */
    public final String getSubtitle() {
        return g();
    }

    @Override
    public String d() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String f() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String i() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String h() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * All five text fields start as empty strings and version starts at 0; the writes run only
     * after c() on proxy subclasses.
     */
    public AlertRecord() {
        // proxy subclasses get their object context injected first
        if (this instanceof o) {
            ((o) this).c();
        }
        setTitle("");
        setSubtitle("");
        setCaption("");
        setNote("");
        setDate("");
    }
}
