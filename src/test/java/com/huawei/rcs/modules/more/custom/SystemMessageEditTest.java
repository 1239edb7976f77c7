/*
 * Checks that a system message can be edited, and the edit cancelled, when it arrives while the
 * system-message tab is already open and still empty. The user logs in and opens that tab. A
 * notice then arrives as an instant message, and once the cache holds it the tab is selected
 * again. The title bar's right button then switches edit mode on and off.
 */
package com.huawei.rcs.modules.more.custom;

import static com.huawei.rcs.modules.more.MoreSteps.logIn;
import static com.huawei.rcs.modules.more.MoreSteps.openMessages;
import static com.huawei.rcs.modules.more.MoreSteps.openMoreTab;
import static com.huawei.rcs.modules.more.MoreSteps.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.common.APP_RCS;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;
import com.huawei.sci.SciIm;
import com.lorvetix.vtalk.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Kept apart from SystemMessageTest: in one process, a second test's system message does not reach
 * the message cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = APP_RCS.class)
public class SystemMessageEditTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void editingASystemMessageThatArrivedWhileTheTabWasEmptyCanBeCancelled() throws Exception {
        logIn("13800000002");
        ACT_MoreMessage messages = openMessages(openMoreTab());
        // Selects the system-message tab before any message exists, which gives the empty state
        // this test is about.
        messages.findViewById(R.id.text2).performClick();
        SciIm.imRecvMsg("sip:10086@ims.example", "Service", "{\"title\":\"New plans\",\"content\":"
                + "\"http://localhost:8080/plans.html\",\"type\":\"1\"}", false);
        // Runs main-looper work queued up to five seconds ahead so the incoming message is
        // processed; waitFor then polls until it is cached.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitFor(() -> !MsgCacheManager.getInstance(app).getSysMsgs().isEmpty());

        // Reselects the tab now that the cache holds the message, so the edit button is checked
        // against a non-empty list.
        messages.findViewById(R.id.text2).performClick();
        View titleBar = messages.findViewById(R.id.more_system_message_titlebar);
        View edit = titleBar.findViewById(R.id.tv_right_button);
        assertTrue(edit.isEnabled());
        edit.performClick();
        // Cancel.
        edit.performClick();
        // After the second click the left button is shown again, which is how a cancelled edit is
        // observed.
        assertTrue(titleBar.findViewById(R.id.tv_left_button).isShown());
    }
}
