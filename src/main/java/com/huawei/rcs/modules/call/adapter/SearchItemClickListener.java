/*
 * Click handler for a search result row. When the adapter has a frame listener, it forwards the
 * contact's phones as peer_num in an EVENT_ITEM_BUTTON_CLICK intent; with no listener, the click
 * is ignored.
 */
package com.huawei.rcs.modules.call.adapter;

import android.content.Intent;
import android.view.View;

import com.huawei.xs.widget.base.service.ContactsItemInfo;

class SearchItemClickListener implements View.OnClickListener {
    final XSPPhoneSearchListAdapter adapter;
    private final ContactsItemInfo info;

    SearchItemClickListener(XSPPhoneSearchListAdapter searchAdapter, ContactsItemInfo itemInfo) {
        adapter = searchAdapter;
        info = itemInfo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.frameListener != null) {
            Intent intent = new Intent("EVENT_ITEM_BUTTON_CLICK");
            intent.putExtra("peer_num", info.getPhones());
            adapter.frameListener.handleIntent(intent);
        }
    }
}
