/*
 * A popup menu with an optional title and text buttons, opened with a show animation and closed
 * with a hide animation. The constructor loads both animations, then initUI fills the inflated
 * layout's children by index and configures the window. Each show override starts the show
 * animation before displaying. dismiss plays the hide animation and really closes the window once
 * that animation's duration has passed. A finger lift outside the content area calls dismiss.
 */
package com.huawei.rcs.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

public class XSPDiaLogPopupWindow extends PopupWindow {
	View mMenuView;
	private final Context mContext;
	/**
	 * Runs the delayed close in dismiss; a Handler created this way is bound to the looper of the
	 * thread that builds the popup.
	 */
	private final Handler mHandle = new Handler();
	private LinearLayout mContentLayout;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Length of the hide animation in milliseconds, used as the delay before the window actually
	 * closes.
	 */
	private long duration;

	public XSPDiaLogPopupWindow(Context context, int titleId, int[] btnIds,
			int[] btnBgIds, View.OnClickListener[] listeners, View.OnKeyListener keyListener,RelativeLayout.LayoutParams layoutParams) {
		super(context);
		mContext = context;
		initAnimation();
		initUI(titleId, btnIds, btnBgIds, listeners, keyListener, layoutParams);
	}

	public XSPDiaLogPopupWindow(Context context, int titleId, int[] btnIds,
			View.OnClickListener[] listeners, View.OnKeyListener keyListener,RelativeLayout.LayoutParams layoutParams) {
		this(context, titleId, btnIds, null, listeners, keyListener, layoutParams);
	}

	/**
	 * Calls the base dismiss directly, bypassing the animated override, so the delayed runnable
	 * closes the window instead of restarting the animation.
	 */
	final void dismissPopupWindow() {
		super.dismiss();
	}

	private void initAnimation() {
		showAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.base_anim_popwindow_show);
		hideAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.base_anim_popwindow_hide);
		duration = hideAnimation.getDuration();
	}

	private void initUI(int titleId, int[] btnIds, int[] btnBgIds,
			View.OnClickListener[] listeners, View.OnKeyListener keyListener, RelativeLayout.LayoutParams layoutParams) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.base_xsp_popwindow_dialog, null);
		mContentLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
		if(layoutParams != null){
		    mContentLayout.setLayoutParams(layoutParams);
		}
		
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int top = mMenuView.findViewById(R.id.pop_layout).getTop();
				int bottom = mMenuView.findViewById(R.id.pop_layout)
						.getBottom();
				int left = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int right = mMenuView.findViewById(R.id.pop_layout).getRight();
				int y = (int) event.getY();
				int x = (int) event.getX();
				// Only a finger lift outside the content's vertical or horizontal span dismisses.
				// Returning true consumes every touch on the root view.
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
		
		if (keyListener != null) {
			// The root must be focusable in touch mode to receive the key events routed to the
			// listener.
			mMenuView.setFocusableInTouchMode(true);
			mMenuView.setOnKeyListener(keyListener);
		}

		View view;
		int count = mContentLayout.getChildCount();
		// Child 0 of the content layout is the title row; a title id of 0 leaves it as inflated.
		if (titleId != 0) {
			view = (TextView) mContentLayout.getChildAt(0);
			((TextView) view).setText(titleId);
			view.setVisibility(View.VISIBLE);
		}
		// Buttons are set only when both arrays exist and have equal lengths; otherwise the method
		// returns here, before the window settings below.
		if (btnIds == null || listeners == null
				|| btnIds.length != listeners.length) {
			return;
		}
		// Button i goes into child i + 1, and the loop stops at the last child. For example, with
		// three ids and three children, only the first two ids are used.
		for (int i = 0; i < btnIds.length && i + 1 < count; i++) {
			view = (TextView) mContentLayout.getChildAt(i + 1);
			((TextView) view).setText(btnIds[i]);
			// A shorter background array leaves later buttons with their layout background.
			if (btnBgIds != null && i < btnBgIds.length) {
				((TextView) view).setBackgroundResource(btnBgIds[i]);
			}
			((TextView) view).setOnClickListener(listeners[i]);
			view.setVisibility(View.VISIBLE);
		}
		setContentView(mMenuView);
		setWidth(android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(android.view.WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimFade);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void dismiss() {
		if (hideAnimation != null) {
			mMenuView.startAnimation(hideAnimation);
			mHandle.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissPopupWindow();
				}
			}, duration);
		} else {
			dismissPopupWindow();
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		if (showAnimation != null) {
			mContentLayout.startAnimation(showAnimation);
		}
		super.showAsDropDown(anchor);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (showAnimation != null) {
			mContentLayout.startAnimation(showAnimation);
		}
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (showAnimation != null) {
			mContentLayout.startAnimation(showAnimation);
		}
		super.showAtLocation(parent, gravity, x, y);
	}
}
