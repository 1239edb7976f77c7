package com.huawei.rcs.message;

import android.content.Context;

/**
 * One member of a group or mass chat, as stored in the rcs_group_members table. The member is
 * known by its address (the rcs_id column), which the callers also ask for as its URI, and by the
 * nickname that the group shows for it. id is the row id.
 */
public class GroupMember {

    private long id;
    private long threadId;
    private String address;
    private String nickname;
    private String globalGroupId;
    private String option1;
    private int role;
    private int status;

    public GroupMember() {
    }

    public GroupMember(Context context, long id, long threadId, String address, String nickname, int role,
            int status) {
        this.id = id;
        this.threadId = threadId;
        this.address = address;
        this.nickname = nickname;
        this.role = role;
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public String getDisplayName() {
        return nickname;
    }

    public String getGlobalGroupId() {
        return globalGroupId;
    }

    public long getId() {
        return id;
    }

    public long getKey() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRcsId() {
        return address;
    }

    public String getRcsUri() {
        return address;
    }

    public long getRecordId() {
        return id;
    }

    public int getRole() {
        return role;
    }

    public int getStatus() {
        return status;
    }

    public long getThreadId() {
        return threadId;
    }

    public String getUri() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfoStatus(int status) {
        this.status = status;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setParticipant(String address) {
        this.address = address;
    }

    public void setRcsId(String address) {
        this.address = address;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }
}
