/*
 * Records a video through ACT_MessagingTakeVideo and sends it to the current conversation. onClick
 * refuses while a call is active. startTakeVideo checks external storage, registers resultListener
 * with the hosting ACT_Base and launches the recorder with the returned request code. On
 * RESULT_OK, handleVideoResult reads the path and sends it; if a message comes back, it reports
 * the message and adds it to MessagingManager.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.VideoMessage;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.ACT_MessagingTakeVideo;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.rcs.modules.messaging.util.MessagingManager;
import com.huawei.xs.widget.base.frame.ActivityResultListener;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.EventTracker;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.lorvetix.vtalk.R;

/**
 * Chat menu entry that records a video and sends it.
 */
public class MenuFuncTakeVideo implements View.OnClickListener
{
	private final String tag = getClass().getSimpleName();
	final Context context;
    public MenuFuncTakeVideo(Context context)
    {
        this.context = context;
    }

	private final ActivityResultListener resultListener = new ActivityResultListener()
	{
		@Override
		public void onActivityResult(int requestCode, int resultCode, final Intent data)
		{
			// Cancelled recordings produce no result handling at all.
			if (resultCode == Activity.RESULT_OK)
			{
				handleVideoResult(data);
			}
		}
	};

	private void startTakeVideo()
	{
		// Without storage the recording screen is not opened; the only effects are a toast and a
		// log line.
		if (!FileUtil.isExternalStorageMounted(context))
		{
			ToastUtil.showToast(context, R.string.str_base_show_no_sd_card);

			LogApi.d(tag, "onClick_File have not sd card");
			return;
		}

		// The context must be both an ACT_Base and an Activity, and the returned int is the
		// request code that routes the result back.
		int resultCode = ((ACT_Base) context).registerOnActivityResult(Integer.toString(this.hashCode()),
				resultListener);
		ACT_MessagingTakeVideo.start((Activity) context, resultCode);
	}

	final void handleVideoResult(final Intent data)
	{
		// The path arrives in the filepath extra and is passed through ContactNameFormatter.format
		// with 7 before sending.
		String filePath = data.getStringExtra("filepath");
		filePath = ContactNameFormatter.format(7, filePath);

		VideoMessage message = ((ACT_MessagingBase) context).conversation.sendVideo(filePath);

		// A null message stops the flow here, with nothing reported or recorded.
		if (message != null)
		{
			EventTracker.reportMessageSent(message);
			MessagingManager.addSentMessage(message);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (CallLauncher.hasActiveCall())
		{
			CallLauncher.showCallingDialog(context);
		}
		else
		{
			startTakeVideo();
		}
	}
}
