/*
 * A full-screen popup dialog with an optional title and text buttons whose texts, colors,
 * backgrounds and listeners come from parallel arrays. initUI fills the inflated layout's children
 * by index and sets up the window. A finger lift outside the content area dismisses it, and
 * dismiss closes the window at once, without animation.
 */
package com.huawei.rcs.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

public class XSPDiaLogWindow extends PopupWindow {
	View mMenuView;
	private final Context mContext;
	private LinearLayout mContentLayout;

	public XSPDiaLogWindow(Context context, int titleId, int[] btnIds,
			View.OnClickListener[] listeners, View.OnKeyListener keyListener) {
		super(context);
		mContext = context;
		initUI(titleId, btnIds, null, null, listeners, keyListener);
	}

	public XSPDiaLogWindow(Context context, int titleId, int[] btnIds,
			int[] btnTxColorIds, int[] btnBgIds,
			View.OnClickListener[] listeners, View.OnKeyListener keyListener) {
		super(context);
		mContext = context;
		initUI(titleId, btnIds, btnTxColorIds, btnBgIds, listeners, keyListener);
	}

	/**
	 * Calls the base dismiss; the override below routes here.
	 */
	private void dismissPopupWindow() {
		super.dismiss();
	}

	private void initUI(int titleId, int[] btnIds, int[] btnTxColorIds,
			int[] btnBgIds, View.OnClickListener[] listeners, View.OnKeyListener keyListener) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.base_xsp_dialog_window, null);
		mContentLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);

		// The check compares the touch with pop_layout's top, bottom, left and right. A lift
		// beyond any of them dismisses the popup, and returning true consumes every touch on the
		// root.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int top = mMenuView.findViewById(R.id.pop_layout).getTop();
				int bottom = mMenuView.findViewById(R.id.pop_layout)
						.getBottom();
				int left = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int right = mMenuView.findViewById(R.id.pop_layout).getRight();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top || y > bottom) {
						dismiss();
					} else {
						if (x < left || x > right) {
							dismiss();
						}
					}
				}
				return true;
			}
		});

		if(keyListener != null){
			mMenuView.setFocusableInTouchMode(true);
			mMenuView.setOnKeyListener(keyListener);
		}
		
		View view;
		int count = mContentLayout.getChildCount();
		// Child 0 holds the title; buttons go into children 1 onward.
		if (titleId != 0) {
			view = (TextView) mContentLayout.getChildAt(0);
			((TextView) view).setText(titleId);
			view.setVisibility(View.VISIBLE);
		}

		// Null arrays or mismatched lengths end setup before the buttons and the window settings
		// below.
		if (btnIds == null || listeners == null
				|| btnIds.length != listeners.length) {
			return;
		}
		// The loop is capped by the child count, so button ids beyond the available rows are
		// ignored.
		for (int i = 0; i < btnIds.length && i + 1 < count; i++) {
			view = (TextView) mContentLayout.getChildAt(i + 1);
			((TextView) view).setText(btnIds[i]);
			// The color and background arrays may be null or shorter than btnIds; buttons past
			// their ends keep the layout's styling.
			if (btnTxColorIds != null && i < btnTxColorIds.length) {
                ((TextView) view).setTextColor(mContext.getResources()
                        .getColor(btnTxColorIds[i]));
            }
			if (btnBgIds != null && i < btnBgIds.length) {
				((TextView) view).setBackgroundResource(btnBgIds[i]);
			}
			((TextView) view).setOnClickListener(listeners[i]);
			view.setVisibility(View.VISIBLE);
		}
		setContentView(mMenuView);
		setWidth(android.view.WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(android.view.WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimFade);
		// A translucent black fill behind the content dims whatever lies beneath the full-screen
		// window.
		setBackgroundDrawable(new ColorDrawable(0x50000000));
	}

	@Override
	public void dismiss() {
		dismissPopupWindow();
	}
}
