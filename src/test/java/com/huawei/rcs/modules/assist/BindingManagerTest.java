/*
 * Tests the binding manager screen and the assist tab when a TV is unbound from either end. Each
 * test logs in, opens the assist tab and binds a TV through AssistSteps. The first test unbinds
 * from the phone by swiping the list row and confirming; the second has the TV send the unbinding
 * message. After each test, calls are ended and TVs unbound, since that state outlives the test's
 * Application.
 */
package com.huawei.rcs.modules.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.modules.main.ACT_Main;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * ACT_Main is built with Start's tab host and tab spec shadows in place of the framework's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class BindingManagerTest {

    @After
    public void endCallsAndUnbind() {
        AssistSteps.endCallsAndUnbind();
    }

    // Fakes a leftward drag at the row's vertical centre: down at x 300, then two moves at x 100,
    // with no up event. The row's delete button is clicked right after.
    private static void swipeLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
    }

    @Test
    public void theBoundTvIsListedAndUnbindingItTellsTheTvAndEmptiesTheAssistTab() {
        ACT_Main main = AssistSteps.openAssistTab();
        AssistSteps.bindTv(main, "Grandma", AssistSteps.TV);
        View titleBar = main.findViewById(R.id.assist_home_titlebar);
        assertEquals("Assist", ((TextView) titleBar.findViewById(R.id.tv_title)).getText().toString());
        // The title bar's right button opens the binding manager, which next then starts.
        titleBar.findViewById(R.id.tv_right_button).performClick();

        ACT_AssistBindingManager manager = AssistSteps.next(ACT_AssistBindingManager.class).get();
        ListView list = (ListView) manager.findViewById(R.id.binding_manager_tvlist);
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("Grandma", ((TextView) row.findViewById(R.id.chat_list_name)).getText().toString());
        swipeLeft(list, row);
        row.findViewById(R.id.chat_list_delete_btn).performClick();
        // The confirmation dialog's second button confirms the unbinding, and idling lets the
        // resulting message and screen updates run.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.alert_dialog_button_2).performClick();
        ShadowLooper.idleMainLooper();

        // The unbinding reaches the TV as the last message sent to it, with command type 0 and op
        // code 1. The manager then closes and the assist tab falls back to its empty layout.
        List<String> sent = AssistSteps.sentToTv();
        assertTrue(sent.get(sent.size() - 1).contains("<CmdType>0</CmdType>"));
        assertTrue(sent.get(sent.size() - 1).contains("<OpCode>1</OpCode>"));
        assertTrue(manager.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_tv_bind_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.assist_home_scrollview).getVisibility());
    }

    @Test
    public void aTvThatUnbindsThisPhoneLeavesTheAssistTabWithoutIt() {
        ACT_Main main = AssistSteps.openAssistTab();
        AssistSteps.bindTv(main, "Grandma", AssistSteps.TV);
        assertEquals(View.VISIBLE, main.findViewById(R.id.assist_home_scrollview).getVisibility());

        // The TV sends command type 0 and op code 1, the same as the phone's unbind message, with
        // its own number as Param3. This clears the bind list, shows the empty layout and hides
        // the title bar's button.
        AssistSteps.tvSays(AssistSteps.TV, "0", "1", "", "", AssistSteps.TV);
        assertEquals(0, AssistManager.getInstance().getBindTvList().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_tv_bind_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.assist_home_titlebar).findViewById(R.id.tv_right_button)
                .getVisibility());
    }
}
