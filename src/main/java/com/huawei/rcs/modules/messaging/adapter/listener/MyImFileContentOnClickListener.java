/*
 * Handles a tap on a one-to-one file bubble. It reads the ChatItem tag and checks the file
 * message's status, its direction and whether the file is available, then shows an error toast,
 * accepts an incoming transfer, or opens the file in an external viewer through openFile. Status
 * is read once before any call, so one tap never both accepts and opens.
 */
package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.modules.messaging.adapter.ChatItem;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.lorvetix.vtalk.R;

import java.io.File;

public class MyImFileContentOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyImFileContentOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ChatItem item = (ChatItem) v.getTag();
        FileMessage fileMessage = (FileMessage) item.message;
        if (fileMessage != null) {
            boolean isSender = fileMessage.isSender();
            int status = fileMessage.getStatus();
            String fileName = fileMessage.getFileName();
            // This is checked before file availability: status 64 with no preview image always
            // ends in the failure toast, whoever sent the file.
            if (64 == status && fileMessage.getPreviewImage() == null) {
                ToastUtil.showToastDirect(this.context, this.context.getString(R.string.im_file_received_failed_tip));
            } else if (!((4 == status || 0 == status || isSender) && !FileUtil.isFileAvailable(this.context, fileName))) {
                // 发送方接收方显示处理
                if (isSender) {
                    openFile(fileMessage);
                } else {
                    // On the receiving side, status 2 with a preview image accepts the transfer
                    // and status 4 opens the file. For example, a received file with status 4
                    // whose file is present opens; status 0 with the file present reaches this
                    // point and does nothing.
                    if (fileMessage.getPreviewImage() != null && 2 == status) {
                        fileMessage.accept();
                    }
                    if (4 == status) {
                        // read() is called only when the chat type is 1, and before the file is
                        // opened.
                        if (1 == fileMessage.getChatType()) {
                            fileMessage.read();
                        }
                        openFile(fileMessage);
                    }
                }
            } else {
                // Reached when the status is 4 or 0, or the user sent the file, and the file is
                // not available.
                ToastUtil.showToastDirect(this.context, this.context.getString(R.string.files_cannot_open));
            }
        }
    }

    /**
     * Passes the local path to any app registered for ACTION_VIEW, using the MIME type derived
     * from the file name; if no app handles it, the exception is only logged and the user sees
     * nothing.
     */
    private void openFile(FileMessage fileMessage) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(fileMessage.getFileName())), FileUtil.getMimeType(fileMessage.getFileName()));
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogApi.e("MyImFileContentOnClickListener ", "showFileBySys -> " + e.getMessage());
        }
    }
}
