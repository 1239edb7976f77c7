package com.huawei.rcs.modules.more.adapter;

import android.content.Intent;
import android.view.View;

/**
 * A tap on a share entry's icon goes to the adapter's click listener with the entry's
 * position.
 */
class ShareAppClickListener implements View.OnClickListener {

	final XSPShareAplicationGridAdapter adapter;

	private final int position;

	ShareAppClickListener(XSPShareAplicationGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener != null) {
			Intent intent = new Intent("SHARE_EVENT_ITEM_BUTTON_CLICKS");
			intent.putExtra("share_event_extra", position);
			adapter.clickListener.handleIntent(intent);
		}
	}
}
