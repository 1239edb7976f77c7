/*
 * Tab indicator view. It inflates one of two layouts into itself, using the keypad variant when
 * keypadTag is true, looks up the icon, name and flag views, hides all three, then reveals the
 * icon and name only for resources other than -1. The factory methods build an item and attach a
 * tag string. showFlag and hideFlag toggle the flag view, which is shown with empty text. setIcon
 * replaces the icon only for positive resource ids.
 */
package com.huawei.rcs.modules.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

/**
 * There is no (Context, AttributeSet) constructor, so this view can only be built in code, not
 * inflated from XML.
 */
@SuppressLint({"ViewConstructor"})
public class VIEW_MainTabItem extends RelativeLayout {
	private final int iconRes;
	private final int nameRes;
	private ImageView iconView;
	private TextView nameView;
	private TextView flagView;

	public VIEW_MainTabItem(Context context, int iconRes, int nameRes) {
		super(context);
		this.iconRes = iconRes;
		this.nameRes = nameRes;
		inflateLayout(context, false);
	}

	public VIEW_MainTabItem(Context context, int iconRes, int nameRes, boolean keypadTag) {
		super(context);
		this.iconRes = iconRes;
		this.nameRes = nameRes;
		inflateLayout(context, keypadTag);
	}

	public static View createTabItem(Context context, String tag, int iconRes, int nameRes) {
		VIEW_MainTabItem tabItem = new VIEW_MainTabItem(context, iconRes, nameRes);
		tabItem.setTag(tag);
		return tabItem;
	}

	public static View createTabItem(Context context, String tag, int iconRes, int nameRes, boolean keypadTag) {
		VIEW_MainTabItem tabItem = new VIEW_MainTabItem(context, iconRes, nameRes, keypadTag);
		tabItem.setTag(tag);
		return tabItem;
	}

	// Order matters: findViews hides every child first so that applyResources can reveal only what
	// was supplied.
	private void inflateLayout(Context context, boolean keypadTag) {
		if (keypadTag) {
			LayoutInflater.from(context).inflate(R.layout.main_tab_frame_keypad_indicator, this, true);
		} else {
			LayoutInflater.from(context).inflate(R.layout.main_tab_frame_indicator, this, true);
		}
		findViews();
		onLayoutInflated();
		applyResources();
	}

	private void onLayoutInflated() {
	}

	private void applyResources() {
		// -1 marks an unused resource. For example, passing -1 as nameRes gives an icon-only tab
		// whose name view stays hidden.
		if (-1 != this.iconRes) {
			this.iconView.setImageResource(this.iconRes);
			this.iconView.setVisibility(View.VISIBLE);
		}
		if (-1 != this.nameRes) {
			this.nameView.setText(this.nameRes);
			this.nameView.setVisibility(View.VISIBLE);
		}
	}

	private void findViews() {
		this.iconView = (ImageView) findViewById(R.id.iv_tab_icon);
		this.nameView = (TextView) findViewById(R.id.tv_tab_name);
		this.flagView = (TextView) findViewById(R.id.tv_tab_flag);
		this.iconView.setVisibility(View.GONE);
		this.nameView.setVisibility(View.GONE);
		this.flagView.setVisibility(View.GONE);
	}

	public void hideFlag() {
		if (this.flagView != null) {
			this.flagView.setVisibility(View.GONE);
		}
	}

	public void showFlag() {
		if (this.flagView != null) {
			this.flagView.setVisibility(View.VISIBLE);
			this.flagView.setText("");
		}
	}

	public void setIcon(int iconSource) {
		// Zero or negative ids are ignored and the current icon stays, unlike applyResources,
		// which accepts any id other than -1.
		if (iconSource > 0) {
			this.iconView.setVisibility(View.VISIBLE);
			this.iconView.setImageResource(iconSource);
		}
	}
}
