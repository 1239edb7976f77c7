/*
 * Opens the file of a tapped mass-message conversation row: the row's ConversationItem tag gives
 * the conversation, and its last message is shown in an external viewer.
 */
package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.modules.messaging.adapter.ConversationItem;
import com.huawei.xs.widget.base.util.FileUtil;

import java.io.File;

public class MyMassImFileContentOnClickListener implements View.OnClickListener {
    private final Context context;

    public MyMassImFileContentOnClickListener(Context c) {
        this.context = c;
    }

    @Override
    public void onClick(View v) {
        ConversationItem item = (ConversationItem) v.getTag();
        // The last message is cast to FileMessage, so this listener must be attached only to rows
        // whose last message is a file.
        FileMessage msg = (FileMessage) (item.conversation).getLastMsg();
        if(msg != null){
            openFile(msg);
        }
    }
    /**
     * Follows the same viewing path as the one-to-one file listener: a VIEW intent on the local
     * path, with the MIME type taken from the name; a missing handler is only logged.
     */
    private void openFile(FileMessage fileMessage){
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(fileMessage.getFileName())),
                    FileUtil.getMimeType(fileMessage.getFileName()));
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            LogApi.e("MyMassImFileContentOnClickListener", "showFileBySys -> " + e.getMessage());
        }
    }

}
