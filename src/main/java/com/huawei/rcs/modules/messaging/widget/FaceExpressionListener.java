/*
 * Sends a tapped animated face as a GIF image message and shows it in the chat. The face set is
 * chosen by faceType and the face by index into that set. On first use the face's raw resource is
 * copied to a file in the app's store folder; later taps reuse that file. The menu's context must
 * be an ACT_MessagingBase, because a successful send ends with onLayoutReady on it.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.content.Context;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.ImageMessage;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.util.MessagingManager;
import com.huawei.xs.component.base.face.ExpressionClickListener;
import com.huawei.xs.widget.base.util.FileUtil;
import com.lorvetix.vtalk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picked moving face is sent at once, as a GIF picture of the conversation.
 */
class FaceExpressionListener implements ExpressionClickListener {
    /**
     * Eight faces per set; the index from the click selects the position in the array.
     */
    private static final int[] PROGRAMMER = {
        R.drawable.im_programmer_gif_1, R.drawable.im_programmer_gif_2, R.drawable.im_programmer_gif_3,
        R.drawable.im_programmer_gif_4, R.drawable.im_programmer_gif_5, R.drawable.im_programmer_gif_6,
        R.drawable.im_programmer_gif_7, R.drawable.im_programmer_gif_8
    };
    private static final int[] SEALS = {
        R.drawable.im_seals_gif_1, R.drawable.im_seals_gif_2, R.drawable.im_seals_gif_3,
        R.drawable.im_seals_gif_4, R.drawable.im_seals_gif_5, R.drawable.im_seals_gif_6,
        R.drawable.im_seals_gif_7, R.drawable.im_seals_gif_8
    };

    private final XSPChatMenu menu;
    private final Conversation conversation;

    FaceExpressionListener(XSPChatMenu menu, Conversation conversation) {
        this.menu = menu;
        this.conversation = conversation;
    }

    @Override
    public void onExpressionClick(String faceType, int index) {
        // Any faceType other than "expression_seals" gets the programmer set.
        int[] faces = "expression_seals".equals(faceType) ? SEALS : PROGRAMMER;
        // Without a conversation, or with an index outside 0 to 7, the tap does nothing.
        if (conversation == null || index < 0 || index >= faces.length) {
            return;
        }
        Context context = menu.getContext();
        // The file name comes from the set and index, so "expression_seals" with index 3 is stored
        // as "expression_seals_3.gif" and is found again on later taps.
        File file = new File(FileUtil.getFilesStoreDir2(context), faceType + "_" + index + ".gif");
        // The copy is made only when the file is missing. If the copy fails, nothing is sent.
        if (!file.isFile() && !copy(context, faces[index], file)) {
            return;
        }
        ImageMessage message = conversation.sendImage(file.getPath());
        if (message != null) {
            // The message is added to the chat list only when the conversation returned one.
            MessagingManager.addSentMessage(message);
            ((ACT_MessagingBase) context).onLayoutReady();
        }
    }

    /**
     * Copies the raw resource into target and returns whether the copy completed. Both streams are
     * closed in nested finally blocks, so neither stays open when one of them fails.
     */
    private static boolean copy(Context context, int resId, File target) {
        try {
            InputStream in = context.getResources().openRawResource(resId);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            LogApi.e("FaceExpressionListener", "copy -> " + e.getMessage());
            // A partly written file is removed. Otherwise the isFile check would treat it as a
            // finished copy and send it on later taps.
            target.delete();
            return false;
        }
    }
}
