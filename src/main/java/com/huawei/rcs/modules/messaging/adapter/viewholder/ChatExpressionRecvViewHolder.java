/*
 * Holds the views of a received expression message row, whose content is a GifMovieView, found in
 * the shared message layout under the key TYPE_EXPRESSION_RECV.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.xs.component.base.face.GifMovieView;
import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatExpressionRecvViewHolder extends BaseViewHolder {
    public GifMovieView expressionContent;
    public TextView contactName;
    public TextView dateText;
    public ImageView contactIcon;
    public ChatExpressionRecvViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_EXPRESSION_RECV");
    }

    @Override
    public void initViews() {
        // The common layout carries every message kind. Showing the receive frame and then the
        // expression section leaves the other sections untouched, so each holder exposes only its
        // own part; the fields stay null until this runs.
        this.rootView.findViewById(R.id.im_item_group_receive_stub).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_expression_receive_group_stub).setVisibility(View.VISIBLE);
        this.dateText = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
        this.contactName = (TextView) this.rootView.findViewById(R.id.tvContactName);
        this.expressionContent = (GifMovieView)this.rootView.findViewById(R.id.ivReceiveExpressionContent);
    }
}
