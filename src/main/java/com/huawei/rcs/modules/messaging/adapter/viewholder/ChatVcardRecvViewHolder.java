/*
 * Binds a received contact card on the general chat message item layout, tagged "TYPE_VCARD_RECV".
 * initViews reveals the received-message section and the card section, then caches the sender's
 * icon and name and the card's avatar, name, phone and container views.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatVcardRecvViewHolder extends BaseViewHolder {
    public ImageView avatarImage;
    public ImageView contactIcon;
    /**
     * Kept as a plain View with no cast, so linearLayout1 may be any widget type.
     */
    public View cardLayout;
    public TextView cardNameView;
    public TextView cardPhoneView;
    public TextView dateView;
    public TextView nameView;

    public ChatVcardRecvViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_VCARD_RECV");
    }

    @Override
    public void initViews() {
        // Both sections are shown before any lookup so the card views exist when they are searched
        // for.
        this.rootView.findViewById(R.id.im_item_group_receive_stub).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_vcard_receive_group_stub).setVisibility(View.VISIBLE);
        this.dateView = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
        this.nameView = (TextView) this.rootView.findViewById(R.id.tvContactName);
        this.avatarImage = (ImageView) this.rootView.findViewById(R.id.ivVCardAvatar);
        this.cardNameView = (TextView) this.rootView.findViewById(R.id.tvVcardName);
        this.cardPhoneView = (TextView) this.rootView.findViewById(R.id.tvVcardPhone);
        this.cardLayout = this.rootView.findViewById(R.id.linearLayout1);
    }
}
