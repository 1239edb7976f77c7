/*
 * A two-button dialog whose texts and visible parts are chosen by a type code. Type 0 shows the
 * backup title, message and description, type 1 the restore ones, type 2 the backup title with a
 * reminder message and the second description block, and type 3 a reminder with only the right
 * button. It receives its already-inflated views and click listeners through a DialogViewHolder
 * filled by DataSyncDialogBuilder. A tap on either button dismisses the dialog before the matching
 * listener runs.
 */
package com.huawei.rcs.modules.more.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.lorvetix.vtalk.R;

public class DataSyncDialog extends Dialog implements android.view.View.OnClickListener {

	private DialogClickListener rightListener;
	private DialogClickListener leftListener;

	/**
	 * Listeners are copied from the holder here, so setting them on the builder after create() has
	 * no effect on this dialog.
	 */
	protected DataSyncDialog(Context context, int theme, DialogViewHolder viewHolder, int type) {
		super(context, theme);
		setupContent(viewHolder, type);
	}

	private String resolveString(int resId) {
		return getContext().getString(resId);
	}

	/** 设置显示内容 */
	private void setupContent(DialogViewHolder viewHolder, int type) {
		// 保存点击监听事件  	
		this.rightListener = viewHolder.rightListener;
		this.leftListener = viewHolder.leftListener;
		viewHolder.rightButton.setOnClickListener(this);
		viewHolder.leftButton.setOnClickListener(this);

		// Each branch sets the views whose content differs between types; a type other than 0 to 3
		// leaves the texts as the layout defines them and only wires the buttons.
		if(0 == type) {
			viewHolder.titleView.setText(resolveString(R.string.str_more_base_settings_002_contact_001_backuptitle));
			viewHolder.messageView.setText(resolveString(R.string.str_more_base_settings_002_contact_001_backupmsg));
			viewHolder.descView.setVisibility(View.VISIBLE);
			
			viewHolder.descView.setText(resolveString(R.string.str_more_base_settings_002_contact_001_backupdesc));
			viewHolder.descView.setTextColor(getContext().getResources().getColor(R.color.rcs_light_gray));
			// Type 0 renders the description smaller and lighter (15sp, light gray) than type 1
			// (17sp, dark gray).
			viewHolder.descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			viewHolder.descsLayout.setVisibility(View.GONE);
			viewHolder.descsLayout.setVisibility(View.GONE);
			viewHolder.rightButton.setText(resolveString(R.string.str_more_base_settings_002_contact_001_backuplater));
			viewHolder.leftButton.setText(resolveString(R.string.str_more_base_settings_002_contact_001_backup));
		} else if(1 == type) {
			viewHolder.titleView.setText(resolveString(R.string.str_more_base_settings_002_contact_002_restoretitle));
			viewHolder.messageView.setText(resolveString(R.string.str_more_base_settings_002_contact_002_restoremsg));
			// Only the restore message is left-aligned.
			viewHolder.messageView.setGravity(Gravity.LEFT);
			viewHolder.descView.setVisibility(View.VISIBLE);
			
			viewHolder.descView.setText(resolveString(R.string.str_more_base_settings_002_contact_002_restoredesc));
			viewHolder.descView.setTextColor(getContext().getResources().getColor(R.color.rcs_dark_gray));
			viewHolder.descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			
			viewHolder.descsLayout.setVisibility(View.GONE);
			
			viewHolder.rightButton.setText(resolveString(R.string.str_more_base_settings_002_contact_002_restorelater));
			viewHolder.leftButton.setText(resolveString(R.string.str_more_base_settings_002_contact_002_restore));
		} else if (2 == type) {			
			viewHolder.titleView.setText(resolveString(R.string.str_more_base_settings_002_contact_001_backuptitle));
			viewHolder.messageView.setText(resolveString(R.string.str_more_base_settings_002_contact_001_backupremindmsg));
			viewHolder.descView.setVisibility(View.GONE);
			viewHolder.descsLayout.setVisibility(View.VISIBLE);
			viewHolder.rightButton.setText(resolveString(R.string.str_more_base_settings_002_contact_001_backuplater));
			viewHolder.leftButton.setText(resolveString(R.string.str_more_base_settings_002_contact_001_backup));
			// Fills the format specifier in restoredesc2 with the same string used as the left
			// button's label, so the text names the button shown beside it.
			String desc2 = String.format(resolveString(R.string.str_more_base_settings_002_contact_002_restoredesc2),resolveString(R.string.str_more_base_settings_002_contact_001_backup));
			viewHolder.desc2View.setText(desc2);
		} else if (3 == type) {
			viewHolder.titleView.setText(resolveString(R.string.str_base_title_kindle_reminder));
			viewHolder.messageView.setText(resolveString(R.string.str_more_base_settings_002_contact_002_restoreremindmsg));
			viewHolder.descView.setVisibility(View.GONE);
			viewHolder.descsLayout.setVisibility(View.GONE);
			viewHolder.rightButton.setText(resolveString(R.string.str_tv_assist_callremind_dialog_btnname));

			// hide left button
			viewHolder.leftButton.setVisibility(View.GONE);
		}
	}

	/** 点击事件处理 */
	@Override
	public void onClick(View view) {
		// 按钮可能会引用到当前对象
		if (view.getId() == R.id.data_sync_dialog_rbtn) {
			// The dialog is dismissed before the listener runs, so the listener always receives it
			// already closed; the isShowing check skips dismiss when it is not on screen.
			if (isShowing()) {
				this.dismiss();
			}
			// A button without a listener still closes the dialog.
			if (null != rightListener) {
				rightListener.onClick(this, view);
			}
		} else if (view.getId() == R.id.data_sync_dialog_lbtn) {
			if (isShowing()) {
				this.dismiss();
			}
			if (null != leftListener) {
				leftListener.onClick(this, view);
			}
		}
	}

}
