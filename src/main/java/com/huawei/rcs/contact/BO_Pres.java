package com.huawei.rcs.contact;

/**
 * A buddy's presence as the engine takes it: the friend relation, the device type and the texts
 * the buddy publishes. PresAllInfo.transferToPres fills it.
 */
public class BO_Pres {
    private int deviceType;
    private int friendRelation;
    private String grpName;
    private String homepage;
    private String nickName;
    private String noteName;
    private String selfNote;
    private String socialNetwork;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFriendRelation(int friendRelation) {
        this.friendRelation = friendRelation;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setSelfNote(String selfNote) {
        this.selfNote = selfNote;
    }

    public void setSocialNetwork(String socialNetwork) {
        this.socialNetwork = socialNetwork;
    }
}
