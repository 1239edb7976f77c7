/*
 * Handles the confirm button of the clear dialog in ACT_CallLogDetail. It dismisses the dialog and
 * clears recent entries, then removes call logs for peerNumber or, when that is null, for the
 * label of every phone item. Last, it refreshes the call log list.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.rcs.modules.call.adapter.CallListItemState;

import java.util.Iterator;

class DeleteCallLogClickListener implements View.OnClickListener {
    final ACT_CallLogDetail callLogDetail;

    DeleteCallLogClickListener(ACT_CallLogDetail detail) {
        this.callLogDetail = detail;
    }

    @Override
    public void onClick(View view) {
        this.callLogDetail.alertDialog.dismiss();
        this.callLogDetail.clearRecent();
        Iterator iterator;
        if (this.callLogDetail.peerNumber != null) {
            this.callLogDetail.removeCallLogsByNumber(this.callLogDetail.peerNumber);
        } else {
            iterator = this.callLogDetail.pagerAdapter.getPhoneItems().iterator();

            while(iterator.hasNext()) {
                CallListItemState item = (CallListItemState)iterator.next();
                this.callLogDetail.removeCallLogsByNumber(item.getLabel());
            }
        }

        // The adapter may be null, and the list is notified only after all removals have run.
        if (this.callLogDetail.pagerAdapter.getCallLogAdapter() != null) {
            this.callLogDetail.pagerAdapter.getCallLogAdapter().notifyDataSetChanged();
        }

    }
}
