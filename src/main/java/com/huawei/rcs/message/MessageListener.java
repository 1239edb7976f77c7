package com.huawei.rcs.message;

/**
 * Told when the group message rows change.
 */
public interface MessageListener {

    void onChanged();
}
