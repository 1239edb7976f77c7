/*
 * Reacts to assistant events for a transfer started from a video call, using the pendingNumber set
 * by TransferSelectionListener. A timeout on operation "35" and a detection state of "200" both
 * start the transfer. States "403", "404" and "406" each show a centred (gravity 17) failure
 * status over contentFrame.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.AssistCallEventObserver;
import com.lorvetix.vtalk.R;

class VideoCallTransferObserver extends AssistCallEventObserver {
    final ACT_CallVideoCall videoCall;

    VideoCallTransferObserver(ACT_CallVideoCall call) {
        this.videoCall = call;
    }

    @Override
    protected void onOperateTimeout(String opCode) {
        LogApi.d("ACT_CallVideoCall", "CallTransfer-> callTransferObserver onAssistOpTimeOut, opCode=" + opCode);
        // The transfer still goes ahead after this timeout, using the last number picked.
        if ("35".equals(opCode)) {
            this.videoCall.startCallTransfer(this.videoCall.pendingNumber);
        }

    }

    @Override
    protected void onCallTransfer(String state) {
        LogApi.d("ACT_CallVideoCall", "CallTransfer-> callTransferObserver onCallTransferDetect, state=" + state + ", isStartTransfer=" + this.videoCall.callTransferring);
        // Results that arrive while callTransferring is set are ignored.
        if (!this.videoCall.callTransferring) {
            // Any state other than "200" sets transferFinished back to true, so
            // TransferSelectionListener accepts a new pick; unlisted states show nothing.
            this.videoCall.transferFinished = !"200".equals(state);
            if ("200".equals(state)) {
                this.videoCall.startCallTransfer(this.videoCall.pendingNumber);
            } else if ("403".equals(state)) {
                this.videoCall.callTipsWindow.showStatus(R.drawable.xsp_progress_failed, R.string.str_bind_families_note_msg_lost_binding, this.videoCall.contentFrame, 17);
                LogApi.i("ACT_CallVideoCall", "CallTransfer-> request denied");
            } else if ("404".equals(state)) {
                this.videoCall.callTipsWindow.showStatus(R.drawable.xsp_progress_failed, R.string.str_request_failed_blacklisted, this.videoCall.contentFrame, 17);
                LogApi.i("ACT_CallVideoCall", "CallTransfer-> my number has been blacklisted");
            } else if ("406".equals(state)) {
                this.videoCall.callTipsWindow.showStatus(R.drawable.xsp_progress_failed, R.string.str_transfer_result_busy, this.videoCall.contentFrame, 17);
                LogApi.i("ACT_CallVideoCall", "CallTransfer-> tv is busy");
            }
        }

    }
}
