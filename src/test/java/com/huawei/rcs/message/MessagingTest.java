/*
 * Drives MessagingApi under RCSApplication. Each test starts with init and a login, and the main
 * looper is idled so the login completes. Messages are read back through the peer number's
 * MessageConversation. One test logs out first, so its text waits until the next login sends it.
 */
package com.huawei.rcs.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.sci.SciIm;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = RCSApplication.class)
public class MessagingTest {

    /**
     * The other party in every conversation these tests read.
     */
    private static final String PEER = "13800000009";

    @Before
    public void startMessagingLoggedIn() {
        MessagingApi.init(RuntimeEnvironment.getApplication());
        logIn();
    }

    private static void logIn() {
        UserInfo user = new UserInfo();
        user.username = "13800000002";
        user.password = "123456";
        LoginApi.login(user, new LoginCfg());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fetches up to 20 messages of the peer's conversation. It fails unless there is exactly one,
     * since each test creates a single message.
     */
    private static Message onlyMessage() {
        List messages = MessageConversation.getConversationByNumber(PEER).getMessageList(20);
        assertEquals(1, messages.size());
        return (Message) messages.get(0);
    }

    @Test
    public void aTextSentFromTheChatIsReadBackFromTheConversation() {
        MessageConversation chat = MessageConversation.getConversationByNumber(PEER);
        TextMessage sent = chat.sendText("hello");
        assertNotNull(sent);

        Message message = onlyMessage();
        assertEquals("hello", message.getBody());
        assertTrue(message.isSender());
        assertEquals(Message.STATUS_SENT, message.getStatus());
        // Once sent, the text no longer waits to be sent again after the next login.
        assertFalse(DeliveryStatusReporter.needResend(message.getGlobalMsgId(), 1, 1));
    }

    @Test
    public void aTextWrittenLoggedOutGoesOutAtTheNextLogin() {
        // While logged out, sendText still stores the message but leaves it sending. Logging in
        // again sends it, so the same single message reads as sent.
        LoginApi.logout();
        MessageConversation.getConversationByNumber(PEER).sendText("later");
        assertEquals(Message.STATUS_SENDING, onlyMessage().getStatus());

        logIn();
        assertEquals(Message.STATUS_SENT, onlyMessage().getStatus());
    }

    @Test
    public void aMessageFromTheEngineShowsUpUnread() {
        // Simulates the engine delivering an incoming instant message from the peer's SIP URI. It
        // lands in the conversation found by the bare number, unread and not marked as sent by
        // this side.
        SciIm.imRecvMsg("sip:" + PEER + "@ims", "Bob", "hi there");

        MessageConversation chat = MessageConversation.getConversationByNumber(PEER);
        assertEquals(1, chat.getUnreadMessageCount());
        Message last = chat.getLastMsg();
        assertEquals("hi there", last.getBody());
        assertFalse(last.isSender());
    }
}
