/*
 * Title bar view that inflates its own layout holding a left button, a title and a right button,
 * and routes clicks on all three to one TitlebarClickListener built on this view. Labels and icons
 * come from the layout's attributes in the constructor or from the setters. An icon becomes the
 * button's background and makes the button visible. After setup, a side button with no text and no
 * background is made invisible, so it still keeps its space in the row.
 */
package com.huawei.xs.component.base.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.component.Styleable;

/**
 * Title bar of a screen: a left button, a title and a right button, set from the "title"
 * attributes of the layout or in code. Clicks go to the TitlebarActionListener by the tag of the
 * clicked view.
 */
public class XSPTitlebarView extends RelativeLayout {
	/**
	 * Package-private, so other classes of this package can reach it. It stays null until
	 * setOnTitleBarClickEvent is called.
	 */
	TitlebarActionListener actionListener;
	private TextView leftButton;
	private TextView titleView;
	private TextView rightButton;

	public XSPTitlebarView(final Context context) {
		this(context, null);
	}

	public XSPTitlebarView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(Layout.base_xsp_view_003_title_bar, this, true);
		this.leftButton = (TextView) this.findViewById(ResourceIds.tv_left_button);
		this.titleView = (TextView) this.findViewById(ResourceIds.tv_title);
		this.rightButton = (TextView) this.findViewById(ResourceIds.tv_right_button);
		View.OnClickListener click = new TitlebarClickListener(this);
		this.leftButton.setOnClickListener(click);
		this.titleView.setOnClickListener(click);
		this.rightButton.setOnClickListener(click);
		// Without attributes, as with the one-argument constructor, no labels or icons are read,
		// and both side buttons end up invisible.
		if (attrs != null) {
			// The TypedArray is recycled below, once all six values have been read.
			TypedArray a = context.obtainStyledAttributes(attrs, Styleable.title);
			this.leftButton.setText(a.getString(Styleable.title_leftLabel));
			this.setIcon(this.leftButton, a.getResourceId(Styleable.title_leftIcon, 0));
			this.titleView.setText(a.getString(Styleable.title_titleLabel));
			int titleIcon = a.getResourceId(Styleable.title_titleIcon, 0);
			// A resource id of 0 means the attribute was absent, and the title then gets no icon.
			// Any other id is drawn to the left of the title text.
			if (titleIcon != 0) {
				this.titleView.setCompoundDrawablesWithIntrinsicBounds(titleIcon, 0, 0, 0);
			}
			this.rightButton.setText(a.getString(Styleable.title_rightLabel));
			this.setIcon(this.rightButton, a.getResourceId(Styleable.title_rightIcon, 0));
			a.recycle();
		}
		this.hideIfEmpty(this.leftButton);
		this.hideIfEmpty(this.rightButton);
	}

	private void setIcon(final TextView button, final int resId) {
		if (resId != 0) {
			// The icon replaces the button's background instead of being a compound drawable, and
			// the background is what hideIfEmpty checks.
			button.setBackgroundResource(resId);
			button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A button with neither a label nor an icon is not shown.
	 */
	private void hideIfEmpty(final TextView button) {
		if (button.getText().length() == 0 && button.getBackground() == null) {
			button.setVisibility(View.INVISIBLE);
		}
	}

	public void setOnTitleBarClickEvent(final TitlebarActionListener listener) {
		this.actionListener = listener;
	}

	public void setTitle(final String title) {
		this.titleView.setText(title);
	}

	public void setLeftIcon(final int resId) {
		this.setIcon(this.leftButton, resId);
	}

	public void setRightIcon(final int resId) {
		this.setIcon(this.rightButton, resId);
	}

	public void setRightLabel(final String label) {
		// Setting a label also shows the button, undoing an earlier hide.
		this.rightButton.setText(label);
		this.rightButton.setVisibility(View.VISIBLE);
	}

	public void setLeftEnable(final boolean enabled) {
		this.leftButton.setEnabled(enabled);
	}

	public void setRightEnable(final boolean enabled) {
		this.rightButton.setEnabled(enabled);
	}

	public void setRightInvisible() {
		this.rightButton.setVisibility(View.INVISIBLE);
	}

	public void setLeftVisibility(final int visibility) {
		this.leftButton.setVisibility(visibility);
	}

	public void setRightVisibility(final int visibility) {
		this.rightButton.setVisibility(visibility);
	}
}
