/*
 * Exercises the Realm models through CommonUtil's query methods, inserting rows inside
 * executeTransaction the way the app does. Before each test, openEmpty initialises CommonUtil,
 * takes its Realm and empties it with ClearRealmTransaction. store then inserts all the given
 * objects in one transaction. The elder and location helpers fill the fields the queries read. The
 * tests pin down that inserting a known id replaces the row, that news is ordered and limited, and
 * that nulls in required columns are refused.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.base.ClearRealmTransaction;
import app.base.CommonUtil;
import app.base.Counter;
import app.base.Elder;
import app.base.NewsRecord;
import app.base.NoticeItem;
import app.base.ScheduleItem;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stored data through Realm's calls as the app makes them (CommonUtil, insert in a transaction). */
@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {
    private final CommonUtil util = CommonUtil.instance;
    private Realm realm;

    @Before
    public void openEmpty() {
        util.init(RuntimeEnvironment.getApplication());
        realm = util.getRealm();
        // Realm writes only happen inside a transaction, so clearing is done in one; every test
        // then starts with empty tables.
        realm.executeTransaction(ClearRealmTransaction.INSTANCE);
    }

    /**
     * All the objects go into a single transaction, and executeTransaction cancels it when a
     * callback throws, so a refused object stores none of the objects passed in that call.
     */
    private void store(RealmModel... objects) {
        realm.executeTransaction(r -> {
            for (RealmModel object : objects) {
                r.insert(object);
            }
        });
    }

    private static Elder elder(int id, String uno, String name) {
        Elder elder = new Elder();
        elder.setId(id);
        elder.setUno(uno);
        // The phone number is built from the id: id 7 gives 55507, which the first test reads
        // back.
        elder.setPhone("5550" + id);
        elder.setName(name);
        return elder;
    }

    /**
     * NoticeItem serves as the location row. The version reads back through getId, the title holds
     * the elder's uno, the caption reads back as getLatitude, and the note holds the time.
     */
    private static NoticeItem location(int id, String uno, String latitude, String time) {
        NoticeItem location = new NoticeItem();
        location.setVersion(id);
        location.setTitle(uno);
        location.setCaption(latitude);
        location.setSubtitle("114.1");
        location.setNote(time);
        return location;
    }

    @Test
    public void storedIdIsChangedNotAddedAndReadsBackThroughTheGetters() {
        // NewsRecord stores the member: its subtitle reads back as getName and its caption as
        // getPhone.
        NewsRecord member = new NewsRecord();
        member.setVersion(1);
        member.setSubtitle("Amy");
        member.setCaption("98765432");
        // Two elders share id 7, and the second insert replaces the first, leaving two elders with
        // elder 7 named Bea.
        store(member, elder(7, "E7", "Ann"), elder(7, "E7", "Bea"), elder(8, "E8", "Cat"),
                location(1, "E7", "22.30", "10:00"), location(2, "E7", "22.31", "11:00"), location(3, "E8", "23.00", "12:00"));

        assertEquals("Amy", util.getCurrentUser().getName());
        assertEquals("98765432", util.getCurrentUser().getPhone());
        assertEquals(2, util.findElders().size());
        Elder stored = util.getElder(7);
        assertEquals("Bea", stored.getName());
        assertEquals("E7", stored.getUno());
        assertEquals("55507", stored.getPhone());
        assertNull(util.getElder(9));

        // The object from getElder is managed, so changing it inside a transaction shows in the
        // next query.
        realm.executeTransaction(r -> stored.setName("Dee"));
        assertEquals("Dee", util.getElder(7).getName());

        // For E7 the newest row is id 2 at 11:00. The uno match is case-sensitive, so e7 finds
        // nothing.
        NoticeItem newest = util.getElderLocation("E7").first(null);
        assertEquals(2, newest.getId());
        assertEquals("22.31", newest.getLatitude());
        assertEquals("11:00", newest.getNote());
        assertEquals(0, util.getElderLocation("e7").size());
    }

    @Test
    public void newsSortedByIdDescendingWithALimitAreTheNewest() {
        // The insert order 3, 1, 5, 2, 4 differs from id order, so the result proves sorting: a
        // limit of 3 gives ids 5, 4, 3, and a limit of 0 means no limit.
        for (int id : new int[] {3, 1, 5, 2, 4}) {
            ScheduleItem news = new ScheduleItem();
            news.setVersion(id);
            news.setTitle("news " + id);
            store(news);
        }
        RealmResults<ScheduleItem> newest = util.findNews(3);
        assertEquals(3, newest.size());
        assertEquals("news 5", newest.get(0).getTitle());
        assertEquals(3, newest.get(2).getId());
        assertEquals(5, util.findNews(0).size());
    }

    @Test
    public void counterInsertedTwiceWithOneIdIsOneNewsReadRow() {
        // Both Counters carry the value 4, which acts as their key, so the two inserts leave one
        // row; hasNewsRead checks for that value.
        Counter first = new Counter();
        first.setCount(4);
        Counter again = new Counter();
        again.setCount(4);
        store(first);
        store(again);
        assertEquals(1, util.findNewsReads().size());
        assertTrue(util.hasNewsRead(4));
        assertFalse(util.hasNewsRead(5));
    }

    @Test
    public void nullIntoARequiredStringColumnIsRefused() {
        Elder noPhone = elder(7, "E7", "Ann");
        noPhone.setPhone(null);
        // Phone is a required column, so inserting null throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> store(noPhone));

        store(elder(8, "E8", "Cat"));
        Elder stored = util.getElder(8);
        // Setting null on a managed object throws as well, and the cancelled transaction leaves
        // the stored name as Cat.
        assertThrows(IllegalArgumentException.class, () -> realm.executeTransaction(r -> stored.setName(null)));
        assertEquals("Cat", util.getElder(8).getName());
    }
}
