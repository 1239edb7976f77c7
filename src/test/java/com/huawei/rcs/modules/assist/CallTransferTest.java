/*
 * Runs a whole call transfer. Two TVs are bound, and an incoming call on Wi-Fi opens
 * ACT_CallAudioCall, where it is answered. The transfer button's menu then picks Grandma's TV. The
 * request sent to that TV is checked, the TV's reply is checked through the CallSession log, and
 * FarEnd.transferred ends the call, so the session list empties and the call screen finishes.
 */
package com.huawei.rcs.modules.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;
import com.huawei.rcs.modules.call.ACT_CallAudioCall;
import com.huawei.rcs.modules.main.ACT_Main;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A call handed over to a bound TV from the call screen. Alone in its class: the call screen is
 * started by the app's call receiver through the process-wide broadcast manager, which holds the
 * first test's Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class CallTransferTest {

    @After
    public void endCallsAndUnbind() {
        AssistSteps.endCallsAndUnbind();
    }

    @Test
    public void aCallIsTransferredToTheTvPickedOnTheCallScreenOnceTheTvIsFree() {
        ACT_Main main = AssistSteps.openAssistTab();
        AssistSteps.bindTv(main, "Grandma", AssistSteps.TV);
        // A second TV, so that the transfer menu offers a choice.
        AssistSteps.bindTv(main, "Grandpa", "+8613900000012");
        // on Wi-Fi, where a call is answered without asking first
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Simulates an incoming call from 13800000001. Idling lets the app ask for the call
        // screen, which next then starts.
        CallSession call = FarEnd.call("13800000001", 0, null);
        ShadowLooper.idleMainLooper();
        ACT_CallAudioCall screen = AssistSteps.next(ACT_CallAudioCall.class).get();
        screen.findViewById(R.id.ibtn_answer_audio).performClick();
        ShadowLooper.idleMainLooper();

        // The transfer button opens a popup listing the bound TVs by name, and the first view with
        // the text Grandma is clicked.
        screen.findViewById(R.id.ibtn_video_transfer).performClick();
        ArrayList<View> grandma = new ArrayList<View>();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(grandma, "Grandma", View.FIND_VIEWS_WITH_TEXT);
        grandma.get(0).performClick();
        List<String> sent = AssistSteps.sentToTv();
        String request = sent.get(sent.size() - 1);
        // The request has op code 35 and the caller's number as Param2. The request text is passed
        // as the assertion message so that a failure shows it.
        assertTrue(request, request.contains("<OpCode>35</OpCode>") && request.contains("<Param2>13800000001</Param2>"));
        // Clearing the log makes the first CallSession entry after the TV's reply the one that
        // reply produces.
        ShadowLog.clear();
        // The TV's reply: command type 3 and op code 36, with Param1 to Param5 empty and 200 as
        // Param6.
        AssistSteps.tvSays(AssistSteps.TV, "3", "36", "", "", "", "", "", "200");
        assertEquals("session " + call.getSessionId() + " transfer to " + AssistSteps.TV,
                ShadowLog.getLogsForTag("CallSession").get(0).msg);

        // Once FarEnd reports the transfer, the session is gone from the list and the call screen
        // finishes.
        FarEnd.transferred(call, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, CallApi.getCallSessionList().size());
        assertTrue(screen.isFinishing());
    }
}
