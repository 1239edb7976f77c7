/*
 * Tests three-party calling from the voice call screen: a second call answered or placed while the
 * first is held, and the two calls merged into a conference. A second call is either rung by
 * FarEnd or picked from contacts or a typed number through the add-call picker, whose result
 * CallSteps.picked passes back screen by screen. Sessions are read by index from CallApi's list: 0
 * is the first call, 1 is the second and 2 is the conference. The version flag is set at the start
 * of each test and cleared in the after-method.
 */
package com.huawei.rcs.modules.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;
import com.huawei.rcs.modules.contacts.ACT_AddCallMemberSingleSelect;
import com.huawei.rcs.modules.contacts.ACT_ManualInputSingleSelect;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Three-party calling, which the login screen's network settings turn on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class ThreePartyCallTest {

    @After
    public void endCalls() {
        CallSteps.endCalls();
        // The flag is cleared here so a failed test cannot leave three-party calling on for later
        // tests.
        AppInitializer.setThreePartyCallVersion(false);
    }

    @Test
    public void aSecondCallIsAnsweredHoldingTheFirstAndBothJoinAConferenceThatIsHungUp() {
        // The flag is set before either call starts; without it, the app ends a second call that
        // rings.
        AppInitializer.setThreePartyCallVersion(true);
        ACT_CallAudioCall screen = CallSteps.answeredVoiceCall("13800000001").get();
        CallSession first = CallSteps.theCall();
        CallSession second = FarEnd.call("13800000003", 0, null);
        ShadowLooper.idleMainLooper();

        CallSteps.tap(screen, R.id.ibtn_answer_audio);
        // Answering the second call moves the first to status 5, which the test name calls
        // holding, and brings the second to status 4.
        assertEquals(5, first.getStatus());
        assertEquals(4, second.getStatus());

        // With two calls open, add call creates a third session at index 2: a conference holding
        // both parties.
        CallSteps.tap(screen, R.id.ibtn_add_call);
        CallSession conference = CallApi.getCallSessionList().get(2);
        assertTrue(conference.isConf());
        assertEquals(2, conference.getParticipantList().size());

        FarEnd.answer(conference);
        ShadowLooper.idleMainLooper();
        // After the far end answers the conference, it is the only session left, and the screen
        // stays open with the multi-call menu.
        assertEquals(Arrays.asList(conference), CallApi.getCallSessionList());
        assertFalse(screen.isFinishing());
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("FRA_OutgoingCallBottomFrame")
                instanceof FRA_CallOutgoingMultiCallMenu);
        // Ending the conference leaves no call, so the screen finishes.
        CallSteps.tap(screen, R.id.ibtn_term);
        assertEquals(0, conference.getStatus());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aContactPickedWithAddCallIsCalledHoldingTheFirstAndBothJoinAConference() {
        AppInitializer.setThreePartyCallVersion(true);
        ContactsSteps.store("Ann", "13800000001", "Bob", "13800000003");
        ACT_CallAudioCall screen = CallSteps.answeredVoiceCall("13800000001").get();
        CallSession first = CallSteps.theCall();
        CallSteps.tap(screen, R.id.ibtn_add_call);
        ACT_AddCallMemberSingleSelect pick = CallSteps.next(ACT_AddCallMemberSingleSelect.class).get();
        CallSteps.pick(pick, "Ann");
        // Ann's number is already the one in the call, so picking her shows this tip and keeps the
        // picker open.
        assertEquals(pick.getString(R.string.str_allready_in_the_call), CallSteps.tip(pick, R.id.contact_select_tips));
        assertFalse(pick.isFinishing());

        CallSteps.pick(pick, "Bob");
        // The picker's choice is handed back to the call screen, which calls Bob's number as
        // session 1 while the first call goes to status 5.
        CallSteps.picked(screen, pick);
        CallSession second = CallApi.getCallSessionList().get(1);
        assertEquals("13800000003", second.getPeer().getNumber());
        assertEquals(5, first.getStatus());
        FarEnd.answer(second);
        ShadowLooper.idleMainLooper();
        // With two calls up, add call builds the conference instead of opening the picker as it
        // did with one call.
        CallSteps.tap(screen, R.id.ibtn_add_call);
        CallSession conference = CallApi.getCallSessionList().get(2);
        assertEquals(2, conference.getParticipantList().size());
        FarEnd.answer(conference);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(conference), CallApi.getCallSessionList());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNumberTypedWithAddCallIsCalled() {
        AppInitializer.setThreePartyCallVersion(true);
        ACT_CallAudioCall screen = CallSteps.answeredVoiceCall("13800000001").get();
        CallSteps.tap(screen, R.id.ibtn_add_call);
        ACT_AddCallMemberSingleSelect pick = CallSteps.next(ACT_AddCallMemberSingleSelect.class).get();
        // The picker's head view leads to the screen where a number is typed.
        CallSteps.tap(pick, R.id.head_broadcast_message);
        ACT_ManualInputSingleSelect manual = CallSteps.next(ACT_ManualInputSingleSelect.class).get();
        ((EditText) manual.findViewById(R.id.edt_input)).setText("13800000005");
        CallSteps.tap(manual, R.id.tv_right_button);
        // The typed number travels back in two steps, from the typing screen to the picker and
        // then from the picker to the call screen, in that order.
        CallSteps.picked(pick, manual);
        CallSteps.picked(screen, pick);
        assertEquals("13800000005", CallApi.getCallSessionList().get(1).getPeer().getNumber());
    }
}
