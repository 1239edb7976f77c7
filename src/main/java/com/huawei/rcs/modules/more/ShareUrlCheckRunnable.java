/*
 * Sets share.loadedFlag to whether share.shareAddress passes isUrlValid; ShareWebViewClient reads
 * it when a page finishes.
 */
package com.huawei.rcs.modules.more;

class ShareUrlCheckRunnable implements Runnable {

	final ACT_MoreShareForSCDX share;

	ShareUrlCheckRunnable(ACT_MoreShareForSCDX share) {
		this.share = share;
	}

	@Override
	public void run() {

		if (share.isUrlValid(share.shareAddress)) {
			share.loadedFlag = true;
		} else {
			share.loadedFlag = false;
		}
	}
}
