/*
 * Picks an image through the system content picker and sends it to the mass chat's conversation. A
 * click registers resultListener with the activity under this object's hash code and starts the
 * picker with the request code it gets back. MassPhotoResultListener then calls handlePhotoResult
 * when the pick succeeds.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.message.ImageMessage;
import com.huawei.rcs.modules.messaging.ACT_MassMessageChat;
import com.huawei.rcs.modules.messaging.util.MessagingUiHelper;
import com.huawei.xs.widget.base.frame.ActivityResultListener;
import com.huawei.xs.widget.base.util.EventTracker;
import com.huawei.xs.widget.base.util.FileUtil;

/**
 * Picks a picture from the gallery and sends it as the mass message.
 */
public class MenuFuncMassSendPhoto implements View.OnClickListener {
    private final ACT_MassMessageChat chat;

    public MenuFuncMassSendPhoto(ACT_MassMessageChat chat) {
        this.chat = chat;
    }

    private final ActivityResultListener resultListener = new MassPhotoResultListener(this);

    /**
     * The picked picture is sent when it can be read from its address.
     */
    final void handlePhotoResult(Intent data) {
        // A result with no Intent, or with no data address, is ignored.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return;
        }
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : FileUtil.getFileName(chat, uri);
        ImageMessage message = chat.conversation.sendImage(path);
        // A null message skips both the event report and the sent notice.
        if (message != null) {
            EventTracker.reportMessageSent(message);
            MessagingUiHelper.onMassMessageSent(chat);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        int requestCode = ((ACT_Base) chat).registerOnActivityResult(Integer.toString(hashCode()), resultListener);
        ((Activity) chat).startActivityForResult(intent, requestCode);
    }
}
