/*
 * Handles a tap on a call-message row's checkbox by asking the adapter to toggle that row's
 * selection, using the position and holder captured when the listener was built.
 */
package com.huawei.rcs.modules.more.custom;

import android.view.View;

class CallMessageCheckBoxListener implements View.OnClickListener {
    final FRA_MoreCallMessage$XSPCallMessageListAdapter adapter;
    private final int position;
    private final CallMessageViewHolder holder;

    CallMessageCheckBoxListener(FRA_MoreCallMessage$XSPCallMessageListAdapter adapter,
                                int position, CallMessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Outside edit mode the tap is ignored, so the selection state only changes while the list
        // is being edited.
        if (adapter.editMode) {
            adapter.toggleItem(position, holder);
        }
    }
}
