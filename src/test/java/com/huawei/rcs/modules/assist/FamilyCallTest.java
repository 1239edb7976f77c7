/*
 * Robolectric tests of the assist tab's family features: a look-after video call to a bound TV,
 * asking that TV to call a contact, and dropping a TV that reports it lost its binding. Each test
 * sets the scene through AssistSteps (opening the tab, adding a contact, binding a TV named
 * Grandma) and drives the screens with clicks. It then idles the main looper so posted work runs
 * before asserting on call sessions, messages sent to the TV or tip text. TV replies come in
 * through AssistSteps.tvSays, and the looper clock is advanced to reach timeouts.
 */
package com.huawei.rcs.modules.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.modules.call.ACT_CallLookAfter;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class FamilyCallTest {

    // Runs after every test, pass or fail, because call sessions and TV bindings outlive the
    // test's activities and would change the next test's counts.
    @After
    public void endCallsAndUnbind() {
        AssistSteps.endCallsAndUnbind();
    }

    /** Look after from the assist tab; on mobile data the app asks first, and the user calls. */
    private static ACT_CallLookAfter lookAfter(ACT_Main main) {
        // Registers camera 0 with the shadow camera so the look-after video call has a camera to
        // open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        main.findViewById(R.id.assist_home_item1_lookafter).performClick();
        // Presses btn_1 on the dialog the tap raised; if no dialog had been shown, getLatestDialog
        // would give null and this line would throw.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        // Lets the posted work run so the call screen's start is recorded before next() reads it.
        ShadowLooper.idleMainLooper();
        return AssistSteps.next(ACT_CallLookAfter.class).get();
    }

    /** Call for the TV from the assist tab, picking the one contact besides the TV. */
    private static FRA_AssistContactSelect callFor(ACT_Main main, String name) {
        main.findViewById(R.id.assist_home_item3_remotecall).performClick();
        ACT_AssistContactSelect select = AssistSteps.next(ACT_AssistContactSelect.class).get();
        ListView list = (ListView) select.findViewById(R.id.contact_listview);
        // Scans every adapter position, skipping rows that are not ContactsItemInfo, and clicks
        // each row whose display name matches; two rows with the same name would both be clicked.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ContactsItemInfo && name.equals(((ContactsItemInfo) item).getDisplayName())) {
                Shadows.shadowOf(list).performItemClick(i);
            }
        }
        ShadowLooper.idleMainLooper();
        // Relies on the select screen holding its contact fragment first in the fragment manager's
        // list.
        return (FRA_AssistContactSelect) select.getSupportFragmentManager().getFragments().get(0);
    }

    // Leaves the main screen on the assist tab with one stored contact and the TV bound, ready for
    // callFor.
    private static ACT_Main withContact(String name, String number) {
        ACT_Main main = AssistSteps.openAssistTab();
        AssistSteps.addContact(name, number);
        AssistSteps.bindTv(main, "Grandma", AssistSteps.TV);
        return main;
    }

    @Test
    public void lookingAfterTheFamilyMakesAVideoCallToTheirTv() {
        ACT_Main main = AssistSteps.openAssistTab();
        AssistSteps.bindTv(main, "Grandma", AssistSteps.TV);
        lookAfter(main);

        List<CallSession> calls = CallApi.getCallSessionList();
        // Exactly one session may exist, and it must go to the bound TV's number, so a call left
        // by an earlier test would fail the size check.
        assertEquals(1, calls.size());
        assertEquals(AssistSteps.TV, calls.get(0).getPeer().getNumber());
        assertEquals(1, calls.get(0).getType());
    }

    @Test
    public void theTvAskedToCallAFamilyMemberGetsTheNumberAndItsBusyAnswerShows() {
        ACT_Main main = withContact("Uncle Bob", "13955556666");
        FRA_AssistContactSelect select = callFor(main, "Uncle Bob");

        List<String> sent = AssistSteps.sentToTv();
        String request = sent.get(sent.size() - 1);
        // The request is the last message sent to the TV and is passed as the failure message so
        // the whole XML is printed. The contact's number goes out with a country prefix:
        // 13955556666 is expected as +8613955556666 in Param4.
        assertTrue(request, request.contains("<CmdType>3</CmdType>") && request.contains("<OpCode>30</OpCode>")
                && request.contains("<Param2>13800000002</Param2>") && request.contains("<Param4>+8613955556666</Param4>"));
        assertEquals("The TV is calling.", AssistSteps.tip(select.getView(), R.id.contact_select_tips));
        // Feeds a TV reply with fields 3, 30 and 702; the tip changes and the list takes taps
        // again, so this reply closes the pending request.
        AssistSteps.tvSays(AssistSteps.TV, "3", "30", "", "", "702");
        assertEquals("The TV is busy.", AssistSteps.tip(select.getView(), R.id.contact_select_tips));
        assertTrue(select.isClickEnabled());
    }

    @Test
    public void aTvThatDoesNotAnswerTheCallRequestIsReportedAndAnotherCanBeAsked() {
        ACT_Main main = withContact("Uncle Bob", "13955556666");
        FRA_AssistContactSelect select = callFor(main, "Uncle Bob");
        // While the request waits for the TV, the contact list does not take taps.
        assertTrue(!select.isClickEnabled());

        // Advancing the looper clock ten seconds runs the timeout, which changes the tip and
        // unlocks the list.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("The TV did not answer. The call was not made.", AssistSteps.tip(select.getView(), R.id.contact_select_tips));
        assertTrue(select.isClickEnabled());
        // a late answer is no longer taken for the request
        AssistSteps.tvSays(AssistSteps.TV, "3", "30", "", "", "702");
        // The tip is unchanged, so the reply that came after the timeout was not matched to the
        // request.
        assertEquals("The TV did not answer. The call was not made.", AssistSteps.tip(select.getView(), R.id.contact_select_tips));
    }

    @Test
    public void aTvThatLostTheBindingDuringLookAfterIsRemovedFromTheAssistTab() {
        ACT_Main main = AssistSteps.openAssistTab();
        AssistSteps.bindTv(main, "Grandma", AssistSteps.TV);
        ACT_CallLookAfter call = lookAfter(main);

        AssistSteps.tvSays(AssistSteps.TV, "104", "0", "", "", "", "", "", "603");
        // The reply with 603 raises a dialog, and its first button closes the look-after screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_1).performClick();
        ShadowActivity screen = Shadows.shadowOf(call);
        assertTrue(call.isFinishing());
        // Robolectric does not pass results between activities by itself, so the finished screen's
        // code and intent are delivered to main by hand, then the looper runs so main can act on
        // them.
        Shadows.shadowOf(main).receiveResult(new Intent(main, ACT_CallLookAfter.class), screen.getResultCode(),
                screen.getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        assertEquals(0, AssistManager.getInstance().getBindTvList().size());
        // With no TV left in the list, the layout for having no bound TV is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_tv_bind_layout).getVisibility());
    }
}
