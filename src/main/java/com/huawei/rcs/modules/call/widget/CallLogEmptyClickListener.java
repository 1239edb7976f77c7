/*
 * Dismisses the call log list's shared dialog when a click reaches this listener, and leaves it
 * alone if the dialog is not showing.
 */
package com.huawei.rcs.modules.call.widget;

import android.view.View;

/**
 * 点击空白处使logs记录的item处的弹出框消失
 * The Class CallLogEmptyClickListener
 */
class CallLogEmptyClickListener implements View.OnClickListener{
	 final XSPCallLogList callLogList;
	   CallLogEmptyClickListener(XSPCallLogList si){
		   callLogList = si;
	   }
	    @Override
	    public void onClick(View v) {
	    	if(callLogList.dialog.isShowing()){
	    		callLogList.dialog.dismiss();
	    	}
		}
}
