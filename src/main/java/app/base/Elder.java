package app.base;

import app.model.h0;
import app.model.v;

/**
 * Realm model for an elder. The string fields start as "", not null, and id is read through a().
 */
public class Elder implements v, h0 {
    public String uno;
    public String name;
    public String avatar;
    public String relation;
    public String birthday;

    public int id;

    public String phone;

    /**
     * Every string field starts empty so readers never see null on a fresh object.
     */
    public Elder() {
        // a Realm proxy sets up its own state before the defaults are assigned
        if (this instanceof f.a.u0.o) {
            ((f.a.u0.o) this).c();
        }
        setName("");
        setPhone("");
        setRelation("");
        setUno("");
        setAvatar("");
        setBirthday("");
    }

    @Override
    public int a() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String d() {
        return name ;
    }

    @Override
    public String e() {
        return phone;
    }

    @Override
    public String f() {
        return this.avatar;
    }

    @Override
    public String g() {
        return this.relation;
    }

    @Override
    public String h() {
        return birthday;
    }

    @Override
    public String i() {
        return uno;
    }

    public void setAvatar(String str) {
        this.avatar = str;
    }

    public void setBirthday(String str) {
        this.birthday = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPhone(String str) {
        this.phone = str;
    }

    public void setRelation(String str) {
        this.relation = str;
    }

    public void setUno(String str) {
        this.uno = str;
    }
}
