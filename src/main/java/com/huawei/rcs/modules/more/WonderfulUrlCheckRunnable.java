package com.huawei.rcs.modules.more;

/**
 * Stores reachability of wonderful.url in pageLoaded, which WonderfulWebViewClient reads when a
 * page finishes.
 */
class WonderfulUrlCheckRunnable implements Runnable {

	final ACT_MoreWonderful wonderful;

	WonderfulUrlCheckRunnable(ACT_MoreWonderful wonderful) {
		this.wonderful = wonderful;
	}

	@Override
	public void run() {

		if (wonderful.isUrlReachable(wonderful.url)) {
			wonderful.pageLoaded = true;
		} else {
			wonderful.pageLoaded = false;
		}
	}
}
