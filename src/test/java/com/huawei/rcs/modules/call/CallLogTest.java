/*
 * Robolectric tests of the keypad tab's call log: missed calls fill it, a row's quick-call button
 * opens a detail screen for one number or for a multi-party call, and entries are cleared per
 * number or all at once. Logs are made either by ringing and hanging up through FarEnd or by
 * inserting a row with CallSessionHelper before the keypad opens. CallSteps records every screen
 * it builds, and endCalls destroys them after each test.
 */
package com.huawei.rcs.modules.call;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.call.FarEnd;
import com.huawei.rcs.modules.call.widget.XSPCallLogList;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.huawei.rcs.modules.contacts.db.local.ACT_ContactLocalEdit;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The calls of the keypad tab's log: listed, opened in detail, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class CallLogTest {

    // Ends calls and destroys the recorded screens newest first, because the broadcast manager is
    // process-wide and would otherwise still call their receivers in the next test.
    @After
    public void endCalls() {
        CallSteps.endCalls();
    }

    /** Calls from the numbers ring here and are not answered; the keypad tab is then shown. */
    private static ACT_Main missedCallsFrom(String... numbers) {
        ACT_Main main = CallSteps.openKeypad();
        for (String number : numbers) {
            // Each call is hung up at once so it is never answered; idling after each one lets it
            // be logged before the next rings.
            FarEnd.hangUp(FarEnd.call(number, 0, null));
            ShadowLooper.idleMainLooper();
        }
        // Drops the screens those rings started, so the next CallSteps.next call finds the screen
        // the test itself opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    private static XSPCallLogList log(ACT_Main main) {
        return (XSPCallLogList) main.findViewById(R.id.xSPCallLogList1);
    }

    @Test
    public void aContactsCallInTheLogOpensItsDetailWhereItsCallsAreCleared() {
        ContactsSteps.store("Ann", "13800000001");
        ACT_Main main = missedCallsFrom("13800000001", "13800000003", "13800000001");
        ListView rows = (ListView) main.findViewById(R.id.calllog_record_list);
        // The adapter builds row 0 afresh; of the calls from 13800000001, 13800000003 and
        // 13800000001 again, it opens Ann's detail, which counts her two calls and leaves out the
        // other number.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.dial_quick_call).performClick();
        ACT_CallLogDetail detail = CallSteps.next(ACT_CallLogDetail.class).get();
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.contact_name)).getText().toString());
        assertEquals(2, detail.pagerAdapter.getCallLogAdapter().getCount());

        // Moves the detail pager to page 1 before the title's right button opens the menu.
        detail.recentPager.setCurrentItem(1);
        CallSteps.tap(detail, R.id.tv_right_button);
        CallSteps.choose(R.string.str_clear_contact_calllog);
        // Confirms the clearing with the dialog's second button, then idles so the log and the
        // list both update.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, CallLogApi.getCallLogListByNumber("13800000001").size());
        // After clearing Ann's calls, only the row for 13800000003 remains.
        assertEquals(1, log(main).getListCount());
    }

    @Test
    public void aStrangersCallInTheLogOpensItsDetailOfferingToSaveTheNumber() {
        ACT_Main main = missedCallsFrom("13800000003");
        ListView rows = (ListView) main.findViewById(R.id.calllog_record_list);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.dial_quick_call).performClick();
        ACT_CallLogDetail detail = CallSteps.next(ACT_CallLogDetail.class).get();
        // A number with no contact shows the unknown-name string in place of a name.
        assertEquals(main.getString(R.string.str_contact_type_unknown_name_002_001),
                ((TextView) detail.findViewById(R.id.contact_name)).getText().toString());

        CallSteps.tap(detail, R.id.tv_right_button);
        CallSteps.choose(R.string.str_messaging_action_create_contact);
        // Contact editing is started for a result, carrying the number in the PhoneNumber extra.
        Intent edit = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ACT_ContactLocalEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals("13800000003", edit.getStringExtra("PhoneNumber"));
    }

    @Test
    public void aMultiPartyCallInTheLogListsItsMembersEachCalledOnATapAndAllFromItsButton() {
        ContactsSteps.store("Ann", "13800000001");
        // Inserts a finished multi-party entry directly: comma-separated numbers, started 65000 ms
        // ago, with the other arguments as given.
        CallSessionHelper.insertCallLog("13800000001,13800000003", "multicalllog", 35,
                System.currentTimeMillis() - 65000, 65, "customInformation");
        ACT_Main main = CallSteps.openKeypad();
        ListView rows = (ListView) main.findViewById(R.id.calllog_record_list);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.dial_quick_call).performClick();
        ACT_MultiCallLog detail = CallSteps.next(ACT_MultiCallLog.class).get();
        ListView members = (ListView) detail.findViewById(R.id.dial_nulticall_listview);
        // Members appear in the stored order, Ann by her name and the number with no contact as
        // digits.
        assertEquals("Ann", members.getAdapter().getItem(0));
        assertEquals("13800000003", members.getAdapter().getItem(1));

        // Clicking position 1 calls only the second member, which starts the voice call screen.
        members.performItemClick(null, 1, 1);
        CallSteps.next(ACT_CallAudioCall.class);
        assertEquals("13800000003", CallSteps.theCall().getPeer().getNumber());
        // Ending this call first keeps the multi-party call the only session, as theCall requires.
        CallSteps.theCall().terminate();
        ShadowLooper.idleMainLooper();
        CallSteps.tap(detail, R.id.multi_party_call);
        CallSteps.next(ACT_CallAudioCall.class);
        // The button for calling all members makes one session with both members as participants.
        assertEquals(2, CallSteps.theCall().getParticipantList().size());
    }

    @Test
    public void theWholeLogIsDeletedFromTheKeypadTitleOnceConfirmed() {
        ACT_Main main = missedCallsFrom("13800000001", "13800000003");
        assertEquals(2, log(main).getListCount());

        // The left title button opens the menu; choosing the confirm entry clears both the shown
        // list and the stored log.
        CallSteps.tap(main, R.id.tv_left_button);
        CallSteps.choose(R.string.str_confirm_delete_allcalllog);
        assertEquals(0, log(main).getListCount());
        assertEquals(0, CallLogApi.getCallLogList(0, 0).size());
    }
}
