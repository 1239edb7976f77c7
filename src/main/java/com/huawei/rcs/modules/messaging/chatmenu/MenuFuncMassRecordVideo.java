/*
 * Records a video through ACT_MessagingTakeVideo and sends the file to the current conversation as
 * a mass message. onClick refuses to start while a call is active. startRecordVideo checks
 * external storage and registers resultListener with the hosting ACT_Base, and a RESULT_OK result
 * flows into handleRecordResult. A successful send is reported to EventTracker and then handed to
 * MessagingUiHelper.onMassMessageSent.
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
import com.huawei.rcs.modules.messaging.util.MessagingUiHelper;
import com.huawei.xs.widget.base.frame.ActivityResultListener;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.EventTracker;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.lorvetix.vtalk.R;

/**
 * Chat menu entry that records a video and sends it as a mass message.
 */
public class MenuFuncMassRecordVideo implements View.OnClickListener
{
    private final String tag = getClass().getSimpleName();
    final Context context;

    public MenuFuncMassRecordVideo(Context context)
    {
        this.context = context;
    }

    private final ActivityResultListener resultListener = new ActivityResultListener()
    {
        @Override
        public void onActivityResult(int requestCode, int resultCode, final Intent intent)
        {
            // Only RESULT_OK results are processed, so a cancelled recording sends nothing.
            if (resultCode == Activity.RESULT_OK)
            {
                handleRecordResult(intent);
            }
        }
    };

    private void startRecordVideo()
    {
        // Without mounted external storage the recorder is never launched; the only effects are a
        // toast and a log entry.
        if (!FileUtil.isExternalStorageMounted(context))
        {
            ToastUtil.showToast(context, R.string.str_base_show_no_sd_card);

            LogApi.d(tag, "onClick_File have not sd card");
        }
        else
        {
            // The returned int is the request code that routes the recorder's result back to
            // resultListener. The context must be both an ACT_Base and an Activity.
            int resultCode = ((ACT_Base) context).registerOnActivityResult(Integer.toString(this.hashCode()),
                    resultListener);
            ACT_MessagingTakeVideo.start((Activity) context, resultCode);
        }
    }

    final void handleRecordResult(final Intent data)
    {
        // The recorder's path is read from the filepath extra. It is then passed through
        // ContactNameFormatter.format with 7 before sending.
        String filePath = data.getStringExtra("filepath");
        filePath = ContactNameFormatter.format(7, filePath);
        VideoMessage message = ((ACT_MessagingBase) context).conversation.sendVideo(filePath);
        // A null message means no send was created, so nothing is reported and the mass-send
        // follow-up does not run.
        if (message != null)
        {
            EventTracker.reportMessageSent(message);
            MessagingUiHelper.onMassMessageSent(context);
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
            startRecordVideo();
        }
    }
}
