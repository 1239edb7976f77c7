package com.huawei.rcs.modules.messaging.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.util.AppPreferences;

import java.io.File;
import java.util.Arrays;

/**
 * Names, paths and settings the chat screens look up about a conversation or a message.
 */
public final class ContactNameFormatter {

    private ContactNameFormatter() {
    }

    /**
     * Where the preview picture of a file to send is kept: the preview folder, under the file's
     * name with ".png" added.
     */
    public static String getPreviewPath(String filePath) {
        return SysApi.DEFAULT_FILE_STORED_LOCATION + File.separator + "preview" + File.separator
                + new File(filePath).getName() + ".png";
    }

    public static boolean isPreviewExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(getPreviewPath(filePath)).isFile();
    }

    /**
     * The local path of a file a screen handed back for a message of the given type; a "file://"
     * address becomes a plain path.
     */
    public static String format(int messageType, String filePath) {
        if (filePath != null && filePath.startsWith("file://")) {
            return filePath.substring("file://".length());
        }
        return filePath;
    }

    /**
     * Starts a group chat with the numbers; its group id is the only entry of the result, which
     * is empty when the group could not be made.
     */
    public static String[] createGroupChat(Context context, String[] numbers, String topic) {
        String groupId = GroupConversation.createGroupByNumList(topic, Arrays.asList(numbers));
        return TextUtils.isEmpty(groupId) ? new String[0] : new String[] { groupId };
    }

    /**
     * A group chat is an RCS chat; a one-to-one chat is one when its peer is an RCS user.
     */
    public static boolean isRcsConversation(Conversation conversation, Context context) {
        if (conversation == null) {
            return false;
        }
        if (conversation.isGroup()) {
            return true;
        }
        Phone phone = ContactApi.getPhone(conversation.getNumber());
        return phone != null && phone.isRcsUser();
    }

    /**
     * New messages of a one-to-one chat are told unless the user turned notices off, for all
     * chats or in this chat's settings.
     */
    public static boolean isConversationNotifyEnabled(MessageConversation conversation, Context context) {
        if (!AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS").getBoolean("key_request_notify", true)) {
            return false;
        }
        return conversation == null || AppPreferences.getPreferences(context, "key_message_notify")
                .getBoolean("key_single_message_notify" + conversation.getKeyId(), true);
    }

    /**
     * 3 rings and vibrates, 1 only rings, 2 only vibrates, 0 neither; from the new message
     * settings.
     */
    public static int getNotifyMode(Context context) {
        boolean sound = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS").getBoolean("key_request_sound_notify", true);
        boolean vibrate = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS").getBoolean("key_request_vibrate_notify", true);
        if (sound && vibrate) {
            return 3;
        }
        return sound ? 1 : (vibrate ? 2 : 0);
    }

    /**
     * The sender's name as the message carries it, else the contact's name, else the number.
     */
    public static String getDisplayName(Message message) {
        PeerInfo peer = message.getPeer();
        if (peer == null) {
            return "";
        }
        if (!TextUtils.isEmpty(peer.getName())) {
            return peer.getName();
        }
        Phone phone = ContactApi.getPhone(peer.getNumber());
        if (phone != null && !TextUtils.isEmpty(phone.getDisplayname())) {
            return phone.getDisplayname();
        }
        return peer.getNumber();
    }
}
