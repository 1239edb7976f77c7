package com.huawei.rcs.modules.more.custom;

import android.view.View;

/**
 * Row click for a system message. Position and holder are fixed at bind time and passed to
 * toggleSelection.
 */
class SystemMessageRowClickListener implements View.OnClickListener {
    final XSPSystemMessageListAdapter adapter;
    private final int position;
    private final SystemMessageViewHolder holder;
    SystemMessageRowClickListener(XSPSystemMessageListAdapter adapter,
                                  int position, SystemMessageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view){
        adapter.toggleSelection(position, holder);
    }
}
