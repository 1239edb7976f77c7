/*
 * A Dialog form of the same option list. It inflates the shared dialog layout and fills an
 * optional title and text options from parallel arrays with their colors, backgrounds and
 * listeners. The result is installed as a title-less dialog. Touches outside do not cancel it, and
 * key handling is left to an optional listener.
 */
package com.huawei.rcs.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

public class XSPDiaLogWithOptions extends Dialog {
	private final Context mContext;
	private View mMenuView;
	private LinearLayout mContentLayout;
	
	public XSPDiaLogWithOptions(Context context, int titleId, int[] textIds, int[] txColorIds, int[] txBgIds,
			View.OnClickListener[] listeners, DialogInterface.OnKeyListener dismissListener) {
		super(context);
		mContext = context;
		initUI(titleId, textIds, txColorIds, txBgIds, listeners, dismissListener);
	}
	
	public XSPDiaLogWithOptions(Context context, int titleId, int[] textIds, 
			View.OnClickListener[] listeners, DialogInterface.OnKeyListener dismissListener) {
		super(context);
		mContext = context;
		initUI(titleId, textIds, null, null, listeners, dismissListener);
	}
	
	/**
	 * Uses the same index scheme as the popup windows: child 0 is the title, option i is child i +
	 * 1, and options beyond the layout's children are dropped.
	 */
	private void initUI(int titleId, int[] textIds, int[] txColorIds, int[] txBgIds,
			View.OnClickListener[] listeners, DialogInterface.OnKeyListener dismissListener){
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.base_xsp_dialog_window, null);
		mContentLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
		
		View view;
		int count = mContentLayout.getChildCount();
		if (titleId != 0) {
			view = (TextView) mContentLayout.getChildAt(0);
			((TextView) view).setText(titleId);
			view.setVisibility(View.VISIBLE);
		}
		
		// Null arrays or mismatched lengths return before the window feature and content view are
		// set.
		if (textIds == null || listeners == null
				|| textIds.length != listeners.length) {
			return;
		}
		
		for(int i = 0; i < textIds.length && i + 1 < count; i++){
			view = (TextView) mContentLayout.getChildAt(i + 1);
			((TextView) view).setText(textIds[i]);
			if (txColorIds != null && i < txColorIds.length) {
                ((TextView) view).setTextColor(mContext.getResources()
                        .getColor(txColorIds[i]));
            }
			if (txBgIds != null && i < txBgIds.length) {
				((TextView) view).setBackgroundResource(txBgIds[i]);
			}
			((TextView) view).setOnClickListener(listeners[i]);
			view.setVisibility(View.VISIBLE);
		}
		
		// The no-title feature must be requested before setContentView, because Dialog rejects
		// feature requests once content is set.
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		// A fully transparent window background, so only the inflated layout's own drawing shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(mMenuView);
		setCanceledOnTouchOutside(false);
		if (dismissListener != null) {
			setOnKeyListener(dismissListener);
		}
	}
}
