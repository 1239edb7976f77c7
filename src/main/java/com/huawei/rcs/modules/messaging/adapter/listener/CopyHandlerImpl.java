/*
 * Copies the copyText of a MyMassImTextContentOnLongClickListener to the clipboard and closes that
 * listener's dialog. Both fields are read at click time, not at construction.
 */
package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts the long-pressed text on the clipboard and closes the copy dialog.
 */
public class CopyHandlerImpl implements CopyHandler {
    private final MyMassImTextContentOnLongClickListener listener;

    public CopyHandlerImpl(MyMassImTextContentOnLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCopy(Context context) {
        // When the text is null nothing is copied, but the dialog below is still dismissed.
        if (listener.copyText != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, listener.copyText));
        }
        listener.dialog.dismiss();
    }
}
