/*
 * Toggles a system-message row's selection when its checkbox is tapped, using the position and
 * holder captured at bind time; unlike the call-message checkbox, it does not check edit mode
 * first.
 */
package com.huawei.rcs.modules.more.custom;

import android.view.View;

class SystemMessageCheckBoxListener implements View.OnClickListener {
    final XSPSystemMessageListAdapter adapter;
    private final int position;
    private final SystemMessageViewHolder holder;
    SystemMessageCheckBoxListener(XSPSystemMessageListAdapter adapter,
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
