/*
 * Starts a call to the account returned by MwiHelper.getMwiAccount through CallLauncher. The
 * CallEntity gets 101 as its second argument, where the search list uses 102.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.call.biz.MwiHelper;

class NumberOptionClickListener implements View.OnClickListener
{
    final FRA_CallMain fragment;
	 NumberOptionClickListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}
    
    public void onClick(View view)
    {
    	CallLauncher.startCallActivity(fragment.mActivity, new CallEntity(MwiHelper.getMwiAccount(),101));
    }
}
