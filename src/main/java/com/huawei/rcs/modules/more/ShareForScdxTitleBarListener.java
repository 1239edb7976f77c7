/*
 * Title bar actions for ACT_MoreShareForSCDX. The left action finishes the activity, and the right
 * action opens a share popup whose items report to share.shareListener.
 */
package com.huawei.rcs.modules.more;

import android.view.Gravity;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.widget.CustomPopupWindowView;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class ShareForScdxTitleBarListener implements TitlebarActionListener{

	final ACT_MoreShareForSCDX share;

	ShareForScdxTitleBarListener(ACT_MoreShareForSCDX share) {
		this.share = share;
	}

	@Override
	public void onLeftClick(View arg0) {
		share.finish();
	}

	@Override
	public void onRightClick(View arg0) {
		LogApi.d(share.logTag, "---->onRightClick");
		// A new popup is built on every right click and shown at the bottom centre of the clicked
		// view's root.
		CustomPopupWindowView item = new CustomPopupWindowView(share);
		item.setShareListener(share.shareListener);
		item.showAtLocation(arg0.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onTitleClick(View arg0) {
	}
}
