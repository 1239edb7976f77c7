/*
 * Drives the one-to-one chat screens under Robolectric through the shared MessagingSteps. Each
 * test logs in, has Ann's text arrive through the engine and opens her chat by tapping the notice
 * it raises. It then works the chat's input, face grid or menu, and checks what the message layer,
 * call list or notification manager holds afterwards. Screens that the menu starts for a result
 * are not built; a result intent is handed straight back to the chat. The @After hook tears down
 * every chat a test opened, because the app keeps the open chat's number and its notices in
 * process-wide state.
 */
package com.huawei.rcs.modules.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.call.ACT_CallVideoCall;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A one-to-one chat, opened from the notice of a contact's message, and what it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class ChatTest {

    // Runs after every test, including failing ones, so a chat left open cannot hide the next
    // test's notices.
    @After
    public void closeChats() {
        MessagingSteps.closeChats();
    }

    // Looks up Ann's conversation by her bare number on each call.
    private static MessageConversation ann() {
        return MessageConversation.getConversationByNumber(MessagingSteps.ANN);
    }

    @Test
    public void aContactsTextIsNoticedItsChatOpensAndAReplyWithAFaceIsSent() {
        MessagingSteps.start();
        MessagingSteps.annSays("hello");
        // The notice's "android.text" extra joins the sender's display name and the body with ":
        // ", here "Ann" and "hello".
        assertEquals("Ann: hello", String.valueOf(MessagingSteps.notice().extras.getCharSequence("android.text")));
        // openFromNotice builds the screen the notice's intent opens and asserts that screen goes
        // on to ACT_MessagingChat.
        ACT_MessagingChat chat = MessagingSteps.openFromNotice(ACT_MessagingChat.class).get();
        assertEquals("Ann", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("hello"), MessagingSteps.shown(chat, R.id.tvReceiveMessage));

        chat.inputEdit.setText("hi ");
        // The cursor is put at offset 3, after "hi ", so the face picked next lands at the end of
        // the typed text, as the body "hi [smile]" shows.
        chat.inputEdit.setSelection(3);
        chat.findViewById(R.id.addFaceButton).performClick();
        // Runs 100 ms of main-thread work so the face panel is inside chatMenu before faces()
        // searches it depth-first for the first GridView.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        GridView faces = MessagingSteps.faces(chat.chatMenu);
        Shadows.shadowOf(faces).performItemClick(0);
        chat.findViewById(R.id.buttonSend).performClick();
        ShadowLooper.idleMainLooper();

        // last() takes the final element of the conversation's getMessageList(20).
        Message reply = MessagingSteps.last(ann());
        assertEquals("hi [smile]", reply.getBody());
        assertEquals(Message.STATUS_SENT, reply.getStatus());
        // A successful send must also empty the input box.
        assertEquals("", chat.inputEdit.getText().toString());
        // shown() builds every adapter row afresh and keeps only visible views of this id, so
        // Ann's "hello" row adds nothing here.
        assertEquals(Arrays.asList("hi [smile]"), MessagingSteps.shown(chat, R.id.tvSMSSendContent));
    }

    @Test
    public void aPickedVideoIsSent() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        MessagingSteps.tapMenu(chat, R.string.str_messaging_menu_video);
        // The file's 100 bytes are all zero; only its path is checked below.
        String path = MessagingSteps.file("clip.mp4", new byte[100]).getPath();
        // answer() hands this intent to the chat as the RESULT_OK answer of the screen the menu
        // entry started for a result.
        MessagingSteps.answer(chat, new Intent().setData(Uri.fromFile(new File(path))));
        ShadowLooper.idleMainLooper();

        Message video = MessagingSteps.last(ann());
        assertEquals(7, video.getType());
        assertTrue(video.getBody(), video.getBody().endsWith(path));
        assertEquals(Message.STATUS_SENT, video.getStatus());
    }

    @Test
    public void aPickedFileIsSentOnceTheUserAgreesToItsSize() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        MessagingSteps.tapMenu(chat, R.string.str_messaging_menu_file);
        String path = MessagingSteps.file("notes.txt", "abc".getBytes()).getPath();
        MessagingSteps.answer(chat, new Intent().setData(Uri.fromFile(new File(path))));
        // A picked file first raises a dialog about its size; button 2 is the choice that agrees.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.alert_dialog_button_2).performClick();
        ShadowLooper.idleMainLooper();

        // The file message is sent from worker threads, so lastOfType polls up to 1000 times, 10
        // ms apart (about 10 s), until the last message has type 4.
        Message file = MessagingSteps.lastOfType(ann(), 4);
        assertTrue(file.getBody(), file.getBody().endsWith(path));
    }

    @Test
    public void aContactPickedFromTheMenuIsSentAsAVcard() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        MessagingSteps.tapMenu(chat, R.string.str_messaging_menu_vcard);
        // The answer carries only the contact's id under "contactId"; the sent body is expected to
        // name a .vcf file.
        MessagingSteps.answer(chat, new Intent().putExtra("contactId",
                ContactApi.getPhone(MessagingSteps.ANN).getContactId()));

        Message vcard = MessagingSteps.last(ann());
        assertEquals(8, vcard.getType());
        assertTrue(vcard.getBody(), vcard.getBody().endsWith(".vcf"));
    }

    @Test
    public void theChatsContactIsVideoCalledFromItsMenu() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        MessagingSteps.tapMenu(chat, R.string.str_messaging_menu_videoCall);
        // next() asserts that the app's next started screen is the video-call one, builds it and
        // queues it for closing after the test.
        MessagingSteps.next(ACT_CallVideoCall.class);

        List<CallSession> calls = CallApi.getCallSessionList();
        assertEquals(1, calls.size());
        // The peer number may carry a prefix such as "+86", so only its ending is compared.
        assertTrue(calls.get(0).getPeer().getNumber().endsWith(MessagingSteps.ANN));
        assertEquals(1, calls.get(0).getType());
        // Ends the call so that no session stays in CallApi's list.
        calls.get(0).terminate();
        ShadowLooper.idleMainLooper();
    }

    /** The open chat's own messages raise no notice; once it is left, they do again. */
    @Test
    public void noNoticeIsShownForTheChatThatIsOpen() {
        MessagingSteps.start();
        MessagingSteps.annSays("hello");
        ActivityController<ACT_MessagingChat> chat = MessagingSteps.openFromNotice(ACT_MessagingChat.class);
        // Opening the chat from its notice removes that notice.
        assertNull(MessagingSteps.notice());

        MessagingSteps.annSays("are you there?");
        assertNull(MessagingSteps.notice());
        // Pausing and stopping, without destroying, is enough for Ann's next text to raise a
        // notice again; closeChats destroys the controller later.
        chat.pause().stop();
        MessagingSteps.annSays("bye");
        assertEquals("Ann: bye", String.valueOf(MessagingSteps.notice().extras.getCharSequence("android.text")));
    }
}
