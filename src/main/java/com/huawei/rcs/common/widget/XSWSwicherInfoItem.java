/*
 * Inflates a switch row, fills in the content label once from the infoItem attributes, and gives
 * callers the XSWSwitcherButton to wire up. The note and the optional left switch text are kept as
 * fields because they can change after construction; the content label has no setter.
 */
package com.huawei.rcs.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.component.Styleable;
import com.lorvetix.vtalk.R;

/**
 * 开关条目：左边内容和备注，右边开关。
 * Content and note come from the "infoItem" attributes; the switch is the item's
 * XSWSwitcherButton, with an optional text to its left.
 */
public class XSWSwicherInfoItem extends RelativeLayout {
    private TextView noteText;
    private TextView switcherText;
    private XSWSwitcherButton switchButton;

    public XSWSwicherInfoItem(Context context) {
        this(context, null);
    }

    public XSWSwicherInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_xsw_switcher_info_item, this, true);
        noteText = (TextView) findViewById(ResourceIds.txt_note);
        switcherText = (TextView) findViewById(R.id.switcher_text_left);
        switchButton = (XSWSwitcherButton) findViewById(R.id.switcher_button);
        // Uses the same infoItem attributes as XSPInfoItemView, but reads only the content and
        // note labels.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.infoItem);
        ((TextView) findViewById(ResourceIds.txt_content)).setText(a.getString(Styleable.infoItem_contentLabel));
        setNoteTxt(a.getString(Styleable.infoItem_noteLabel));
        a.recycle();
    }

    /**
     * Callers set the switch state and its listener through this button; this row adds no handling
     * of its own.
     */
    public XSWSwitcherButton getSwitchButton() {
        return switchButton;
    }

    /**
     * An empty note is not shown.
     */
    public void setNoteTxt(String text) {
        noteText.setText(text);
        noteText.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setSwitcherTextLeft(int resId) {
        // The text becomes visible whenever it is set, and nothing in this class hides it again.
        switcherText.setText(resId);
        switcherText.setVisibility(View.VISIBLE);
    }
}
