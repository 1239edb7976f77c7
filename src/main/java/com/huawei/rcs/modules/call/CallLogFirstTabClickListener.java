/*
 * Click listener that switches the host's recent pager to page 0 and animates the scroll.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class CallLogFirstTabClickListener implements View.OnClickListener {
    final ACT_CallLogDetail host;

    CallLogFirstTabClickListener(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.recentPager.setCurrentItem(0, true);
    }
}
