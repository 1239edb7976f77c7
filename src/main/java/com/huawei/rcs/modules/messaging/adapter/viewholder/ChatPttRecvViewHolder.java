/*
 * Binds a received voice clip on the general chat message item layout, tagged "TYPE_PTT_RECV".
 * initViews reveals the received-message section and then the voice section, then caches the
 * sender's icon and name, the play control, the duration and the unread marker.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatPttRecvViewHolder extends BaseViewHolder {
    public ImageView contactIcon;
    public TextView dateView;
    public TextView durationView;
    public TextView nameView;
    public ImageView playImage;
    public RelativeLayout pttLayout;
    public ImageView unreadImage;

    public ChatPttRecvViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_PTT_RECV");
    }

    @Override
    public void initViews() {
        // Both sections are shown before any lookup; the text, card and video receive holders
        // follow the same two-step pattern, each with its own second section.
        this.rootView.findViewById(R.id.im_item_group_receive_stub).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_ptt_receive_group_stub).setVisibility(View.VISIBLE);
        this.dateView = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
        this.nameView = (TextView) this.rootView.findViewById(R.id.tvContactName);
        this.pttLayout = (RelativeLayout) this.rootView.findViewById(R.id.sendPttMessage);
        this.playImage = (ImageView) this.rootView.findViewById(R.id.ivPTTPlay);
        this.durationView = (TextView) this.rootView.findViewById(R.id.tvPTTDuration);
        this.unreadImage = (ImageView) this.rootView.findViewById(R.id.notReadPtt);
    }
}
