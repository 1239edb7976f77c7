/*
 * Tests the incoming-call menu fragments on their own by adding each one to a bare
 * FragmentActivity instead of going through the call screens. The before-method starts the call
 * API and reports a Wi-Fi network, because on mobile data an answer asks the user first. show adds
 * a menu and returns its view. click presses a button and idles the main looper, so the call state
 * and logs that the tests read are up to date. The after-method terminates each listed session and
 * idles so the ends are handled before the next test.
 */
package com.huawei.rcs.modules.call;

import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallLog;
import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call.FarEnd;
import com.lorvetix.vtalk.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallMenuTest {

    /**
     * The host activity for the menus; a new one is built before each test.
     */
    private FragmentActivity screen;

    @Before
    public void startCalls() {
        CallApi.init(RuntimeEnvironment.getApplication());
        CallSteps.network(true, ConnectivityManager.TYPE_WIFI); // on mobile data the answer asks first
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void endCalls() {
        for (CallSession call : CallApi.getCallSessionList()) {
            call.terminate();
        }
        ShadowLooper.idleMainLooper();
    }

    private View show(Fragment menu) {
        // commitNow is used rather than commit: commit only queues the transaction, and getView
        // would still return null.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        return menu.getView();
    }

    private static void click(View menu, int id) {
        menu.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCallRingingHereIsAnsweredThenHungUpAndLogged() {
        // Type 0 rings a voice call at this device; the menu is shown only after the call exists.
        CallSession call = FarEnd.call("13800000001", 0, null);
        View menu = show(new FRA_CallIncomingAudioCallMenu());

        click(menu, R.id.ibtn_answer_audio);
        assertEquals(4, call.getStatus());

        click(menu, R.id.ibtn_hungup);
        assertEquals(0, call.getStatus());
        List<CallLog> log = CallLogApi.getCallLogList(0, 0);
        assertEquals(1, log.size());
        assertEquals("13800000001", log.get(0).getPeerInfo().getNumber());
        // Log type 1 is what an answered call that rang here leaves; the call placed from here in
        // the next test is logged with type 2.
        assertEquals(1, log.get(0).getType());
    }

    @Test
    public void aCallFromHereStillRingingCanOnlyBeHungUp() {
        // A call placed from this device, not yet answered, is shown in the same incoming menu.
        CallSession call = CallApi.initiateAudioCall("13800000003");
        ShadowLooper.idleMainLooper();
        View menu = show(new FRA_CallIncomingAudioCallMenu());

        // The answer button's parent row is what disappears, so the check reads the parent's
        // visibility rather than the button's.
        assertEquals(View.GONE, ((View) menu.findViewById(R.id.ibtn_answer_audio).getParent()).getVisibility());
        click(menu, R.id.ibtn_hungup);
        assertEquals(0, call.getStatus());
        assertEquals(2, CallLogApi.getCallLogList(0, 0).get(0).getType());
    }

    @Test
    public void aWaitingCallIsAnsweredByEndingTheCallInProgress() {
        // The app ends a second incoming call unless three-party calling is on.
        AppInitializer.setThreePartyCallVersion(true);
        // The far end answers the first call before the second one rings, so the second arrives
        // while a call is in progress.
        CallSession first = CallApi.initiateAudioCall("13800000004");
        FarEnd.answer(first);
        ShadowLooper.idleMainLooper();
        CallSession waiting = FarEnd.call("13800000005", 0, null);
        View menu = show(new FRA_CallIncomingAudioCallForMenu());

        click(menu, R.id.ibtn_term_and_answer);
        assertEquals(0, first.getStatus());
        assertEquals(4, waiting.getStatus());
        // Only the waiting call, now answered, is left in the session list.
        assertEquals(1, CallApi.getCallSessionList().size());
    }

    @Test
    public void aVideoCallAnsweredWithVoiceOnlyTalksAsAudio() {
        CallSession call = FarEnd.call("13800000006", 1, null);
        View menu = show(new FRA_CallIncomingVideoCallMenu());

        click(menu, R.id.ibtn_answer_audio);
        assertEquals(4, call.getStatus());
        // The call rang with type 1 but reports type 0 once answered with the voice button.
        assertEquals(0, call.getType());
    }
}
