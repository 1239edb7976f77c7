/*
 * Manages one AlertDialog at a time and fills it from fixed layouts: one-button alerts, two-button
 * dialogs, a three-message dialog with a key listener, or an arbitrary view. Each show method
 * first dismisses the current dialog, then creates and shows a new one, and only then sets the
 * content view on its window. The window field is valid only between a show and the next
 * dismissal, and setTitle, setMessage and setButton all read it. Dismissal runs through
 * dismissWithResult, which notifies the OnDialogDismissListener and then drops both references.
 */
package com.huawei.xs.component.base.widegt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;

public class XSPAlertDialog {
	private final Context                context;
	/**
	 * Window of the current dialog; it is null before the first show and after dismissal, so the
	 * public setters need a dialog on screen.
	 */
	private Window                       window;
	private OnDialogDismissListener      listener;
	/**
	 * The one dialog this object owns; each show method replaces it after dismissing the old one.
	 */
	private AlertDialog                  alertDialog;
	
	public XSPAlertDialog(final Context context) {
		this.context = context;
	}
	
	private void setTitle(final String title) {
		TextView textView = (TextView) window.findViewById(ResourceIds.layout_dialog_title);
		// A null or empty title hides the title view instead of showing blank text.
		if (TextUtils.isEmpty(title)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(title);
		}
	}
	
	/**
	 * Returns the display width in pixels; for example, 1080 becomes a 972-pixel dialog width
	 * after the 0.90 factor.
	 */
	private int getDisplayWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
	
	public void setMessage(final String message) {
		TextView textView = (TextView) window.findViewById(ResourceIds.alert_dialog_message);
		textView.setText(message);
	}
	/**
	 * Used by showDialogWithKeyListener, whose layout has three message views.
	 */
	public void setMessages(final String message, final String msg1, final String msg2) {
		((TextView) window.findViewById(ResourceIds.alert_dialog_message)).setText(message);
		((TextView) window.findViewById(ResourceIds.alert_dialog_message1)).setText(msg1);
		((TextView) window.findViewById(ResourceIds.alert_dialog_message2)).setText(msg2);
	}
	
	private void setDialogWidth(final int width) {
		WindowManager.LayoutParams msg = window.getAttributes();
		msg.width =width;
		window.setAttributes(msg);
	}
	
	public void setOnDismissListener(final OnDialogDismissListener l) {
		this.listener = l;
	}
	
	/**
	 * A null listener is replaced with DialogCancelClickListener, so the button then just
	 * dismisses this dialog, and the dismiss listener receives null.
	 */
	private void setButton(final int resId, final String text, final View.OnClickListener listener) {
		Button button = (Button) window.findViewById(resId);
		button.setText(text);
		if (listener != null){
			button.setOnClickListener(listener);
		} else {
			button.setOnClickListener(new DialogCancelClickListener(this));
		}
	}
	
	/**
	 * Dismissing first reports any replaced dialog to the dismiss listener with a null result, and
	 * keeps at most one dialog at a time.
	 */
	private void showLayoutDialog(final int layoutId, final String title, final String msg, final String buttonText, final View.OnClickListener click, final boolean cancelable) {
		this.dismiss();
		this.alertDialog = new AlertDialog.Builder(this.context).create();
		alertDialog.show();
		this.window = alertDialog.getWindow();
		window.setContentView(layoutId);
		// Truncates 90% of the display width, so 720 pixels gives 648.
		this.setDialogWidth((int) (this.getDisplayWidth() * 0.90));
		this.setTitle(title);
		this.setMessage(msg);
		this.setButton(ResourceIds.alert_dialog_button_1, buttonText, click);
		alertDialog.setCancelable(cancelable);
	}
	
	public void showAlert(final String message, final String buttonText) {
		// The empty title makes setTitle hide the title view, and the null listener makes the
		// button just dismiss; this dialog is cancelable.
		this.showLayoutDialog(Layout.base_xsp_dialog_002_no_title_alert_1_button, "", message, buttonText, null, true);
	}
	
	public void showOneButtonDialog(final String title, final String msg, final String buttonText, final View.OnClickListener click) {
		// Not cancelable, so the back key cannot close it; a null click listener still dismisses
		// through DialogCancelClickListener.
		this.showLayoutDialog(Layout.base_xsp_dialog_010_with_one_button, title, msg, buttonText, click, false);
	}
	
	public void showOneButtonDialogCancelable(final String title, final String msg, final String buttonText, final View.OnClickListener click, final boolean cancel) {
		this.showLayoutDialog(Layout.base_xsp_dialog_010_with_one_button, title, msg, buttonText, click, cancel);
	}
	
	public void showTwoButtonDialog(final String title, final String msg, final String btn1, final View.OnClickListener c1, final String btn2, final View.OnClickListener c2, final boolean cancelable) {
		this.dismiss();
		this.alertDialog = new AlertDialog.Builder(this.context).create();
		this.alertDialog.show();
		this.window = this.alertDialog.getWindow();
		this.window.setContentView(Layout.base_xsp_dialog_003_alert_2_button);
		this.setDialogWidth((int) (this.getDisplayWidth() * 0.90));
		this.setTitle(title);
		this.setMessage(msg);
		this.setButton(ResourceIds.alert_dialog_button_1, btn1, c1);
		this.setButton(ResourceIds.alert_dialog_button_2, btn2, c2);
		this.alertDialog.setCancelable(cancelable);
	}
	
	/**
	 * Unlike the other variants, this neither resizes the window nor changes cancelable; it only
	 * stops outside touches from cancelling, and a non-null key listener receives the dialog's key
	 * events.
	 */
	public void showDialogWithKeyListener(final String title, final String message, final String msg1,
									final String msg2, final String buttonText, final View.OnClickListener l, final DialogInterface.OnKeyListener keyListener) {
		this.dismiss();
		this.alertDialog = new AlertDialog.Builder(context).create();
		this.alertDialog.show();
		this.window = alertDialog.getWindow();
		this.window.setContentView(Layout.base_xsp_dialog_010_with_one_2_button);
		this.setTitle(title);
		this.setMessages(message, msg1, msg2);
		this.setButton(ResourceIds.alert_dialog_button_1, buttonText, l);
		this.alertDialog.setCanceledOnTouchOutside(false);
		if (keyListener != null){
			this.alertDialog.setOnKeyListener(keyListener);
		}
	}
	
	
	/**
	 * A null view still dismisses any current dialog but shows nothing, leaving alertDialog null.
	 */
	public void showView(final View view, final boolean cancelable) {
		this.dismiss();
		if (view != null){
			alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.show();
			window = alertDialog.getWindow();
			window.setContentView(view);
			this.setDialogWidth((int) (this.getDisplayWidth() * 0.90));
			alertDialog.setCancelable(cancelable);
		}
	}
	public void dismiss() {
		this.dismissWithResult((String) null);
	}
	
	public void setCanceledOnTouchOutside(final boolean flag) {
		if (this.alertDialog != null){
			this.alertDialog.setCanceledOnTouchOutside(flag);
		}
	}
	
	public boolean isShowing() {
		return (this.alertDialog != null) && this.alertDialog.isShowing();
	}
	
	/**
	 * Does nothing when no dialog exists, so repeated calls notify the listener only once per
	 * dialog. The dialog is hidden before the listener runs, then dismissed, and both references
	 * are cleared, after which isShowing returns false.
	 */
	public void dismissWithResult(final String result) {
		if (this.alertDialog != null){
			if (alertDialog.isShowing()){
				this.alertDialog.hide();
			}
			
			if (this.listener != null){
				this.listener.onDismiss(result);
			}
			this.alertDialog.dismiss();
			this.alertDialog = null;
			this.window = null;
		}
	}
}
