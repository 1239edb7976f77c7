/*
 * Sends a chosen file into the conversation, first making a preview for pictures and videos and
 * saving it as a PNG beside the other previews. run works on whatever thread executes it. Only the
 * step that adds the sent message to the chat list is posted to the activity behind menuFunc. That
 * context must therefore be an Activity. A preview that cannot be made or saved does not stop the
 * send; the file then goes without one.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.rcs.modules.messaging.util.MessagingManager;
import com.huawei.xs.widget.messaging.util.MimeTypeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the preview picture of a picture or video file, then sends the file with it; other files
 * go without one. The sent message joins the chat on the UI thread.
 */
class PrepareFileTask implements Runnable {
    private final MenuFuncFile menuFunc;
    private final String path;
    private final Conversation conversation;

    PrepareFileTask(MenuFuncFile menuFunc, String path, Conversation conversation) {
        this.menuFunc = menuFunc;
        this.path = path;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        String type = MimeTypeUtil.getMimeType(path);
        Bitmap preview = null;
        if ("image/*".equals(type)) {
            // The decoded picture is scaled and cropped to 160 by 160 pixels.
            preview = ThumbnailUtils.extractThumbnail(android.graphics.BitmapFactory.decodeFile(path), 160, 160);
        } else if ("video/*".equals(type)) {
            preview = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }
        // For "/sdcard/a.jpg" the preview is written to the preview folder as "a.jpg.png". When
        // save returns null, the file is sent as if no preview had been made.
        String previewPath = preview == null ? null : save(preview, ContactNameFormatter.getPreviewPath(path));
        final FileMessage message = previewPath == null ? conversation.sendFile(path) : conversation.sendFile(path, previewPath);
        if (message != null) {
            ((android.app.Activity) menuFunc.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessagingManager.addSentMessage(message);
                }
            });
        }
    }

    /**
     * Returns the path written, or null when the folder cannot be made or writing fails. The
     * caller reads null as no preview.
     */
    private String save(Bitmap preview, String previewPath) {
        File file = new File(previewPath);
        // The folder is created on first use. If it is neither present nor creatable, nothing is
        // written.
        if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
            return null;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                preview.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // The stream is closed even when compress throws, so no file handle stays open.
                out.close();
            }
            return previewPath;
        } catch (IOException e) {
            LogApi.e("PrepareFileTask", "save -> " + e.getMessage());
            return null;
        }
    }
}
