/*
 * Binds an outgoing contact card on the general chat message item layout, tagged
 * "TYPE_VCARD_SEND". initViews reveals the outgoing-message section and the card send section,
 * then caches the card's avatar, name, phone and container plus the send state icon and progress
 * bar.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatVcardSendViewHolder extends BaseViewHolder {
    public ImageView avatarImage;
    public ImageView contactIcon;
    public View cardLayout;
    public TextView cardNameView;
    public TextView cardPhoneView;
    public TextView dateView;
    public ProgressBar progressBar;
    public ImageView stateImage;

    public ChatVcardSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_VCARD_SEND");
    }

    @Override
    public void initViews() {
        // Both sections are shown before the lookups. The card ids here match those of the mass
        // card holder, which finds them in the mass log layout instead.
        this.rootView.findViewById(R.id.im_item_im_send_vs).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_vcard_send_stub).setVisibility(View.VISIBLE);
        this.dateView = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
        this.avatarImage = (ImageView) this.rootView.findViewById(R.id.ivVCardAvatar);
        this.cardNameView = (TextView) this.rootView.findViewById(R.id.tvVcardName);
        this.cardPhoneView = (TextView) this.rootView.findViewById(R.id.tvVcardPhone);
        this.cardLayout = this.rootView.findViewById(R.id.linearLayout1);
        this.stateImage = (ImageView) this.rootView.findViewById(R.id.ivSendState);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pbVcardSending);
    }
}
