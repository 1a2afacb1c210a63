package app.base;

import app.model.f0;
import f.a.u0.o;
import app.model.v;

/**
 * Each field is exposed through one single-letter accessor of v or f0; here d is title, e is
 * caption, f is subtitle and g is note.
 */
public class NoticeItem implements v, f0 {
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
    public String e() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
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
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String g() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Reads through g() instead of the field, so an override of g() also changes what getNote
     * returns.
     */
    public final String getNote() {
        return g();
    }

    /**
     * Text fields start as empty strings, so they are non-null until a setter passes null; version
     * starts at 0.
     */
    public NoticeItem() {
        // proxy subclasses get their object context injected first
        if (this instanceof o) {
            ((o) this).c();
        }
        // The setters run after c(), so on a proxy subclass the writes land after its context has
        // been injected.
        setTitle("");
        setSubtitle("");
        setCaption("");
        setNote("");
    }
}
