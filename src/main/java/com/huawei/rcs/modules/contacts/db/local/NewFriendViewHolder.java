/*
 * Holds the views of one new-friends row. AddContactTask uses its addButton and addedText after a
 * save succeeds.
 */
package com.huawei.rcs.modules.contacts.db.local;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 新的朋友列表条目显示内容。
 */
public class NewFriendViewHolder {
	
	public LinearLayout layout;

	public ImageView portrait;

	public TextView nameText;
	
	public TextView descText;
	
	public Button addButton;
	
	public TextView addedText;
	
	/**
	 * 构造函数。
	 */
	protected NewFriendViewHolder() {}
}
