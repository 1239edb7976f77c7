/*
 * Wraps a one-to-one conversation with the number kept by Conversation. Each send checks that the
 * number is set and that Messaging exists, and most file sends also run
 * MessagingApi.checkShareFileError. The request then goes to Messaging or its FileTransferManager,
 * and the stored row is read back by the id that comes back. Text and location sends return a
 * message id, read with getMessageByMessageId(..., 1). File sends return a file record id, read
 * with getFileMessageByRecordId. Both read-backs first call refreshThread, so threadId picks up
 * the thread created for a first message. Drafts, read state and removal work on the number or the
 * stored thread directly.
 */
package com.huawei.rcs.message;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;

/**
 * A one-to-one conversation (chat type 1) with one number. Its thread id is -1 (or 0) until the
 * first message to or from the number is stored. The send methods hand the text or file to the
 * message layer and return the stored message, or null when nothing was stored.
 */
public class MessageConversation extends Conversation {

    private static final long serialVersionUID = 1L;

    /**
     * Intent extra key that duration() reads for the length of a file sent through sendFile.
     */
    private static final String FILE_DURATION = "fileDuration";

    /** The name the peer gave itself in its messages. */
    private String peerName;

    public MessageConversation() {
    }

    /**
     * Fills the fields Conversation keeps. The number goes through setNumbers, so whatever
     * handling that setter does applies here too; threadId may still be -1 or 0 for a number with
     * no thread.
     */
    public MessageConversation(String number, Message lastMsg, int messageCount, int unreadCount, long threadId) {
        setNumbers(number);
        this.lastMsg = lastMsg;
        this.messageCount = messageCount;
        this.unreadMessageCount = unreadCount;
        this.threadId = threadId;
    }

    /**
     * The conversation with a number, an empty one (without a thread) when nothing was exchanged
     * with it yet.
     */
    public static MessageConversation getConversationByNumber(String number) {
        // ConversationTable does the lookup with the Context that MessagingApi holds.
        return ConversationTable.getConversation(MessagingApi.getContext(), number);
    }

    /**
     * A file message of the IM extension (type 25) read from a row of the message list.
     */
    static Message getFileMsgExt(long keyId, boolean sender, PeerInfo peer, String globalMsgId, String globalMsgTime,
            int type, int chatType) {
        // Only wraps the given row values; nothing is read from the store here.
        return new FileMessageExt(keyId, sender, peer, globalMsgId, globalMsgTime, type, chatType);
    }

    /**
     * The one-to-one message msgId as a file message of the IM extension, with the file its body
     * names; null when there is no such message.
     */
    static FileMessageExt getFileMsgExtFromMsgId(long msgId) {
        // Chat type 1 limits the lookup to one-to-one messages, the same chat type this class uses
        // everywhere.
        Message message = MessageTable.getInstance().getMessageByMessageId(msgId, 1);
        if (message == null) {
            return null;
        }
        // The file path and size are parsed out of the message body, while the file id and status
        // come from two separate MessageTable queries by the same msgId.
        String body = message.getBody();
        return new FileMessageExt(message, FileMessageExt.getFilePathFromBody(body),
                FileMessageExt.getFileSizeFromBody(body), MessageTable.getInstance().queryFileId(msgId),
                MessageTable.getInstance().queryFileStatus(msgId));
    }

    void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    /**
     * Returns null until MessagingApi.init has run, so every send checks the result before using
     * it.
     */
    private Messaging messaging() {
        return Messaging.getInstance();
    }

    /**
     * A null intent or a missing extra both give service kind 0.
     */
    private static int serviceKind(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra(PARAM_SERVICE_KIND, 0);
    }

    /**
     * A null intent gives 0, and a negative extra is clamped to 0. For example, -5 becomes 0,
     * while 30 stays 30.
     */
    private static int duration(Intent intent) {
        int duration = intent == null ? 0 : intent.getIntExtra(FILE_DURATION, 0);
        return duration < 0 ? 0 : duration;
    }

    /**
     * Takes the thread the message layer stored the message in.
     */
    private void refreshThread() {
        // Looks up only while no thread is known. Once threadId is positive it is kept as is. The
        // lookup by number finds the thread that the message layer created when it stored the
        // first message.
        if (threadId <= 0L) {
            threadId = MessageTable.getConversationIdByAddress(number);
        }
    }

    private Message textMessage(long msgId) {
        refreshThread();
        // An id of 0 or less means nothing was stored, so null is returned; refreshThread still
        // runs first.
        return msgId > 0 ? MessageTable.getInstance().getMessageByMessageId(msgId, 1) : null;
    }

    private FileMessage fileMessage(long recordId) {
        refreshThread();
        // Same rule as textMessage: a record id of 0 or less gives null, after the thread is
        // refreshed.
        return recordId > 0 ? MessageTable.getInstance().getFileMessageByRecordId(recordId) : null;
    }

    @Override
    public String getDraft() {
        // Drafts are found by number rather than threadId, so this works before the conversation
        // has a thread.
        TextMessage draft = MessageTable.getDraftByNumber(number);
        return draft == null ? null : draft.getBody();
    }

    @Override
    public boolean saveDraft(String draft) {
        // The old draft is removed first so a save replaces it rather than adding a second one. An
        // empty or null draft therefore only clears it and reports true.
        removeDraft();
        if (TextUtils.isEmpty(draft)) {
            return true;
        }
        boolean saved = MessageTable.addDraftMessage(MessagingApi.getContext(), draft, number);
        // Storing a draft can create the thread, so threadId is refreshed after the add.
        refreshThread();
        return saved;
    }

    @Override
    public boolean removeDraft() {
        TextMessage draft = MessageTable.getDraftByNumber(number);
        // False when there is no draft or when the delete itself fails.
        return draft != null && MessageTable.delDraftByAddressById(draft.getKeyId());
    }

    /**
     * Marks the received messages read, telling their senders when the user allows it.
     */
    @Override
    public void read() {
        // Without a thread there are no stored messages to mark.
        if (threadId <= 0L) {
            return;
        }
        // Selects only the ids of unread incoming rows (type=1) of this thread.
        Cursor cursor = MessagingApi.getContext().getContentResolver().query(SmsTable.Sms.CONTENT_URI,
                new String[] {"_id"}, "thread_id=? AND read=0 AND type=1", new String[] {String.valueOf(threadId)},
                null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // One display indicator per unread row, keyed by its row id.
                    messaging().getChatManager().sendDisplayIndicator(number, cursor.getLong(0), true);
                }
            } finally {
                cursor.close();
            }
        }
        // Marking runs after the query and indicators, so the query above still sees the rows as
        // unread.
        MessageTable.markAllSysMessageStatusAsRead(MessagingApi.getContext(), threadId);
    }

    @Override
    public void remove() {
        // Messages go first, then the weight entry for the current threadId. removeAllMessage does
        // nothing when there is no thread.
        removeAllMessage();
        ConversationWeights.removeWeight(getExtType(), threadId);
    }

    @Override
    public int removeAllMessage() {
        // Returns the count from deleteConversation, or 0 when there is no thread.
        if (threadId <= 0L) {
            return 0;
        }
        return ConversationTable.deleteConversation(MessagingApi.getContext(), threadId);
    }

    @Override
    public TextMessage sendText(String text) {
        return sendText(text, null);
    }

    @Override
    public TextMessage sendText(String text, Intent intent) {
        // An empty number or a missing Messaging instance yields null without sending anything.
        if (TextUtils.isEmpty(number) || messaging() == null) {
            return null;
        }
        Message message = textMessage(messaging().sendTextMessage(number, text, intent));
        // A missing row, or a row of another message class, yields null.
        return message instanceof TextMessage ? (TextMessage) message : null;
    }

    @Override
    public TextMessage sendTextAsFailed(String text) {
        // Sends normally, then marks the stored row failed and sets the same status on the
        // returned object. A null from sendText skips both steps.
        TextMessage message = sendText(text, null);
        if (message != null) {
            MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(message.getKeyId());
            message.setStatus(Message.STATUS_FILE_TRANSFER_FAILED);
        }
        return message;
    }

    @Override
    public LocationMessage sendLocation(double latitude, double longitude, String title, String subTitle) {
        return sendLocation(latitude, longitude, title, subTitle, null);
    }

    /**
     * The location goes as a map link with its title and subtitle.
     */
    @Override
    public LocationMessage sendLocation(double latitude, double longitude, String title, String subTitle,
            Intent intent) {
        if (TextUtils.isEmpty(number) || messaging() == null) {
            return null;
        }
        // The location travels as text built by locationText. Its stored row is read like a text
        // message and must come back as a LocationMessage, or null is returned.
        Message message = textMessage(messaging().sendLocation(number,
                locationText(latitude, longitude, title, subTitle), intent));
        return message instanceof LocationMessage ? (LocationMessage) message : null;
    }

    private static String locationText(double latitude, double longitude, String title, String subTitle) {
        // Values are concatenated as they are. For example, 1.5, 2.0, "A", "B" gives the query
        // q=1.5,2.0&title=A&subTitle=B.
        return "http://maps.google.com/maps?q=" + latitude + "," + longitude + "&title=" + title + "&subTitle="
                + subTitle;
    }

    @Override
    public LocationMessage sendLocationAsFailed(double latitude, double longitude, String title, String subTitle) {
        // Same pattern as sendTextAsFailed: send, then mark the stored row and the returned object
        // failed.
        LocationMessage message = sendLocation(latitude, longitude, title, subTitle, null);
        if (message != null) {
            MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(message.getKeyId());
            message.setStatus(Message.STATUS_FILE_TRANSFER_FAILED);
        }
        return message;
    }

    @Override
    public FileMessage sendFile(String file) {
        return sendFile(file, null, null);
    }

    @Override
    public FileMessage sendFile(String file, String preview) {
        return sendFile(file, preview, null);
    }

    @Override
    public FileMessage sendFile(String file, String preview, Intent intent) {
        // A true result from checkShareFileError rejects the file before anything is sent. Image
        // sends pass true as the second argument instead of false.
        if (TextUtils.isEmpty(number) || messaging() == null || MessagingApi.checkShareFileError(file, false)) {
            return null;
        }
        // -1L asks for a new file rather than a resend. The service kind and duration come from
        // the intent extras.
        return fileMessage(messaging().transferFile(number, file, -1L, preview, serviceKind(intent),
                duration(intent)));
    }

    @Override
    public FileMessage sendFileAsFailed(String file) {
        return sendFileAsFailed(file, null);
    }

    @Override
    public FileMessage sendFileAsFailed(String file, String preview) {
        // Share type 3 is the file kind in FileTransferManager's numbering, with no duration.
        return fileAsFailed(file, 3, 0);
    }

    /**
     * Stores a file that could not be sent, marked failed; shareType as FileTransferManager names
     * the kinds of file.
     */
    private FileMessage fileAsFailed(String file, int shareType, int duration) {
        // Same guards as the sends, but without the checkShareFileError test.
        if (TextUtils.isEmpty(number) || messaging() == null) {
            return null;
        }
        // transferShareFileAsFailed returns the id of the file record it stored, which is read
        // back as the FileMessage.
        return fileMessage(messaging().getFileTransferManager().transferShareFileAsFailed(number, file, duration,
                shareType, null));
    }

    @Override
    public ImageMessage sendImage(String file) {
        return sendImage(file, null, null);
    }

    @Override
    public ImageMessage sendImage(String file, String preview) {
        return sendImage(file, preview, null);
    }

    @Override
    public ImageMessage sendImage(String file, String preview, Intent intent) {
        if (TextUtils.isEmpty(number) || messaging() == null || MessagingApi.checkShareFileError(file, true)) {
            return null;
        }
        // The last argument, a conversation id, is null for one-to-one sends.
        FileMessage message = fileMessage(messaging().transferImageFile(number, file, -1L, preview,
                serviceKind(intent), null));
        return message instanceof ImageMessage ? (ImageMessage) message : null;
    }

    @Override
    public ImageMessage sendImageAsFailed(String file) {
        // Share type 0 is the image kind; a record read back as any other class gives null.
        FileMessage message = fileAsFailed(file, 0, 0);
        return message instanceof ImageMessage ? (ImageMessage) message : null;
    }

    @Override
    public ImageMessage shareImage(String file) {
        // Sharing an image is the same as sending it with no preview or intent.
        return sendImage(file, null, null);
    }

    @Override
    public VcardMessage sendVcard(String file) {
        if (TextUtils.isEmpty(number) || messaging() == null || MessagingApi.checkShareFileError(file, false)) {
            return null;
        }
        // new long[1] is a one-slot array handed to FileTransferManager; nothing in it is read
        // here.
        FileMessage message = fileMessage(messaging().getFileTransferManager().transferVcardFile(number, file,
                new long[1], -1L, null));
        return message instanceof VcardMessage ? (VcardMessage) message : null;
    }

    @Override
    public VcardMessage sendVcardAsFailed(String file) {
        // Share type 2 is the vCard kind.
        FileMessage message = fileAsFailed(file, 2, 0);
        return message instanceof VcardMessage ? (VcardMessage) message : null;
    }

    @Override
    public VideoMessage sendVideo(String file) {
        return sendVideo(file, null, null);
    }

    @Override
    public VideoMessage sendVideo(String file, String preview) {
        return sendVideo(file, preview, null);
    }

    @Override
    public VideoMessage sendVideo(String file, String preview, Intent intent) {
        if (TextUtils.isEmpty(number) || messaging() == null || MessagingApi.checkShareFileError(file, false)) {
            return null;
        }
        // Unlike sendFile, no duration is taken from the intent here.
        FileMessage message = fileMessage(messaging().getFileTransferManager().transferVideoFile(number, file,
                new long[1], -1L, preview, serviceKind(intent)));
        return message instanceof VideoMessage ? (VideoMessage) message : null;
    }

    @Override
    public VideoMessage sendVideoAsFailed(String file) {
        // Share type 4 is the video kind.
        FileMessage message = fileAsFailed(file, 4, 0);
        return message instanceof VideoMessage ? (VideoMessage) message : null;
    }

    @Override
    public VoiceMessage sendVoice(String file, int duration) {
        return sendVoice(file, duration, null);
    }

    @Override
    public VoiceMessage sendVoice(String file, int duration, Intent intent) {
        if (TextUtils.isEmpty(number) || messaging() == null || MessagingApi.checkShareFileError(file, false)) {
            return null;
        }
        // The caller's duration is passed on as given, without the clamping that duration()
        // applies for sendFile.
        FileMessage message = fileMessage(messaging().getFileTransferManager().transferPttFile(number, file,
                new long[1], duration, -1L, serviceKind(intent)));
        return message instanceof VoiceMessage ? (VoiceMessage) message : null;
    }

    @Override
    public VoiceMessage sendVoiceAsFailed(String file, long duration) {
        // Share type 1 is the voice kind. The long duration is narrowed to int by the cast.
        FileMessage message = fileAsFailed(file, 1, (int) duration);
        return message instanceof VoiceMessage ? (VoiceMessage) message : null;
    }
}
