package com.huawei.rcs.message;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.system.SysApi;

import java.io.File;
import java.util.List;

/**
 * What the app's modules call on the message layer: its start (init, which makes the Messaging
 * instance that owns the chat and file managers), its settings, the conversation lists and the
 * checks made before a file is sent.
 */
public class MessagingApi {

    private static final String TAG = "IM_MessagingApi";

    /** The app's settings file and the key of the "tell senders when I read" switch. */
    private static final String APP_PREFERENCES = "com.huawei.rcs.common.APP_RCS";
    private static final String KEY_DISPLAY_NOTIFY = "key_request_display_notify";

    static Context appContext;

    /**
     * While false, the store's change notice waits: a message and its file record are written
     * first, then broadcastDbChanged tells once.
     */
    static boolean notifyDbChange = true;

    public static void init(Application application) {
        appContext = application;
        Messaging.init(application);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Sets a configuration value of the SDK (id, sub id), read back by the message layer and the
     * engine through LoginApi.getConfig.
     */
    public static void setConfig(int id, int sub, String value) {
        LoginApi.setConfig(id, sub, value);
    }

    /**
     * Tells the observers of the message store that it changed, unless notices are held back.
     */
    public static void broadcastDbChanged() {
        if (notifyDbChange && appContext != null) {
            appContext.getContentResolver().notifyChange(MessageProvider.BASE_URI, null);
        }
    }

    /**
     * Whether received messages are answered with a "displayed" notice: the user's switch in the
     * chat settings, on until turned off.
     */
    public static boolean getAllowSendDisplayStatus() {
        return appContext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_DISPLAY_NOTIFY, true);
    }

    /** The conversations of every kind, pinned first, then newest first; limit 0 for all. */
    public static List getConversations(int limit) {
        return ConversationTable.getConversationList(limit);
    }

    /** The group chats saved to the contacts. */
    public static List getGroupListInContact() {
        return ConversationTable.getSavedGroupConversationList(0);
    }

    /**
     * Puts a custom conversation of one kind in the conversation list, or brings its existing one
     * up to now. False when it cannot be stored.
     */
    public static boolean insertCustomConversation(String kind, String extInfo) {
        MessageTable table = MessageTable.getInstance();
        long now = System.currentTimeMillis();
        long threadId = table.queryCustomEntry(kind);
        if (threadId > 0) {
            return table.updateChatCustomEntry(threadId, extInfo, kind, now);
        }
        long row = table.addChatCustomEntry(0, extInfo, kind, now);
        return row > 0 && table.resetGroupThreadId(row, row);
    }

    /**
     * Notes the outcome of a message for the usage log.
     */
    public static void ananlysis(Message message) {
        if (message != null) {
            LogApi.d(TAG, "message " + message.getKeyId() + " type:" + message.getType() + " status:"
                    + message.getStatus());
        }
    }

    public static void ananlysis(long msgId, int type) {
        LogApi.d(TAG, "message " + msgId + " type:" + type + " failed");
    }

    public static void ananlysis(long recordId, boolean success) {
        LogApi.d(TAG, "file " + recordId + (success ? " sent" : " failed"));
    }

    /**
     * True when a file cannot be sent: it is missing or empty, or (other than an image, which is
     * sent compressed) larger than the operator's limit for file transfers (in kB).
     */
    public static boolean checkShareFileError(String file, boolean isImage) {
        if (TextUtils.isEmpty(file)) {
            return true;
        }
        File f = new File(file);
        if (!f.isFile() || f.length() == 0) {
            LogApi.e(TAG, "checkShareFileError no file " + file);
            return true;
        }
        if (!isImage) {
            String max = SysApi.getDMConfig("./IM/RCS/Ext/RCS/MaxSizeFileTr");
            if (!TextUtils.isEmpty(max) && TextUtils.isDigitsOnly(max) && Long.parseLong(max) > 0
                    && f.length() > Long.parseLong(max) * 1024) {
                LogApi.e(TAG, "checkShareFileError too large " + file);
                return true;
            }
        }
        return false;
    }

    public static boolean checGroupkShareFileError(String file, boolean isImage) {
        return checkShareFileError(file, isImage);
    }

    /**
     * True when a preview is named but is not there; no preview is no error.
     */
    public static boolean checkPreviewFileSizeError(String preview) {
        return !TextUtils.isEmpty(preview) && !new File(preview).isFile();
    }

    /**
     * The operator sets no limit on the length of a video, so none is too long.
     */
    public static boolean checkShareTimeError(String file) {
        return false;
    }
}
