package com.huawei.rcs.modules.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row closes any slid-out action.
 */
class BindItemClickListener implements AdapterView.OnItemClickListener {

	final ACT_MoreSendVcard activity;

	BindItemClickListener(ACT_MoreSendVcard activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.bindList.resetSlideState();
	}
}
