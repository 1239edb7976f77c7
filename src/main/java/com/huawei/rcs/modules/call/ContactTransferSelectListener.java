/*
 * Handles a pick from the activity's contact select menu by requesting transfer detection to the
 * picked contact's number. This is the same request the single-TV path of
 * CallTransferClickListener sends.
 */
package com.huawei.rcs.modules.call;

import android.view.Gravity;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.rcs.modules.assist.widget.ContactItemCallback;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

class ContactTransferSelectListener implements ContactItemCallback{
	final ACT_CallAudioCall activity;
	ContactTransferSelectListener(ACT_CallAudioCall aCT_CallAudioCall)
	{
		this.activity = aCT_CallAudioCall;
	}

	@Override
	public void onItemSelected(int index, ContactsItemInfo item) {

		// The menu closes on every pick, even when no request follows.
		activity.contactSelectMenu.dismiss();
		// With no session, or while transferReady is false, the pick only closes the menu.
		if (activity.sessionHolder != null && activity.transferReady) {

			activity.tipsWindow.showStatus(0, R.string.str_transfer_progressing, activity.contentFrame, Gravity.CENTER);
			activity.transferTargetNumber = item.getPhones();
			LogApi.i("ACT_CallAudioCall", "CallTransfer-> transferNumber=" + activity.transferTargetNumber);
			AssistManager.getInstance().getTvAssistHelper().requestCallTransferDetect(activity.transferTargetNumber, activity.sessionHolder.getNumber2());
			// Cleared right after sending, so further picks are ignored until the flag is set
			// again.
			activity.transferReady = false;
		}
		
	}

}
