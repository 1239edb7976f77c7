/*
 * Opens the copy/delete popup menu next to a long-pressed call-message row when the list is not in
 * edit mode, storing the row position in selectedPosition, where the popup's actions read it.
 */
package com.huawei.rcs.modules.more.custom;

import android.view.View;

class CallMessageRowLongClickListener implements View.OnLongClickListener {
    final FRA_MoreCallMessage$XSPCallMessageListAdapter adapter;
    private final int position;

    CallMessageRowLongClickListener(FRA_MoreCallMessage$XSPCallMessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean flag = false;
        if (!adapter.editMode) {// 非编辑模式下弹出详情列表
            adapter.owner.selectedPosition = position;
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // The popup is placed relative to the row's window position: a row at (0, 400) gives x
            // 120 and y 250.
            final int downX = location[0] + 120;
            final int y = location[1] - 150;
            adapter.owner.popupLayoutParams.setMargins(0, y, 0, 0);
            adapter.owner.showPopupMenu(view, downX, y);
            flag = true;
        }
        // Returning false in edit mode leaves the long press unconsumed.
        return flag;
    }
}
