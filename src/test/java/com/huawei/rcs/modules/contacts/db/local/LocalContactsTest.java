/*
 * Exercises the main screen's contacts tab under Robolectric, with a login before every test. Each
 * test stores the contacts it needs, builds the main screen, and reads its list by the name views
 * of its rows. Taps lead to the detail, call, chat, edit and new-friends screens, each checked
 * through the intent the app started and, where needed, built from it. The edit tests run
 * AsyncTask work inline and pass results between screens by hand.
 */
package com.huawei.rcs.modules.contacts.db.local;

import static com.huawei.rcs.modules.contacts.ContactsSteps.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.modules.call.ACT_CallAudioCall;
import com.huawei.rcs.modules.call.ACT_CallLogDetail;
import com.huawei.rcs.modules.call.ACT_CallVideoCall;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.rcs.modules.messaging.ACT_MessagingChat;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The contacts tab of the main screen (FRA_ContactsMain with FRA_LocalContactsAll) and the screens
 * it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class LocalContactsTest {

    private ACT_Main main;

    // Set by openTab and read by shownNames, so openTab must run first.
    private ListView list;

    @Before
    public void logIn() {
        ContactsSteps.logIn();
    }

    private void openTab() {
        // Built after any store call, so the screen starts with those contacts loaded.
        main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        ShadowLooper.idleMainLooper();
        list = (ListView) main.findViewById(R.id.contact_listview);
    }

    /** The names of the contact rows that the list shows, from its first visible row on. */
    private List<String> shownNames() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.txt_name);
            // Rows without a name view are skipped, so only contact rows are listed.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void contactsAreListedByLetterAndFoundByLetterAndByText() {
        // Twelve contacts, stored out of order: the hint counts all twelve, the list sorts Ann
        // first, and her row, child 1, carries the A divider.
        ContactsSteps.store("Zoe", "13900000026", "Ann", "13900000001", "张三", "13911112222", "Bob", "13900000002",
                "Carl", "13900000003", "Dan", "13900000004", "Eve", "13900000005", "Fay", "13900000006",
                "Gus", "13900000007", "Hal", "13900000008", "Ivy", "13900000009", "Jon", "13900000010");
        openTab();
        assertEquals("Search 12 contacts", ((TextView) main.findViewById(R.id.search_hint)).getText().toString());
        assertEquals("Ann", shownNames().get(0));
        assertEquals("A", ((TextView) list.getChildAt(1).findViewById(R.id.txt_divider_letter)).getText().toString());

        // a touch on a letter of the index column (A B C D E F G H I J Z) brings its contacts up
        View letters = main.findViewById(R.id.letterWidget);
        // Eleven letters share the column's height, so the fifth, E, spans 4/11 to 5/11 of it;
        // touching at 4.5/11 hits its middle and brings Eve to the top.
        float y = letters.getHeight() * 4.5f / 11;
        letters.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("Eve", shownNames().get(0));

        // a text finds the contacts by name, initials or number
        main.findViewById(R.id.head_search).performClick();
        EditText search = (EditText) main.findViewById(R.id.search_edit);
        // "zs" matches the initials of 张三 and no other name.
        search.setText("zs");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("张三"), shownNames());
        // "0000002" occurs in 13900000002 and in 13900000026, so Bob and Zoe match and are shown
        // in that order.
        search.setText("0000002");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Bob", "Zoe"), shownNames());
        search.setText("nobody");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_no_result).getVisibility());
    }

    @Test
    public void aContactOpensItsDetailsWhichCallIt() {
        ContactsSteps.store("Ann", "13800000001", "Bob", "13933334444");
        openTab();
        // Child 1 is Ann's row here, the one with the A divider; the position and id given are 1
        // as well.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ACT_CallLogDetail detail = ContactsSteps.next(ACT_CallLogDetail.class);
        assertEquals("Ann", ((TextView) detail.findViewById(R.id.contact_name)).getText().toString());

        // The details' video button starts a video call whose CallEntity carries the contact's
        // number.
        detail.findViewById(R.id.contact_detail_video).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(ACT_CallVideoCall.class.getName(), call.getComponent().getClassName());
        assertEquals("13800000001", ((CallEntity) call.getSerializableExtra("INTENT_PARAM_CALL_ENTITY")).getPhoneNumber());
    }

    /** The intent of the screen that the app started last, which must be of this class. */
    private static Intent started(Class<?> screen) {
        // Unlike ContactsSteps.next, this only checks the intent and does not build the screen;
        // each call takes the next started intent, so calls must follow the taps in order.
        Intent intent = Shadows.shadowOf(app()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aRowOfAllContactsCallsVideoCallsAndChatsWithItsContact() {
        ContactsSteps.store("Ann", "13800000001");
        openTab();
        main.findViewById(R.id.head_all_contacts).performClick();
        ACT_ContactsAll all = ContactsSteps.next(ACT_ContactsAll.class);
        ListView contacts = (ListView) all.findViewById(R.id.contact_listview);
        // Header views come first, so the child at the header count is the first contact row.
        View row = contacts.getChildAt(contacts.getHeaderViewsCount());
        assertEquals("Ann", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        row.findViewById(R.id.quick_action_video).performClick();
        assertEquals("13800000001", ((CallEntity) started(ACT_CallVideoCall.class)
                .getSerializableExtra("INTENT_PARAM_CALL_ENTITY")).getPhoneNumber());
        row.findViewById(R.id.quick_action_im).performClick();
        assertEquals("13800000001", started(ACT_MessagingChat.class).getStringExtra("papam_number"));
        // The call button starts the audio call screen and opens a call session; the session is
        // ended and the looper idled before its peer number and type are checked.
        row.findViewById(R.id.quick_action_call).performClick();
        started(ACT_CallAudioCall.class);
        CallSession call = CallApi.getCallSessionList().get(0);
        call.terminate();
        ShadowLooper.idleMainLooper();
        assertEquals("13800000001", call.getPeer().getNumber());
        assertEquals(0, call.getType());
    }

    /** Types into an input box of a screen. */
    private static void type(Activity screen, int box, String text) {
        ((XSWInputBox) screen.findViewById(box)).setContent(text);
        // Idling runs whatever the screen does with the new content before save checks its button.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the right button of a screen's title bar, which must be enabled. */
    private static void save(Activity screen) {
        View save = screen.findViewById(R.id.tv_right_button);
        assertTrue(save.isShown() && save.isEnabled());
        save.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLocalContactIsAddedEditedAndDeleted() {
        // Inline AsyncTask work lets the add, edit and delete complete within their taps.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        openTab();
        main.findViewById(R.id.local_contacts_add).performClick();
        ACT_ContactLocalEdit add = ContactsSteps.next(ACT_ContactLocalEdit.class);
        type(add, R.id.contact_add_name, "Alice");
        type(add, R.id.contact_add_number, "13955556666");
        save(add);
        assertTrue(add.isFinishing());
        assertEquals(Arrays.asList("Alice"), shownNames());
        // the phone list, whose numbers the keypad's search reads, takes the stored contacts' change
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ContactsSteps.awaitLoader();
        assertTrue(ContactsCache.getInstance().hasSecondaryAlias("13955556666"));

        // the contact's details lead to its editor, whose name item leads to the name's editor
        list.performItemClick(list.getChildAt(1), 1, 1);
        ACT_CallLogDetail detail = ContactsSteps.next(ACT_CallLogDetail.class);
        detail.findViewById(R.id.tv_right_button).performClick();
        ACT_ContactLocalEdit edit = ContactsSteps.next(ACT_ContactLocalEdit.class);
        edit.findViewById(R.id.contact_name_infoitem).performClick();
        // The intent is peeked before next takes it from the queue, because receiveResult needs
        // the intent that the request was started with.
        Intent nameEditor = Shadows.shadowOf(edit).peekNextStartedActivityForResult().intent;
        ACT_ContactInfoEdit name = ContactsSteps.next(ACT_ContactInfoEdit.class);
        type(name, R.id.contact_edit_inputbox, "Alicia");
        save(name);
        assertTrue(name.isFinishing());
        // Robolectric does not pass results back between screens by itself, so the name editor's
        // result intent is given to the edit screen here.
        Shadows.shadowOf(edit).receiveResult(nameEditor, Activity.RESULT_OK, Shadows.shadowOf(name).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("Alicia", ((XSPInfoItemView) edit.findViewById(R.id.contact_name_infoitem)).getContentTxtView()
                .getText().toString());
        assertEquals("Alicia", ContactApi.getPhone("13955556666").getDisplayname());
        assertEquals(Arrays.asList("Alicia"), shownNames());

        edit.findViewById(R.id.contact_edit_delete_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
        // Deleting closes the edit screen with result code 1001, and the contact is then gone from
        // the API and from the list.
        assertEquals(1001, Shadows.shadowOf(edit).getResultCode());
        assertNull(ContactApi.getContact("13955556666"));
        assertEquals(Arrays.asList(), shownNames());
    }

    @Test
    public void aNumberCorrectedAfterTheExistsTipIsSaved() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ContactsSteps.store("Ann", "13900000001", "Bob", "13900000002");
        openTab();
        list.performItemClick(list.getChildAt(1), 1, 1);
        ContactsSteps.next(ACT_CallLogDetail.class).findViewById(R.id.tv_right_button).performClick();
        ContactsSteps.next(ACT_ContactLocalEdit.class).findViewById(R.id.contact_number_infoitem).performClick();
        ACT_ContactInfoEdit number = ContactsSteps.next(ACT_ContactInfoEdit.class);
        // 13900000002 is Bob's number, so saving it as Ann's is refused: the editor stays open and
        // shows its tips bar.
        type(number, R.id.contact_edit_inputbox, "13900000002");
        save(number);
        assertFalse(number.isFinishing());
        assertEquals(View.VISIBLE, number.findViewById(R.id.contact_edit_tipsbar).getVisibility());

        // A number that no contact has saves and closes the editor, and Ann is then found by it.
        type(number, R.id.contact_edit_inputbox, "13900000003");
        save(number);
        assertTrue(number.isFinishing());
        assertEquals("Ann", ContactApi.getContact("13900000003").getDisplayName());
    }

    @Test
    public void theNewFriendsEntranceOpensTheNewFriends() {
        openTab();
        main.findViewById(R.id.head_new_friends).performClick();
        ACT_ContactsNewFriend friends = ContactsSteps.next(ACT_ContactsNewFriend.class);
        // With nothing stored but the login, the screen shows its empty tips with the
        // no-new-friends text.
        assertEquals(View.VISIBLE, friends.findViewById(R.id.empty_tips_layout).getVisibility());
        assertEquals(app().getString(R.string.str_contact_no_newfriends),
                ((TextView) friends.findViewById(R.id.empty_view)).getText().toString());
    }
}
