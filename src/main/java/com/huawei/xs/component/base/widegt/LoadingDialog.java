/*
 * Shows a centred modal indicator with an icon and a message in three states: a rotating loading
 * icon, a failure icon, or a success icon. The loading state stays up until something closes it.
 * Success and failure post message 1001 to a private Handler, whose DismissCallback cancels the
 * dialog two seconds later. Each show path calls show only while the owning activity is not
 * finishing, and detaching from the window drops any pending messages.
 */
package com.huawei.xs.component.base.widegt;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.xs.component.AnimRes;
import com.huawei.xs.component.DrawableResources;
import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.component.Style;

public class LoadingDialog extends Dialog {
	
	private final Activity   activity;
	private       ImageView  icon;
	private TextView messageView;
	/**
	 * Delivers the delayed message 1001 to DismissCallback, which cancels this dialog.
	 */
	private final Handler    handler = new Handler(new DismissCallback(this));
	
	
	public LoadingDialog(final Activity context) {
		this(context, Style.XSWProgressDialog);
	}
	
	public LoadingDialog(final Activity context, final int theme) {
		super(context, theme);
		this.activity = context;
		this.initViews();
	}
	
	private void initViews() {
		this.setContentView(Layout.base_xsp_progress_dialog);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		this.icon = (ImageView) this.findViewById(ResourceIds.xsp_progress_dialog_iv);
		this.messageView = (TextView) this.findViewById(ResourceIds.xsp_progress_dialog_tv);
	}
	
	public void showLoading(final int resId, final boolean cancelable) {
		this.showLoading(this.activity.getString(resId), cancelable);
	}
	
	public void showLoading(final String message, final boolean cancelable) {
		// Drops a pending auto-cancel from an earlier success or failure, so switching back to
		// loading within two seconds does not close the dialog.
		this.handler.removeMessages(1001);
		this.icon.setBackgroundResource(DrawableResources.base_loading_icon);
		Animation animation = AnimationUtils.loadAnimation(this.activity, AnimRes.base_anim_set_rotate);
		// A null animation only skips the rotation; the text is still set and the dialog is still
		// shown.
		if (animation != null) {
			animation.setInterpolator(new LinearInterpolator());
			this.icon.startAnimation(animation);
		}
		
		this.messageView.setText(message);
		this.setCancelable(cancelable);
		this.showIfNotFinishing();
	}
	
	public void showFailure(final int resId, final boolean cancelable) {
		this.showFailure(this.activity.getString(resId), cancelable);
	}
	
	public void showFailure(final String message, final boolean cancelable) {
		this.icon.clearAnimation();
		this.icon.setBackgroundResource(DrawableResources.xsp_progress_failed);
		this.messageView.setText(message);
		
		if (!this.isShowing()) {
			this.showIfNotFinishing();
		}
		
		this.setCancelable(cancelable);
		// After 2000 ms DismissCallback cancels the dialog, unless showLoading removes this
		// message first.
		this.handler.sendEmptyMessageDelayed(1001, 2000L);
	}
	
	public void showSuccess(final int resId, final boolean cancelable) {
		this.showSuccess(this.activity.getString(resId), cancelable);
	}
	
	private void showIfNotFinishing() {
		if ((this.activity != null) && !this.activity.isFinishing()) {
			this.show();
		}
	}
	
	public void showSuccess(final String message, final boolean cancelable) {
		this.icon.clearAnimation();
		this.icon.setBackgroundResource(DrawableResources.xsp_progress_successed);
		this.messageView.setText(message);
		
		if (!this.isShowing()) {
			this.showIfNotFinishing();
		}
		
		this.setCancelable(cancelable);
		this.handler.sendEmptyMessageDelayed(1001, 2000L);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.handler != null) {
			// Clears any queued auto-cancel so it cannot fire after the dialog has left its
			// window.
			this.handler.removeCallbacksAndMessages(null);
		}
	}
}
