/*
 * Handles a chat menu tap for a mass message by opening the system content picker for video,
 * unless a call is active. The picker result comes back through resultListener, which is
 * registered with the hosting ACT_Base and passes only RESULT_OK results to handleVideoResult.
 * That method reads the chosen item's size and name. It then either refuses the item with a toast
 * or a dialog, or calls sendVideo. fileName and sizeDialog are fields, so the dialog listener and
 * later steps can reach the last result.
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
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.ActivityResultListener;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.messaging.util.MimeTypeUtil;
import com.lorvetix.vtalk.R;

/**
 * Chat menu entry that picks a local video for a mass message.
 */
public class MenuFuncMassPickVideo implements View.OnClickListener
{
	private final String tag = getClass().getSimpleName();
	final Context context;
    /**
     * Holds the dialog last shown by handleVideoResult so that yesListener can dismiss it. It
     * stays null until an oversize video is picked.
     */
    XSPAlertDialog sizeDialog;
    String fileName;

    /** Largest allowed video size in bytes; 0 means no limit. */
    private final int maxSize;
    public MenuFuncMassPickVideo(Context context)
    {
        this.context = context;
        String videoSizeStr = SysApi.getDMConfig("./HuaweiExt/IM/MassFileMaxSize");
		// Empty text or the literal text null becomes 0, which turns the limit off. For example, a
		// config value of 2048 gives 2048 * 1024 = 2,097,152 bytes. A non-numeric value makes
		// Integer.parseInt throw NumberFormatException, so construction fails.
		videoSizeStr = TextUtils.isEmpty(videoSizeStr) || "null".equalsIgnoreCase(videoSizeStr) ? "0" : videoSizeStr;
		maxSize = Integer.parseInt(videoSizeStr) * 1024;
    }

    private final ActivityResultListener resultListener = new ActivityResultListener()
    {
        @Override
        public void onActivityResult(int requestCode, int resultCode, final Intent intent)
        {
            // Cancelled or failed picks are ignored, and the intent is read only on RESULT_OK.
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
        // The listener is registered under this instance's hash code, and the returned int is the
        // request code the picker result carries back to it. The context must be both an ACT_Base
        // and an Activity, or these casts throw.
        int resultCode = ((ACT_Base)context).registerOnActivityResult(Integer.toString(this.hashCode()), resultListener);
        ((Activity)context).startActivityForResult(intent, resultCode);
	    
	}

    final void handleVideoResult(final Intent data)
    {
        LogApi.e(tag, "requestCode == VIDEO_CHOOSE");
        Uri uri = data.getData();
        // A result without a data Uri does nothing.
        if (uri != null)
        {
            int videoSize = FileUtil.getFileSize(context, uri);
            fileName = FileUtil.getFileName(context, uri);
            final String fileType = MimeTypeUtil.getMimeType(fileName);

            if ("audio/*".equals(fileType))
            {
                LogApi.e(tag, "onActivityResultVideoChoose ----fileType = " + fileType);
                String s = context.getResources().getString(R.string.file_is_not_a_video);
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            }
            else
            {
                LogApi.d(tag, "videoSize = " + videoSize);
                // The limit applies only when maxSize is nonzero. With a limit of 2,097,152 bytes,
                // a 3,000,000-byte video opens the dialog and is not sent, while a file of exactly
                // 2,097,152 bytes passes.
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
    public View.OnClickListener yesListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Reads the field set in handleVideoResult, so it relies on that dialog having been
            // created before this button can be pressed.
            sizeDialog.dismiss();
        }
    };

    private void sendVideo()
    {
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });
    }
	
	@Override
	public void onClick(View v)
	{
	    
	    // While a call is active the picker is not opened, and the calling dialog is shown
	    // instead.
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
