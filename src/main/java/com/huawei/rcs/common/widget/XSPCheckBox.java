/*
 * A checkbox built on XSWSwitchWindow that swaps in the selected and unselected drawables as its
 * on and off images.
 */
package com.huawei.rcs.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvetix.vtalk.R;

public class XSPCheckBox extends XSWSwitchWindow {
	public XSPCheckBox(Context context) {
		this(context, null, 0);
	}

	public XSPCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XSPCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Called from the constructor so the drawables are also applied when the view is created
		// in code rather than inflated.
		onFinishInflate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		super.setOnDrawable(R.drawable.common_selected);
		super.setOffDrawable(R.drawable.common_unselected);
	}
}
