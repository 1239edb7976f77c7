/*
 * Takes a camera photo from the chat menu and sends it as an image in a mass conversation. A click
 * is refused while a call is active. Otherwise takePhoto registers cameraResultListener with the
 * hosting ACT_Base and starts the camera through CameraHelper with the returned request code.
 * handleCameraResult then compresses the captured file and sends it on the activity's
 * conversation.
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
import com.huawei.rcs.modules.messaging.util.MessagingUiHelper;
import com.huawei.xs.widget.base.frame.ActivityResultListener;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.EventTracker;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.lorvetix.vtalk.R;

public class MenuFuncMassCameraPhoto
    implements android.view.View.OnClickListener
{

    /**
     * The context is cast to Activity, ACT_Base and ACT_MessagingBase, so it must be all three.
     */
    public MenuFuncMassCameraPhoto(Context context1)
    {
        logTag = getClass().getSimpleName();
        cameraResultListener = new MassCameraResultListener(this);
        context = context1;
        cameraTaker = CameraHelper.getInstance((Activity)context);
    }

    private void takePhoto()
    {
        if (!FileUtil.isExternalStorageMounted(context))
        {
            ToastUtil.showToastDirect(context, R.string.str_base_show_no_sd_card);
            LogApi.d(logTag, "onClick_File have not sd card");
            return;
        } else
        {
            // The request code comes from registering under this object's hash code, so the result
            // reaches cameraResultListener. The preference flag is set only after the camera has
            // been started.
            int i = ((ACT_Base)context).registerOnActivityResult(Integer.toString(hashCode()), cameraResultListener);
            cameraTaker.takePhoto2(i);
            LogApi.d(logTag, "ACT_Chat doTakeCapture");
            AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS").putBoolean("is_taking_picture_from_attach", true);
            return;
        }
    }

    /**
     * Reads the path CameraHelper recorded for the capture. A null path shows a short toast,
     * reports a send error and stops. A compressImage result equal to compress_image_failed
     * reports another error and stops. Only a non-null sent message triggers the mass-sent
     * callback and the sent report.
     */
    final void handleCameraResult(Intent intent)
    {
        String imagePath = cameraTaker.getImagePath();
        if (imagePath == null)
        {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.str_messaging_take_photo_show_init_iamge_failed_013_003), 0).show();
            EventTracker.reportSendError(context, ((ACT_MessagingBase)context).conversation.getChatType(), 5, "UI_magePath_NULL");
            return;
        }
        LogApi.d(logTag, (new StringBuilder()).append("requestCode Camera imagePath = ").append(imagePath).toString());
        String compressedPath = BitmapUtil.compressImage((Activity)context, imagePath);
        if ("compress_image_failed".equals(compressedPath))
        {
            EventTracker.reportSendError(context, ((ACT_MessagingBase)context).conversation.getChatType(), 5, "UI_Compress_Error");
            return;
        }
        ImageMessage message = ((ACT_MessagingBase)context).conversation.sendImage(compressedPath);
        if (message != null)
        {
            MessagingUiHelper.onMassMessageSent(context);
            EventTracker.reportMessageSent(message);
        }
    }

    public void onClick(View view)
    {
        if (CallLauncher.hasActiveCall())
        {
            CallLauncher.showCallingDialog(context);
            return;
        } else
        {
            takePhoto();
            return;
        }
    }

    private final CameraHelper cameraTaker;
    private final ActivityResultListener cameraResultListener;
    final Context context;
    private final String logTag;
}
