package com.huawei.rcs.modules.more.custom;

import android.view.View;

/**
 * Row click for a system message. Position and holder are fixed at bind time and passed to the
 * static toggleSelection.
 */
class SystemMessageRowClickListener implements View.OnClickListener {
    final FRA_MoreSystemMessage$XSPSystemMessageListAdapter adapter;
    private final int position;
    private final SystemMessageViewHolder holder;
    SystemMessageRowClickListener(FRA_MoreSystemMessage$XSPSystemMessageListAdapter adapter,
                                  int position, SystemMessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view){
        FRA_MoreSystemMessage$XSPSystemMessageListAdapter.toggleSelection(adapter, position, holder);
    }
}
