package com.huawei.rcs.modules.messaging.receiver;

import com.huawei.rcs.message.Message;

/**
 * Who sent a message waiting to be told, and what it says; name is null when the sender is no
 * contact.
 */
class SenderInfo {
    String number;
    String name;
    Message message;
    String body;
}
