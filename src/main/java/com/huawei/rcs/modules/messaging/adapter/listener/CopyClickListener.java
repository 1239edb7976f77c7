/*
 * Forwards a click on the copy button to the CopyHandler it was built with, handing over the kept
 * Context so the handler can reach system services.
 */
package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

/**
 * The copy dialog's button.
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
        handler.onCopy(context);
    }
}
