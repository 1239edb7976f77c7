/*
 * Handles intents sent from the call-log list in FRA_CallMain, branching on the intent action. A
 * button click opens either the multi-party log or a contact's call-log detail, and a
 * load-completed event updates the clear icon. A delete event removes a number's call logs both
 * with and without the local country code, and a list-item click places a call once the network
 * tip check passes. An intent carries only one action, so at most one branch runs even though the
 * later checks are not chained with else.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;

import java.util.ArrayList;

class FrameEventListener
  implements IntentHandler
{
  final FRA_CallMain host;
  
  FrameEventListener(FRA_CallMain paramFRA_CallMain)
  {
    this.host = paramFRA_CallMain;
  }
  
  @Override
  public void handleIntent(Intent paramIntent)
  {
    if ("EVENT_ITEM_BUTTON_CLICK".equals(paramIntent.getAction()))
    {
      String str2 = paramIntent.getStringExtra("peer_num");
      // Type 35 sends the entry to ACT_MultiCallLog, with its number, duration and occurrence time
      // copied into the new intent; every other entry opens the detail screen with the vCard name.
      if (35 == paramIntent.getIntExtra("MULTI_CALL_TYPE", 0))
      {
        String str3 = paramIntent.getStringExtra("MULTI_CALL_DURATION");
        Long localLong = Long.valueOf(paramIntent.getLongExtra("MULTI_CALL_OCCURTIME", 0L));
        Intent localIntent2 = new Intent();
        localIntent2.putExtra("peer_num", str2);
        localIntent2.putExtra("MULTI_CALL_DURATION", str3);
        localIntent2.putExtra("MULTI_CALL_OCCURTIME", localLong);
        localIntent2.setClass(this.host.getActivity(), ACT_MultiCallLog.class);
        this.host.getActivity().startActivity(localIntent2);
        return;
      }
      String str4 = paramIntent.getStringExtra("intent_vcard_name");
      CallLogDetailLauncher.launchCallLogDetail(this.host.getActivity(), str2, str4);
      return;
    }
    if ("CALLLOG_LOAD_COMPLETED".equals(paramIntent.getAction()))
    {
      // A missing is_attached_to_window extra reads as false, and the value is passed straight on
      // to doUpdateClearIcon.
      boolean bool = paramIntent.getBooleanExtra("is_attached_to_window", false);
      FRA_CallMain.doUpdateClearIcon(this.host, bool);
    }
    if ("DELETE_CONTACT_CALLLOG".equals(paramIntent.getAction()))
    {
      String str1 = paramIntent.getStringExtra("peer_num");
      int i = paramIntent.getIntExtra("param_call_log_delete_type", 0);
      LogApi.d(this.host.logTag, "CallLog-> removeCalllogsByNumberAndType, number=" + str1 + ", deleteType=" + i);
      CallLogApi.removeCalllogsByNumberAndType(str1, i);
      // also remove the entries stored with or without the local country code
      String str3 = CountryCodeUtil.getLocalCountryCode();
      // With country code "44", number "44123" also removes "123", and number "123" also removes
      // "44123"; every removal uses the same delete type.
      if (str1.startsWith(str3)) {
        CallLogApi.removeCalllogsByNumberAndType(str1.substring(str3.length()), i);
      } else {
        CallLogApi.removeCalllogsByNumberAndType(str3 + str1, i);
      }
    }
    // No call is placed unless checkAndShowNetworkTips returns true for the host activity.
    if (("EVENT_LIST_ITEM_CLICK".equals(paramIntent.getAction())) && (this.host.tipsBarController.checkAndShowNetworkTips(this.host.mActivity)))
    {
      String str2 = paramIntent.getStringExtra("peer_num");
      int j = paramIntent.getIntExtra("LAST_CALL_TYPE", -1);
      FragmentActivity localFragmentActivity = this.host.getActivity();
      // multi-party entries carry their numbers comma-separated
      if (j > 6)
      {
        // For "a,b,c" the list holds three numbers and a single multi-party call starts; types up
        // to 6, and a missing type that reads as -1, take the single-number path below.
        ArrayList localArrayList = new ArrayList();
        String[] arrayOfString = str2.split(",");
        int k = arrayOfString.length;
        for (int m = 0; m < k; m++) {
          localArrayList.add(arrayOfString[m]);
        }
        CallLauncher.startCallActivity(this.host.mActivity, new CallEntity(localArrayList));
        return;
      }
      // The country code is stripped only for the number checks; the CallEntity keeps the number
      // as it was received.
      String str3 = CountryCodeUtil.stripCountryCode(str2);
      CallEntity localCallEntity = new CallEntity(str2, 102);
      // setEnabled(true) applies only when the preference allow_app_call_cs is "1", the stripped
      // number has a non-zero number type, and NumberFormatUtil finds no prefix in it.
      if (("1".equals(this.host.mActivity.getSharedPreferences("CustomConfigPreferences", 0).getString("allow_app_call_cs", "0"))) && (NumberFormatUtil.getNumberType(str3) != 0) && (!NumberFormatUtil.containsPrefix(str3))) {
        localCallEntity.setEnabled(true);
      }
      CallLauncher.startCallActivity(localFragmentActivity, localCallEntity);
    }
  }
}
