/*
 * Accepts the active call session with the stored callId when clicked, checking the network type
 * first. When the type is not 1, a two-button dialog is shown instead: retry dismisses it and
 * accepts the call, while cancel only dismisses it. dismissDialog lets the owning screen close
 * that dialog and reset callId to -1.
 */
package com.huawei.rcs.modules.call.listener;

import android.app.Activity;
import android.view.View;

import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.common.widget.XSPDiaLogWithOptions;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;

/**
 * Accepts the active call directly when the network type is 1,
 * otherwise asks the user for confirmation in a dialog first.
 */
public class NetworkRetryClickListener implements View.OnClickListener {

    final Activity activity;
    /**
     * Created anew on each click that shows the dialog; the retry and cancel listeners dismiss
     * whichever instance this field holds when they run.
     */
    XSPDiaLogWithOptions dialog;
    int callId;
    private final View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            dialog.dismiss();
            CallSession s = CallSessionHelper.findActiveSession();
            s.accept(callId);
        }
    };
    private final View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            dialog.dismiss();
        }
    };

    /**
     * Constructor.
     *
     * @param activity the call activity
     * @param callId the value passed to accept the call
     */
    public NetworkRetryClickListener(Activity activity, int callId) {
        this.activity = activity;
        this.callId = callId;
    }

    private void showNetworkDialog() {

        if (!CallMeetingUtils.isCallIdle(activity)) {

            if (SysApi.NetUtils.getNetworkType(activity) != 1) {

                int strId = R.string.str_call_conn_exception_008_003;
                // The text, colour, background and listener arrays are matched by index, so entry
                // 0 of each builds the retry button and entry 1 the cancel button.
                int[] txtIds = {R.string.str_call_conn_exception_008_013, R.string.str_base_action_cancel};
                int[] clrIds = {R.color.rcs_dark_gray, R.color.rcs_white};
                int[] bgIds = {R.drawable.common_button_white_selector, R.drawable.common_button_gray_selector};
                View.OnClickListener[] listeners = {retryListener, cancelListener};
                dialog = new XSPDiaLogWithOptions(activity, strId, txtIds, clrIds, bgIds, listeners, null);
                dialog.show();
            }

            // check the network type again
            if (SysApi.NetUtils.getNetworkType(activity) == 1) {
                CallSession s = CallSessionHelper.findActiveSession();
                s.accept(callId);

            }

        }
    }

    /**
     * dismiss the dialog.
     */
    public void dismissDialog() {
        // Nothing happens while the activity is finishing or when no dialog exists; otherwise the
        // dialog is dismissed and dropped, and callId holds -1 from then on.
        if (!activity.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                callId = -1;
            }

        }
    }

    @Override
    public void onClick(View v) {

        showNetworkDialog();
    }

}
