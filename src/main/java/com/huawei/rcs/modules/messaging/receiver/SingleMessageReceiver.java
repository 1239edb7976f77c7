/*
 * Decides whether an incoming chat broadcast should produce a notification, then queues it and
 * starts the alerts. onReceive stores the context through the base class and filters via
 * isAvoidNotification2, which also parses the message. A file message without a preview is kept
 * for a 30-second PreviewTimeoutTask, and an image message on network type 1 is queued for a
 * ThumbnailTask on a single background thread. The currently open chat is read from preferences,
 * and group and single messages then take separate gates. onShowNotify builds the title, text and
 * target intent for the notification.
 */
package com.huawei.rcs.modules.messaging.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.rcs.modules.messaging.ACT_TurnToChat;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.call.util.CallState;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class SingleMessageReceiver extends MessageReceiver {
    final String tagName = getClass().getSimpleName();
    /**
     * File messages that arrived without a preview image; each one added here also posts
     * previewTimeout for 30 seconds later.
     */
    final List fileMessages = new ArrayList();
    private final Runnable previewTimeout = new PreviewTimeoutTask(this);
    private String chattingNumber;
    /**
     * Single worker, so ThumbnailTask runs execute one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final ArrayList messageList = new ArrayList();
    /**
     * Image messages waiting for ThumbnailTask; each qualifying broadcast adds one entry and
     * submits one task.
     */
    final LinkedBlockingQueue imageQueue = new LinkedBlockingQueue();

    Handler delayHandler = new Handler();

    /**
     * Returns true when the sender is not the given number, so messages from the chat that is
     * already open raise no notification.
     */
    private boolean isDifferentSender(String number) {
        LogApi.d(this.tagName, "number is: " + number + " SenderNumber is " + this.senderNumber);
        return !SysApi.PhoneUtils.compareUri(this.senderNumber, number);
    }

    /**
     * Returns true to suppress. The call check comes first, so parseIntentExtras is skipped during
     * a conference or two-party call; onReceive returns before reading message in that case. An
     * unparsable intent, an empty sender or type 0 also suppress. After that, either video-share
     * preference set to true suppresses.
     */
    private boolean isAvoidNotification2(Context context, Intent intent) {
        boolean isInConferenceOrTwoCall = CallState.isInConferenceOrTwoCall();

        if (isInConferenceOrTwoCall) {
            LogApi.d(this.tagName, "isAvoidNotification() isInConferenceOrTwoCall = " + isInConferenceOrTwoCall);

            return true;
        }
        else if ((!parseIntentExtras(context, intent)) || (TextUtils.isEmpty(this.senderNumber)) || (this.message.getType() == 0))
        {
            LogApi.d(this.tagName, "isAvoidNotification() senderNumber = " + this.senderNumber + " or is sms");

            return true;
        }
        boolean result = false;

        if ((!AppPreferences.getPreferences(this.appContext, "com.huawei.rcs.common.APP_RCS").getBoolean("is_videoshare_calling", false)) && (!AppPreferences.getPreferences(this.appContext, "com.huawei.rcs.common.APP_RCS").getBoolean("IS_VIDEOSHARE_INVITED_WINDOWS_SHOW", false)))
        {
            result = false;
            LogApi.d(this.tagName, "isAvoidNotification() = false");
        }
        else {
            result = true;
        }

        return result;
    }

    /**
     * Reads the shared senderCount. With 0 or 1 senders it opens the chat directly, passing the
     * number for chat type 1 or the group conversation otherwise. With more senders it opens
     * ACT_Main.
     */
    private Intent buildTargetIntent(Context context) {
        Intent intent;
        if (senderCount <= 1) {
            intent = new Intent(context, ACT_TurnToChat.class);
            intent.setFlags(268435456);

            if (this.message.getChatType() == 1) {
                intent.putExtra("papam_number", this.senderNumber);
            } else {
                intent.putExtra("PARAM_CONVERSATION", this.groupConversation);
                intent.putExtra("IsGroupChat", true);
            }
        }
        else {
            intent = new Intent(context, ACT_Main.class);
        }
        return intent;
    }

    /**
     * Four gates must all pass: the global notify preference, the per-group preference keyed by
     * the group key id, the shared enabled flag, and the group not being the chat that is open.
     * The flag is cleared, so later group messages are skipped until it is set again. Message 4 is
     * posted one second later.
     */
    private void handleGroupMessage() {
        String group = "key_group_message_notify" + this.groupConversation.getKeyId();
        AppPreferences stats = AppPreferences.getPreferences(this.appContext, "com.huawei.rcs.common.APP_RCS");
        boolean status = stats.getBoolean("key_request_notify", true);
        boolean group_status = AppPreferences.getPreferences(this.appContext, "key_message_notify").getBoolean(group, true);

        if ((status) && (group_status) && (isNotifyEnabled()) && (!this.groupConversation.getGroupID().equals(this.chattingNumber)))
        {
            setNotifyEnabled(false);
            this.handler.sendEmptyMessageDelayed(4, 1000L);
            queueNotify();
            ringAndVibrateNotify2();
        }
    }

    /**
     * Requires both a sender other than the open chat and notifications enabled for that
     * conversation.
     */
    private void handleSingleMessage()
    {
        if ((isDifferentSender(this.chattingNumber)) && 
            (ContactNameFormatter.isConversationNotifyEnabled(this.conversation, this.appContext)))
        {
            queueNotify();
            ringAndVibrateNotify2();
        }
    }

    /**
     * Single chats use the app name as the title; group chats use the topic, or a default label
     * when it is empty. A missing group conversation ends without posting anything.
     */
    @Override
    protected void onShowNotify(Context context)
    {
        String title;
        String contentText;
        if (this.senderInfo.message.getChatType() == 1) {
            title = context.getResources().getString(R.string.str_app_name_001);
            contentText = buildNotifyText();
        } else {
            if (this.groupConversation == null) {
                LogApi.d(this.tagName, "mGroupConversation is null");
                return;
            }

            String topic = this.groupConversation.getTopic();
            title = TextUtils.isEmpty(topic) ? context.getString(R.string.topic_group_chat) : topic;

            contentText = "" + buildNotifyText();
        }
        postNotifyMessage(context, title, contentText, buildTargetIntent(context));
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        LogApi.d(this.tagName, "onReceive meaase broadcast");

        if (isAvoidNotification2(context, intent)) {
            return;
        }

        // File messages with no preview yet are tracked for the preview timeout.
        if (this.message.getType() == 4) {
            FileMessage filemessage = (FileMessage)this.message;
            if (filemessage.getPreviewImage() == null) {
                LogApi.d(this.tagName, "receive a filemessage and do post runable");
                this.fileMessages.add(filemessage);
                delayHandler.postDelayed(this.previewTimeout, 30000L);
            }
        }

        if (this.message.getType() == 5) {
            // Thumbnails are fetched only on network type 1; the serialized extra is queued, not
            // this.message.
            if (SysApi.NetUtils.getNetworkType(context) == 1) {
                Message msg = (Message)intent.getSerializableExtra("message");
                this.imageQueue.add(msg);
                executor.execute(new ThumbnailTask(this));
            }
        }

        AppPreferences stats = AppPreferences.getPreferences(this.appContext, "com.huawei.rcs.common.APP_RCS");
        // Defaults to "" when no chat is open.
        this.chattingNumber = stats.getString("key_Chatting_user", "");
        LogApi.d(this.tagName, "onReceive chatType:" + this.message.getChatType() + ",msgId :" + this.message.getKeyId() + ",chatingNumber:" + this.chattingNumber + ", senderNumber:" + this.senderNumber);

        if (this.message.getChatType() == 2) {
            handleGroupMessage();
        } else {
            handleSingleMessage();
        }
    }
}
