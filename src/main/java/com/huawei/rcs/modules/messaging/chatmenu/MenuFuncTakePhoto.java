/*
 * Takes a photo through CameraHelper and sends a compressed copy, with a thumbnail, to the current
 * conversation. onClick blocks while a call is active. startTakePhoto checks storage, registers
 * resultListener with the hosting ACT_Base, starts the camera and sets a preference flag. On
 * RESULT_OK, handlePhotoResult takes the image path from the same CameraHelper rather than from
 * the returned intent, then compresses the image, builds a thumbnail and sends both. Failures are
 * reported to EventTracker, and a sent message is reported and added to MessagingManager.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.ImageMessage;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.util.MessagingManager;
import com.huawei.xs.widget.base.frame.ActivityResultListener;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.EventTracker;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.lorvetix.vtalk.R;

/**
 * Chat menu entry that takes a photo with the camera and sends it.
 */
public class MenuFuncTakePhoto implements View.OnClickListener
{
	final String tag = getClass().getSimpleName();
	final Context context;
    /**
     * Obtained once in the constructor. The same instance that starts the capture is later asked
     * for the image path, so both steps depend on it.
     */
    private final CameraHelper cameraHelper;
    public MenuFuncTakePhoto(Context context)
    {
        this.context = context;
        // The cast requires the context to be an Activity; otherwise construction throws
        // ClassCastException.
        cameraHelper = CameraHelper.getInstance((Activity)this.context);
    }

	private final ActivityResultListener resultListener = new ActivityResultListener()
	{
		@Override
		public void onActivityResult(int requestCode, int resultCode, final Intent data)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				handlePhotoResult(data);
			}
		}
	};

	private void startTakePhoto()
	{

		if (!FileUtil.isExternalStorageMounted(context))
		{
			ToastUtil.showToast(context, R.string.str_base_show_no_sd_card);

			LogApi.d(tag, "onClick_File have not sd card");
			return;
		}

		int resultCode = ((ACT_Base) context).registerOnActivityResult(Integer.toString(this.hashCode()),
				resultListener);
		// The request code from registerOnActivityResult is handed to the camera so that its
		// result reaches resultListener.
		cameraHelper.takePhoto2(resultCode);

		LogApi.d(tag, "ACT_Chat doTakeCapture");
		// The flag is written after the camera is launched, under the named preference file.
		// Nothing in this class reads it back.
		AppPreferences settings = AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS");
		settings.putBoolean("is_taking_picture_from_attach", true);

	}

	final void handlePhotoResult(final Intent data)
	{
		// The path comes from cameraHelper, and the intent is not used. A null path gives a toast
		// and a send error reported with the value 5.
		String loadPath = cameraHelper.getImagePath();
		if (loadPath == null)
		{
			LogApi.d(tag, "imagePath is null");
			Toast.makeText(context.getApplicationContext(),
					context.getString(R.string.str_messaging_take_photo_show_init_iamge_failed_013_003),
					Toast.LENGTH_SHORT).show();
			EventTracker.reportSendError(context, ((ACT_MessagingBase) context).conversation.getChatType(), 5, "UI_magePath_NULL");
		}
		else
		{
			LogApi.d(tag, "requestCode Camera imagePath = " + loadPath);

			final String picPath = BitmapUtil.compressImage((Activity)context, loadPath);
			// Compression failure is signalled by this exact string rather than by null, so this
			// comparison is the only failure check on picPath.
			if ("compress_image_failed".equals(picPath))
			{
				EventTracker.reportSendError(context, ((ACT_MessagingBase) context).conversation.getChatType(), 5, "UI_Compress_Error");
			}
			else
			{
				// The thumbnail is built from the original loadPath, not from the compressed file.
				String thumbPath = BitmapUtil.createThumbnail(context, loadPath);

				ImageMessage message = ((ACT_MessagingBase) context).conversation.sendImage(picPath, thumbPath);

				// Reported and recorded only when the conversation returned a message.
				if (message != null)
				{
					EventTracker.reportMessageSent(message);
					MessagingManager.addSentMessage(message);
				}

			}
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
			startTakePhoto();
		}
	}

}
