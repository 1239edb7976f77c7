/*
 * Holds the views of a received image row (sender icon, name, date and the image itself), located
 * in the shared message layout under TYPE_IMAGE_RECV.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatImageRecvViewHolder extends BaseViewHolder {
    public ImageView contactIcon;
    public ImageView imageContent;
    public TextView contactName;
    public TextView dateText;

    public ChatImageRecvViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_IMAGE_RECV");
    }

    @Override
    public void initViews() {
        // Shows the receive frame and the image section before the lookups; unlike the sent-image
        // holder, there is no progress bar or send-state icon to bind.
        this.rootView.findViewById(R.id.im_item_group_receive_stub).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_image_receive_group_stub).setVisibility(View.VISIBLE);
        this.dateText = (TextView)this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView)this.rootView.findViewById(R.id.imContactIcon);
        this.contactName =(TextView) this.rootView.findViewById(R.id.tvContactName);
        this.imageContent = (ImageView)this.rootView.findViewById(R.id.ivReceiveImageContent);
    }
}
