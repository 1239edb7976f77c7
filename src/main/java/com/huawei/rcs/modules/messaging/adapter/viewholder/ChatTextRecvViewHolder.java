/*
 * Binds a received text message on the general chat message item layout, tagged "TYPE_IM_RECV".
 * initViews reveals the received-message section and its text part, then caches the sender's icon
 * and name, a receive state icon and the message text.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatTextRecvViewHolder extends BaseViewHolder {
    public ImageView contactIcon;
    public TextView dateView;
    public TextView messageView;
    public TextView nameView;
    public ImageView stateImage;

    public ChatTextRecvViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_IM_RECV");
    }

    @Override
    public void initViews() {
        this.rootView.findViewById(R.id.im_item_group_receive_stub).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_sms_receive_group_stub).setVisibility(View.VISIBLE);
        // Each cast expects the view under that id to be of that widget type; otherwise a
        // ClassCastException is thrown while initViews runs.
        this.dateView = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
        this.nameView = (TextView) this.rootView.findViewById(R.id.tvContactName);
        // The receive side uses ivReceiveState, while the send holders bind stateImage to
        // ivSendState.
        this.stateImage = (ImageView) this.rootView.findViewById(R.id.ivReceiveState);
        this.messageView = (TextView) this.rootView.findViewById(R.id.tvReceiveMessage);
    }
}
