/*
 * Holds the views of a sent image row in the shared message layout under TYPE_IMAGE_SEND: the
 * image, date and icon, plus the progress bar and state icon that track sending.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatImageSendViewHolder extends BaseViewHolder {
    public ImageView contactIcon;
    public ImageView imageContent;
    public ImageView sendState;
    public TextView dateText;
    public ProgressBar sendProgress;

    public ChatImageSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_IMAGE_SEND");
    }

    @Override
    public void initViews() {
        // The send frame is shown, then the image section. The date and icon ids are the same ones
        // every holder using this layout binds, so only the content ids differ.
        this.rootView.findViewById(R.id.im_item_im_send_vs).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_image_send_stub).setVisibility(View.VISIBLE);
        this.dateText = (TextView)this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView)this.rootView.findViewById(R.id.imContactIcon);
        this.imageContent = (ImageView)this.rootView.findViewById(R.id.ivSendImageContent);
        this.sendProgress = (ProgressBar)this.rootView.findViewById(R.id.pbImageSend);
        this.sendState = (ImageView)this.rootView.findViewById(R.id.ivSendState);
    }
}
