package app.base;

import app.model.ElderRealmInterface;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for an elder ("Elder", ElderRealmProxy): name is the nickname, avatar the addtime,
 * relation the lastlogin and birthday the isdel column. The string fields start as "", not null.
 */
public class Elder implements RealmModel, ElderRealmInterface {
    private String uno;
    private String name;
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
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).initialize();
        }
        setName("");
        setPhone("");
        setLastlogin("");
        setUno("");
        setAddtime("");
        setIsdel("");
    }

    @Override
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name ;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getAddtime() {
        return this.avatar;
    }

    @Override
    public String getLastlogin() {
        return this.relation;
    }

    @Override
    public String getIsdel() {
        return birthday;
    }

    @Override
    public String getUno() {
        return uno;
    }

    public void setAddtime(String str) {
        this.avatar = str;
    }

    public void setIsdel(String str) {
        this.birthday = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPhone(String str) {
        this.phone = str;
    }

    public void setLastlogin(String str) {
        this.relation = str;
    }

    public void setUno(String str) {
        this.uno = str;
    }
}
