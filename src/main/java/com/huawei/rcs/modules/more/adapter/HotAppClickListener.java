package com.huawei.rcs.modules.more.adapter;

import android.content.Intent;
import android.view.View;

/**
 * A tap on a hot application entry's icon goes to the adapter's click listener with the entry's
 * position.
 */
class HotAppClickListener implements View.OnClickListener {

	final XSPHotAplicationGridAdapter adapter;

	private final int position;

	HotAppClickListener(XSPHotAplicationGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener != null) {
			Intent intent = new Intent("HOT_EVENT_ITEM_BUTTON_CLICKS");
			intent.putExtra("hot_event_extra", position);
			adapter.clickListener.handleIntent(intent);
		}
	}
}
