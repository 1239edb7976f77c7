/*
 * Callback through which DialogManager shows queued dialogs by key, plus dismissal by the same
 * key.
 */
package com.huawei.rcs.common;

import android.content.Intent;

public abstract interface IDialogManagerInterface
{
	public static final String DIALOG_MESSAGE = "base_info_dialog_message";
	public static final String DIALOG_TITLE = "base_info_dialog_title";

	public abstract void dismissDialog(String dialogKey);

	public abstract void showDialog(String dialogKey, Intent intent);
}
