/*
 * Reacts to assistant events for a call transfer started from an audio call, reading and updating
 * the transfer fields of the ACT_CallAudioCall it holds. A timeout on operation "35" and a
 * detection state of "200" both start the transfer to transferTargetNumber. States "403", "404"
 * and "406" each show a failure status, centred (gravity 17 is Gravity.CENTER), over contentFrame.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.AssistCallEventObserver;
import com.lorvetix.vtalk.R;

class AudioCallTransferObserver extends AssistCallEventObserver {
    final ACT_CallAudioCall audioCall;

    AudioCallTransferObserver(ACT_CallAudioCall call) {
        this.audioCall = call;
    }

    @Override
    protected void onOperateTimeout(String opCode) {
        LogApi.d("ACT_CallAudioCall", "CallTransfer-> callTransferObserver onAssistOpTimeOut, opCode=" + opCode);
        // A timeout on this operation still goes ahead with the transfer, using the number stored
        // when the request was made.
        if ("35".equals(opCode)) {
            this.audioCall.startCallTransfer(this.audioCall.transferTargetNumber);
        }

    }

    @Override
    protected void onCallTransfer(String state) {
        LogApi.d("ACT_CallAudioCall", "CallTransfer-> callTransferObserver onCallTransferDetect, state=" + state + ", isStartTransfer=" + this.audioCall.transferInProgress);
        // Detection results that arrive while a transfer is already in progress are ignored
        // entirely.
        if (!this.audioCall.transferInProgress) {
            // transferReady ends false only for "200", where the transfer proceeds; any other
            // state leaves it true, including unlisted states that show nothing.
            this.audioCall.transferReady = !"200".equals(state);
            if ("200".equals(state)) {
                this.audioCall.startCallTransfer(this.audioCall.transferTargetNumber);
            } else if ("403".equals(state)) {
                this.audioCall.tipsWindow.showStatus(R.drawable.xsp_progress_failed, R.string.str_bind_families_note_msg_lost_binding, this.audioCall.contentFrame, 17);
                LogApi.i("ACT_CallAudioCall", "CallTransfer-> request denied");
            } else if ("404".equals(state)) {
                this.audioCall.tipsWindow.showStatus(R.drawable.xsp_progress_failed, R.string.str_request_failed_blacklisted, this.audioCall.contentFrame, 17);
                LogApi.i("ACT_CallAudioCall", "CallTransfer-> my number has been blacklisted");
            } else if ("406".equals(state)) {
                this.audioCall.tipsWindow.showStatus(R.drawable.xsp_progress_failed, R.string.str_transfer_result_busy, this.audioCall.contentFrame, 17);
                LogApi.i("ACT_CallAudioCall", "CallTransfer-> tv is busy");
            }
        }

    }
}
