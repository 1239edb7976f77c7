/*
 * Tests that the call log list widget follows the call log as calls end and as the log is cleared.
 * The list is built over a bare activity once the call API has started. Two video calls are
 * placed, answered by FarEnd and terminated, and the main looper is idled after each step so every
 * change reaches the list. The empty layout is visible exactly when the list has no rows.
 */
package com.huawei.rcs.modules.call.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallLog;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XSPCallLogListTest {

    @Test
    public void endedCallsShowInTheListInPlaceOfTheEmptyLogAndClearingEmptiesIt() {
        CallApi.init(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        XSPCallLogList list = new XSPCallLogList(screen);
        // A new list starts with no rows and shows its empty layout.
        assertEquals(0, list.getListCount());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());

        // The looper is idled after the answer and again after the end, so each call's log entry
        // is written before the next call starts.
        for (String number : new String[] {"13800000008", "13800000009"}) {
            CallSession call = CallApi.initiateVideoCall(number);
            FarEnd.answer(call);
            ShadowLooper.idleMainLooper();
            call.terminate();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getListCount());
        // The first entry has type 5, the type logged for these answered video calls; answered
        // voice calls elsewhere log type 1.
        assertEquals(5, ((CallLog) list.adapter.getItem(0)).getType());
        assertEquals(View.GONE, list.emptyLayout.getVisibility());

        list.clearAllCallLogs();
        // The cleared list reports 0 rows and shows the empty layout only after the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getListCount());
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
    }
}
