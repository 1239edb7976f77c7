/*
 * Lets the user pick any file for a mass message, checks its size against the configured limit and
 * asks for confirmation before sending. onClick checks external storage and hands resultListener
 * to MenuFuncFile.showFileChooser. A RESULT_OK result goes to handleFileResult, which reads the
 * size and name from the Uri. If checkFileSize passes, showSendConfirm opens a two-button dialog
 * whose confirm listener dismisses it and calls sendFile with the stored fileName. fileName and
 * sizeDialog are shared fields, written in handleFileResult and showSendConfirm and read by the
 * listeners.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.ActivityResultListener;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.huawei.xs.widget.messaging.util.MimeTypeUtil;
import com.lorvetix.vtalk.R;

/**
 * Chat menu entry that picks a file and sends it as a mass message after confirmation.
 */
public class MenuFuncMassSendFile implements View.OnClickListener
{
	final String tag = getClass().getSimpleName();
	final Context context;
    public MenuFuncMassSendFile(Context c)
    {
        this.context = c;
    }

	/**
	 * Set on each handled pick and read later by confirmListener, so a newer pick overwrites the
	 * name that an open dialog's confirm would use.
	 */
	String fileName;
	/**
	 * Created in showSendConfirm. Both dialog listeners dereference it without a null check.
	 */
	XSPAlertDialog sizeDialog;

	private final ActivityResultListener resultListener = new ActivityResultListener()
	{
		@Override
		public void onActivityResult(int requestCode, int resultCode, final Intent contentUri)
		{

			if (resultCode == Activity.RESULT_OK)
			{
				handleFileResult(contentUri);
			}
		}
	};

	private final View.OnClickListener cancelListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			sizeDialog.dismiss();
		}
	};

	private final View.OnClickListener confirmListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			sizeDialog.dismiss();
			// Passes null for the conversation and the field value for the name, so the name used
			// is whatever the last handled result stored.
			sendFile(null, fileName);
		}
	};

	@Override
	public void onClick(View v)
	{
		// Returns early without opening the chooser when external storage is not mounted.
		if (!FileUtil.isExternalStorageMounted(context))
		{
			ToastUtil.showToast(context, R.string.str_base_show_no_sd_card);

			LogApi.d(tag, "onClick_File have not sd card");
			return;
		}
		MenuFuncFile.showFileChooser(context, this, resultListener);
	}

	private void handleFileResult(Intent data)
	{
		LogApi.d(tag, "requestCode == SHARE_FILE");

		// A null intent and an intent without data are both ignored without any message.
		if (data != null && data.getData() != null)
		{
			Uri uri = data.getData();

			int realPathLength = FileUtil.getFileSize(context, uri);
			fileName = FileUtil.getFileName(context, uri);
			final String fileType = MimeTypeUtil.getMimeType(fileName);

			LogApi.d(tag, "onActivityResultShareFile choooseFileName = " + fileName + ", fileType = " + fileType
					+ ", fileSize = " + realPathLength);

			// For an oversize file, checkFileSize has already shown its own toast, so no
			// confirmation dialog appears.
			if (checkFileSize(context, realPathLength))
			{
				// The prompt is formatted with the readable size that FileUtil.formatFileSize
				// produces from the byte count.
				final String showSizePrompt = String.format(context.getResources().getString(
						R.string.str_messaging_file_show_file_info_before_send_015_007), FileUtil
						.formatFileSize(realPathLength));
				showSendConfirm(showSizePrompt);
			}
		}
	}
    private void sendFile(final Conversation s, final String fileName)
    {
        TaskExecutor.getInstance().submitTask(new Runnable()
        {
            @Override
            public void run()
            {
            }
        });
    }

	private void showSendConfirm(final String prompt)
	{
		// A new dialog replaces the field on each call. The final true is passed through unchanged
		// to showTwoButtonDialog.
		sizeDialog = new XSPAlertDialog(context);
        sizeDialog.showTwoButtonDialog(context.getString(R.string.str_base_title_tips),
        prompt, context.getString(R.string.str_base_action_no), cancelListener,
        context.getString(R.string.str_base_action_yes), confirmListener, true);
    }

	/** Shows a toast and returns false when the file exceeds the configured mass file limit. */
	private boolean checkFileSize(final Context c, int filesize)
	{
		// The limit is reread from config on every call rather than cached. Empty or null text
		// yields 0, which disables the check, and non-numeric text makes parseInt throw.
		String maxSize = SysApi.getDMConfig("./HuaweiExt/IM/MassFileMaxSize");
		maxSize = TextUtils.isEmpty(maxSize) || "null".equalsIgnoreCase(maxSize) ? "0" : maxSize;
		int maxFileSize = Integer.parseInt(maxSize) * 1024;

		String maxSizeNew = FileUtil.formatFileSize(maxFileSize);

		// For a config of 1024 the limit is 1,048,576 bytes. A 1,048,577-byte file fails, and its
		// toast names the limit as formatted by formatFileSize, while exactly 1,048,576 bytes
		// passes.
		if (maxFileSize != 0 && filesize > maxFileSize)
		{
			String tmp = c.getResources().getString(R.string.str_messaging_file_show_beyond_file_size_015_006);
			tmp = String.format(tmp, maxSizeNew);

			ToastUtil.showToastDirect(c, tmp);
			return false;
		}

		return true;
	}
}
