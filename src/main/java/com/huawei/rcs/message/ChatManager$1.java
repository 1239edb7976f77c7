package com.huawei.rcs.message;

import java.util.HashMap;

/**
 * Map with a single entry, key 23 mapped to false. The ChatManager argument is not used.
 */
class ChatManager$1 extends HashMap {

    ChatManager$1(ChatManager chatmanager) {
        super();
        put(Integer.valueOf(23), Boolean.valueOf(false));
    }
}
