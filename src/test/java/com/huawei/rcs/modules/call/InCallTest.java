/*
 * Robolectric tests drive an answered voice call through its call screen and check the state
 * behind each tap: the audio manager's mute and speaker, the conference session built from picked
 * members, the notice shown when the screen pauses, the tones a conference keypad sends, and the
 * switch between voice and video. CallSteps plays the user and FarEnd plays the other side. After
 * each far-end event a test idles the main looper, so the screen has handled it before the
 * assertions run. The after-method ends the calls and turns both version flags off, because they
 * are app-wide state that would otherwise carry into the next test.
 */
package com.huawei.rcs.modules.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.ConfParticipant;
import com.huawei.rcs.call.FarEnd;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** What the user does in a call that the call screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class InCallTest {

    @After
    public void endCalls() {
        CallSteps.endCalls();
        // The flags are reset here rather than at the end of each test, because a failed assertion
        // skips the rest of a test and would leave a flag on for later tests.
        AppInitializer.setThreePartyCallVersion(false);
        AppInitializer.setMultiCallVersion(false);
    }

    @Test
    public void theCallIsMutedAndPutOnTheLoudspeakerFromItsMenuWhereVideoWithNoCameraSaysSo() {
        ACT_CallAudioCall screen = CallSteps.answeredVoiceCall("13800000001").get();
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // The speaker's starting state is read rather than assumed, so the check after the
        // loudspeaker tap asks only that the state flipped.
        boolean speaker = audio.isSpeakerphoneOn();
        // members are added to a call only in the multi-call version
        assertFalse(screen.findViewById(R.id.ibtn_contact_add).isShown());

        CallSteps.tap(screen, R.id.ibtn_mute_switch);
        assertTrue(audio.isMicrophoneMute());
        CallSteps.tap(screen, R.id.ibtn_loudspeaker_switch);
        assertEquals(!speaker, audio.isSpeakerphoneOn());
        // A second tap on mute must undo the first, so the switch toggles rather than only turning
        // mute on.
        CallSteps.tap(screen, R.id.ibtn_mute_switch);
        assertFalse(audio.isMicrophoneMute());
        // No camera info is added to ShadowCamera here, unlike in the video tests below, so the
        // no-camera screen starts after the video screen.
        CallSteps.tap(screen, R.id.ibtn_video_switch);
        CallSteps.next(ACT_CallVideoCall.class);
        CallSteps.next(ACT_ShowNoCameraPermission.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void membersAddedToACallAreCalledIntoAConferenceWithIt() {
        // The multi-call flag is set before the call screen opens; the first test shows the
        // add-member button hidden while the flag is off.
        AppInitializer.setMultiCallVersion(true);
        ContactsSteps.store("Bob", "13800000003", "Cid", "13800000004");
        ACT_CallAudioCall screen = CallSteps.answeredVoiceCall("13800000001").get();
        // the button's label, on two lines, shows whole
        TextView label = (TextView) screen.findViewById(R.id.ibtn_contact_add_tv);
        // A label's layout is as tall as the view only when the view left room for every line; a
        // clipped label would be shorter than its layout. The NATIVE graphics mode on this test
        // makes Robolectric measure the text for real, which this check needs.
        assertEquals(label.getLayout().getHeight(), label.getHeight());
        CallSteps.pickMembers(screen, R.id.ibtn_contact_add, "Bob", "Cid");

        // Index 1 is the session created by the picking, after the answered call at index 0. Its
        // participants are the first caller followed by the two picked numbers, in the order they
        // were picked.
        CallSession conference = CallApi.getCallSessionList().get(1);
        List<String> called = new ArrayList<String>();
        for (Object member : conference.getParticipantList()) {
            called.add(((ConfParticipant) member).getPeerInfo().getNumber());
        }
        assertEquals(Arrays.asList("13800000001", "13800000003", "13800000004"), called);
        // The far end answers, then each member reports participant status 4; the looper runs
        // before the list is read.
        FarEnd.answer(conference);
        FarEnd.participant(conference, "13800000003", 4);
        FarEnd.participant(conference, "13800000004", 4);
        ShadowLooper.idleMainLooper();
        // Once the members are in, the conference is the only session listed, so the first
        // one-to-one call is gone from the list.
        assertEquals(Arrays.asList(conference), CallApi.getCallSessionList());
        // The bottom frame is replaced by the multi-call menu once the conference carries the
        // call.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("FRA_OutgoingCallBottomFrame")
                instanceof FRA_CallOutgoingMultiCallMenu);
    }

    @Test
    public void aCallerSavedAsAContactInTheCallIsNamedInTheNoticeWhenTheUserLeavesItsScreen() {
        ActivityController<ACT_CallAudioCall> screen = CallSteps.answeredVoiceCall("13800000003");
        // The contact is stored after the call has started, so the notice must look the name up
        // when the screen pauses, not when the call began.
        ContactsSteps.store("Bob", "13800000003");
        screen.pause();

        NotificationManager manager = (NotificationManager) screen.get().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notices = Shadows.shadowOf(manager).getAllNotifications();
        // The first notification is the one checked; its text carries the contact's name rather
        // than the number.
        assertEquals("In a call with Bob", notices.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theKeypadOfAConferenceSendsTheKeysAsTones() {
        // the operator's call switch puts transfer in the keypad's place in a one-to-one call
        ACT_CallAudioCall screen = CallSteps.conference().get();
        // The keypad switch of a conference shows and opens a dial pad whose keys carry tags such
        // as dial_button_five.
        assertTrue(screen.findViewById(R.id.ibtn_keyboard_switch).isShown());
        CallSteps.tap(screen, R.id.ibtn_keyboard_switch);
        assertTrue(screen.getWindow().getDecorView().findViewWithTag("dial_button_five").isShown());
        // The log is cleared so that only lines written while typing are counted: one CallSession
        // line per key, in the order typed.
        ShadowLog.clear();
        CallSteps.type(screen, "5#");

        List<String> sent = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CallSession")) {
            sent.add(item.msg);
        }
        // Each expected line names this session's id, so the tones must go to the session that
        // CallSteps.theCall returns and to no other.
        long id = CallSteps.theCall().getSessionId();
        assertEquals(Arrays.asList("session " + id + " DTMF 5", "session " + id + " DTMF #"), sent);
    }

    @Test
    public void aVoiceCallTurnsToVideoWhenTheFarEndAgreesAndBackToVoice() {
        // One registered camera lets the video switch go ahead instead of opening the no-camera
        // screen, as it does in the first test.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ACT_CallAudioCall audio = CallSteps.answeredVoiceCall("13800000001").get();
        CallSession call = CallSteps.theCall();
        CallSteps.tap(audio, R.id.ibtn_video_switch);
        ACT_CallVideoCall video = CallSteps.next(ACT_CallVideoCall.class).get();
        FarEnd.video(call, true);
        ShadowLooper.idleMainLooper();
        // Type 1 is the same value FarEnd.call is given for a call that opens the video screen; it
        // is read only after the far end's consent has been delivered.
        assertEquals(1, call.getType());

        // This hang-up on the video screen drops only the video. The type returns to 0, the video
        // screen finishes, the voice screen comes back, and the call keeps status 4.
        CallSteps.tap(video, R.id.ibtn_hungup2_switch_video);
        assertEquals(0, call.getType());
        assertTrue(video.isFinishing());
        CallSteps.next(ACT_CallAudioCall.class);
        assertEquals(4, call.getStatus());
    }

    @Test
    public void theFarEndsRequestForVideoWaitsForTheUsersAnswer() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CallSteps.answeredVoiceCall("13800000001");
        CallSession call = CallSteps.theCall();
        FarEnd.video(call, true);
        ShadowLooper.idleMainLooper();
        ACT_CallVideoCall asked = CallSteps.next(ACT_CallVideoCall.class).get();
        // While the far end's request waits on the video screen, the call stays type 0, so nothing
        // changes before the user answers.
        assertEquals(0, call.getType());
        // Declining returns to the voice screen with the call still type 0. The second request
        // below shows the far end can ask again after a refusal.
        CallSteps.tap(asked, R.id.ibtn_incoming_hungup_switch_video);
        CallSteps.next(ACT_CallAudioCall.class);
        assertEquals(0, call.getType());

        FarEnd.video(call, true);
        ShadowLooper.idleMainLooper();
        asked = CallSteps.next(ACT_CallVideoCall.class).get();
        assertEquals(0, call.getType());
        // Accepting the repeated request sets type 1.
        CallSteps.tap(asked, R.id.ibtn_incoming_answer_switch_video);
        assertEquals(1, call.getType());
    }

    @Test
    public void theCameraIsSwitchedInAVideoCall() {
        // Two cameras are registered, with facing 0 and 1, so a switch has somewhere to go. The
        // expected id after one switch is 1 minus the current id: 0 becomes 1, and 1 becomes 0.
        for (int i = 0; i < 2; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = i;
            ShadowCamera.addCameraInfo(i, info);
        }
        CallSteps.openKeypad();
        // The far end rings with type 1, which opens the video screen rather than the voice
        // screen.
        FarEnd.call("13800000001", 1, null);
        ShadowLooper.idleMainLooper();
        ACT_CallVideoCall screen = CallSteps.next(ACT_CallVideoCall.class).get();
        CallSteps.tap(screen, R.id.ibtn_answer_video);
        int camera = CallApi.getCamera();

        CallSteps.tap(screen, R.id.video_camera_switch);
        assertEquals(1 - camera, CallApi.getCamera());
    }
}
