/*
 * Gathers fixed string identifiers as public static final constants so every caller shares one
 * spelling. All values share one dotted prefix. Most add a module segment (call, more, login,
 * messaging, contacts, main) and end in an ACTION_ token; the keep-alive value has no module
 * segment.
 */
package com.huawei.rcs.common;

/**
 * Holds constants only, with no state and no methods, so adding an entry changes nothing until
 * some code reads it.
 */
public class ConstantStrings {
    public static final String SRV_KEEP_ALIVE_SERVICE_NAME = "com.lorvetix.vtalk.SERVICE_KEEP_ALIVE";
    /**
     * The two call-opening values differ only in their final VIDEO_CALL or AUDIO_CALL token, so
     * swapping one constant for the other still compiles.
     */
    public static final String ACT_CALLBASE_ACTION_OPEN_VIDEO_CALL = "com.lorvetix.vtalk.modules.call.ACTION_OPEN_VIDEO_CALL";
    public static final String ACT_CALLBASE_ACTION_OPEN_AUDIO_CALL = "com.lorvetix.vtalk.modules.call.ACTION_OPEN_AUDIO_CALL";
    /**
     * This name does not follow the ITF_ pattern, but its value uses the same more-module segment
     * as ITF_MORE_ACTION_WEICOME.
     */
    public static final String MOREPAGEJUMP_ACTION_ACT_MORE_MY_INFO = "com.lorvetix.vtalk.modules.more.ACTION_ACT_MORE_MY_INFO";
    public static final String ITF_LOGIN_ACTION_LOGIN = "com.lorvetix.vtalk.modules.login.ACTION_LOGIN";
    /**
     * The value ends in ACTION_GROUP_CHAT, not ACTION_ACT_MESSAGING_GROUP_CHAT, so match on the
     * value text rather than the constant name when searching.
     */
    public static final String ITF_MESSAGING_ACTION_ACT_MESSAGING_GROUP_CHAT = "com.lorvetix.vtalk.modules.messaging.ACTION_GROUP_CHAT";
    public static final String ITF_MESSAGING_ACTION_ACT_MESSAGING_CHAT_SETTING = "com.lorvetix.vtalk.modules.messaging.ACTION_ACT_MESSAGING_CHAT_SETTING";
    /**
     * Each value must stay unique across the class; two constants with equal text could not be
     * told apart by code comparing them.
     */
    public static final String ITF_CONTACTS_ACTION_GROUP_CALL = "com.lorvetix.vtalk.modules.contacts.ACTION_GROUP_CALL";
    public static final String ITF_CONTACTS_ACTION_GROUP_SINGLE = "com.lorvetix.vtalk.modules.contacts.ACTION_GROUP_SINGLE";
    public static final String ITF_CONTACTS_ACTION_V_CARD = "com.lorvetix.vtalk.modules.contacts.ACTION_V_CARD";
    public static final String ITF_CALL_ACTION_CALL_INCOMING = "com.lorvetix.vtalk.modules.call.ACTION_CALL_INCOMING";
    public static final String ITF_MORE_ACTION_WEICOME = "com.lorvetix.vtalk.modules.more.ACTION_WEICOME";
    public static final String ITF_LOGIN_ACTION_SELECT_COUNTRY = "com.lorvetix.vtalk.modules.login.ACTION_SELECT_COUNTRY";
    public static final String ITF_CONTACTS_ACTION_ADD_GROUP_MEMBER = "com.lorvetix.vtalk.modules.contacts.ACTION_ADD_GROUP_MEMBER";
    public static final String ITF_CONTACTS_ACTION_CREATE_CONVERSATION = "com.lorvetix.vtalk.modules.contacts.ACTION_CREATE_CONVERSATION";
    public static final String ITF_CONTACTS_ACTION_BROADCAST_SMS = "com.lorvetix.vtalk.modules.contacts.ACTION_BROADCAST_SMS";
    public static final String ITF_CONTACTS_ACTION_SHARE = "com.lorvetix.vtalk.modules.contacts.ACTION_SHARE";
    public static final String ITF_CONTACTS_ACTION_FORWARD = "com.lorvetix.vtalk.modules.contacts.ACTION_FORWARD";
    /**
     * This value sits under the call segment even though its name refers to a stranger detail
     * screen.
     */
    public static final String ITF_CALL_ACTION_ACT_STRANGER_DETAIL_WITHOUT_CALL_LOG = "com.lorvetix.vtalk.modules.call.ACTION_ACT_STRANGER_DETAIL_WITHOUT_CALL_LOG";
    public static final String ITF_CONTACTS_ACTION_TV = "com.lorvetix.vtalk.modules.contacts.ACTION_TV";
    public static final String ITF_CONTACTS_ACTION_ADD_FAVOURITE = "com.lorvetix.vtalk.modules.contacts.ACTION_ADD_FAVOURITE";
    public static final String ITF_CONTACTS_ACTION_ADD_CALL_MEMBER_SINGLE = "com.lorvetix.vtalk.modules.contacts.ACTION_ADD_CALL_MEMBER_SINGLE";
    public static final String ITF_CONTACTS_ACTION_ADD_CALL_MEMBER_MULTI = "com.lorvetix.vtalk.modules.contacts.ACTION_ADD_CALL_MEMBER_MULTI";
    public static final String ITF_CONTACTS_ACTION_SELECT_VCARD = "com.lorvetix.vtalk.modules.contacts.ACTION_SELECT_VCARD";
    /**
     * The only value under the main segment.
     */
    public static final String ITF_MAIN_ACTION_MAIN = "com.lorvetix.vtalk.modules.main.ACTION_MAIN";
}
