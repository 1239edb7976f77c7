/*
 * Full-width, content-high popup built from the share layout. Its grid lists choices from
 * XSPShareGridAdapter, and both a grid tap and the cancel button close it. Only a grid tap reaches
 * the share listener, as an intent carrying the tapped position. With no listener set, a tap just
 * closes the popup.
 */
package com.huawei.rcs.modules.more.custom.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.huawei.rcs.modules.more.custom.adapter.XSPShareGridAdapter;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

/**
 * Bottom popup with the share choices (WeChat friends, moments, copy the address). A chosen
 * position goes to the share listener as EVENT_ITEM_SHARE, and the popup closes.
 */
public class CustomPopupWindowView extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    private IntentHandler shareListener;

    public CustomPopupWindowView(Context context) {
        // The last argument makes the popup focusable, so it takes key input such as back while it
        // is shown.
        super(LayoutInflater.from(context).inflate(R.layout.more_xsp_popwindow_share_for_scdx, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A fully transparent background is set because PopupWindow needs a background to be
        // dismissed by touches outside it on some platform levels.
        setBackgroundDrawable(new ColorDrawable(0));
        GridView grid = (GridView) getContentView().findViewById(R.id.more_share_gridview);
        grid.setAdapter(new XSPShareGridAdapter(context));
        grid.setOnItemClickListener(this);
        getContentView().findViewById(R.id.more_share_cancel).setOnClickListener(this);
    }

    public void setShareListener(IntentHandler listener) {
        this.shareListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before the listener is told, so the listener runs with the popup
        // already closed.
        dismiss();
        if (shareListener != null) {
            Intent intent = new Intent("EVENT_ITEM_SHARE");
            intent.putExtra("EVENT_ITEM_SHARE_POSITION", position);
            shareListener.handleIntent(intent);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
