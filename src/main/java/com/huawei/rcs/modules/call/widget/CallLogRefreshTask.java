package com.huawei.rcs.modules.call.widget;

/**
 * The Class CallLogRefreshTask.
 */
class CallLogRefreshTask implements Runnable {

    /** The call log list. */
    final XSPCallLogList callLogList;

    /**
     * The Constructor.
     * 
     * @param si
     *            the call log list to clear
     */
    CallLogRefreshTask(XSPCallLogList si) {
        callLogList = si;
    }

    @Override
    public void run() {
        callLogList.recordList.resetSlideState();
        callLogList.callLogs.clear();
        // Runs after both clears so the adapter redraws from the emptied list.
        callLogList.adapter.notifyDataSetChanged();
    }
}
