/*
 * Handles the audio call screen's transfer button according to how many TVs AssistManager has
 * bound. With several TVs it opens the activity's contact select menu, with exactly one it
 * requests transfer detection straight away, and with none it shows a failure tip. Sending a
 * request clears the activity's transferReady flag, so later clicks send nothing while the flag
 * stays false.
 */
package com.huawei.rcs.modules.call;

import android.view.Gravity;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.List;

class CallTransferClickListener implements View.OnClickListener
{
	final ACT_CallAudioCall activity;

	CallTransferClickListener(ACT_CallAudioCall aCT_CallAudioCall)
	{
		this.activity = aCT_CallAudioCall;
	}

	@Override
	public void onClick(View v)
	{
		LogApi.i("ACT_CallAudioCall", "CallTransfer-> onClick callTransfer button");
		List<ContactsItemInfo> tvList = AssistManager.getInstance().getBindTvList();
		// getBindTvList must return a non-null list. An empty list goes to the no-TV branch.
		if (tvList.size() > 0)
		{
			// more than one TV, display tv list
			if (tvList.size() > 1)
			{
				String title = activity.getString(R.string.str_tv_assist_choose_number_transfer);
				// The list and a title are handed to the menu, and the pick is made there.
				activity.contactSelectMenu.show(tvList, title, 4, activity.multiCallContentLayout);
			}
			// one TV, transfer call directly
			else if (activity.sessionHolder != null && activity.transferReady)
			{
				activity.tipsWindow.showStatus(0, R.string.str_transfer_progressing, activity.contentFrame, Gravity.CENTER);
				// The bound TV's number is kept on the activity as the transfer target.
				activity.transferTargetNumber = tvList.get(0).getPhones();
				LogApi.i("ACT_CallAudioCall", "CallTransfer-> transferNumber=" + activity.transferTargetNumber);
				// The detection request pairs the target number with the current session's
				// getNumber2 value.
				AssistManager.getInstance().getTvAssistHelper().requestCallTransferDetect(activity.transferTargetNumber, activity.sessionHolder.getNumber2());
				activity.transferReady = false;
			}
		}
		else
		{
			// No TV is bound, so a failure status is shown over the content frame.
			activity.tipsWindow.showStatus(R.drawable.xsp_progress_failed, R.string.str_transfer_no_tv_bound, activity.contentFrame, Gravity.CENTER);
			LogApi.i("ACT_CallAudioCall", "CallTransfer-> no tvNumber bound");
		}
	}

}
