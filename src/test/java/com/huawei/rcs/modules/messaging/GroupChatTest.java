/*
 * Drives group chats that MessagingSteps.groupChat() builds from Ann's one-to-one chat by adding
 * Bob in its settings. Each result is checked against both the local message layer and the
 * conference server's member list. The screens a chat starts for a result are built by hand from
 * the started intent: the settings, the topic editor and the member list. Their result code and
 * intent are then given back to the starter with receiveResult. Settings screens join
 * MessagingSteps' list of open screens, so the @After hook destroys them along with the chats.
 */
package com.huawei.rcs.modules.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.confserver.ConferenceServer;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageTable;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.huawei.rcs.modules.main.ACT_Main;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A group chat, started from a one-to-one chat's settings, and what its screens do. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class GroupChatTest {

    // Destroys every chat and settings screen the test opened, then runs 3 s of main-thread work
    // so that no state carries over.
    @After
    public void closeChats() {
        MessagingSteps.closeChats();
    }

    // getMembers returns an untyped list; String.valueOf turns each member into text so that the
    // lists compare with assertEquals, and a null member becomes "null".
    private static List<String> numbers(List members) {
        List<String> numbers = new ArrayList<String>();
        for (Object member : members) {
            numbers.add(String.valueOf(member));
        }
        return numbers;
    }

    /** From Ann's chat: its settings, the add cell of the members, Bob picked: a group chat of the three opens. */
    @Test
    public void addingAContactInAChatsSettingsStartsAGroupChatWithThem() {
        ACT_MessagingGroupChat chat = MessagingSteps.groupChat();
        // Ann, whose message came in as "sip:+86" plus her number, is listed with the +86 prefix,
        // while Bob, picked from the contacts, keeps his bare number.
        assertEquals(Arrays.asList("+86" + MessagingSteps.ANN, MessagingSteps.BOB), numbers(chat.conversation.getMembers()));
        // The server lists bare numbers, with the logged-in user last after Ann and Bob.
        assertEquals(Arrays.asList(MessagingSteps.ANN, MessagingSteps.BOB, LoginApi.getCurUserName()),
                MessagingSteps.onServer(chat));
    }

    @Test
    public void aTextSentInTheGroupIsMarkedSent() {
        ACT_MessagingGroupChat chat = MessagingSteps.groupChat();
        chat.inputEdit.setText("hi all");
        chat.findViewById(R.id.buttonSend).performClick();
        ShadowLooper.idleMainLooper();

        // last() takes the final element of getMessageList(20), here the text just sent.
        Message text = MessagingSteps.last(chat.conversation);
        assertEquals("hi all", text.getBody());
        assertEquals(Message.STATUS_SENT, text.getStatus());
        assertEquals(Arrays.asList("hi all"), MessagingSteps.shown(chat, R.id.tvSMSSendContent));
    }

    /** The topic edited from the group's settings is the group's and the chat's title once back. */
    @Test
    public void theTopicIsChangedInTheGroupsSettings() {
        ACT_MessagingGroupChat chat = MessagingSteps.groupChat();
        // settings() taps the title bar's right button and builds ACT_MessagingChatSetting from
        // the intent the chat started for a result.
        ACT_MessagingChatSetting settings = MessagingSteps.settings(chat);
        settings.findViewById(R.id.message_setting_topickname).performClick();
        IntentForResult edit = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        // The editor is built from the exact intent the settings started, so it gets whatever
        // extras they passed.
        ACT_EditMessagingTopic editor = Robolectric.buildActivity(ACT_EditMessagingTopic.class, edit.intent).setup().get();
        editor.contentEdit.setText("Picnic");
        // The right title button saves; the editor's result code and intent are then handed back
        // to the settings.
        editor.findViewById(R.id.tv_right_button).performClick();
        Shadows.shadowOf(settings).receiveResult(edit.intent, Shadows.shadowOf(editor).getResultCode(),
                Shadows.shadowOf(editor).getResultIntent());
        // Back is sent as a key-up event; the result intent the settings hold afterwards is then
        // given to the chat with RESULT_OK.
        settings.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Shadows.shadowOf(chat).receiveResult(settings.getIntent(), Activity.RESULT_OK,
                Shadows.shadowOf(settings).getResultIntent());

        assertEquals("Picnic", MessagingSteps.group(chat).getTopic());
        // The title shows the topic followed by the member count in parentheses, here 3.
        assertEquals("Picnic(3)", chat.titleText.getText().toString());
    }

    /** An "@" after a space lists the members; the one tapped is named in the text. */
    @Test
    public void anAtListsTheMembersAndTheOneTappedIsNamed() throws InterruptedException {
        ACT_MessagingGroupChat chat = MessagingSteps.groupChat();
        // Typing "@" after a space makes the chat start the member list for a result right away;
        // nothing else is tapped.
        chat.inputEdit.setText("hi @");
        IntentForResult open = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ACT_ChatGroupChatMembersList.class.getName(), open.intent.getComponent().getClassName());
        ActivityController<ACT_ChatGroupChatMembersList> list = Robolectric.buildActivity(
                ACT_ChatGroupChatMembersList.class, open.intent).setup();
        ListView rows = (ListView) list.get().findViewById(R.id.chatGroupMembers);
        List<String> names = new ArrayList<String>();
        // The rows fill in asynchronously, so the loop sleeps 10 ms and runs the looper up to 500
        // times (about 5 s) until the rows read Ann, then Bob.
        for (int i = 0; i < 500 && !names.equals(Arrays.asList("Ann", "Bob")); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            names.clear();
            for (int row = 0; row < rows.getChildCount(); row++) {
                names.add(((TextView) rows.getChildAt(row).findViewById(R.id.txt_name)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Ann", "Bob"), names);
        // Row 1 is Bob; the list's result code and intent are then passed back to the chat.
        Shadows.shadowOf(rows).performItemClick(1);
        Shadows.shadowOf(chat).receiveResult(open.intent, Shadows.shadowOf(list.get()).getResultCode(),
                Shadows.shadowOf(list.get()).getResultIntent());
        // The member list is not in the shared list of open screens, so it is torn down here.
        list.pause().stop().destroy();

        // The tapped name is written after the "@" and followed by a space.
        assertEquals("hi @Bob ", chat.inputEdit.getText().toString());
    }

    @Test
    public void aMemberIsAddedInTheGroupsSettings() {
        ACT_MessagingGroupChat chat = MessagingSteps.groupChat();
        // Cy must be a stored contact before the picker's answer names his number.
        ContactsSteps.store("Cy", "13955556666");
        // pickMember taps the last cell of the member grid, asserts that the contact picker was
        // started, and answers it with this number under SELECTED_ACCOUNTS.
        MessagingSteps.pickMember(MessagingSteps.settings(chat), "13955556666");

        assertTrue(numbers(MessagingSteps.group(chat).getMembers()).contains("13955556666"));
        assertTrue(MessagingSteps.onServer(chat).contains("13955556666"));
    }

    /** Quitting in the group's settings leaves the group at the server, deletes it here and goes to the main screen. */
    @Test
    public void quittingTheGroupLeavesAndDeletesIt() {
        ACT_MessagingGroupChat chat = MessagingSteps.groupChat();
        // The local group name and the server's global id are read before quitting, because
        // quitting deletes the local group entry.
        String name = chat.conversation.getGroupID();
        String globalGroupId = MessagingSteps.group(chat).getGlobalGroupId();
        ACT_MessagingChatSetting settings = MessagingSteps.settings(chat);
        settings.findViewById(R.id.quitGroupChat).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Button 1 is the choice that confirms quitting.
        ask.findViewById(R.id.alert_dialog_button_1).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(settings.isFinishing());
        assertEquals(ACT_Main.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // No group entry by that name remains in the local message table.
        assertNull(MessageTable.getInstance().getChatGroupEntryByGroupName(name));
        // The server keeps the group with Ann and Bob; only the user has left it.
        assertEquals(Arrays.asList(MessagingSteps.ANN, MessagingSteps.BOB), ConferenceServer.members(globalGroupId));
    }
}
