package com.huawei.rcs.modules.contacts.adapter;

/**
 * Told which number a row's quick action (call, video call, chat) is for. The mode is the action
 * type the row's button was given.
 */
public interface PhoneActionCallback {

    /**
     * The contact has one number to act on.
     */
    void onSingleNumber(String number, int mode);

    /**
     * The contact has several numbers; one is to be chosen first.
     */
    void onMultipleNumbers(String[] numbers, int mode);
}
