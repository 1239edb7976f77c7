/*
 * Opens the system content picker for video and sends the chosen item to the current chat, unless
 * a call is active. resultListener is registered with the hosting ACT_Base and passes only
 * RESULT_OK results to handleVideoResult. That method reads the item's size and name, requires a
 * video MIME type and compares the size with the configured limit. Accepted videos go to
 * sendVideo, which posts a task that hands fileName to ACT_MessagingBase.sendVideoMedia, and
 * oversize ones get a one-button dialog. fileName and sizeDialog are shared between the result
 * handling, the dialog listener and the posted task.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.ActivityResultListener;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.messaging.util.MimeTypeUtil;
import com.lorvetix.vtalk.R;

/**
 * Chat menu entry that picks a local video and sends it.
 */
public class MenuFuncPickVideo implements View.OnClickListener
{
	final String tag = getClass().getSimpleName();
	final Context context;
    XSPAlertDialog sizeDialog;
    String fileName;
    /** Largest allowed video size in bytes; 0 means no limit. */
    private final int maxSize;
    public MenuFuncPickVideo(Context context)
    {
        this.context = context;
        String videoSizeStr = SysApi.getDMConfig("./IM/RCS/Ext/RCS/MaxSizeFileTr");
        // The limit comes from the file transfer key, not the mass file key. Empty or null text
        // becomes 0, meaning no limit. A value of 500, for example, gives 500 * 1024 = 512,000
        // bytes. Non-numeric text throws NumberFormatException from the constructor.
        videoSizeStr = TextUtils.isEmpty(videoSizeStr) || "null".equalsIgnoreCase(videoSizeStr) ? "0" : videoSizeStr;
        maxSize = Integer.parseInt(videoSizeStr) * 1024;

    }

	private final ActivityResultListener resultListener = new ActivityResultListener()
	{
		@Override
		public void onActivityResult(int requestCode, int resultCode, final Intent intent)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				handleVideoResult(intent);
			}

		}
	};

	private void startPickVideo()
	{
		Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The listener is keyed by this instance's hash code, and the returned int is the request
        // code that brings the picker's result back to it. The context must be both an ACT_Base
        // and an Activity.
        int resultCode = ((ACT_Base)context).registerOnActivityResult(Integer.toString(this.hashCode()), resultListener);
        ((Activity)context).startActivityForResult(intent, resultCode);
	}

	private void handleVideoResult(final Intent data)
	{
		LogApi.e(tag, "requestCode == VIDEO_CHOOSE");
		Uri uri = data.getData();
		// A result with no data Uri is ignored.
		if (uri != null)
		{
		    
			int videoSize = FileUtil.getFileSize(context, uri);
			
            // Stored in the field rather than passed as an argument, because the posted send task
            // reads it later.
            fileName = FileUtil.getFileName(context, uri);
			final String fileType = MimeTypeUtil.getMimeType(fileName);

            // The type is judged from the MIME type derived from the file name. A null type is
            // refused here as well.
            if (!isVideoType(fileType))
			{
                LogApi.e(tag, "onActivityResultVideoChoose ----fileType = " + fileType);
				String s = context.getResources().getString(R.string.file_is_not_a_video);
				Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
			}
			else
			{
                LogApi.d(tag, "videoSize = " + videoSize);

				// Zero disables the limit. With a limit of 512,000 bytes, a 600,000-byte video
				// shows the dialog and is not sent, while exactly 512,000 bytes is sent.
				if (maxSize != 0 && videoSize > maxSize)
				{
				    sizeDialog = new XSPAlertDialog(context);
	                sizeDialog.showOneButtonDialog(
	                context.getString(R.string.str_base_title_tips),
	                context.getString(R.string.str_messaging_take_video_show_beyond_video_size_009_007),
	                context.getString(R.string.str_base_action_yes), yesListener);
				}
				else
				{
					sendVideo();
				}
			}

		}
	}
	
	private boolean isVideoType(final String fileType)
	{
		return fileType!=null && fileType.equals("video/*");
	}
	
    public View.OnClickListener yesListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Only dismisses the dialog, so closing the oversize dialog never sends the video.
            sizeDialog.dismiss();
        }
    };
	/**
	 * Posting defers the send until after the result callback returns. The context must be an
	 * ACT_MessagingBase, and fileName is read from the field when the task runs.
	 */
	private void sendVideo()
	{
		new Handler().post(new Runnable()
		{

			@Override
			public void run()
			{
			    ((ACT_MessagingBase)context).sendVideoMedia(fileName);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
	    
		// An active call blocks the picker and shows the calling dialog instead.
		if (CallLauncher.hasActiveCall())
		{
			CallLauncher.showCallingDialog(context);
		}
		else
		{
		    startPickVideo();
		}
	}
}
