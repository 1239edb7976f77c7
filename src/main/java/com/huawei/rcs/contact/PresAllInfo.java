/*
 * Keeps one buddy's presence and profile data in public fields, filled from either of two
 * SciCapqCb callback structures, and converts it to a BO_Pres for other code. updataPresByDb
 * copies the database record, including the auto-discovery flag and both etags. updataPresByNty
 * copies the notification record and leaves iAutoDiscoveryFlag, strIconEtag and strHDIconEtag
 * holding their previous values. Both methods reset iUserType to 0, and both only log and return
 * when given null.
 */
package com.huawei.rcs.contact;

import com.huawei.rcs.log.LogApi;
import com.huawei.sci.SciCapqCb;

import java.io.Serializable;
import java.util.HashMap;

public class PresAllInfo implements Serializable{
    private static final String TAG = "Contact_PresAllInfo";

    private static final long serialVersionUID = 1L;

    /**
     * Raw map that no method in this class reads or writes; for serialization to succeed, whatever
     * it holds must itself be Serializable.
     */
    public HashMap userDataMap = new HashMap();
    public int iAutoDiscoveryFlag = 0;

    public boolean bReadFlag = false;

    /**
     * Strings start as "" rather than null, but the update methods assign callback fields
     * directly, so a null there makes the field null here.
     */
    public String strIconEtag = "";
    public String strIconMD5 = "";
    public String strHDIconEtag = "";

    public String only_number = "";
    public String sip_number = "";
    /**
     * Stays "rcs" until an update method copies pcGrpName over it.
     */
    public String strGrpName = "rcs";

    public String strIconPath = "";
    public String strHDIconPath = "";
    public String strNickName = "";
    public String strNoteName = "";
    public String strHomepage = "";
    public String strSocialNetwork = "";
    public String strSelfNote = "";

    public int iFriendRelation = 0;
    public int iDeviceType = 0;

    public long iUserType = 0;

    /**
     * The presence text of an item of my info: 0 the signature, 1 the nick name; null for any
     * other item.
     */
    public String getItemString(int item) {
        switch (item) {
            case 0:
                return strSelfNote;
            case 1:
                return strNickName;
            default:
                return null;
        }
    }

    /**
     * Null in gives null out. Only eight fields carry over: friend relation, device type, group,
     * nick, note name, homepage, social network and self note. Numbers, icon data, flags, user
     * type and the user data map are not copied.
     */
    public static BO_Pres transferToPres(PresAllInfo info) {
        BO_Pres pres;

        if (null == info) {
            pres = null;
        } else {
            pres = new BO_Pres();

            pres.setFriendRelation(info.iFriendRelation);
            pres.setDeviceType(info.iDeviceType);

            pres.setGrpName(info.strGrpName);
            pres.setNickName(info.strNickName);
            pres.setNoteName(info.strNoteName);
            pres.setHomepage(info.strHomepage);
            pres.setSocialNetwork(info.strSocialNetwork);
            pres.setSelfNote(info.strSelfNote);
        }

        return pres;
    }

    public void updataPresByDb(String strOnlyNumber, SciCapqCb.BUDDY_PRES_DB_INFO buddyInfo){
        if (null == buddyInfo) {
            LogApi.d(TAG, "updataPresByDb buddyInfo is null.");

            return;
        }

        // The number comes from the caller's argument, not from buddyInfo; only the SIP URI comes
        // from the record.
        only_number = strOnlyNumber;
        sip_number = buddyInfo.pcBuddyURI;

        iAutoDiscoveryFlag = buddyInfo.iAutoDiscoveryFlag;

        iFriendRelation = buddyInfo.iFriendRelation;
        iDeviceType = buddyInfo.iDeviceType;
        strGrpName = buddyInfo.pcGrpName;

        strIconPath = buddyInfo.pcIconPath;
        strIconEtag = buddyInfo.pcEtag;
        strIconMD5 = buddyInfo.pcMD5;
        strHDIconPath = buddyInfo.pcHDIconPath;
        strHDIconEtag = buddyInfo.pcHDEtag;

        strNickName = buddyInfo.pcNickName;
        // The note name is taken from the record's local nickname, not from pcNickName.
        strNoteName = buddyInfo.pcLocalNickName;
        strHomepage = buddyInfo.pcHomePage;
        strSocialNetwork = buddyInfo.pcSocialNetwork;
        strSelfNote = buddyInfo.pcSelfNote;

        iUserType = 0;
    }

    /**
     * Unlike the database variant, this copies no auto-discovery flag or etags, so those fields
     * keep whatever an earlier update set.
     */
    public void updataPresByNty(String strOnlyNumber, SciCapqCb.BUDDY_PRES_NTY_INFO buddyInfo){
        if (null == buddyInfo) {
            LogApi.d(TAG, "updataPresByNty buddyInfo is null.");

            return;
        }

        only_number = strOnlyNumber;
        sip_number = buddyInfo.pcBuddyURI;

        iFriendRelation = buddyInfo.iFriendRelation;
        iDeviceType = buddyInfo.iDeviceType;
        strGrpName = buddyInfo.pcGrpName;

        strIconPath = buddyInfo.pcIconPath;
        // Icon paths and MD5 are refreshed here while strIconEtag and strHDIconEtag are left
        // untouched.
        strIconMD5 = buddyInfo.pcMD5;
        strHDIconPath = buddyInfo.pcHDIconPath;

        strNickName = buddyInfo.pcNickName;
        strNoteName = buddyInfo.pcLocalNickName;
        strHomepage = buddyInfo.pcHomePage;
        strSocialNetwork = buddyInfo.pcSocialNetwork;
        strSelfNote = buddyInfo.pcSelfNote;

        iUserType = 0;
    }
}
