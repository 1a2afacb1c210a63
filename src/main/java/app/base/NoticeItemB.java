package app.base;

import app.model.j0;
import f.a.u0.o;
import app.model.v;

/**
 * Accessors map differently from NoticeItem: d is note, e is subtitle, f is caption and g is
 * title.
 */
public class NoticeItemB implements v, j0{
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
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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
     * Reads through g(), so it follows any override of g() rather than the field.
     */
    public final String getTitle() {
        return g();
    }

    /**
     * Text fields start as empty strings and version starts at 0; the setters run only after c()
     * on proxy subclasses.
     */
    public NoticeItemB() {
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
