/*
 * Conversation of chat type 4, built from a number, a display name and a thread id, that supports
 * only reading messages and removing the whole thread. Every send and share method returns null,
 * the draft methods report failure or no draft, read does nothing, and removeAllMessage returns 0
 * without touching storage, so the inherited clearMessages has no effect here. Since 4 is not 2,
 * isGroup is false and getExtType gives 0 for pinning.
 */
package com.huawei.rcs.message;

import android.content.Intent;

public class CustomConversation extends Conversation
{

    private String displayName;

    /**
     * Protected, so instances come from this package or from subclasses. The fields are set
     * directly rather than through setNumbers, so no country code is added to the number.
     */
    protected CustomConversation(String s, String s1, long l)
    {
        displayName = s1;
        number = s;
        threadId = l;
        chatType = 4;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getDraft()
    {
        return null;
    }

    public void read()
    {
    }

    /**
     * An id of 0 or below means there is no stored thread, so there is nothing to delete.
     */
    public void remove()
    {
        long l = 0L;
        if(threadId > l)
            MessageTable.getInstance().deleteCustomChatAllByThreadId(threadId);
    }

    /**
     * Reports zero deleted messages and deletes nothing; clearMessages in the base class calls
     * this, so it clears nothing either.
     */
    public int removeAllMessage()
    {
        return 0;
    }

    public boolean removeDraft()
    {
        return false;
    }

    public boolean saveDraft(String s)
    {
        return false;
    }

    /**
     * Sending is unsupported here: this and every other send, send-as-failed and share method
     * return null, so callers must check for null.
     */
    public FileMessage sendFile(String s)
    {
        return null;
    }

    public FileMessage sendFile(String s, String s1)
    {
        return null;
    }

    public FileMessage sendFile(String s, String s1, Intent intent)
    {
        return null;
    }

    public FileMessage sendFileAsFailed(String s)
    {
        return null;
    }

    public FileMessage sendFileAsFailed(String s, String s1)
    {
        return null;
    }

    public ImageMessage sendImage(String s)
    {
        return null;
    }

    public ImageMessage sendImage(String s, String s1)
    {
        return null;
    }

    public ImageMessage sendImage(String s, String s1, Intent intent)
    {
        return null;
    }

    public ImageMessage sendImageAsFailed(String s)
    {
        return null;
    }

    public LocationMessage sendLocation(double d, double d1, String s, String s1)
    {
        return null;
    }

    public LocationMessage sendLocation(double d, double d1, String s, String s1, Intent intent)
    {
        return null;
    }

    public LocationMessage sendLocationAsFailed(double d, double d1, String s, String s1)
    {
        return null;
    }

    public TextMessage sendText(String s)
    {
        return null;
    }

    public TextMessage sendText(String s, Intent intent)
    {
        return null;
    }

    public TextMessage sendTextAsFailed(String s)
    {
        return null;
    }

    public VcardMessage sendVcard(String s)
    {
        return null;
    }

    public VcardMessage sendVcardAsFailed(String s)
    {
        return null;
    }

    public VideoMessage sendVideo(String s)
    {
        return null;
    }

    public VideoMessage sendVideo(String s, String s1)
    {
        return null;
    }

    public VideoMessage sendVideo(String s, String s1, Intent intent)
    {
        return null;
    }

    public VideoMessage sendVideoAsFailed(String s)
    {
        return null;
    }

    public VoiceMessage sendVoice(String s, int i)
    {
        return null;
    }

    public VoiceMessage sendVoice(String s, int i, Intent intent)
    {
        return null;
    }

    public VoiceMessage sendVoiceAsFailed(String s, long l)
    {
        return null;
    }

    public ImageMessage shareImage(String s)
    {
        return null;
    }
}
