/*
 * Sets up a three-button bottom menu: initView finds the buttons in the layout and initListeners
 * gives each its own click listener bound to the hosting activity. No data is loaded and call
 * status changes are ignored, so the buttons stay as first wired.
 */
package com.huawei.rcs.modules.call;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.modules.call.listener.AcceptCallClickListener;
import com.huawei.rcs.modules.call.listener.AcceptOrTerminateCallClickListener;
import com.huawei.rcs.modules.call.listener.TerminateCallClickListener;
import com.huawei.xs.widget.call.frame.XSCallFragment;
import com.lorvetix.vtalk.R;

/**
 * Bottom menu of a call that rings here during another call: answer and hold the other call,
 * answer and end the other call, or reject.
 */
public class FRA_CallIncomingAudioCallForMenu extends XSCallFragment {

    private ImageButton holdAndAnswerButton;

    private ImageButton endAndAnswerButton;

    private ImageButton rejectButton;

    @Override
    protected int getLayoutId() {
        return R.layout.call_fragment_005_bottom_frame_audio_incoming_for;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initListeners uses these three fields, so each id must exist in the layout from
        // getLayoutId.
        holdAndAnswerButton = (ImageButton) view.findViewById(R.id.ibtn_answer_audio);
        endAndAnswerButton = (ImageButton) view.findViewById(R.id.ibtn_term_and_answer);
        rejectButton = (ImageButton) view.findViewById(R.id.ibtn_hungup);
    }

    @Override
    protected void initListeners() {
        holdAndAnswerButton.setOnClickListener(new AcceptCallClickListener(getActivity(), 0));
        // Both answer listeners get the activity and the same second argument 0; they differ only
        // in listener type.
        endAndAnswerButton.setOnClickListener(new AcceptOrTerminateCallClickListener(getActivity(), 0));
        rejectButton.setOnClickListener(new TerminateCallClickListener(getActivity()));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCallStatusChanged(CallSession session, int newStatus, int oldStatus) {
    }
}
