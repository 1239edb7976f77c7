/*
 * Starts a call transfer check when a contact is picked from the assist widget during a video
 * call. The widget is always dismissed, but the rest runs only with a live xsbCallSession and
 * transferFinished set. Clearing transferFinished blocks further picks until
 * VideoCallTransferObserver sets it again.
 */
package com.huawei.rcs.modules.call;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.rcs.modules.assist.widget.ContactItemCallback;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.lorvetix.vtalk.R;

class TransferSelectionListener implements ContactItemCallback {
    final ACT_CallVideoCall videoCall;

    TransferSelectionListener(ACT_CallVideoCall call) {
        this.videoCall = call;
    }

    @Override
    public void onItemSelected(int position, ContactsItemInfo info) {
        this.videoCall.assistWidget.dismiss();
        if (this.videoCall.xsbCallSession != null && this.videoCall.transferFinished) {
            this.videoCall.callTipsWindow.showStatus(0, R.string.str_transfer_progressing, this.videoCall.contentFrame, 17);
            // The local country code is used for formatting only when the preference
            // allow_app_call_cs is "1". By default it is "0", and an empty code is passed.
            boolean allowCsCall = "1".equals(this.videoCall.mContext.getSharedPreferences("CustomConfigPreferences", 0).getString("allow_app_call_cs", "0"));
            String countryCode = "";
            if (allowCsCall) {
                countryCode = CountryCodeUtil.getLocalCountryCode();
            }

            // pendingNumber is kept so the observer can start the transfer once detection returns
            // or times out.
            this.videoCall.pendingNumber = NumberFormatUtil.formatToGDN2(info.getPhones(), countryCode);
            LogApi.i("ACT_CallVideoCall", "CallTransfer-> transferNumber=" + this.videoCall.pendingNumber);
            AssistManager.getInstance().getTvAssistHelper().requestCallTransferDetect(this.videoCall.pendingNumber, this.videoCall.xsbCallSession.getNumber2());
            this.videoCall.transferFinished = false;
        }

    }
}
