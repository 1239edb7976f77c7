/*
 * Exercises ContactApi's queries against contacts written straight into the database through
 * ContactsDbManager. setUp gives TvRcsProvider the authority that the manifest declares for it,
 * and only then runs ContactApi.init. Each test adds its contacts with add and then checks
 * searching, lookup by number, the RCS and favourite filters, broadcasts drained from the main
 * looper, and vCard export.
 */
package com.huawei.rcs.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.db.TvRcsProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactApiTest {

    /**
     * The Robolectric application of the current test, used as the context for inserts and for
     * broadcast registration.
     */
    private Application app;

    /**
     * Joined as ContactsModule joins them: the provider's authority from the manifest, then
     * ContactApi.
     */
    @Before
    public void setUp() throws PackageManager.NameNotFoundException {
        app = RuntimeEnvironment.getApplication();
        // Scans every provider the package declares. Only the one whose class is TvRcsProvider
        // sets the authority; if none matches, the authority is left as it was.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            if (TvRcsProvider.class.getName().equals(provider.name)) {
                TvRcsProvider.setAuthority(provider.authority);
            }
        }
        ContactApi.init(app);
    }

    /**
     * Inserts one contact with one number. The checked flag is what the favourite queries later
     * count, as the favourites test shows. The test fails unless the insert returns a positive row
     * id, which callers then use as the contact id.
     */
    private long add(String name, String number, boolean favourite) {
        ContactsItemInfo contact = new ContactsItemInfo();
        contact.setDisplayName(name);
        contact.setPhones(number);
        contact.setChecked(favourite);
        long id = ContactsDbManager.insertContact(app, contact);
        assertTrue(id > 0);
        return id;
    }

    @Test
    public void addedContactsAreFoundByNameAndNumberUntilDeleted() {
        // There are two contacts so the search has something to filter out: only the first name
        // holds the character searched for.
        long zhang = add("张三", "13911112222", false);
        add("Bob", "13933334444", false);

        List<ContactSummary> byName = ContactApi.searchContact("张", 1);
        assertEquals(1, byName.size());
        assertEquals(zhang, byName.get(0).getContactId());
        Phone phone = ContactApi.getPhone("13911112222");
        assertEquals("张三", phone.getDisplayname());
        assertEquals(zhang, phone.getContactId());
        // Refreshes ContactsDbManager's contacts so that findContact sees the contact just
        // inserted.
        ContactsDbManager.readContacts(app);
        assertEquals("张三", ContactsDbManager.findContact("13911112222").getDisplayName());

        // After deletion the id still yields a contact, but one with no phones. The search no
        // longer finds it, an unknown number gives a Phone with id -1 rather than null, and the
        // type 1 summary list holds only Bob.
        assertTrue(ContactsDbManager.deleteContact(app, zhang));
        assertTrue(ContactApi.getContact(zhang).getPhones().isEmpty());
        assertTrue(ContactApi.searchContact("张", 1).isEmpty());
        assertEquals(-1, ContactApi.getPhone("13911112222").getContactId());
        assertEquals(1, ContactApi.getContactSummaryList(1).size());
    }

    @Test
    public void searchMatchesPinyinInitialsAndNumberAndMarksTheMatch() {
        // Match spans count characters of the matched text, with an exclusive end. "sanf" marks 1
        // to 3, covering 三丰; the initials "zs" mark 0 to 2, covering 张三; "3333" starts at index 3
        // of 13933334444.
        add("张三丰", "13911112222", false);
        add("Bob", "13933334444", false);

        ContactSummary pinyin = ContactApi.searchContact("sanf", 1).get(0);
        assertEquals("张三丰", pinyin.getSearchMatchContent());
        assertEquals(1, pinyin.getSearchMatchBegin());
        assertEquals(3, pinyin.getSearchMatchEnd());
        ContactSummary initials = ContactApi.searchContact("zs", 1).get(0);
        assertEquals(0, initials.getSearchMatchBegin());
        assertEquals(2, initials.getSearchMatchEnd());
        ContactSummary number = ContactApi.searchContact("3333", 1).get(0);
        assertEquals("13933334444", number.getSearchMatchContent());
        assertEquals(3, number.getSearchMatchBegin());
        // "sanz" finds nothing, because the syllable after 三 in the name does not start with z.
        assertTrue(ContactApi.searchContact("sanz", 1).isEmpty());
    }

    /**
     * 13800000002 is an account of the stand-in login's server, 13933334444 is not.
     */
    @Test
    public void rcsTypeAndFavouritesSelectTheirContacts() {
        add("Ann", "13800000002", false);
        add("Bob", "13933334444", true);

        assertTrue(ContactApi.getPhone("13800000002").isRcsUser());
        assertEquals(CapqUtil.STATUS_ONLINE, ContactApi.getPhone("13800000002").getStatus());
        assertFalse(ContactApi.getPhone("13933334444").isRcsUser());
        assertEquals(CapqUtil.STATUS_OFFLINE, ContactApi.getPhone("13933334444").getStatus());
        // Type 2 keeps only RCS contacts, so Ann is the only one listed, while type 1 lists both.
        List<ContactSummary> rcs = ContactApi.getContactSummaryList(2);
        assertEquals(1, rcs.size());
        assertEquals("Ann", rcs.get(0).getDisplayName());
        assertEquals(1, ContactApi.getFavoriteContactCount());
        // getFavoriteContactList returns a raw list, hence the cast.
        assertEquals("Bob", ((ContactSummary) ContactApi.getFavoriteContactList(1).get(0)).getDisplayName());
        // An empty query matches every phone, so only the type narrows the result: type 1 gives
        // both phones, type 2 gives one.
        assertEquals(2, ContactApi.searchPhone("", 1, false).size());
        assertEquals(1, ContactApi.searchPhone("", 2, false).size());
    }

    @Test
    public void addingAnRcsBuddyIsBroadcastWithTheActiveRelation() {
        add("Ann", "13800000002", false);
        final List<Phone> changed = new ArrayList<Phone>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changed.add((Phone) intent.getSerializableExtra("phone"));
            }
        }, new IntentFilter("com.huawei.rcs.contact.PHONEINFO_CHANGED"));

        // The buddy request for the number with no RCS account broadcasts no change. Only Ann's
        // request does, with her relation set to active.
        ContactApi.getPhone("13933334444").addBuddy(app);
        ContactApi.getPhone("13800000002").addBuddy(app);
        ShadowLooper.idleMainLooper();

        assertEquals(1, changed.size());
        assertEquals("Ann", changed.get(0).getDisplayname());
        assertEquals(ContactInfo.RCS_ACTIVE, changed.get(0).friendRelation);
    }

    @Test
    public void myInfoUpdatesAreKeptAndAnswered() {
        final List<Intent> results = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("com.huawei.rcs.contact.UPDATE_MYINFO_RESULT"));

        // Each update answers with one UPDATE_MYINFO_RESULT broadcast, in call order. Item 1
        // stores the text and item 5 the bitmap.
        ContactApi.getMyInfo().updateItem(app, 1L, "Me");
        ContactApi.getMyInfo().updateItem(app, 5, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ShadowLooper.idleMainLooper();

        assertEquals("Me", ContactApi.getMyInfo().getMyPresence().getItemString(1));
        // Item 0 was never set and reads back as an empty string, not null.
        assertEquals("", ContactApi.getMyInfo().getMyPresence().getItemString(0));
        assertNotNull(ContactApi.getMyInfo().getPhoto(app));
        assertEquals(2, results.size());
        assertEquals(1L, results.get(0).getLongExtra("PARAM_MYINFO_TYPE", -1));
        assertEquals(0L, results.get(1).getLongExtra("operate_statcode", -1));
        assertEquals(5L, results.get(1).getLongExtra("PARAM_MYINFO_TYPE", -1));
    }

    @Test
    public void aContactBecomesAVcardFile() throws Exception {
        long id = add("Bob", "13933334444", false);

        // makeVcard returns the path of the file it wrote, and its lines end in CRLF. id + 1 names
        // no contact in this test's database, so that call returns null.
        String vcard = new String(java.nio.file.Files.readAllBytes(new java.io.File(ContactApi.makeVcard(id)).toPath()), "UTF-8");
        assertTrue(vcard.contains("FN:Bob\r\n"));
        assertTrue(vcard.contains("TEL;TYPE=CELL:13933334444\r\n"));
        assertNull(ContactApi.makeVcard(id + 1));
    }
}
