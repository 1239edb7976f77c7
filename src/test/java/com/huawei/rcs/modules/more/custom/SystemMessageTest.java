/*
 * Follows a system notice from arrival to its web page. After login, a JSON instant message from
 * the service's address is received, cached and marked unread. Opening the More tab's messages and
 * selecting the system tab clears the unread mark, and the first row shows the JSON title.
 * Clicking that title starts ACT_MoreShareWeb with the JSON content passed as the url extra. If
 * the message body changes, the asserted title and url must change with it.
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
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.common.APP_RCS;
import com.huawei.rcs.modules.more.ACT_MoreShareWeb;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;
import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.huawei.sci.SciIm;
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
public class SystemMessageTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aSystemMessageShowsInItsTabAndOpensItsPage() throws Exception {
        logIn("13800000002");
        // The service's platform sends its notices as instant messages.
        SciIm.imRecvMsg("sip:10086@ims.example", "Service", "{\"title\":\"New plans\",\"content\":"
                + "\"http://localhost:8080/plans.html\",\"type\":\"1\"}", false);
        // Three seconds of queued main-looper work lets the receipt be processed; the poll below
        // waits for the cache in case it needs longer.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> !MsgCacheManager.getInstance(app).getSysMsgs().isEmpty());
        assertTrue(CstMsgUnreadManager.getInstance(app).hasSystemMessageUnread());

        ACT_MoreMessage messages = openMessages(openMoreTab());
        messages.findViewById(R.id.text2).performClick();
        // Lets work posted by selecting the tab run before the unread mark is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(CstMsgUnreadManager.getInstance(app).hasSystemMessageUnread());
        ListView list = (ListView) messages.findViewById(R.id.system_list_message);
        // Builds the first row straight from the adapter with no recycled view, rather than
        // reading a child of the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("New plans", ((TextView) row.findViewById(R.id.more_system_message_title)).getText().toString());
        row.findViewById(R.id.more_system_message_title).performClick();
        // Robolectric records started activities instead of launching them; this reads the one
        // that the title click started.
        Intent page = org.robolectric.Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(ACT_MoreShareWeb.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost:8080/plans.html", page.getStringExtra("url"));
    }
}
