/*
 * Wraps an image file message (type 5) whose file path comes from the constructor, decodes that
 * file into a Bitmap on demand, and resends it through Messaging. reSend checks the status, the
 * message id, the Messaging instance and the file, in that order, before starting a single or
 * group image transfer by chat type.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.sci.SciLog;

public class ImageMessage extends FileMessage {
    protected ImageMessage(long msgId, boolean incoming, PeerInfo peerInfo, String sms,
        String dateSent, String fileName, int serviceKind) {
        // 5: image file message type
        super(msgId, incoming, peerInfo, sms, dateSent, 5,
            serviceKind);
        // A null or empty name skips setFileName, so the name stays as the superclass left it.
        if (!TextUtils.isEmpty(fileName)) {
            setFileName(fileName);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public Bitmap getImage() {
        String imageFile = getFileName();
        // decodeFile returns null when the file cannot be decoded as an image.
        return BitmapFactory.decodeFile(imageFile);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Resend this message.
     */
    @Override
    public void reSend(Context context) {
        // 32: a transfer is already in progress
        if (getStatus() == 32) {
            SciLog.logApi("IM_ImageMessage", "reSend now is progressing, so return.");
            return;
        }
        long msgId = getMsgId();
        Messaging messaging = Messaging.getInstance();
        // A non-positive id, like a missing Messaging instance, returns before any transfer
        // starts.
        if (msgId <= 0) {
            return;
        }
        if (messaging == null) {
            return;
        }
        if (MessagingApi.checkShareFileError(getFileName(), false)) {
            return;
        }
        switch (getChatType()) {
            case 1: // single chat
                messaging.transferImageFile(getPeer().getNumber(), getFileName(), msgId,
                    getPreviewfile(), getServiceKind(), null);
                break;
            case 2: // group chat
                String groupSubject = GroupChatTable
                    .getChatGroupNameByThreadId(context, GroupMessageTable.getGroupThreadIdByMsgId(
                        context, msgId));
                // The group transfer takes the file record id found for this message id, not msgId
                // itself.
                long iMessageInfoId = MessageTable
                        .queryFileRecordIdByMsgId(String.valueOf(msgId), 2);
                // With no group name for the message's thread, the group resend is skipped
                // silently.
                if (groupSubject != null) {
                    messaging.transferGroupImageFile(
                        groupSubject, getFileName(), iMessageInfoId,
                        getPreviewfile());
                }
                break;
            default:
                break;
        }
    }
}
