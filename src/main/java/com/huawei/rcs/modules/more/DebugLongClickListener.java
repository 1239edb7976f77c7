/*
 * Opens the CAAS debugger when the bound view is long-pressed.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

import com.huawei.debug.DebugApi;

class DebugLongClickListener implements View.OnLongClickListener {
    DebugLongClickListener() {
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View v) {
        DebugApi.showCAASDebugger(true);
        // Returning false leaves the long press unconsumed, so the view's own long-click handling
        // still runs.
        return false;
    }
}
