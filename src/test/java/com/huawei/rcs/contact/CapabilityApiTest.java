/*
 * Checks CapabilityApi's user-data calls against the results they broadcast. A receiver on the
 * local broadcast manager collects each result intent, the calls are made, and the main looper is
 * then idled so the queued broadcasts arrive before the intents are read. Accepted calls return 0.
 * The fetch with no number returns 1, and the test expects three intents from four calls, so that
 * rejected fetch is expected to broadcast nothing.
 */
package com.huawei.rcs.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CapabilityApiTest {

    @Test
    public void uploadedUserDataComesBackForItsUserOnly() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> results = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("com.huawei.rcs.contact.EVENT_USERDATA_OPER_RESULT"));
        CapabilityApi api = CapabilityApi.getInstance(app);

        assertEquals(0, api.uploadUserData(7L, "+8613800000001", "<backup/>"));
        assertEquals(0, api.getUserDataFromServer(8L, "+8613800000001"));
        assertEquals(0, api.getUserDataFromServer(9L, "13800000002"));
        assertEquals(1, api.getUserDataFromServer(10L, null));
        // LocalBroadcastManager posts its deliveries to the main looper, so the list stays empty
        // until the looper is idled.
        ShadowLooper.idleMainLooper();

        assertEquals(3, results.size());
        assertEquals(7L, results.get(0).getLongExtra("PARA_COOKIE", -1));
        assertEquals(0L, results.get(0).getLongExtra("CONTACT_OPERATE_TYPE", -1));
        assertEquals(0L, results.get(0).getLongExtra("operate_statcode", -1));
        // The second intent answers the fetch for the number that was uploaded: operation type 1,
        // with the uploaded text given back.
        assertEquals(1L, results.get(1).getLongExtra("CONTACT_OPERATE_TYPE", -1));
        assertEquals("<backup/>", results.get(1).getStringExtra("PARAM_USERDATA"));
        // The third intent answers the fetch for 13800000002, a number nothing was uploaded for in
        // this test: status 404 and no user data.
        assertEquals(404L, results.get(2).getLongExtra("operate_statcode", -1));
        assertNull(results.get(2).getStringExtra("PARAM_USERDATA"));
    }
}
