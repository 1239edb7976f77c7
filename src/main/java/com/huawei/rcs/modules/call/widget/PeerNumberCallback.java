/*
 * Callback pair reporting a peer number being selected or removed.
 */
package com.huawei.rcs.modules.call.widget;

public interface PeerNumberCallback {
    public void onPeerSelected(String peerNumber);

    public void onPeerRemoved(String peerNumber);
}
