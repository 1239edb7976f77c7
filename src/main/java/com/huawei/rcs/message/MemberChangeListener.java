package com.huawei.rcs.message;

/**
 * Told when the chat member rows change.
 */
public interface MemberChangeListener {

    void onMemberChanged();
}
