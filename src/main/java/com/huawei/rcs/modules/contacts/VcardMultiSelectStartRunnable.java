/*
 * Runnable that reports the activity's selectedIntent to ClickResultManager, keyed by the
 * ACT_VcardMultiSelect class and passing the activity itself along.
 */
package com.huawei.rcs.modules.contacts;

import com.huawei.xs.widget.base.frame.ClickResultManager;

class VcardMultiSelectStartRunnable implements Runnable {

    final ACT_VcardMultiSelect activity;

    VcardMultiSelectStartRunnable(ACT_VcardMultiSelect activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClickResultManager.getInstance().onResult(ACT_VcardMultiSelect.class, activity, activity.selectedIntent);
    }
}
