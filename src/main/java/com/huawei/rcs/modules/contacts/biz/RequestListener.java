package com.huawei.rcs.modules.contacts.biz;

/**
 * Callback for a bind request, carrying the requester's user name and number.
 */
public interface RequestListener {
    void onBindRequest(String userName, String number);
}
