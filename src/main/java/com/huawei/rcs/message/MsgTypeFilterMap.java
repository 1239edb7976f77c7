package com.huawei.rcs.message;

import java.util.HashMap;

/**
 * The message type filter of ChatManager, keyed by msgTypeId: types 0 to 7 pass, type 23 (the
 * chairman-change notice) is filtered. The ChatManager argument is not used.
 */
class MsgTypeFilterMap extends HashMap {

    MsgTypeFilterMap(ChatManager chatmanager) {
        super();
        this.put(0, true);
        this.put(1, true);
        this.put(2, true);
        this.put(3, true);
        this.put(4, true);
        this.put(5, true);
        put(6, true); // 1:1 page-mode quotation message
        this.put(7, true);
        put(Integer.valueOf(23), Boolean.valueOf(false));
    }
}
