/*
 * Holds the section header, name, code and divider views of one country row for reuse.
 */
package com.huawei.xs.component.login.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	public LinearLayout sectionGroup;
	public TextView sectionTitle;
	public TextView nameText;
	public TextView codeText;
	public ImageView divider;
}
