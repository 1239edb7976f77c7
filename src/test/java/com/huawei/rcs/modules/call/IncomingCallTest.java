/*
 * Tests that a call ringing at this device opens the matching call screen over the keypad, and
 * what each answer on that screen does. The far end rings through FarEnd.call, the looper is idled
 * so the app starts the screen, and CallSteps.next takes that screen. On mobile data the answer
 * goes through a confirmation dialog. A video call on a device with no camera ends on a no-camera
 * notice. The after-method ends the calls left open.
 */
package com.huawei.rcs.modules.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.widget.TextView;

import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;
import com.huawei.rcs.modules.main.ACT_Main;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class IncomingCallTest {

    @After
    public void endCalls() {
        CallSteps.endCalls();
    }

    @Test
    public void aRingingVoiceCallOpensTheCallScreenWhereItIsAnswered() {
        CallSteps.openKeypad();
        CallSession call = FarEnd.call("13800000001", 0, null);
        ShadowLooper.idleMainLooper();
        ACT_CallAudioCall screen = CallSteps.next(ACT_CallAudioCall.class).get();

        screen.findViewById(R.id.ibtn_answer_audio).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, call.getStatus());
        // The terminate button shows once the call is answered, so the screen has moved from its
        // ringing controls to its in-call controls.
        assertTrue(screen.findViewById(R.id.ibtn_term).isShown());
    }

    @Test
    public void onMobileDataACallIsAnsweredOnlyWhenTheUserConfirms() {
        CallSteps.openKeypad();
        // The network is set to mobile data before the call rings, which makes the answer ask for
        // confirmation.
        CallSteps.network(true, ConnectivityManager.TYPE_MOBILE);
        CallSession call = FarEnd.call("13800000001", 0, null);
        ShadowLooper.idleMainLooper();
        ACT_CallAudioCall screen = CallSteps.next(ACT_CallAudioCall.class).get();

        CallSteps.tap(screen, R.id.ibtn_answer_audio);
        CallSteps.answer(R.string.str_base_action_cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancelling closes the dialog and leaves the call unanswered at status 2.
        assertEquals(2, call.getStatus());
        CallSteps.tap(screen, R.id.ibtn_answer_audio);
        // Confirming with the second button answers the call, and it reaches status 4.
        CallSteps.answer(R.string.str_call_conn_exception_008_013);
        assertEquals(4, call.getStatus());
    }

    @Test
    public void aVideoCallRingingOnADeviceWithNoCameraSaysSoAndRejectedIsLoggedAsMissed() {
        CallSteps.openKeypad();
        CallSession call = FarEnd.call("13800000001", 1, null);
        ShadowLooper.idleMainLooper();
        ACT_CallVideoCall screen = CallSteps.next(ACT_CallVideoCall.class).get();
        // The no-camera dialog appears as soon as the video screen starts, and it is cancelled
        // before the hang-up.
        CallSteps.answer(R.string.str_string_no_camera_cancel);

        screen.findViewById(R.id.ibtn_hungup).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, call.getStatus());
        assertTrue(screen.isFinishing());
        // The rejected video call is logged with type 6, unlike the type 1 that an answered voice
        // call leaves.
        assertEquals(6, CallLogApi.getCallLogList(0, 0).get(0).getType());
        // After the hang-up the no-camera screen opens; its message must match the string
        // resource, and its one button closes it.
        ACT_ShowNoCameraPermission noCamera = CallSteps.next(ACT_ShowNoCameraPermission.class).get();
        assertEquals(noCamera.getString(R.string.str_string_no_camera_message),
                ((TextView) noCamera.findViewById(R.id.alert_dialog_message)).getText().toString());
        CallSteps.tap(noCamera, R.id.alert_dialog_button_1);
        assertTrue(noCamera.isFinishing());
    }
}
