/*
 * Dispatches clicks on the incoming call menu's two switch-video buttons by view ID. Each click
 * builds a new VideoSwitchAnswerAction or RejectAddVideoClickListener on the menu's activity and
 * hands it the click.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.listener.RejectAddVideoClickListener;
import com.huawei.rcs.modules.call.listener.VideoSwitchAnswerAction;
import com.lorvetix.vtalk.R;

class VideoSwitchClickListener implements View.OnClickListener {
    final FRA_CallOutgoingCallMenu menu;
    VideoSwitchClickListener(FRA_CallOutgoingCallMenu fRA_CallOutgoingCallMenu) {
		
		menu = fRA_CallOutgoingCallMenu;
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_incoming_answer_switch_video:

                // A switch counter of 2 or more drops the click with no log and no action.
                if (menu.getSwitchCounter() <= 1) {
                    LogApi.d("XSCallFragment",
                            "mRequestToAudioClick::ibtn_incoming_answer_switch_video   request accept");
                    (new VideoSwitchAnswerAction(menu.getActivity())).onClick(view);
                }
                break;

            // Same counter limit as the accept button; the reject action is created afresh for
            // each click.
            case R.id.ibtn_incoming_hungup_switch_video:
                if (menu.getSwitchCounter() <= 1) {
                    LogApi.d("XSCallFragment",
                            "mRequestToAudioClick::ibtn_incoming_hungup_switch_video   request reject");
                    (new RejectAddVideoClickListener(menu.getActivity())).onClick(view);
                }
                break;
            // Clicks from any other view ID are ignored.
            default:
                return;
        }
    }
}
