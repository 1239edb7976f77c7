/*
 * Presents a full-screen popup with two call options and a cancel control, sliding its content in
 * when shown and out before it closes. The caller sets the peer number with setNumber and passes a
 * callback. The volte button calls onPeerRemoved and the video button onPeerSelected, both with
 * that number, and neither closes the popup. dismiss only starts the hide animation; the window is
 * really closed in onAnimationEnd once that animation finishes.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

public class XSPCallModeOptionWindow extends PopupWindow implements
		View.OnClickListener, Animation.AnimationListener {
	private final View contentView;
	private final View bgView;
	private final TextView cancelView;
	private final LinearLayout videoButton;
	private final LinearLayout volteButton;

	private final Animation showAnimation;
	private final Animation hideAnimation;

	private final PeerNumberCallback optionListener;

	private String number;

	public XSPCallModeOptionWindow(Context context,
			PeerNumberCallback optionListener) {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.call_mode_option_window_content_layout, null);

		setContentView(contentView);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);

		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x50000000));

		// 设置回调接口
		this.optionListener = optionListener;

		bgView = contentView.findViewById(R.id.call_mode_option_window_bg);
		cancelView = (TextView) contentView
				.findViewById(R.id.call_mode_option_cancel);

		videoButton = (LinearLayout) contentView
				.findViewById(R.id.call_mode_option_btn_video);
		volteButton = (LinearLayout) contentView
				.findViewById(R.id.call_mode_option_btn_volte);

		// 为视图控件绑定监听器
		bgView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		videoButton.setOnClickListener(this);
		volteButton.setOnClickListener(this);

		// 载入动画
		showAnimation = AnimationUtils.loadAnimation(context,
				R.anim.base_anim_set_003_push_bottom_in);
		hideAnimation = AnimationUtils.loadAnimation(context,
				R.anim.base_anim_set_004_push_bottom_out);
		hideAnimation.setAnimationListener(this);
	}

	/**
	 * Must be called before an option is tapped; otherwise the callback receives null.
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public void dismiss() {
		// Starts the slide-out; the base dismiss runs later from onAnimationEnd, so the window
		// stays on screen for the animation's length.
		if (hideAnimation != null) {
			contentView.startAnimation(hideAnimation);
		} else {
			super.dismiss();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the hide animation's end closes the window, and it calls the base dismiss so the
		// override does not start the hide animation again.
		if (animation.hashCode() == hideAnimation.hashCode()) {
			super.dismiss();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.call_mode_option_window_bg:
		case R.id.call_mode_option_cancel:
			dismiss();
			return;

		// The option buttons only report the number; the popup stays open until it is dismissed
		// separately.
		case R.id.call_mode_option_btn_volte:
			optionListener.onPeerRemoved(number);
			break;

		case R.id.call_mode_option_btn_video:
			optionListener.onPeerSelected(number);
			break;

		default:
			break;
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		// The show animation is started on the content before the base class shows the window; the
		// two other show methods do the same.
		if (showAnimation != null) {
			contentView.startAnimation(showAnimation);
		}
		super.showAsDropDown(anchor);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (showAnimation != null) {
			contentView.startAnimation(showAnimation);
		}
		super.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (showAnimation != null) {
			contentView.startAnimation(showAnimation);
		}
		super.showAtLocation(parent, gravity, x, y);
	}
}
