/*
 * Runs the three contact tasks in turn against the database: insert a contact, update its name and
 * checked flag, then delete it, checking the stored row after each step. Setup points
 * TvRcsProvider at the authority the manifest declares, initialises the contact API and service,
 * and makes AsyncTask work run inline. As a result each task's background part is done by the time
 * execute returns, and idling the main looper delivers its callbacks. The listeners log each
 * callback in order, and a local receiver counts QUERY_CONTACTS broadcasts.
 */
package com.huawei.rcs.modules.contacts.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.db.TvRcsProvider;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ContactTasksTest {

    private Application app;

    /**
     * Shared by the listeners of listeningUtil and compared to an exact list, so a missing, extra
     * or reordered callback fails the test.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * Joined as ContactsModule joins them; the tasks' background work runs on this thread.
     */
    @Before
    public void setUp() throws PackageManager.NameNotFoundException {
        app = RuntimeEnvironment.getApplication();
        // The provider is matched by class name among those the packaged manifest declares; if
        // none matches, no authority is set.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            if (TvRcsProvider.class.getName().equals(provider.name)) {
                TvRcsProvider.setAuthority(provider.authority);
            }
        }
        ContactApi.init(app);
        ContactServiceFacade.getInstance().setContext(app);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The edit screen's callbacks on its DBContactUtil, each task telling its own one.
     */
    private DBContactUtil listeningUtil() {
        DBContactUtil util = new DBContactUtil(app);
        util.setBuddyCallback(new BindListener() {
            public void onStart() {
                events.add("insert started");
            }

            public void onResult(ContactsItemInfo contact, long id) {
                // "inserted true" means the insert gave back an id above -1.
                events.add("inserted " + (id > -1));
            }
        });
        util.setPortraitCallback(new UnbindListener() {
            public void onBegin() {
                events.add("update started");
            }

            public void onDone(ContactsItemInfo contact) {
                events.add("updated " + contact.getDisplayName());
            }
        });
        util.setQueryCallback(new ContactsChangeListener() {
            public void onStart() {
                events.add("delete started");
            }

            public void onComplete(ContactsItemInfo contact) {
                events.add("deleted " + contact.getPhones());
            }
        });
        return util;
    }

    @Test
    public void localContactIsAddedEditedMadeFavouriteAndDeleted() {
        // A one-element array, so the anonymous receiver can change the count.
        final int[] reloads = new int[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloads[0]++;
            }
        }, new IntentFilter("intent.action.QUERY_CONTACTS"));
        DBContactUtil util = listeningUtil();
        ContactsItemInfo contact = new ContactsItemInfo();
        contact.setDisplayName("Alice");
        contact.setPhones("13955556666");

        new BindTask(util, contact).execute(new Void[0]);
        ShadowLooper.idleMainLooper();
        assertEquals("Alice", ContactsDbManager.findContact("13955556666").getDisplayName());
        // Counts are kept after each step so the final check can see each task raise the total;
        // e.g. 1, 2, 3 pass, as would any strictly rising counts.
        int afterInsert = reloads[0];

        contact.setDisplayName("Alicia");
        contact.setChecked(true);
        new UpdateTask(util, contact, "13955556666").execute(new Void[0]);
        ShadowLooper.idleMainLooper();
        int afterUpdate = reloads[0];
        // The stored contacts are read again before the lookup, so findContact is asked after the
        // update has been read from the database.
        ContactsDbManager.readContacts(app);
        ContactsItemInfo stored = ContactsDbManager.findContact("13955556666");
        assertEquals("Alicia", stored.getDisplayName());
        assertTrue(stored.isChecked());

        new UnbindTask(util, stored).execute(new Void[0]);
        ShadowLooper.idleMainLooper();
        int afterDelete = reloads[0];
        // Read again after the delete as well, so the null lookup reflects the removed row.
        ContactsDbManager.readContacts(app);
        assertNull(ContactsDbManager.findContact("13955556666"));

        assertEquals(Arrays.asList("insert started", "inserted true", "update started", "updated Alicia",
                "delete started", "deleted 13955556666"), events);
        // each task tells the screens to reload
        assertTrue(afterInsert > 0 && afterUpdate > afterInsert && afterDelete > afterUpdate);
    }
}
