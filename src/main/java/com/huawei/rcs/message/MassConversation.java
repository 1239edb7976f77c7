/*
 * Models a mass (one-to-many) conversation: one thread id and a recipient list, to which each send
 * method delivers the same content. Static factories build instances: createMass turns names into
 * recipient addresses and asks Messaging to open the mass chat, and getMassConversationByMassId
 * rebuilds one from a stored thread and its latest message. Most send methods follow one path:
 * validate the argument, fetch the Messaging singleton, run the MessagingApi size and time checks,
 * start a transfer with threadId and recipients, then reload the stored row from MessageTable by
 * record id, cast it to the expected subtype and stamp it with the local time.
 */
package com.huawei.rcs.message;

import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.sci.SciLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MassConversation extends Conversation {
    /**
     * Identifier of the mass chat; createMassByMemberList returns it and
     * getMassConversationByMassId is called with it.
     */
    private String massId;
    /**
     * Recipient addresses handed unchanged to every transfer and text send; getMembers reads the
     * member table and does not use this list.
     */
    private List recipients;

    /**
     * chatType 3 is the same code that getMassConversationByMassId and the message lookups pass to
     * MessageTable.
     */
    protected MassConversation(List list, Message message, long j, String str) {
        this.recipients = list;
        this.lastMsg = message;
        this.threadId = j;
        this.chatType = 3;
        this.massId = str;
    }

    /**
     * Returns null for a null or empty list, otherwise whatever initiateMassChat returns. Entries
     * must be Strings, since a cast is used and a null entry fails on contains.
     */
    public static MassConversation createMass(List list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        Iterator it = list.iterator();
        List arrayList2 = new ArrayList();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Any entry containing the substring "Group" is treated as a group name and replaced
            // by that group's chat URI. A name with no matching entry is dropped without notice.
            // For example, ["Group A", "123"] becomes [uri of Group A, "123"], or just ["123"] if
            // Group A is unknown. A list holding only unknown groups therefore reaches
            // initiateMassChat empty.
            if (str.contains("Group")) {
                ChatGroupEntry chatGroupEntryByGroupName = MessageTable.getInstance().getChatGroupEntryByGroupName(str);
                if (chatGroupEntryByGroupName != null) {
                    arrayList2.add(chatGroupEntryByGroupName.getChatUri());
                }
            } else {
                arrayList2.add(str);
            }
        }
        return Messaging.getInstance().initiateMassChat(arrayList2);
    }

    /**
     * Returns only the mass id of the new conversation, or null when createMass returned null.
     */
    public static String createMassByMemberList(List list) {
        SciLog.logApi("IMMassConversation", "createMassByMemberList");
        MassConversation createMass = createMass(list);
        return createMass == null ? null : createMass.massId;
    }

    public static MassConversation getMassConversationByMassId(String str) {
        SciLog.logApi("IMMassConversation", "getMassConversationByMassId massId:" + str);
        long groupThreadIdByName = GroupMessageTable.getGroupThreadIdByName(null, str);
        MassConversation massConversation;
        // A thread id of zero or below means no stored thread has this name, so null is returned.
        if (groupThreadIdByName <= 0) {
            SciLog.logApi("IMMassConversation", "The massId is invalid!");
            massConversation = null;
        } else {
            ModeInfo obtain;
            // The CFG_IS_SUPT_CMS_BACKUP flag chooses the first ModeInfo argument (1 when set, 0
            // otherwise). index is set to 1 only after obtain returns.
            if (ChatConfig.getConfigBool("CFG_IS_SUPT_CMS_BACKUP")) {
                obtain = ModeInfo.obtain(1, -1L);
            } else {
                obtain = ModeInfo.obtain(0, -1L);
            }
            obtain.index = 1;
            List messageList = MessageTable.getMessageList(groupThreadIdByName, 3, obtain);
            // With no stored messages the conversation is still built, but its last message is
            // null.
            if (messageList == null || messageList.size() < 1) {
                return ConversationTable.getMassConversation(groupThreadIdByName, null, str);
            }
            SciLog.d("IMMassConversation", "getMassConversationByMassId result.size():" + messageList.size());
            // The first element of the list becomes the conversation's last message.
            massConversation = ConversationTable.getMassConversation(groupThreadIdByName, (Message) messageList.get(0), str);
        }
        return massConversation;
    }

    /**
     * Only type 1 with an intent whose serviceKind extra is 2 gets past the checks; a missing
     * extra reads as 0 and is refused. The method inserts a mostly empty text mass row for this
     * thread and reads it back as a TextMessage.
     */
    public TextMessage creatMessage(int i, Intent intent) {
        if (intent == null) {
            SciLog.logApi("IMMassConversation", "creatMessage intent null");
            return null;
        } else if (1 != i) {
            SciLog.logApi("IMMassConversation", "creatMessage type is not 1");
            return null;
        } else {
            TextMessage textMessage;
            int intExtra = intent.getIntExtra("serviceKind", 0);
            if (2 != intExtra) {
                SciLog.logApi("IMMassConversation", "creatMessage serviceKind is not 2");
                return null;
            }
            // The row is stored with null or -1 fields and only the thread id and serviceKind set;
            // the content is supplied later.
            long addTextMassMessage = MessageTable.getInstance().addTextMassMessage(this.threadId, null, null, -1, null, null, null, -1L, intExtra);
            SciLog.logApi("IMMassConversation", "CreatMessage msg_id:" + addTextMassMessage);
            Message messageByMessageId = MessageTable.getInstance().getMessageByMessageId(addTextMassMessage, 3);
            if (messageByMessageId instanceof TextMessage) {
                textMessage = (TextMessage) messageByMessageId;
            } else {
                textMessage = null;
            }
            if (textMessage == null) {
                return null;
            }
            // The id and serviceKind are written onto the object that was read back, so the
            // returned message carries both even if the lookup filled them differently.
            textMessage.setMessageId(addTextMassMessage);
            textMessage.setServiceKind(intExtra);
            SciLog.logApi("IMMassConversation", "CreatMessage messageId:" + textMessage.getMessageId() + " serviceKind:" + textMessage.getServiceKind());
            return textMessage;
        }
    }

    @Override
    public String getDraft() {
        return null;
    }

    public String getMassId() {
        SciLog.logApi("IMMassConversation", "getMassId massId:" + this.massId);
        return this.massId;
    }

    public List getMembers() {
        return GroupMessageTable.getGroupMemberNumbers(this.threadId);
    }

    @Override
    public void read() {
    }

    @Override
    public void remove() {
        if (this.threadId > 0) {
            ConversationTable.deleteGroupConversation(this.threadId);
        }
    }

    @Override
    public int removeAllMessage() {
        return 0;
    }

    @Override
    public boolean removeDraft() {
        return false;
    }

    @Override
    public boolean saveDraft(String str) {
        return false;
    }

    @Override
    public FileMessage sendFile(String str) {
        SciLog.logApi("IMMassConversation", "sendFile file:" + str);
        // Delegates with no preview image and no intent, so the duration becomes 0.
        return sendFile(str, null, null);
    }

    @Override
    public FileMessage sendFile(String str, String str2) {
        // Logging happens only when a preview is given; the send runs either way.
        if (str2 != null) {
            SciLog.logApi("IMMassConversation", "sendFile threadId:" + this.threadId + " file:" + str + " previewImage:" + str2);
        }
        return sendFile(str, str2, null);
    }

    @Override
    public FileMessage sendFile(String str, String str2, Intent intent) {
        // An empty or null path returns null before the Messaging singleton is touched.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Messaging instance = Messaging.getInstance();
        if (instance == null) {
            return null;
        }
        int intExtra;
        // The duration comes from the fileDuration extra, default -1. Any value of -1 or less
        // becomes 0: an extra of -5 gives 0, while 30 is passed on as 30.
        if (intent != null) {
            intExtra = intent.getIntExtra("fileDuration", -1);
        } else {
            intExtra = -1;
        }
        if (intExtra <= -1) {
            intExtra = 0;
        }
        // Either check returning true aborts the send. The false flag here differs from the true
        // passed by sendImage.
        if (MessagingApi.checGroupkShareFileError(str, false) || MessagingApi.checkPreviewFileSizeError(str2)) {
            return null;
        }
        // The transfer result only supplies a record id; the FileMessage is then read from
        // MessageTable.
        TransferResult transferMassFile = instance.transferMassFile(this.threadId, this.recipients, str, -1L, str2, intExtra);
        if (transferMassFile == null) {
            return null;
        }
        FileMessage fileMessage;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            fileMessage = MessageTable.getInstance().getFileMessageByRecordId(transferMassFile.getRecordId());
            if (fileMessage != null) {
                // The local timestamp is set on the returned object at the moment the transfer is
                // queued.
                fileMessage.setLocalDateTime(System.currentTimeMillis());
            }
        } catch (RemoteException e) {
            fileMessage = null;
        }
        return fileMessage;
    }

    @Override
    public FileMessage sendFileAsFailed(String str) {
        return null;
    }

    @Override
    public FileMessage sendFileAsFailed(String str, String str2) {
        return null;
    }

    @Override
    public ImageMessage sendImage(String str) {
        return null;
    }

    @Override
    public ImageMessage sendImage(String str, String str2) {
        // As in sendFile, the preview path only affects logging here, and the send continues
        // without it.
        if (str2 != null) {
            SciLog.logApi("IMMassConversation", "sendImage imageFile:" + str + " previewImage:" + str2);
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Messaging instance = Messaging.getInstance();
        if (instance == null) {
            return null;
        }
        // Image sends pass true to the share-file check, unlike file, vCard, video and voice
        // sends, which pass false.
        if (MessagingApi.checGroupkShareFileError(str, true) || MessagingApi.checkPreviewFileSizeError(str2)) {
            return null;
        }
        TransferResult transferMassImageFile = instance.transferMassImageFile(this.threadId, this.recipients, str, -1L, str2);
        if (transferMassImageFile == null) {
            return null;
        }
        Message fileMessageByRecordId;
        ImageMessage imageMessage;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            fileMessageByRecordId = MessageTable.getInstance().getFileMessageByRecordId(transferMassImageFile.getRecordId());
            // A stored row that is not an ImageMessage returns null even though the transfer has
            // already started.
            if (fileMessageByRecordId instanceof ImageMessage) {
                imageMessage = (ImageMessage) fileMessageByRecordId;
            } else {
                imageMessage = null;
            }
            if (imageMessage != null) {
                imageMessage.setLocalDateTime(System.currentTimeMillis());
            }
        } catch (RemoteException e) {
            imageMessage = null;
        }
        return imageMessage;
    }

    @Override
    public ImageMessage sendImage(String str, String str2, Intent intent) {
        return null;
    }

    @Override
    public ImageMessage sendImageAsFailed(String str) {
        return null;
    }

    @Override
    public LocationMessage sendLocation(double d, double d2, String str, String str2) {
        return null;
    }

    @Override
    public LocationMessage sendLocation(double d, double d2, String str, String str2, Intent intent) {
        return null;
    }

    @Override
    public LocationMessage sendLocationAsFailed(double d, double d2, String str, String str2) {
        return null;
    }

    /**
     * Sends the text of a mass message, returning a boolean instead of a message object. The
     * intent must have serviceKind 2.
     */
    public boolean sendMessage(String str, Intent intent) {
        if (intent == null) {
            SciLog.logApi("IMMassConversation", "sendText intent null");
            return false;
        } else if (2 != intent.getIntExtra("serviceKind", 0)) {
            SciLog.logApi("IMMassConversation", "sendMessage serviceKind is not 2");
            return false;
        } else {
            Messaging instance = Messaging.getInstance();
            if (instance == null) {
                return false;
            }
            // Success means the id returned by sendMassTextMessage equals the messageId extra. For
            // example, extra 42 with a returned 42 gives true. An intent without the extra
            // (default -1) succeeds only if the send also returns -1.
            long longExtra = intent.getLongExtra("messageId", -1L);
            SciLog.logApi("IMMassConversation", "creatMassMessage messageId:" + longExtra);
            if (longExtra == instance.sendMassTextMessage(this.threadId, this.recipients, str, intent)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public TextMessage sendText(String str) {
        SciLog.logApi("IMMassConversation", "sendText threadId:" + this.threadId);
        // Delegates with a null intent, so getTextLocationJson decides whether the text goes out
        // as a location.
        return sendText(str, null);
    }

    @Override
    public TextMessage sendText(String str, Intent intent) {
        if (intent != null) {
            SciLog.logApi("IMMassConversation", "sendText intent");
        }
        Message messageByMessageId;
        TextMessage textMessage = null;
        Messaging instance = Messaging.getInstance();
        if (instance != null) {
            // A non-null JSON from getTextLocationJson sends the text as a location file transfer;
            // a null result sends plain mass text.
            String textLocationJson = Conversation.getTextLocationJson(str, intent);
            if (textLocationJson != null) {
                LogApi.d("IMMassConversation", "sendMassTextMsg locationMsg:" + textLocationJson);
                TransferResult transferMassLocaionFile = instance.transferMassLocaionFile(this.threadId, this.recipients, textLocationJson);
                if (transferMassLocaionFile != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // Location sends are read back by record id through a lookup that maps the
                        // file row to a TextMessage.
                        messageByMessageId = MessageTable.getInstance().getFileMessageToTextMessageByRecordId(transferMassLocaionFile.getRecordId());
                        if (messageByMessageId instanceof TextMessage) {
                            textMessage = (TextMessage) messageByMessageId;
                        }
                    } catch (RemoteException e) {
                    }
                }
            } else {
                long sendMassTextMessage = instance.sendMassTextMessage(this.threadId, this.recipients, str, intent);
                // Plain text is looked up by the returned message id with type code 3, matching
                // this class's chatType.
                messageByMessageId = MessageTable.getInstance().getMessageByMessageId(sendMassTextMessage, 3);
                if (messageByMessageId instanceof TextMessage) {
                    textMessage = (TextMessage) messageByMessageId;
                }
            }
        }
        // Null is returned if Messaging is unavailable, a transfer fails or the stored row is not
        // a TextMessage.
        return textMessage;
    }

    @Override
    public TextMessage sendTextAsFailed(String str) {
        return null;
    }

    @Override
    public VcardMessage sendVcard(String str) {
        VcardMessage vcardMessage;
        SciLog.logApi("IMMassConversation", "sendVcard vcardFile:" + str);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Messaging instance = Messaging.getInstance();
        // vCards skip the preview-size check, and the transfer below gets a null preview.
        if (instance == null || MessagingApi.checGroupkShareFileError(str, false)) {
            return null;
        }
        TransferResult transferMassVcardFile = instance.transferMassVcardFile(this.threadId, this.recipients, str, -1L, null);
        if (transferMassVcardFile == null) {
            return null;
        }
        Message fileMessageByRecordId;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            fileMessageByRecordId = MessageTable.getInstance().getFileMessageByRecordId(transferMassVcardFile.getRecordId());
            if (fileMessageByRecordId instanceof VcardMessage) {
                vcardMessage = (VcardMessage) fileMessageByRecordId;
            } else {
                vcardMessage = null;
            }
            if (vcardMessage != null) {
                vcardMessage.setLocalDateTime(System.currentTimeMillis());
            }
        } catch (RemoteException e) {
            vcardMessage = null;
        }
        return vcardMessage;
    }

    @Override
    public VcardMessage sendVcardAsFailed(String str) {
        return null;
    }

    @Override
    public VideoMessage sendVideo(String str) {
        SciLog.logApi("IMMassConversation", "sendVideo videoFile:" + str);
        // Delegates with no preview image, so only the file and time checks apply.
        return sendVideo(str, null);
    }

    @Override
    public VideoMessage sendVideo(String str, String str2) {
        if (str2 != null) {
            SciLog.logApi("IMMassConversation", "sendVideo videoFile:" + str + " previewImage:" + str2);
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Messaging instance = Messaging.getInstance();
        if (instance == null) {
            return null;
        }
        // Videos also go through checkShareTimeError, on top of the file and preview checks.
        if (MessagingApi.checGroupkShareFileError(str, false) || MessagingApi.checkShareTimeError(str) || MessagingApi.checkPreviewFileSizeError(str2)) {
            return null;
        }
        TransferResult transferMassVideoFile = instance.transferMassVideoFile(this.threadId, this.recipients, str, -1L, str2);
        if (transferMassVideoFile == null) {
            return null;
        }
        Message fileMessageByRecordId;
        VideoMessage videoMessage;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            fileMessageByRecordId = MessageTable.getInstance().getFileMessageByRecordId(transferMassVideoFile.getRecordId());
            if (fileMessageByRecordId instanceof VideoMessage) {
                videoMessage = (VideoMessage) fileMessageByRecordId;
            } else {
                videoMessage = null;
            }
            if (videoMessage != null) {
                videoMessage.setLocalDateTime(System.currentTimeMillis());
            }
        } catch (RemoteException e) {
            videoMessage = null;
        }
        return videoMessage;
    }

    @Override
    public VideoMessage sendVideo(String str, String str2, Intent intent) {
        return null;
    }

    @Override
    public VideoMessage sendVideoAsFailed(String str) {
        return null;
    }

    @Override
    public VoiceMessage sendVoice(String str, int i) {
        // The duration is logged and passed on as given; unlike fileDuration in sendFile, negative
        // values are not clamped.
        SciLog.logApi("IMMassConversation", "sendVoice voiceFile:" + str + " duration:" + i);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Messaging instance = Messaging.getInstance();
        if (instance == null || MessagingApi.checGroupkShareFileError(str, false)) {
            return null;
        }
        // The voice transfer takes the duration before the -1L argument, in the reverse order of
        // the other transfers.
        TransferResult transferMassPttFile = instance.transferMassPttFile(this.threadId, this.recipients, str, i, -1L);
        if (transferMassPttFile == null) {
            return null;
        }
        Message fileMessageByRecordId;
        VoiceMessage voiceMessage;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            fileMessageByRecordId = MessageTable.getInstance().getFileMessageByRecordId(transferMassPttFile.getRecordId());
            // A row of any other type returns null, and only a VoiceMessage gets its local time
            // set.
            if (fileMessageByRecordId instanceof VoiceMessage) {
                voiceMessage = (VoiceMessage) fileMessageByRecordId;
            } else {
                voiceMessage = null;
            }
            if (voiceMessage != null) {
                voiceMessage.setLocalDateTime(System.currentTimeMillis());
            }
        } catch (RemoteException e) {
            voiceMessage = null;
        }
        return voiceMessage;
    }

    @Override
    public VoiceMessage sendVoice(String str, int i, Intent intent) {
        return null;
    }

    @Override
    public VoiceMessage sendVoiceAsFailed(String str, long j) {
        return null;
    }

    @Override
    public ImageMessage shareImage(String str) {
        return null;
    }
}
