package com.huawei.rcs.modules.messaging.adapter.callback;

/**
 * What the screen of a chat list answers for its rows; ChatAdapter keeps the one it is given.
 */
public interface ChatCallback {
}
