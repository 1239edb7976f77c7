package com.huawei.rcs.modules.more;

import com.huawei.xs.widget.base.QuickActionClickListener;

/**
 * The row's slid-out action takes the TV off the list.
 */
class BindQuickActionListener implements QuickActionClickListener {

	final ACT_MoreSendVcard activity;

	BindQuickActionListener(ACT_MoreSendVcard activity) {
		this.activity = activity;
	}

	@Override
	public void onQuickActionClick(int position) {
		activity.removeBindItem(position);
		activity.refreshEmptyState();
	}
}
