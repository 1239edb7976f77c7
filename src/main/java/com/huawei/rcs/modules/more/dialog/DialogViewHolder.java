/*
 * Carries the dialog's inflated views and both click listeners from DataSyncDialogBuilder to
 * DataSyncDialog; all fields are package-visible.
 */
package com.huawei.rcs.modules.more.dialog;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DialogViewHolder {
	Button leftButton;
	Button rightButton;
	TextView titleView;
	TextView messageView;
	TextView descView;
	TextView desc2View;
	RelativeLayout descsLayout;

	DialogClickListener rightListener;
	DialogClickListener leftListener;
}
