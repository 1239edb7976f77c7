/*
 * Title bar listener for the log detail screen: the left button finishes the activity and the
 * right button calls onTitleRightClick.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class CallLogTitleBarListener implements TitlebarActionListener {
    final ACT_CallLogDetail host;

    CallLogTitleBarListener(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public void onLeftClick(View view) {
        this.host.finish();
    }

    @Override
    public void onRightClick(View view) {
        this.host.onTitleRightClick();
    }

    /**
     * Taps on the title itself are ignored.
     */
    @Override
    public void onTitleClick(View arg0) {
    }
}
