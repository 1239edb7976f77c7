/*
 * Click listener that switches the host's recent pager to page 1 and animates the scroll.
 */
package com.huawei.rcs.modules.call;

import android.view.View;

class CallLogSecondTabClickListener implements View.OnClickListener {
    final ACT_CallLogDetail host;

    CallLogSecondTabClickListener(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.recentPager.setCurrentItem(1, true);
    }
}
