/*
 * Checks that XSCallActivity sends each call-type change to its own hook. CallScreen subclasses it
 * and records every hook call with the old and new types. An answered audio call receives a video
 * request from the far end, and the local side accepts it. The two records must then appear in
 * that order.
 */
package com.huawei.xs.widget.call.frame;

import static org.junit.Assert.assertEquals;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class XSCallActivityTest {

    /** A call screen that notes which hook each type-change broadcast reached. */
    public static class CallScreen extends XSCallActivity {
        /**
         * Records strings such as "invitation 0>1", with the old type first.
         */
        final List<String> hooks = new ArrayList<String>();

        @Override
        protected void onTypeChangeInvitation(CallSession session, int newType, int oldType) {
            hooks.add("invitation " + oldType + ">" + newType);
        }

        @Override
        protected void onCallTypeChanged(CallSession session, int newType, int oldType) {
            hooks.add("changed " + oldType + ">" + newType);
        }
    }

    @Test
    public void theFarEndsVideoRequestAndTheChangeReachTheirOwnHooks() {
        CallApi.init(RuntimeEnvironment.getApplication());
        CallScreen screen = Robolectric.buildActivity(CallScreen.class).setup().get();
        CallSession call = CallApi.initiateAudioCall("13800000007");
        FarEnd.answer(call);
        // Each idle delivers the call event before it, so the hooks see the events in order.
        ShadowLooper.idleMainLooper();

        FarEnd.video(call, true);
        ShadowLooper.idleMainLooper();
        call.acceptAddVideo();
        ShadowLooper.idleMainLooper();

        // 0 is the type before the change and 1 the type after it, for both hooks.
        assertEquals("[invitation 0>1, changed 0>1]", screen.hooks.toString());
    }
}
