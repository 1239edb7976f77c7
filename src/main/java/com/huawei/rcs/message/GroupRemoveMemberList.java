/*
 * Collects GroupMember entries for one thread ID in insertion order. Its methods are not
 * synchronized, and getMemberList returns the live list, so changes made through it alter the
 * stored members.
 */
package com.huawei.rcs.message;

import java.util.ArrayList;
import java.util.List;

public class GroupRemoveMemberList {
    private List mGroupMemberList = new ArrayList();
    private long threadId;

    public GroupRemoveMemberList(long threadId) {
        this.threadId = threadId;
    }

    public void addMember(GroupMember item) {
        this.mGroupMemberList.add(item);
    }

    public List getMemberList() {
        return this.mGroupMemberList;
    }

    public void removeAllMember() {
        this.mGroupMemberList.clear();
    }
}
