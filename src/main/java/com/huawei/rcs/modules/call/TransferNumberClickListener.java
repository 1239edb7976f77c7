/*
 * Starts a call transfer from ACT_CallVideoCall to a TV number bound through AssistManager. With
 * no bound TV it shows a failure status, and with several it opens the assist chooser. With
 * exactly one it formats that number and asks the TV assist helper to check the transfer.
 */
package com.huawei.rcs.modules.call;

import android.content.SharedPreferences;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.lorvetix.vtalk.R;

import java.util.List;

class TransferNumberClickListener
  implements View.OnClickListener
{
  final ACT_CallVideoCall activity;
  
  TransferNumberClickListener(ACT_CallVideoCall paramACT_CallVideoCall)
  {
    this.activity = paramACT_CallVideoCall;
  }
  
  public void onClick(View paramView)
  {
    LogApi.i("ACT_CallVideoCall", "CallTransfer-> onClick callTransfer button");
    List localList = AssistManager.getInstance().getBindTvList();
    if (localList.size() > 0) {
      if (localList.size() > 1)
      {
        String str2 = this.activity.getString(R.string.str_tv_assist_choose_number_transfer);
        // The chooser gets the whole bound list along with the activity's multiCallContentMain
        // view.
        this.activity.assistWidget.show(localList, str2, 4, this.activity.multiCallContentMain);
        return;
      }
      // With a single TV, nothing happens unless a call session exists and transferFinished is
      // true; the flag is cleared below, so further clicks do nothing until it is set true again.
      if ((this.activity.xsbCallSession != null) && (this.activity.transferFinished))
      {
        this.activity.callTipsWindow.showStatus(0, R.string.str_transfer_progressing, this.activity.contentFrame, 17);
        SharedPreferences localSharedPreferences = this.activity.mContext.getSharedPreferences("CustomConfigPreferences", 0);
        String str1 = "";
        // formatToGDN2 gets the local country code only when allow_app_call_cs is "1"; otherwise
        // it gets an empty code.
        if ("1".equals(localSharedPreferences.getString("allow_app_call_cs", "0"))) {
          str1 = CountryCodeUtil.getLocalCountryCode();
        }
        // The formatted number is kept in pendingNumber on the activity and sent together with the
        // session's getNumber2 value.
        this.activity.pendingNumber = NumberFormatUtil.formatToGDN2(((ContactsItemInfo)localList.get(0)).getPhones(), str1);
        LogApi.i("ACT_CallVideoCall", "CallTransfer-> transferNumber=" + this.activity.pendingNumber);
        AssistManager.getInstance().getTvAssistHelper().requestCallTransferDetect(this.activity.pendingNumber, this.activity.xsbCallSession.getNumber2());
        this.activity.transferFinished = false;
        return;
      }
    }
    else
    {
      this.activity.callTipsWindow.showStatus(R.drawable.xsp_progress_failed, R.string.str_transfer_no_tv_bound, this.activity.contentFrame, 17);
      LogApi.i("ACT_CallVideoCall", "CallTransfer-> no tvNumber bound");
      return;
    }
  }
}
