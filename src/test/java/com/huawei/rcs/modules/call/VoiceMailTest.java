/*
 * Tests the voice-mail count on the keypad and the detail screen it opens. MwiApi.receive plays an
 * incoming message-waiting notice: an account followed by counts, or the account alone. The main
 * screen and the detail screen both update after the looper is idled. The after-method sends a
 * null account before ending the calls, so the counts from one test do not reach the next.
 */
package com.huawei.rcs.modules.call;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.login.MwiApi;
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
public class VoiceMailTest {

    @After
    public void endCalls() {
        MwiApi.receive(null);
        CallSteps.endCalls();
    }

    private static String text(View screen, int view) {
        // The view must be a TextView; any other view fails the cast.
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    @Test
    public void theKeypadShowsNewVoiceMailsWhoseDetailGivesTheirCountsAndCallsTheirAccount() {
        ACT_Main main = CallSteps.openKeypad();
        // The account arrives with counts 3, 0 and 1. The badge and the detail screen's
        // new-message count show 3, the detail screen's emergency count shows 1, and the 0 is not
        // checked.
        MwiApi.receive("12599", 3, 0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.new_msg_total_count).getVisibility());
        assertEquals("3", text(main.getWindow().getDecorView(), R.id.new_msg_total_count));

        CallSteps.tap(main, R.id.dial_mwi);
        ACT_CallMwi detail = CallSteps.next(ACT_CallMwi.class).get();
        assertEquals("3", text(detail.getWindow().getDecorView(), R.id.new_message_count));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.new_emergency_message_count));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mvi_detail_lin).getVisibility());

        // The same account with no counts hides the badge. It becomes INVISIBLE, not GONE, so it
        // keeps its space.
        MwiApi.receive("12599");
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.new_msg_total_count).getVisibility());
        // The account button on the detail screen places a voice call to the account number.
        CallSteps.tap(detail, R.id.dial_mwi_account);
        CallSteps.next(ACT_CallAudioCall.class);
        assertEquals("12599", CallSteps.theCall().getPeer().getNumber());
    }
}
