/*
 * Calls back the number of a missed-call row when its content is tapped. It reads the number from
 * the owning fragment's missCallList, then either shows a call-mode option window or calls
 * directly, based on a stored preference and the number's type.
 */
package com.huawei.rcs.modules.more.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;

import com.huawei.rcs.modules.call.widget.XSPCallModeOptionWindow;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;

class CallMessageContentClickListener implements View.OnClickListener {
    final FRA_MoreCallMessage$XSPCallMessageListAdapter adapter;
    private final int position;

    CallMessageContentClickListener(FRA_MoreCallMessage$XSPCallMessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 非编辑状态，只响应回拨事件
        if (adapter.editMode) {
            return;
        }
        // The position was fixed when the row was bound, so it is checked against the current list
        // size; on an empty list every position fails and the tap does nothing.
        if(position < 0 || position > (adapter.owner.missCallList.size()-1)){
            return;
        }
        String num = adapter.owner.missCallList.get(position).getCallNumber();
        // The stripped form is only used to classify the number; the unmodified num is what gets
        // passed on for the call.
        String rawNum = NumberFormatUtil.deletePrefix(CountryCodeUtil.stripCountryCode(num));
        SharedPreferences pre =
                adapter.owner.mActivity.getSharedPreferences(
                        "CustomConfigPreferences",
                        Context.MODE_PRIVATE);
        // A missing key reads as "0", which takes the direct-call branch below.
        String allowCallCs = pre.getString("allow_app_call_cs", "0");
        if("1".equals(allowCallCs)) {
            if (1 == NumberFormatUtil.getNumberType(rawNum)) {
                // The window is created once and kept on the owner, so later taps reuse it and
                // only update its number before showing it.
                if (null == adapter.owner.callModeWindow) {
                    adapter.owner.callModeWindow =
                            new XSPCallModeOptionWindow(adapter.owner.getActivity(), adapter.owner);
                }
                adapter.owner.callModeWindow.setNumber(num);
                adapter.owner.callModeWindow.showAtLocation(
                        v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                FRA_MoreCallMessage.accessCallNumber(adapter.owner, num, false);
            }
        }else{
            FRA_MoreCallMessage.accessCallNumber(adapter.owner, num, false);
        }
    }


}
