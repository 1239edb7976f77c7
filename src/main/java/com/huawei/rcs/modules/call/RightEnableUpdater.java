package com.huawei.rcs.modules.call;

import com.huawei.rcs.modules.call.adapter.ActionCallback;

import java.util.List;

class RightEnableUpdater implements ActionCallback {
    final ACT_CallLogDetail host;

    RightEnableUpdater(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public void perform() {
        // The title bar's right button is only usable on the second page with a non-empty selection
        if (this.host.recentPager.getCurrentItem() == 1) {
            // A null or empty selection disables the button; on page 0 the button is left
            // unchanged.
            List<?> actions = this.host.pagerAdapter.getCallLogs();
            boolean enable = actions != null && !actions.isEmpty();
            this.host.titleBar.setRightEnable(enable);
        }
    }
}
