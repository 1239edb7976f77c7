/*
 * Page-change listener that keeps the host's tabs in step with its pager: page 0 selects the info
 * tab and page 1 selects the recent tab.
 */
package com.huawei.rcs.modules.call;

import android.support.v4.view.ViewPager;

class CallLogPageChangeListener implements ViewPager.OnPageChangeListener {
    final ACT_CallLogDetail host;

    CallLogPageChangeListener(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 match no case and change nothing.
        switch (position) {
            case 0:
                this.host.selectInfoTab();
                break;
            case 1:
                this.host.selectRecentTab();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
