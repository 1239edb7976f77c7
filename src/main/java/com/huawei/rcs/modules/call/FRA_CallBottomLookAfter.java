package com.huawei.rcs.modules.call;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.rcs.modules.call.listener.TerminateCallClickListener;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.call.frame.XSCallFragment;
import com.lorvetix.vtalk.R;

/**
 * Bottom menu of the look-after screen: the call is ended here, and a touch on the menu is
 * reported to the screen.
 */
public class FRA_CallBottomLookAfter extends XSCallFragment {

    IntentHandler frameListener;

    private ImageButton hangupButton;

    public void setFrameListener(IntentHandler frameListener) {
        this.frameListener = frameListener;
    }

    /**
     * The call is being ended for the screen: the menu takes no more taps.
     */
    public void stop() {
        if (hangupButton != null) {
            CallMeetingUtils.setCallButtonDisabled(hangupButton, null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.call_fragment_004_bottom_frame_lookafter;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(new BottomLayoutTouchListener(this));
        hangupButton = (ImageButton) view.findViewById(R.id.ibtn_term_call);
    }

    @Override
    protected void initListeners() {
        hangupButton.setOnClickListener(new TerminateCallClickListener(getActivity()));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCallStatusChanged(CallSession session, int newStatus, int oldStatus) {
    }
}
