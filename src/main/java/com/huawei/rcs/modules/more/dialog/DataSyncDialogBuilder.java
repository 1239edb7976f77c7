/*
 * Inflates the sync dialog layout once at construction and collects its views, plus any listeners,
 * into one DialogViewHolder. create() hands that holder and the chosen type to a new
 * DataSyncDialog. The setters return the builder for chaining and must be called before create(),
 * because the dialog copies the listeners and type when it is built.
 */
package com.huawei.rcs.modules.more.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

public class DataSyncDialogBuilder {

	private final DialogViewHolder viewHolder = new DialogViewHolder();
	private final Context context;
	private int theme;
	private View view;
	/**
	 * Defaults to 0, so a builder without setType produces the type-0 texts.
	 */
	private int type = 0;

	/**
	 * constructor
	 * @param context
	 * @param theme
	 */
	public DataSyncDialogBuilder(Context context, int theme) {
		this.context = context;
		this.theme = theme;
		initViews();
	}

	private void initViews() {
		// Inflated with a null parent; the dialog becomes its parent when create() calls
		// setContentView.
		view = LayoutInflater.from(context).inflate(R.layout.more_data_sync_dialog, null);

		viewHolder.titleView = (TextView) view.findViewById(R.id.data_sync_dialog_title);
		viewHolder.messageView = (TextView) view.findViewById(R.id.data_sync_dialog_message);
		viewHolder.descView = (TextView) view.findViewById(R.id.data_sync_dialog_desc);
		viewHolder.descsLayout = (RelativeLayout) view.findViewById(R.id.data_sync_dialog_descs_layout);
		viewHolder.desc2View = (TextView) view.findViewById(R.id.data_sync_dialog_desc2);
		viewHolder.leftButton = (Button) view.findViewById(R.id.data_sync_dialog_lbtn);
		viewHolder.rightButton = (Button) view.findViewById(R.id.data_sync_dialog_rbtn);
	}

	/** 创建对话框对象 */
	public DataSyncDialog create() {
		DataSyncDialog dialog = new DataSyncDialog(context, theme, viewHolder, type);
		dialog.setContentView(view);

		// 调整对话框的大小 宽度占屏幕的90%
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		//获取当前屏幕的尺寸
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width is 90% of the screen width in pixels, truncated: a display 1080 pixels wide
		// gives 972, and one 1079 pixels wide gives 971.
		lp.width = (int) (dm.widthPixels * 0.9); 
		dialog.getWindow().setAttributes(lp);

		return dialog;
	}

	public DataSyncDialogBuilder setType(int type) {
		this.type = type;
		return this;
	}
	public DataSyncDialogBuilder setRightClickListener(DialogClickListener listener) {
		viewHolder.rightListener = listener;
		return this;
	}

	public DataSyncDialogBuilder setLeftClickListener(DialogClickListener listener) {
		viewHolder.leftListener = listener;
		return this;
	}
}
