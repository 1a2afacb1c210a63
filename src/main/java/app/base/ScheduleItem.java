package app.base;

import app.model.p0;
import app.model.v;
import f.a.u0.o;

/**
 * Accessors: d is note, e is subtitle, f is caption, g is title, h is date and i is extra.
 */
public class ScheduleItem implements v, p0{
    public int version;
    public String caption;
    public String title;
    public String subtitle;
    public String note;
    public String date;
    public String extra;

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

    @Override
    public String h() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String i() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Both getters read through f() and i(), so overriding those accessors changes what these
     * return.
     */
    public final String getCaption() {
        return f();
    }

    public final String getExtra() {
        return i();
    }

    /**
     * All six text fields start as empty strings and version starts at 0.
     */
    public ScheduleItem() {
        // proxy subclasses get their object context injected first
        if (this instanceof o) {
            ((o) this).c();
        }
        // The setters run after c(), so a proxy subclass sees these writes only once its context
        // exists.
        setTitle("");
        setSubtitle("");
        setCaption("");
        setNote("");
        setDate("");
        setExtra("");
    }
}
