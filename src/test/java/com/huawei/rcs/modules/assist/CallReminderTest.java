/*
 * Tests the call reminder for bound TVs. The reminder is switched on in
 * ACT_AssistCallReminderSetting, opened from the assist tab, and the TV then reports calls to it
 * as control messages. With the reminder on for that TV, a ringing call shows a dialog titled Call
 * reminder along with a notification, and the end of the call removes both. With two TVs bound,
 * the assist tab first offers a chooser, and only the chosen TV's calls raise the dialog.
 */
package com.huawei.rcs.modules.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWSwicherInfoItem;
import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.rcs.modules.main.ACT_Main;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class CallReminderTest {

    @After
    public void endCallsAndUnbind() {
        AssistSteps.endCallsAndUnbind();
    }

    // A second TV number, distinct from AssistSteps.TV.
    private static final String GRANDPA_TV = "+8613900000022";

    /** On the TV's call reminder setting that the assist tab opened: slides its switch, goes back. */
    private static boolean slideReminderSwitch(String tvName) {
        ActivityController<ACT_AssistCallReminderSetting> setting = AssistSteps.next(ACT_AssistCallReminderSetting.class);
        // The title carries the TV's name, which tells which TV the setting belongs to.
        assertEquals("Call reminder(" + tvName + ")",
                ((TextView) setting.get().findViewById(R.id.tv_title)).getText().toString());
        XSWSwitcherButton switcher = ((XSWSwicherInfoItem) setting.get()
                .findViewById(R.id.assist_call_reminder_switcheritem)).getSwitchButton();
        // The drag runs from one end of the switch to the other. For example, an off switch 100
        // wide gives to = 100, so the press lands at 0 and the release at 100; an on switch drags
        // from 100 back to 0.
        float to = switcher.getSwitcherStatus() ? 0 : switcher.getWidth();
        long t = SystemClock.uptimeMillis();
        switcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, switcher.getWidth() - to, 5, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, to, 5, 0));
        // The screen is closed before the status is read; the result is true when the slide left
        // the switch on.
        setting.pause().stop().destroy();
        return switcher.getSwitcherStatus();
    }

    /** The TV tells of a call to it from the number: "0" it rings, "1" it has ended. */
    private static void tvCall(String tv, String state, String caller) {
        // Command type 3 and op code 32, with Param1 and Param2 empty, the state as Param3, the
        // caller as Param4 and 0 as Param5.
        AssistSteps.tvSays(tv, "3", "32", "", "", state, caller, "0");
    }

    /** The call reminder dialog that shows, null when none does. */
    private static Dialog reminder() {
        // Lists each dialog shown so far, including dismissed ones, hence the isShowing check.
        // Dialogs without the title view are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = (TextView) dialog.findViewById(R.id.layout_dialog_title);
            if (dialog.isShowing() && title != null && "Call reminder".equals(title.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alert_dialog_message)).getText().toString();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(manager).getAllNotifications();
    }

    @Test
    public void withTheReminderOnACallToTheTvShowsHereUntilItEnds() {
        ACT_Main main = AssistSteps.openAssistTab();
        // The caller is saved as a contact first, so the reminder names Uncle Bob rather than the
        // number. In the two-TV test the same number is no contact and appears as digits.
        AssistSteps.addContact("Uncle Bob", "13955556666");
        AssistSteps.bindTv(main, "Grandma", AssistSteps.TV);
        main.findViewById(R.id.assist_home_item4_reminder).performClick();
        assertTrue(slideReminderSwitch("Grandma"));

        tvCall(AssistSteps.TV, "0", "13955556666");
        Dialog reminder = reminder();
        String text = "Uncle Bob is calling your family's TV (Grandma).";
        assertEquals(text, text(reminder));
        // the app is not in front here, so a notification tells it too
        assertEquals(text, notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

        // State 1 for the same caller ends the call, which dismisses the dialog and cancels the
        // notification.
        tvCall(AssistSteps.TV, "1", "13955556666");
        assertFalse(reminder.isShowing());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void withTwoTvsTheReminderIsSwitchedOnForTheChosenOneOnly() {
        ACT_Main main = AssistSteps.openAssistTab();
        AssistSteps.bindTv(main, "Grandma", AssistSteps.TV);
        AssistSteps.bindTv(main, "Grandpa", GRANDPA_TV);

        // With two TVs bound, the reminder item opens a chooser listing them in binding order, and
        // btn_2 picks Grandpa.
        main.findViewById(R.id.assist_home_item4_reminder).performClick();
        View chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Grandma", ((TextView) chooser.findViewById(R.id.btn_1)).getText().toString());
        assertEquals("Grandpa", ((TextView) chooser.findViewById(R.id.btn_2)).getText().toString());
        chooser.findViewById(R.id.btn_2).performClick();
        assertTrue(slideReminderSwitch("Grandpa"));

        // A call to Grandma's TV, whose reminder was never switched on, shows no dialog.
        tvCall(AssistSteps.TV, "0", "13955556666");
        assertNull(reminder());
        tvCall(GRANDPA_TV, "0", "13955556666");
        assertEquals("13955556666 is calling your family's TV (Grandpa).", text(reminder()));
    }
}
