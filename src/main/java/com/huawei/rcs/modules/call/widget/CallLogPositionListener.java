package com.huawei.rcs.modules.call.widget;

import com.huawei.xs.widget.base.QuickActionClickListener;

/**
 * The Class CallLogPositionListener.
 */
class CallLogPositionListener implements QuickActionClickListener {

    /** The call log list. */
    final XSPCallLogList callLogList;

    /**
     * The Constructor.
     * 
     * @param si the call log list that shows the dialog
     */
    CallLogPositionListener(XSPCallLogList si) {
        callLogList = si;
    }

    @Override
    public void onQuickActionClick(int position) {
        // The list position is passed through unchanged as the index of the entry.
        callLogList.showClearDialog(position);
    }
}
