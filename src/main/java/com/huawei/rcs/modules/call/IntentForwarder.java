/*
 * Intent handler that passes each intent straight to the host call activity's handleIntent.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;

import com.huawei.xs.widget.base.frame.IntentHandler;

class IntentForwarder implements IntentHandler {
    final ACT_CallBase host;

    IntentForwarder(ACT_CallBase host) {
        this.host = host;
    }

    @Override
    public void handleIntent(Intent intent) {
        this.host.handleIntent(intent);
    }
}
