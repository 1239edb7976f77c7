/*
 * Opens the call log detail for the number in the peer_num extra of an EVENT_ITEM_BUTTON_CLICK
 * intent. Intents with any other action are ignored.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;

import com.huawei.xs.widget.base.frame.IntentHandler;

class ItemButtonClickHandler implements IntentHandler{
	ItemButtonClickHandler(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}

	final FRA_CallMain fragment;
	
	public void handleIntent(Intent arg0) {
		if ("EVENT_ITEM_BUTTON_CLICK".equals(arg0
				.getAction())) {
			// A missing extra gives null, and that null is passed on to the detail launcher.
			String peerNum = arg0
					.getStringExtra("peer_num");
			CallLogDetailLauncher.launchCallLogDetail(fragment.getActivity(), peerNum);
		}
	}

}
