/*
 * Holds the views of a sent expression row. It uses the same shared layout as the received holder,
 * but binds a progress bar and a send-state icon instead of a contact name.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.xs.component.base.face.GifMovieView;
import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatExpressionSendViewHolder extends BaseViewHolder {
    public ImageView contactIcon;
    public ImageView sendState;
    public TextView dateText;
    public ProgressBar sendProgress;
    public GifMovieView expressionContent;


    public ChatExpressionSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_EXPRESSION_SEND");
    }

    @Override
    public void initViews() {
        // Shows the send frame before the expression section inside it; the progress bar id
        // pbImageSend is the same one the sent-image holder binds.
        this.rootView.findViewById(R.id.im_item_im_send_vs).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_expression_send_stub).setVisibility(View.VISIBLE);
        this.dateText = (TextView)this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView)this.rootView.findViewById(R.id.imContactIcon);
        this.expressionContent = (GifMovieView)this.rootView.findViewById(R.id.ivSendExpressionContent);
        this.sendProgress = (ProgressBar)this.rootView.findViewById(R.id.pbImageSend);
        this.sendState = (ImageView)this.rootView.findViewById(R.id.ivSendState);
    }
}
