/*
 * Handles the popup menu's delete action for a missed call. It removes the entry at
 * selectedPosition from the message cache and from the in-memory list, then refreshes the empty
 * view and the list.
 */
package com.huawei.rcs.modules.more.custom;

import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;

import java.util.ArrayList;
import java.util.List;

class CallMessageDeleteListener implements View.OnClickListener {
    final FRA_MoreCallMessage fragment;

    CallMessageDeleteListener(FRA_MoreCallMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        LogApi.d("FRA_MoreCallMessage", "---->longClickDeleteIndex->deleteListener:" + fragment.selectedPosition);
        fragment.dismissPopupMenu();
        // An out-of-range position only closes the menu and returns, without any message.
        if(fragment.selectedPosition >= fragment.missCallList.size() || fragment.selectedPosition < 0){
            return;
        }
        List list = new ArrayList();
        // The id is read before the entry is removed from missCallList, since removal shifts later
        // entries down by one.
        list.add(Long.valueOf(fragment.missCallList.get(fragment.selectedPosition).getId()));
        MsgCacheManager.getInstance(fragment.mActivity).deleteMissedCalls(list);
        fragment.missCallList.remove(fragment.selectedPosition);
        fragment.updateEmptyView();
        fragment.listAdapter.notifyDataSetChanged();
    }
}
