/*
 * Runnable that finishes the ACT_LookAfterTVSelect activity it holds when run.
 */
package com.huawei.rcs.modules.contacts;

class TVSelectFinishRunnable implements Runnable {

    final ACT_LookAfterTVSelect activity;

    TVSelectFinishRunnable(ACT_LookAfterTVSelect activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }

}
