package com.huawei.sci;

/**
 * Stand-in for the IMS engine's capability and presence records (the native engine can't be had):
 * a buddy's presence as the engine stores it and as a notification brings it.
 */
public class SciCapqCb {

    public static class BUDDY_PRES_DB_INFO {
        public int iAutoDiscoveryFlag;
        public int iDeviceType;
        public int iFriendRelation;
        public String pcBuddyURI;
        public String pcEtag;
        public String pcGrpName;
        public String pcHDEtag;
        public String pcHDIconPath;
        public String pcHomePage;
        public String pcIconPath;
        public String pcLocalNickName;
        public String pcMD5;
        public String pcNickName;
        public String pcSelfNote;
        public String pcSocialNetwork;
    }

    public static class BUDDY_PRES_NTY_INFO {
        public int iDeviceType;
        public int iFriendRelation;
        public String pcBuddyURI;
        public String pcGrpName;
        public String pcHDIconPath;
        public String pcHomePage;
        public String pcIconPath;
        public String pcLocalNickName;
        public String pcMD5;
        public String pcNickName;
        public String pcSelfNote;
        public String pcSocialNetwork;
    }
}
