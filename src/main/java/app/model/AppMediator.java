/*
 * Maps each model class to its stored table and hands every schema and object operation to that
 * class's proxy. TABLE_NAMES fixes the eight classes and their names. Each other method checks the
 * class against those eight in the same order and ends in notInSchema for anything else. A new
 * model needs an entry in TABLE_NAMES and in every dispatch chain, or the chains without it will
 * throw for it.
 */
package app.model;

import app.base.AlertRecord;
import app.base.ContactItem;
import app.base.Counter;
import app.base.Elder;
import app.base.NewsRecord;
import app.base.NoticeItem;
import app.base.NoticeItemB;
import app.base.ScheduleItem;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app's model classes, each with its table name and its proxy: the realm's schema is built
 * from these, and every object the realm stores or returns passes through its proxy here.
 */
public class AppMediator extends RealmProxyMediator {
    /**
     * A LinkedHashMap keeps insertion order for getModelClasses. Table names differ from class
     * names: for example, NewsRecord is stored as Member and NoticeItem as ElderLocation.
     */
    private static final Map<Class<? extends RealmModel>, String> TABLE_NAMES = new LinkedHashMap<>();

    static {
        TABLE_NAMES.put(NewsRecord.class, "Member");
        TABLE_NAMES.put(Elder.class, "Elder");
        TABLE_NAMES.put(Counter.class, "NewsRead");
        TABLE_NAMES.put(ScheduleItem.class, "News");
        TABLE_NAMES.put(NoticeItemB.class, "FAQ");
        TABLE_NAMES.put(ContactItem.class, "Payment");
        TABLE_NAMES.put(AlertRecord.class, "PayInfo");
        TABLE_NAMES.put(NoticeItem.class, "ElderLocation");
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // The unmodifiable view stops callers from changing the class set through the returned
        // set.
        return Collections.unmodifiableSet(TABLE_NAMES.keySet());
    }

    @Override
    public String getSimpleClassName(Class<? extends RealmModel> clazz) {
        String name = TABLE_NAMES.get(clazz);
        // An unknown class finds no name and is rejected.
        if (name == null) {
            throw notInSchema(clazz);
        }
        return name;
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Built fresh on each call, in TABLE_NAMES order. Each value is the schema its proxy built
        // in a static block.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new LinkedHashMap<>();
        infoMap.put(NewsRecord.class, MemberRealmProxy.schemaInfo);
        infoMap.put(Elder.class, ElderRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Counter.class, NewsReadRealmProxy.schemaInfo);
        infoMap.put(ScheduleItem.class, NewsRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(NoticeItemB.class, FAQRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(ContactItem.class, PaymentRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(AlertRecord.class, PayInfoRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(NoticeItem.class, ElderLocationRealmProxy.expectedObjectSchemaInfo);
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Matches the exact class: a proxy subclass passed here is not matched and falls through
        // to notInSchema.
        if (clazz.equals(NewsRecord.class)) {
            return MemberRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Elder.class)) {
            return ElderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Counter.class)) {
            return NewsReadRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ScheduleItem.class)) {
            return NewsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(NoticeItemB.class)) {
            return FAQRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(ContactItem.class)) {
            return PaymentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(AlertRecord.class)) {
            return PayInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(NoticeItem.class)) {
            return ElderLocationRealmProxy.createColumnInfo(schemaInfo);
        }
        throw notInSchema(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz) {
        // Each model class gets a new instance of its proxy subclass, cast back to the requested
        // type.
        if (clazz.equals(NewsRecord.class)) {
            return clazz.cast(new MemberRealmProxy());
        }
        if (clazz.equals(Elder.class)) {
            return clazz.cast(new ElderRealmProxy());
        }
        if (clazz.equals(Counter.class)) {
            return clazz.cast(new NewsReadRealmProxy());
        }
        if (clazz.equals(ScheduleItem.class)) {
            return clazz.cast(new NewsRealmProxy());
        }
        if (clazz.equals(NoticeItemB.class)) {
            return clazz.cast(new FAQRealmProxy());
        }
        if (clazz.equals(ContactItem.class)) {
            return clazz.cast(new PaymentRealmProxy());
        }
        if (clazz.equals(AlertRecord.class)) {
            return clazz.cast(new PayInfoRealmProxy());
        }
        if (clazz.equals(NoticeItem.class)) {
            return clazz.cast(new ElderLocationRealmProxy());
        }
        throw notInSchema(clazz);
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A managed object is an instance of its model class's proxy subclass.
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        // NewsRecord and Counter go through insert. The other six go through insertOrUpdate, which
        // writes into the row that already has the object's id instead of adding another.
        if (clazz.equals(NewsRecord.class)) {
            MemberRealmProxy.insert(realm, (NewsRecord) object, cache);
        } else if (clazz.equals(Elder.class)) {
            ElderRealmProxy.insertOrUpdate(realm, (Elder) object, cache);
        } else if (clazz.equals(Counter.class)) {
            NewsReadRealmProxy.insert(realm, (Counter) object, cache);
        } else if (clazz.equals(ScheduleItem.class)) {
            NewsRealmProxy.insertOrUpdate(realm, (ScheduleItem) object, cache);
        } else if (clazz.equals(NoticeItemB.class)) {
            FAQRealmProxy.insertOrUpdate(realm, (NoticeItemB) object, cache);
        } else if (clazz.equals(ContactItem.class)) {
            PaymentRealmProxy.insertOrUpdate(realm, (ContactItem) object, cache);
        } else if (clazz.equals(AlertRecord.class)) {
            PayInfoRealmProxy.insertOrUpdate(realm, (AlertRecord) object, cache);
        } else if (clazz.equals(NoticeItem.class)) {
            ElderLocationRealmProxy.insertOrUpdate(realm, (NoticeItem) object, cache);
        } else {
            throw notInSchema(clazz);
        }
    }

    /**
     * Returned rather than thrown, so each caller writes throw and the compiler sees that branch
     * end.
     */
    private static RealmException notInSchema(Class<?> clazz) {
        return new RealmException(clazz + " is not part of the schema for this Realm.");
    }
}
