/*
 * Binds a received video on the general chat message item layout, tagged "TYPE_VIDEO_RECV".
 * initViews reveals the received-message section and the video section, then caches the sender's
 * icon and name, the thumbnail and the size and time labels.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatVideoRecvViewHolder extends BaseViewHolder {
    public ImageView contactIcon;
    public ImageView contentImage;
    public TextView dateView;
    public TextView nameView;
    public TextView sizeView;
    public TextView timeView;

    public ChatVideoRecvViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_VIDEO_RECV");
    }

    @Override
    public void initViews() {
        this.rootView.findViewById(R.id.im_item_group_receive_stub).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_video_receive_group_stub).setVisibility(View.VISIBLE);
        this.dateView = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
        this.nameView = (TextView) this.rootView.findViewById(R.id.tvContactName);
        this.contentImage = (ImageView) this.rootView.findViewById(R.id.ivReceiveVideoContent);
        // The receive side reads tvInnerSize and tvInnerTime, while the video send holder uses
        // tvInnerSizeSend and tvInnerTimeSend.
        this.sizeView = (TextView) this.rootView.findViewById(R.id.tvInnerSize);
        this.timeView = (TextView) this.rootView.findViewById(R.id.tvInnerTime);
    }
}
