/*
 * Builds a choice popup from an array of strings: each string becomes a text option in a vertical
 * list. Every option and the cancel button share one ChooseItemClickListener, which tells them
 * apart by view id.
 */
package com.huawei.rcs.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;

/**
 * 选择弹窗：一列选项加取消按钮。
 * The text of the chosen option goes to the OnChooseResultListener, then the window closes.
 */
public class XSWChoosePopWindow extends PopupWindow {

    public interface OnChooseResultListener {
        void chooseResult(String result);
    }

    /**
     * Package-private so ChooseItemClickListener can reach it; while it is null, a choice only
     * closes the window.
     */
    OnChooseResultListener chooseResultListener;

    public XSWChoosePopWindow(Context context, String[] items) {
        // The window is full width and as tall as its content, and focusable is true so it takes
        // key and touch focus while shown.
        super(LayoutInflater.from(context).inflate(Layout.base_xsp_popwindow_choose, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        LinearLayout list = (LinearLayout) content.findViewById(ResourceIds.choose_linearLayout);
        View.OnClickListener click = new ChooseItemClickListener(this);
        for (String item : items) {
            // Each option is inflated against the list without being attached, so it gets the
            // list's kind of layout params, and is then added by hand; an empty array leaves only
            // the cancel button.
            TextView option = (TextView) LayoutInflater.from(context).inflate(Layout.base_xsp_item_001_textview, list, false);
            option.setText(item);
            option.setOnClickListener(click);
            list.addView(option);
        }
        content.findViewById(ResourceIds.btn_cancel).setOnClickListener(click);
        // The background is fully transparent; with outside touch enabled, a tap outside the popup
        // closes it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setOnChooseResultListener(OnChooseResultListener listener) {
        this.chooseResultListener = listener;
    }
}
