/*
 * Moves the activity's view pager to a given page index within the current cycle of fragments,
 * without animation.
 */
package com.huawei.rcs.modules.more.custom;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.widget.OnPageSkipListener;

class MoreMessagePageSkipListener implements OnPageSkipListener{

    final ACT_MoreMessage activity;
    MoreMessagePageSkipListener(ACT_MoreMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSkip(int index) {
        // 在当前循环内跳到指定下标的页面
        int curr = activity.viewPager.getCurrentItem();
        // With curr 7 and three fragments, realIndex is 1; skipping to index 2 gives toIndex 7 + 2
        // - 1 = 8.
        int realIndex = curr % activity.fragments.size();
        int toIndex = curr + index - realIndex;
        LogApi.d("ACT_MoreMessage", "index:" + index + " curr:" + curr + " realIndex:" + realIndex + " toIndex:" + toIndex);
        activity.viewPager.setCurrentItem(toIndex, false);
    }
}
