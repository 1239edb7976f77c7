/*
 * Keeps an ordered list of message bodies for one thread ID, each with a type (0 text, 1 member
 * added), a local ID, text and a global ID. Every method that touches the list is synchronized on
 * the instance. Readers get a copy of the list, so they can iterate while other threads add or
 * remove entries.
 */
package com.huawei.rcs.message;

import java.util.ArrayList;
import java.util.List;

public class GroupMessageList {
    public static final int MESSAGE_TYPE_ADDMEMBER = 1;
    public static final int MESSAGE_TYPE_TEXT = 0;
    private List mGroupMessageList = new ArrayList();
    private long threadId;

    /**
     * Each body holds a back-reference to the list that created it. Its fields are
     * package-visible, so code in this package can change them without the setters.
     */
    public static class GroupMessageBody {
        final GroupMessageList owner;
        int msgType;
        long msgId;
        String text;
        String globalmsgid;

        public GroupMessageBody(GroupMessageList gml, int messageType, long messageId, String strText, String globalMsgId) {
            this.owner = gml;
            this.msgType = messageType;
            this.msgId = messageId;
            this.text = strText;
            this.globalmsgid = globalMsgId;
        }

        public String getGlobalMsgId() {
            return this.globalmsgid;
        }

        public long getMsgId() {
            return this.msgId;
        }

        /**
         * Returns the int type widened to long.
         */
        public long getMsgType() {
            return this.msgType;
        }

        public String getText() {
            return this.text;
        }

        public void setGlobalMsgId(String globalMsgId) {
            this.globalmsgid = globalMsgId;
        }

        public void setMsgId(long messageId) {
            this.msgId = messageId;
        }

        public void setMsgType(int messageType) {
            this.msgType = messageType;
        }

        public void setText(String strText) {
            this.text = strText;
        }
    }

    public GroupMessageList(long threadId) {
        this.threadId = threadId;
    }

    public synchronized void addMessageBody(int messageType, long messageId, String strText, String globalMsgId) {
        GroupMessageBody item = new GroupMessageBody(this, messageType, messageId, strText, globalMsgId);
        this.mGroupMessageList.add(item);
    }

    public synchronized List getMessageList() {
        // Returns a snapshot copy; changes to it do not affect the stored list.
        return new ArrayList(this.mGroupMessageList);
    }

    public synchronized void removeAllMessage() {
        this.mGroupMessageList.clear();
    }

    /**
     * A linear scan that removes only the first body with a matching ID. Later duplicates remain,
     * and an unknown ID is ignored.
     */
    public synchronized void removeMessage(long messageId) {
        if (this.mGroupMessageList != null && this.mGroupMessageList.size() > 0) {
            for (int i = 0; i < this.mGroupMessageList.size(); i++) {
                if (messageId == ((GroupMessageBody) this.mGroupMessageList.get(i)).getMsgId()) {
                    this.mGroupMessageList.remove(i);
                    return;
                }
            }
        }
    }
}
