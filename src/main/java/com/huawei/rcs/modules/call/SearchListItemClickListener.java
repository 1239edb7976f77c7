/*
 * Handles a tap on a contact search result. Once the network check passes, it normalizes the
 * contact's number and then either shows a call mode choice or starts a call directly. The choice
 * window appears only when CustomConfigPreferences holds "1" for allow_app_call_cs and
 * NumberFormatUtil reports type 1 for the prefix-stripped number. The window is created once and
 * reused through the fragment's callModeOptionWindow field.
 */
package com.huawei.rcs.modules.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.call.widget.XSPCallModeOptionWindow;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.NumberFormatUtil;

class SearchListItemClickListener implements AdapterView.OnItemClickListener 
{
	SearchListItemClickListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}

	final FRA_CallMain fragment;
	
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
	{
        // If this check returns false, the tap does nothing.
        if (fragment.tipsBarController.checkAndShowNetworkTips(fragment.mActivity))
        {
            
            // pos indexes searchResults, the same list CallMainHandler gives the adapter, so the
            // two must stay in step.
            String number = ((ContactsItemInfo) fragment.searchResults.get(pos)).getPhones();
            LogApi.d(fragment.logTag, "ContactSearch-> onSearchListItemClick, contact's number = " + number);
            if (null == number)
            {
            	return;
            }
            
            String canonicalNumber = NumberFormatUtil.formatByType(number);
            // A number that formats to empty is dropped before any call UI is shown.
            if (TextUtils.isEmpty(canonicalNumber))
            {
                return;
            }
            
            String undeletePrefixNumber = NumberFormatUtil.deletePrefix(canonicalNumber);
            SharedPreferences sharedprefer = fragment.mActivity.getSharedPreferences("CustomConfigPreferences", Context.MODE_PRIVATE);
            // A missing key reads as "0", so the choice window stays off unless the value is
            // exactly "1".
            String allowCsCall = sharedprefer.getString("allow_app_call_cs", "0");
            
            if ("1".equals(allowCsCall) && 1 == NumberFormatUtil.getNumberType(undeletePrefixNumber))
            {
                if (null == fragment.callModeOptionWindow)
                {
                    fragment.callModeOptionWindow = new XSPCallModeOptionWindow(fragment.getActivity(), fragment);
                }
                // The window gets the raw contact number, not the formatted one.
                fragment.callModeOptionWindow.setNumber(number);
                fragment.callModeOptionWindow.showAtLocation(fragment.callLogEmptyLayout, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            }
            else
            {
                // Every other case calls the raw number directly, with 102 as the entity's second
                // argument.
                CallLauncher.startCallActivity(fragment.getActivity(), new CallEntity(number, 102));
            }
        }
    }
}
