package com.huawei.rcs.modules.more.dialog;

import android.app.Dialog;
import android.view.View;

public interface DialogClickListener {

	/**
	 * This method will be invoked when a button in the dialog is clicked.
	 * @param dialog the dialog that received the click
	 * @param view the object on view that was clicked.
	 * */
	public void onClick(Dialog dialog, View view);
}
