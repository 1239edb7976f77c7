package com.huawei.rcs.call;

import com.huawei.rcs.common.PeerInfo;

import java.io.Serializable;

/**
 * Stand-in for the RCS SDK's conference participant (the SDK can't be had): a number in a
 * conference and its status there: 2 being called, 4 in the conference, 5 the call failed, 0 left.
 */
public class ConfParticipant implements Serializable {

    private static final long serialVersionUID = 1L;

    private final PeerInfo peerInfo;
    int status;

    public ConfParticipant(String number, int status) {
        this.peerInfo = new PeerInfo(number);
        this.status = status;
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public int getStatus() {
        return status;
    }
}
