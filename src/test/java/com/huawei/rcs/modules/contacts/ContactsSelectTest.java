/*
 * Tests each contact-picking screen by starting it the way the app does, from a main screen that
 * plays the caller, then reading the result it hands back. setUp logs in, stores Ann and Bob, and
 * starts that main screen. The helpers find rows by the text of their name views among the list's
 * laid-out children. tap lets one more frame pass after the click, press does not, and done needs
 * the right-hand button to be enabled before it clicks it. Results are read from the shadow of the
 * finished picker.
 */
package com.huawei.rcs.modules.contacts;

import static com.huawei.rcs.modules.contacts.ContactsSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.modules.contacts.biz.CellularNetworkNotice;
import com.huawei.rcs.modules.contacts.biz.ContactSelectHelper;
import com.huawei.rcs.modules.contacts.biz.GroupSelectLauncher;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.rcs.modules.messaging.ACT_MessagingChat;
import com.huawei.rcs.modules.messaging.util.MessagingUiHelper;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screens that pick contacts for a chat, a group, a call, a vCard or a forward, each started
 * as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsSelectTest {

    /**
     * The main screen that starts each picker; the app's started activities are read from it
     * through the app's shadow.
     */
    private Activity caller;

    @Before
    public void setUp() {
        ContactsSteps.logIn();
        ContactsSteps.store("Ann", "13800000001", "Bob", "13933334444");
        caller = Robolectric.buildActivity(ACT_Main.class).setup().get();
        // The looper is idled once so the main screen's startup work is done before a picker is
        // launched.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row that shows this name. */
    private static void tap(Activity screen, String name) {
        tap(screen.getWindow().getDecorView(), name);
    }

    private static void tap(View screen, String name) {
        press(screen, name);
        // the next frame lays the list out again
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Taps the row, with no frame after it. */
    private static void press(View screen, String name) {
        // Only rows laid out as children are searched, so a name scrolled out of view counts as
        // not shown.
        ListView list = (ListView) screen.findViewById(R.id.contact_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txt_name);
            if (text != null && name.equals(text.getText().toString())) {
                // The child index counts from the first visible row, so the first visible position
                // is added to it. For example, child 2 with first visible position 5 is item 7.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    /** The names and numbers that the list's rows show. */
    private static List<String> shownNames(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.contact_listview);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txt_name);
            // Name views that are hidden are skipped, so only text the user would see is listed.
            if (text != null && text.isShown()) {
                names.add(text.getText().toString());
            }
        }
        return names;
    }

    private static void done(Activity screen) {
        done(screen.getWindow().getDecorView());
    }

    private static void done(View screen) {
        View done = screen.findViewById(R.id.tv_right_button);
        // The button must be enabled; otherwise the click would do nothing and the failure would
        // surface later, at a less clear point.
        assertTrue(done.isEnabled());
        done.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void oneContactPickedStartsAChatWithIt() {
        caller.startActivity(new Intent(caller, ACT_CreateConversation.class));
        ACT_CreateConversation pick = ContactsSteps.next(ACT_CreateConversation.class);
        tap(pick, "Bob");
        done(pick);
        assertTrue(pick.isFinishing());
        Intent chat = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(ACT_MessagingChat.class.getName(), chat.getComponent().getClassName());
        // The chat receives the picked contact's number in the extra named papam_number.
        assertEquals("13933334444", chat.getStringExtra("papam_number"));
    }

    @Test
    public void contactsPickedForAGroupComeBackAsItsNewMembers() {
        // Ann's number goes in the list the launcher takes; the result then holds only Bob's, the
        // one tapped.
        GroupSelectLauncher.launch(caller, 2, 5, 10, new ArrayList(Arrays.asList("13800000001")));
        ACT_AddGroupMemberSelect pick = ContactsSteps.next(ACT_AddGroupMemberSelect.class);
        tap(pick, "Bob");
        done(pick);
        assertTrue(pick.isFinishing());
        assertEquals(Arrays.asList("13933334444"), Shadows.shadowOf(pick).getResultIntent()
                .getStringArrayListExtra("com.huawei.rcs.modules.contacts.SELECTED_ACCOUNTS"));
    }

    @Test
    public void contactsAndATypedNumberArePickedForACall() {
        ClickResultManager.getInstance().addClickResult(ACT_AddCallMemberMultiSelect.class,
                new CellularNetworkNotice(caller));
        ContactSelectHelper.startSelect(caller, 3);
        ACT_AddCallMemberMultiSelect pick = ContactsSteps.next(ACT_AddCallMemberMultiSelect.class);
        tap(pick, "Ann");
        pick.findViewById(R.id.head_broadcast_message).performClick();
        ShadowLooper.idleMainLooper();
        // The request is peeked before the typing screen is taken, so it can be given back with
        // receiveResult later; Robolectric does not pass results between activities by itself.
        Intent manualRequest = Shadows.shadowOf(pick).peekNextStartedActivityForResult().intent;
        ACT_ManualInputMultiSelect manual = ContactsSteps.next(ACT_ManualInputMultiSelect.class);
        ((EditText) manual.findViewById(R.id.edt_input)).setText("13911112222");
        ShadowLooper.idleMainLooper();
        // Tapping the item row after typing returns the number and finishes the typing screen.
        manual.findViewById(R.id.layout_item_main).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(manual.isFinishing());
        Shadows.shadowOf(pick).receiveResult(manualRequest, Activity.RESULT_OK,
                Shadows.shadowOf(manual).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The typed number now shows as a row ahead of the stored contacts.
        assertEquals(Arrays.asList("13911112222", "Ann", "Bob"), shownNames(pick));

        done(pick);
        assertTrue(pick.isFinishing());
        // The numbers come back with Ann's first and then the typed one; Bob is listed but was not
        // picked.
        assertEquals(Arrays.asList("13800000001", "13911112222"), Shadows.shadowOf(pick).getResultIntent()
                .getStringArrayListExtra("com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS"));
    }

    @Test
    public void aContactIsPickedToSendAsAVcard() {
        MessagingUiHelper.startContactPicker(caller, 5, 1);
        ACT_VcardSelect pick = ContactsSteps.next(ACT_VcardSelect.class);
        tap(pick, "Bob");
        // Tapping a contact here opens a dialog, and its second button is what returns the contact
        // and finishes the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(pick.isFinishing());
        assertEquals(ContactApi.getPhone("13933334444").getContactId(),
                Shadows.shadowOf(pick).getResultIntent().getLongExtra("contactId", -1));
    }

    @Test
    public void contactsArePickedToForwardTo() {
        MessagingUiHelper.startForward(caller, 110);
        ACT_ForwardSelect pick = ContactsSteps.next(ACT_ForwardSelect.class);
        // the head of the recent conversations leads to the contacts
        ((ListView) pick.findViewById(R.id.contact_listview)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        View contacts = pick.getSupportFragmentManager()
                .findFragmentByTag("com.huawei.rcs.modules.contacts.FORWARD_CONTACTS").getView();
        // The taps go to the forward contacts fragment's view, not the activity's, since that
        // fragment holds the list.
        tap(contacts, "Ann");
        tap(contacts, "Bob");
        done(contacts);
        assertTrue(pick.isFinishing());
        List<String> numbers = new ArrayList<String>();
        for (Object contact : (List) Shadows.shadowOf(pick).getResultIntent()
                .getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS")) {
            numbers.add(((ContactsItemInfo) contact).getPhones());
        }
        assertEquals(Arrays.asList("13800000001", "13933334444"), numbers);
    }

    /** Bob taken back and picked again before the bar has slid away: the bar stays for him. */
    @Test
    public void aContactPickedAgainWhileTheBarSlidesAwayKeepsTheBar() {
        caller.startActivity(new Intent(caller, ACT_CreateConversation.class));
        ACT_CreateConversation pick = ContactsSteps.next(ACT_CreateConversation.class);
        tap(pick, "Bob");
        // A full second lets the bar for Bob settle after his first pick.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The two presses, with no frame between them, take Bob back and pick him again before the
        // bar's slide-away can run.
        press(pick.getWindow().getDecorView(), "Bob");
        press(pick.getWindow().getDecorView(), "Bob");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, pick.findViewById(R.id.btn_selected).getVisibility());
    }

    /** Whether the row of this name shows its check mark as chosen. */
    private static boolean markShown(Activity screen, String name) {
        return markShown(screen.getWindow().getDecorView(), name);
    }

    private static boolean markShown(View screen, String name) {
        ListView list = (ListView) screen.findViewById(R.id.contact_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txt_name);
            if (text != null && name.equals(text.getText().toString())) {
                StateListDrawable mark = (StateListDrawable) ((CheckedTextView) list.getChildAt(i)
                        .findViewById(R.id.ctv_contact_item)).getCheckMarkDrawable();
                // A mark counts as chosen when the drawable's current image is anything but its
                // last state's image, which this test takes as the unchosen one.
                return mark.getCurrent() != mark.getStateDrawable(mark.getStateCount() - 1);
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    @Test
    public void eachPickedRowShowsItsMarkUntilItIsTappedAgain() {
        caller.startActivity(new Intent(caller, ACT_CreateConversation.class));
        ACT_CreateConversation pick = ContactsSteps.next(ACT_CreateConversation.class);
        tap(pick, "Ann");
        tap(pick, "Bob");
        assertTrue(markShown(pick, "Ann"));
        assertTrue(markShown(pick, "Bob"));
        // Tapping a picked row a second time clears its mark and leaves the others alone.
        tap(pick, "Ann");
        assertFalse(markShown(pick, "Ann"));
        assertTrue(markShown(pick, "Bob"));

        // the picked ones, reviewed on their own screen, are taken back the same way
        tap(pick, "Ann");
        // The selected view opens the review of the picked contacts, whose list is searched
        // through the manager fragment's view.
        pick.findViewById(R.id.selected).performClick();
        ShadowLooper.idleMainLooper();
        View picked = pick.getSupportFragmentManager()
                .findFragmentByTag("com.huawei.rcs.modules.contacts.CONTACTS_SELECT_MANAGER").getView();
        tap(picked, "Bob");
        assertTrue(markShown(picked, "Ann"));
        // Tapping Bob on the review screen clears only his mark; Ann, picked again before the
        // review, keeps hers.
        assertFalse(markShown(picked, "Bob"));
    }
}
