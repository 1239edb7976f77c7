package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * Puts the text the dialog's copy button carries on the clipboard.
 */
public class CopyClickListener implements View.OnClickListener {
    private final Context context;
    private final CopyHandler handler;

    public CopyClickListener(Context context, CopyHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Object text = v.getTag();
        if (text != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text.toString()));
        }
        handler.onCopied();
    }
}
