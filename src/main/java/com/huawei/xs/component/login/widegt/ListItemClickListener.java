package com.huawei.xs.component.login.widegt;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final XSWCountryCodeList list;

	ListItemClickListener(XSWCountryCodeList list) {
		this.list = list;
	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Header rows go to the header listener when one is set. All other positions are shifted
		// by the header count into the country list; header rows are never passed there.
		if (position < list.getHeaderViewsCount()) {
			if (list.headerClickListener != null) {
				list.headerClickListener.onHeaderClick(position);
			}
		} else {
			list.notifyCountrySelected(position - list.getHeaderViewsCount());
		}
	}
}
