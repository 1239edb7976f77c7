package com.huawei.rcs.modules.call;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.modules.call.listener.NetworkRetryClickListener;
import com.huawei.rcs.modules.call.listener.TerminateCallClickListener;
import com.huawei.xs.widget.call.frame.XSCallFragment;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;

/**
 * Bottom menu of an audio call that is not talking yet: a call ringing here is answered or
 * rejected; a call from here, still ringing at the far end, can only be hung up.
 */
public class FRA_CallIncomingAudioCallMenu extends XSCallFragment {

    private ImageButton answerButton;

    private ImageButton hangupButton;

    @Override
    protected int getLayoutId() {
        return R.layout.call_fragment_005_bottom_frame_audio_incoming;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        answerButton = (ImageButton) view.findViewById(R.id.ibtn_answer_audio);
        hangupButton = (ImageButton) view.findViewById(R.id.ibtn_hungup);
    }

    @Override
    protected void initListeners() {
        answerButton.setOnClickListener(new NetworkRetryClickListener(getActivity(), 0));
        hangupButton.setOnClickListener(new TerminateCallClickListener(getActivity()));
    }

    @Override
    protected void initData() {
        CallSession session = CallSessionHelper.findActiveSession();
        // Status 2: the call rings here. The button goes with its label.
        ((View) answerButton.getParent()).setVisibility(
                session != null && session.getStatus() == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCallStatusChanged(CallSession session, int newStatus, int oldStatus) {
    }
}
