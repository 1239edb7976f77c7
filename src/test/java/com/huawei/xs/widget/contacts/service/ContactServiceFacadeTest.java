/*
 * Tests a full contact reload through ContactServiceFacade. The provider authority is taken from
 * the app's manifest, two contacts are inserted, and an observer is registered on
 * ContactsNotifier. ContactsSteps.reload then drives the loader. Afterwards the test checks the
 * change notice, the facade's summaries, letter index, favourite and phone lists, and the cache
 * alias.
 */
package com.huawei.xs.widget.contacts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.ContactSummary;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.db.TvRcsProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactServiceFacadeTest {

    @Test
    public void reloadingAllFillsTheListsAndTellsTheScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points TvRcsProvider at the authority declared in the manifest, so that the inserts
        // below go to the registered provider.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            if (TvRcsProvider.class.getName().equals(provider.name)) {
                TvRcsProvider.setAuthority(provider.authority);
            }
        }
        ContactApi.init(app);
        // One Latin name and one Chinese name, so sorting and the letter index cover both.
        for (String[] entry : new String[][] {{"Bob", "13933334444"}, {"安妮", "13800000002"}}) {
            ContactsItemInfo contact = new ContactsItemInfo();
            contact.setDisplayName(entry[0]);
            contact.setPhones(entry[1]);
            ContactsDbManager.insertContact(app, contact);
        }
        final List<Object> notified = new ArrayList<Object>();
        // Registered before the reload so that its notification is captured.
        ContactsNotifier.getInstance().addObserver(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                notified.add(data);
            }
        });
        ContactServiceFacade facade = ContactServiceFacade.getInstance();
        facade.setContext(app);

        // reloads all and waits until the loader's thread has run what the start and this asked
        ContactsSteps.reload();

        assertEquals("com.huawei.xs.widget.contacts.service.CONTACT_CHANGED", notified.get(0));
        List<ContactSummary> summaries = facade.getContactSummaries();
        // The Chinese name sorts first, and Bob sits at position 1, as the index for "B" shows.
        assertEquals("安妮", summaries.get(0).getDisplayName());
        assertEquals(Integer.valueOf(1), facade.getSummaryIndex().get("B"));
        // Both contacts appear in the favourite list and in the phone list.
        assertEquals(2, facade.getFavouriteList().size());
        assertEquals(2, facade.getPhoneList().size());
        assertTrue(ContactsCache.getInstance().hasSecondaryAlias("13933334444"));
    }
}
