/*
 * Sets web.pageLoaded to whether web.url is reachable; RegisterWebViewClient reads it when a page
 * finishes.
 */
package com.huawei.rcs.modules.more;

class RegisterWebUrlCheckRunnable implements Runnable {

	final ACT_MoreShareWeb web;

	RegisterWebUrlCheckRunnable(ACT_MoreShareWeb web) {
		this.web = web;
	}

	@Override
	public void run() {

		if (web.isUrlReachable(web.url)) {
			web.pageLoaded = true;
		} else {
			web.pageLoaded = false;
		}
	}
}
