/*
 * Drives one missed call end to end under Robolectric. A user logs in, the far end rings and hangs
 * up, and the main looper runs the delayed save. The test then checks that the call is cached and
 * marked unread. Opening the messages screen from the More tab must list that one call and clear
 * the unread mark, so viewing the list is what marks missed calls read.
 */
package com.huawei.rcs.modules.more.custom;

import static com.huawei.rcs.modules.more.MoreSteps.logIn;
import static com.huawei.rcs.modules.more.MoreSteps.openMessages;
import static com.huawei.rcs.modules.more.MoreSteps.openMoreTab;
import static com.huawei.rcs.modules.more.MoreSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;
import com.huawei.rcs.common.APP_RCS;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;
import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.lorvetix.vtalk.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = APP_RCS.class)
public class MissedCallMessageTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aMissedCallShowsInTheMessagesAndIsThenRead() throws Exception {
        logIn("13800000002");
        CallSession call = FarEnd.call("13800000007", 0, null);
        // Idling lets the incoming call's main-looper work run before the hang-up.
        ShadowLooper.idleMainLooper();
        FarEnd.hangUp(call);
        // The calls that came together are saved a little later, in the background.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Polls until the cache holds the call, because the save finishes after the idle above;
        // the unread check after it relies on the save having run.
        waitFor(() -> !MsgCacheManager.getInstance(app).getMissedCalls().isEmpty());
        assertTrue(CstMsgUnreadManager.getInstance(app).hasMissedCallUnread());

        ACT_MoreMessage messages = openMessages(openMoreTab());
        ListView calls = (ListView) messages.findViewById(R.id.call_list_message);
        // Exactly one row, for the single call from 13800000007.
        assertEquals(1, calls.getAdapter().getCount());
        // Opening the list has cleared the mark that the save set.
        assertFalse(CstMsgUnreadManager.getInstance(app).hasMissedCallUnread());
    }
}
