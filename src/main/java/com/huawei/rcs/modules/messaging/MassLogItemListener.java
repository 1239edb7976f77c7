package com.huawei.rcs.modules.messaging;

import android.content.Intent;

import com.huawei.xs.widget.base.frame.IntentHandler;

/**
 * The log turned out empty: the empty-log screen takes this one's place.
 */
class MassLogItemListener implements IntentHandler {
    private final ACT_MessagingShowMassMessageLog activity;

    MassLogItemListener(ACT_MessagingShowMassMessageLog activity) {
        this.activity = activity;
    }

    @Override
    public void handleIntent(Intent intent) {
        if ("MASS_LOG_LIST_IS_EMPTY".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
