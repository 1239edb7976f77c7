/*
 * Robolectric tests of calling from the keypad tab: dialling a number, calling a contact found by
 * typing, the prompts shown on mobile data, with no network and during a call, and a meeting set
 * up from the keypad's plus button. Each test opens the keypad through CallSteps.openKeypad, which
 * logs in, points the broadcast manager at this test's Application and records the main screen.
 * CallSteps.next then builds the screen the app started last and checks its class, so each test
 * takes the screens it expects in the order they start. After each test, CallSteps.endCalls ends
 * the sessions and destroys the screens, since the call engine and the broadcast manager are
 * process-wide.
 */
package com.huawei.rcs.modules.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;
import com.huawei.rcs.meeting.MeetingBaseApi;
import com.huawei.rcs.modules.call.adapter.ADA_MultiVideoCallContact;
import com.huawei.rcs.modules.call.widget.XSPCallLogList;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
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
        // The video button starts the video call screen; next checks its class and runs its setup.
        ACT_CallVideoCall screen = CallSteps.next(ACT_CallVideoCall.class).get();

        CallSession call = CallSteps.theCall();
        assertEquals("13800000001", call.getPeer().getNumber());
        assertEquals(1, call.getType());
        // FarEnd answers as the far side, and after idling the session's status must read 4.
        FarEnd.answer(call);
        ShadowLooper.idleMainLooper();
        assertEquals(4, call.getStatus());

        // Hang-up sets the status to 0, finishes the screen and writes a log entry of type 5,
        // which the keypad's log list shows as its one row.
        screen.findViewById(R.id.ibtn_hungup1_switch_video).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, call.getStatus());
        assertTrue(screen.isFinishing());
        assertEquals(5, CallLogApi.getCallLogList(0, 0).get(0).getType());
        assertEquals(1, ((XSPCallLogList) main.findViewById(R.id.xSPCallLogList1)).getListCount());
        // the device has no camera, which the screen says once the call has ended
        CallSteps.next(ACT_ShowNoCameraPermission.class);
    }

    @Test
    public void contactsFoundOnTheKeypadShowTheirNamesAndNumbersAndATapCallsOne() throws Exception {
        ACT_Main main = CallSteps.openKeypad();
        ContactsSteps.store("Ann", "13800000001", "Bob", "13800000003");
        // The ten typed digits are a prefix of both stored numbers, so both contacts must be among
        // the matches.
        CallSteps.search(main, "1380000000", R.id.dialContactSearchListView1);
        ListView found = (ListView) main.findViewById(R.id.dialContactSearchListView1);
        // Rows are keyed by "name number" so the check and the later tap do not depend on row
        // order; the assertion uses containsAll because the list may hold further rows.
        Map<String, Integer> rows = new TreeMap<String, Integer>();
        for (int i = 0; i < found.getCount(); i++) {
            View row = found.getAdapter().getView(i, null, found);
            rows.put(((TextView) row.findViewById(R.id.contact_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.contact_number)).getText(), i);
        }
        // a meeting held before in this process leaves the chair's own uri in the number cache
        assertTrue(rows.keySet().containsAll(Arrays.asList("Ann 13800000001", "Bob 13800000003")));

        int bob = rows.get("Bob 13800000003");
        // Clicking Bob's position starts a video call to his number.
        found.performItemClick(null, bob, 0);
        CallSteps.next(ACT_CallVideoCall.class);
        assertEquals("13800000003", CallSteps.theCall().getPeer().getNumber());
        // Typing 9 makes the entry 13800000009; search waits for the no-match hint, and the
        // results list must then be hidden.
        CallSteps.search(main, "9", R.id.dial_call_hint_msg); // 13800000009 is no one's
        assertFalse(found.isShown());
    }

    // Types the number, then taps the video call button and idles once.
    private static void dial(ACT_Main main, String number) {
        CallSteps.type(main, number);
        CallSteps.tap(main, R.id.dial_button_video_call);
    }

    @Test
    public void onMobileDataTheKeypadAsksFirstAndCallsOnlyWhenToldTo() {
        ACT_Main main = CallSteps.openKeypad();
        // The connection is switched to mobile only after login, so only the dialling meets it.
        CallSteps.network(true, ConnectivityManager.TYPE_MOBILE);
        dial(main, "13800000001");
        // Cancelling the prompt must leave no screen started.
        CallSteps.answer(R.string.str_base_action_cancel);
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        dial(main, "13800000001");
        // The second time, choosing the other button starts the video call to the same number.
        CallSteps.answer(R.string.str_call_conn_exception_008_013);
        CallSteps.next(ACT_CallVideoCall.class);
        assertEquals("13800000001", CallSteps.theCall().getPeer().getNumber());
    }

    @Test
    public void withoutANetworkTheKeypadSaysSoAndKeepsTheNumber() {
        ACT_Main main = CallSteps.openKeypad();
        // No active network at all.
        CallSteps.network(false, 0);
        dial(main, "13800000001");

        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.login_no_network),
                ((TextView) main.findViewById(R.id.mutil_call_tips).findViewById(R.id.tips_message_title)).getText().toString());
        // The typed digits stay in the entry field after the refusal.
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.dial_keyboard_entered)).getText().toString());
    }

    private static ActivityController<ACT_CallVideoCall> meetingWithAnnAndBob() {
        // The preference is written before openKeypad builds the main screen.
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication(), "com.huawei.rcs.common.APP_RCS")
                .putBoolean("LoginSharedPreferenceKey.IS_SHOW_NEW_FEATURE", true);
        ContactsSteps.store("Ann", "13800000001", "Bob", "13800000003");
        ACT_Main main = CallSteps.openKeypad();
        // pickMembers taps the title's right button, picks Ann and Bob in the member picker and
        // hands its result back to main, which starts the video call screen.
        CallSteps.pickMembers(main, R.id.tv_right_button, "Ann", "Bob");
        return CallSteps.next(ACT_CallVideoCall.class);
    }

    @Test
    public void contactsPickedWithTheKeypadsPlusAreCalledIntoAMeetingThatCarriesOnHidden() {
        ActivityController<ACT_CallVideoCall> meeting = meetingWithAnnAndBob();
        ACT_Main main = CallSteps.main();
        assertFalse(meeting.get().isFinishing());
        // The title lists the members' names, then their count in parentheses.
        assertEquals("Ann, Bob(2)", ((TextView) meeting.get().findViewById(R.id.tv_contact_name)).getText().toString());
        // Pausing the meeting screen leaves the call running and posts notification 123456789 with
        // the hidden-call text.
        meeting.pause();
        assertEquals(main.getString(R.string.str_calling_multi_hide_notification), Shadows.shadowOf(
                Shadows.shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                        .getNotification(123456789)).getContentText());
    }

    @Test
    public void theMeetingServerCallsThisDeviceInAndHangUpEndsTheCallTheMeetingAndTheScreen() {
        ACT_CallVideoCall screen = meetingWithAnnAndBob().get();
        CallSession call = CallSteps.theCall();
        // The meeting session counts as a conference and reads status 4 without any FarEnd.answer.
        assertTrue(call.isConf());
        assertEquals(4, call.getStatus());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_call_time).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_call_status).getVisibility());

        ADA_MultiVideoCallContact members = (ADA_MultiVideoCallContact) ((ListView) screen
                .findViewById(R.id.listview_multi_call_contact)).getAdapter();
        // All participants share one meeting id, taken here from the first.
        String meetingId = members.getParticipant(0).getMeetingId();
        // Ann accepts and Bob declines; after idling, the adapter holds state 1 for Ann and 0 for
        // Bob.
        MeetingBaseApi.answerInvitation(meetingId, "13800000001", true);
        MeetingBaseApi.answerInvitation(meetingId, "13800000003", false);
        ShadowLooper.idleMainLooper();
        // States are keyed by number so the checks do not depend on row order.
        Map<String, Integer> states = new TreeMap<String, Integer>();
        for (int i = 0; i < members.getCount(); i++) {
            states.put(members.getParticipant(i).getNumber(), members.getParticipant(i).getState());
        }
        assertEquals(Integer.valueOf(1), states.get("13800000001"));
        assertEquals(Integer.valueOf(0), states.get("13800000003"));

        // Hang-up ends the session, empties the meeting's current participants and finishes the
        // screen.
        CallSteps.tap(screen, R.id.ibtn_hungup1_switch_video);
        assertEquals(0, call.getStatus());
        assertTrue(CallApi.getCallSessionList().isEmpty());
        assertTrue(MeetingBaseApi.getCurPartsInfo(meetingId).isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void duringACallTheKeypadCallsNoOtherNumber() {
        // A voice call from 13800000003 is answered first, so a call is already running when the
        // keypad dials.
        CallSteps.answeredVoiceCall("13800000003");
        ACT_Main main = CallSteps.main();
        dial(main, "13800000001");

        // No screen is started, and the running call stays the only session, still to 13800000003.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals("13800000003", CallSteps.theCall().getPeer().getNumber());
        // The app shows a dialog for the refused call, which is closed with its button.
        CallSteps.answer(R.string.str_status_exception_dialog_button_name_002);
    }
}
