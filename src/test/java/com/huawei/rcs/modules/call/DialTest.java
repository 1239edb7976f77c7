package com.huawei.rcs.modules.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;
import com.huawei.rcs.modules.call.widget.XSPCallLogList;
import com.huawei.rcs.modules.main.ACT_Main;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class DialTest {

    @After
    public void endCalls() {
        CallSteps.endCalls();
    }

    @Test
    public void aNumberDialledOnTheKeypadIsCalledWithVideoAndHungUpIntoTheLog() {
        ACT_Main main = CallSteps.openKeypad();
        CallSteps.type(main, "13800000001");
        main.findViewById(R.id.dial_button_video_call).performClick();
        ShadowLooper.idleMainLooper();
        ACT_CallVideoCall screen = CallSteps.next(ACT_CallVideoCall.class).get();

        CallSession call = CallSteps.theCall();
        assertEquals("13800000001", call.getPeer().getNumber());
        assertEquals(1, call.getType());
        FarEnd.answer(call);
        ShadowLooper.idleMainLooper();
        assertEquals(4, call.getStatus());

        screen.findViewById(R.id.ibtn_hungup1_switch_video).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, call.getStatus());
        assertTrue(screen.isFinishing());
        assertEquals(5, CallLogApi.getCallLogList(0, 0).get(0).getType());
        assertEquals(1, ((XSPCallLogList) main.findViewById(R.id.xSPCallLogList1)).getListCount());
    }
}
