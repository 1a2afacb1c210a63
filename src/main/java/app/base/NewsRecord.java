package app.base;

import app.model.l0;
import app.model.v;
import f.a.u0.o;

/**
 * Accessors: d is title, e is caption, f is note, g is subtitle, h is extra and i is date.
 */
public class NewsRecord implements v, l0 {
    public String title;
    public String subtitle;
    public String caption;
    public String note;
    public String date;
    public String extra;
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

    @Override
    public String d() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String e() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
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
        if (this instanceof o) {
            ((o) this).c();
        }
        // The writes run only after c() has injected the context on a proxy subclass.
        setTitle("");
        setDate("");
        setCaption("");
        setSubtitle("");
        setNote("");
        setExtra("");
    }
}
