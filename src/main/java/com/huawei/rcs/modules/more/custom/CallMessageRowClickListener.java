/*
 * Toggles the selection of a call-message row on a tap anywhere in the row, using the position and
 * holder captured at bind time; unlike the checkbox listener it does not check edit mode.
 */
package com.huawei.rcs.modules.more.custom;

import android.view.View;

class CallMessageRowClickListener implements View.OnClickListener {
    final FRA_MoreCallMessage$XSPCallMessageListAdapter adapter;
    private final int position;
    private final CallMessageViewHolder holder;
    CallMessageRowClickListener(FRA_MoreCallMessage$XSPCallMessageListAdapter adapter,
                                int position, CallMessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleItem(position, holder);
    }
}
