/*
 * Shows the gift page's error tips bar, with the loading-failed text in red, each time it runs.
 */
package com.huawei.rcs.modules.more.custom;

import com.lorvetix.vtalk.R;

class GiftErrorTipTask implements Runnable {
    final FRA_MoreGift gift;

    GiftErrorTipTask(FRA_MoreGift gift) {
        this.gift = gift;
    }

    @Override
    public void run() {
        gift.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                R.string.loading_fail, R.color.rcs_red, 0, 0, true, 0);
    }
}
