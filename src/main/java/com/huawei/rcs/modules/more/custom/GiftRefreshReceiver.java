/*
 * Reloads the gift page's data whenever it receives an intent whose action is
 * EVENT_FRESH_GIFT_MESSAGE; any other action is ignored.
 */
package com.huawei.rcs.modules.more.custom;

import android.content.Intent;

import com.huawei.xs.widget.base.frame.IntentHandler;

class GiftRefreshReceiver implements IntentHandler {

    final FRA_MoreGift gift;
    GiftRefreshReceiver(FRA_MoreGift gift) {
        this.gift = gift;
    }

    @Override
    public void handleIntent(Intent intent){
        if ("EVENT_FRESH_GIFT_MESSAGE".equals(intent.getAction())) {
           gift.loadData();
        }
    }
}
