/*
 * Handles the popup delete action for a system message. It removes the message at selectedPosition
 * from the message cache by id and from the fragment's list, then refreshes the empty view and the
 * adapter.
 */
package com.huawei.rcs.modules.more.custom;

import android.view.View;
import android.widget.Toast;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;

import java.util.ArrayList;
import java.util.List;

class SystemMessageDeleteListener implements View.OnClickListener {
    final FRA_MoreSystemMessage fragment;

    SystemMessageDeleteListener(FRA_MoreSystemMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LogApi.d("FRA_MoreSystemMessage", "---->longClickDeleteIndex->deleteListener:" + fragment.selectedPosition);

        fragment.dismissPopup();
        // An out-of-range position, such as any position on an empty list, shows a failure toast
        // and changes nothing.
        if (fragment.selectedPosition >= fragment.messages.size() || fragment.selectedPosition < 0) {
            Toast.makeText(fragment.mActivity, "删除失败！", Toast.LENGTH_SHORT).show();
            // 删除失败
            return;
        }
        List list = new ArrayList();
        // The id is taken before the list removal, which shifts later entries down by one.
        list.add(Long.valueOf(fragment.messages.get(fragment.selectedPosition).getId()));
        MsgCacheManager.getInstance(fragment.mActivity).deleteSysMsgs(list);
        fragment.messages.remove(fragment.selectedPosition);
        fragment.updateEmptyView();
        fragment.adapter.notifyDataSetChanged();
    }
}
