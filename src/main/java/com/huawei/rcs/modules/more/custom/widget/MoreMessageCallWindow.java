/*
 * Wraps a bottom popup that has a call button and a cancel button. The popup is built once in the
 * constructor and shown on demand, and the type string passed to show is kept in tag.
 */
package com.huawei.rcs.modules.more.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.lorvetix.vtalk.R;

public class MoreMessageCallWindow {

	/**
	 * Field initializers run before the constructor body, so both listeners already exist when
	 * initPopup hands them to the popup.
	 */
	private final View.OnClickListener cancelListener = new CancelClickListener(
			this);
	private final View.OnClickListener callListener = new CallClickListener(
			this);

	final Context context;
	XSPDownUpPopupWindow popupWindow;
	String tag;

	public MoreMessageCallWindow(Context context) {
		this.context = context;
		initPopup();
	}

	/**
	 * 初始化悬浮窗口
	 */
	private void initPopup() {

		// The four arrays share one order: index 0 is the call entry and index 1 is the cancel
		// entry.
		int[] textResIds = { R.string.str_more_my_information_011_call,
				R.string.str_more_my_information_011_cancel };
		int[] background = { R.drawable.common_button_white_selector,
				R.drawable.common_button_gray_selector };
		int[] textColorResId = { R.color.rcs_dark_gray, R.color.rcs_white };
		View.OnClickListener[] clickLisenters = new View.OnClickListener[] {
				callListener, cancelListener };
		// The context must be an Activity, or this cast throws.
		popupWindow = new XSPDownUpPopupWindow((Activity) context, 0,
				textResIds, background, textColorResId, clickLisenters, null);

	}

	/**
	 * 展示悬浮窗口
	 */
	public void show(View parent, String type) {
		// tag is stored even when parent is null and nothing is shown.
		tag = type;
		if (parent != null)
			popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
