/*
 * Handles the chat menu's file action. It checks for external storage, opens a system file
 * chooser, and checks a chosen file's size against two device-management limits before asking the
 * user to confirm. The chooser result is routed to a FileChooserResultListener registered with the
 * hosting ACT_Base, and handleShareResult processes a returned intent. The dialog's yes and no
 * buttons go to the confirm and cancel listeners. Sending either attaches an existing preview or
 * hands the file to a PrepareFileTask on the shared TaskExecutor.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.ActivityResultListener;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.huawei.xs.widget.messaging.util.MimeTypeUtil;
import com.lorvetix.vtalk.R;

public class MenuFuncFile
    implements android.view.View.OnClickListener
{

    /**
     * The listeners are created with this instance. The context must be an ACT_Base Activity for
     * the chooser to start.
     */
    public MenuFuncFile(Context context1)
    {
        activityResultListener = new FileChooserResultListener(this);
        cancelListener = new FileSendCancelListener(this);
        confirmListener = new FileSendConfirmListener(this);
        context = context1;
    }

    /**
     * Registers listener with the ACT_Base under the hash code of obj and uses the returned
     * request code. On Samsung-branded devices, the vendor pick-data intent is offered first when
     * an activity resolves it, with the standard GET_CONTENT intent added as an initial intent.
     * Elsewhere only GET_CONTENT is offered. A missing chooser target is only logged.
     */
    public static void showFileChooser(Context context1, Object obj, ActivityResultListener listener)
    {
        Intent intent1 = new Intent("android.intent.action.GET_CONTENT");
        intent1.setType("*/*");
        intent1.addCategory("android.intent.category.OPENABLE");
        int i = ((ACT_Base)context1).registerOnActivityResult(Integer.toString(obj.hashCode()), listener);
        Intent chooser;
        if ("samsung".equalsIgnoreCase(android.os.Build.BRAND))
        {
            Intent intent2 = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            intent2.putExtra("CONTENT_TYPE", "*/*");
            intent2.addCategory("android.intent.category.DEFAULT");
            if (context1.getPackageManager().resolveActivity(intent2, 0) != null)
            {
                chooser = Intent.createChooser(intent2, context1.getString(R.string.str_messaging_file_show_file_select_015_001));
                chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (new Intent[] {
                    intent1
                }));
            } else
            {
                chooser = Intent.createChooser(intent1, context1.getString(R.string.str_messaging_file_show_file_select_015_001));
            }
        } else
        {
            chooser = Intent.createChooser(intent1, context1.getString(R.string.str_messaging_file_show_file_select_015_001));
        }
        try
        {
            ((Activity)context1).startActivityForResult(chooser, i);
        }
        catch (ActivityNotFoundException activitynotfoundexception)
        {
            LogApi.e("MenuFuncFile", (new StringBuilder()).append("showFileChooser").append(activitynotfoundexception.getMessage()).toString());
        }
    }

    /**
     * Ignores a null intent or one without data. Reads size and name from the URI and keeps the
     * name in choooseFileName. Over the maximum, checkFileSize shows a toast. At or over the
     * warning size, isFileWarnDialogNeeded shows its own dialog. Only below both limits does the
     * info dialog with the formatted size appear, so at most one dialog results.
     */
    void handleShareResult(Intent intent)
    {
        if (intent != null && intent.getData() != null)
        {
            Object obj = intent.getData();
            int i = FileUtil.getFileSize(context, ((Uri) (obj)));
            choooseFileName = FileUtil.getFileName(context, ((Uri) (obj)));
            obj = MimeTypeUtil.getMimeType(choooseFileName);
            LogApi.d(logTag, (new StringBuilder()).append("onActivityResultShareFile choooseFileName = ").append(choooseFileName).append(", fileType = ").append(((String) (obj))).append(", fileSize = ").append(i).toString());
            if (checkFileSize(context, i) && !isFileWarnDialogNeeded(context, i))
            {
                showWarnDialog(String.format(context.getResources().getString(R.string.str_messaging_file_show_file_info_before_send_015_007), new Object[] {
                    FileUtil.formatFileSize(i)
                }));
            }
        }
    }

    /**
     * Replaces warnDialog with a new two-button dialog on each call; no is wired to cancelListener
     * and yes to confirmListener.
     */
    private void showWarnDialog(String s)
    {
        warnDialog = new XSPAlertDialog(context);
        warnDialog.showTwoButtonDialog(context.getString(R.string.str_base_title_tips), s, context.getString(R.string.str_base_action_no), cancelListener, context.getString(R.string.str_base_action_yes), confirmListener, true);
    }

    /**
     * The configured maximum is read in kilobytes and converted to bytes. A missing, empty or
     * "null" value becomes 0, which disables the check. Example: "10240" gives 10485760 bytes, so
     * an 11000000-byte file shows the over-limit toast and returns false. A value that is not an
     * integer makes parseInt throw.
     */
    public static boolean checkFileSize(Context context1, int i)
    {
        boolean flag = true;
        String s = SysApi.getDMConfig("./IM/RCS/Ext/RCS/MaxSizeFileTr");
        LogApi.d("checkFileSize", (new StringBuilder()).append("maxFileSize = ").append(s).toString());
        if (s == null || "".equals(s) || "null".equalsIgnoreCase(s))
        {
            s = "0";
        }
        int j = Integer.parseInt(s) * 1024;
        s = FileUtil.formatFileSize(j);
        if (j != 0 && i > j)
        {
            ToastUtil.showToastDirect(context1, String.format(context1.getResources().getString(R.string.str_messaging_file_show_beyond_file_size_015_006), new Object[] {
                s
            }));
            flag = false;
        }
        return flag;
    }

    /**
     * When a preview exists, sends at once with the preview path and returns the message.
     * Otherwise it queues the preparation task and returns null, so callers must handle null.
     */
    protected Message sendFile2(Conversation conversation, String s)
    {
        boolean flag = ContactNameFormatter.isPreviewExists(s);
        LogApi.d(logTag, (new StringBuilder()).append("sendFile() isPreviewExists = ").append(flag).append(" path = ").append(s).toString());
        if (flag)
        {
            return conversation.sendFile(s, ContactNameFormatter.getPreviewPath(s));
        } else
        {
            prepareFile(conversation, s);
            return null;
        }
    }

    protected void prepareFile(Conversation conversation, String s)
    {
        TaskExecutor.getInstance().submitTask(new PrepareFileTask(this, s, conversation));
    }

    /**
     * Handles the config the same way as checkFileSize, but for the warning size, and the
     * comparison includes equality. With "1024", a 1048576-byte file shows the warning dialog and
     * returns true. A threshold of 0 never warns.
     */
    public boolean isFileWarnDialogNeeded(Context context1, int i)
    {
        boolean flag = true;
        String s = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/ftWarnSize");
        LogApi.d("isShowFileWarnDialog", (new StringBuilder()).append("warnMax = ").append(s).toString());
        if (s == null || "".equals(s) || "null".equalsIgnoreCase(s))
        {
            s = "0";
        }
        int j = Integer.parseInt(s) * 1024;
        if (j != 0 && i >= j)
        {
            showWarnDialog(context1.getString(R.string.str_messaging_file_show_info_when_select_file_beyond_warn_size_015_008));
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * The chooser opens only when external storage is mounted; otherwise a toast is shown.
     */
    public void onClick(View view)
    {
        if (!FileUtil.isExternalStorageMounted(context))
        {
            ToastUtil.showToastDirect(context, R.string.str_base_show_no_sd_card);
            LogApi.d(logTag, "onClick_File have not sd card");
        } else
        {
            showFileChooser(context, this, activityResultListener);
        }
    }

    final String logTag = getClass().getSimpleName();
    final Context context;
    /**
     * Name of the most recently chosen file, set by handleShareResult.
     */
    String choooseFileName;
    XSPAlertDialog warnDialog;
    private final ActivityResultListener activityResultListener;
    public android.view.View.OnClickListener cancelListener;
    public android.view.View.OnClickListener confirmListener;
}
