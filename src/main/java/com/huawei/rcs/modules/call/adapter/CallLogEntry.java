/*
 * Call log record that copies every field of an existing CallLog and adds a list index, which
 * setIndex stores in a package-private field.
 */
package com.huawei.rcs.modules.call.adapter;

import com.huawei.rcs.call.CallLog;
import com.huawei.rcs.common.PeerInfo;

public class CallLogEntry extends CallLog {
    int index;

    public CallLogEntry(CallLog call) {
        this(call.getPeerInfo(), call.getBeginTime(), call.getDuration(), call.getType(), call.isRead(), call.getDbId());
    }

    protected CallLogEntry(PeerInfo peerInfo, String beginTime, String duration, int type, boolean isRead, String dbId) {
        super(peerInfo, beginTime, duration, type, isRead, dbId);
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
