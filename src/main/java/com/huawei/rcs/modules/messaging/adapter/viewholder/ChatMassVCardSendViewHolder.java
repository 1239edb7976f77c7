/*
 * Binds a mass-sent contact card entry on the shared mass-message log layout, tagged
 * "TYPE_MASS_VCARD_SEND". initViews reveals the card section and caches the avatar, name and phone
 * views and the card container next to the common receiver, time and count views.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatMassVCardSendViewHolder extends BaseViewHolder {
    public ImageView avatarImage;
    /**
     * Held as a plain View, so any widget type under linearLayout1 fits without a cast.
     */
    public View cardLayout;
    public TextView cardNameView;
    public TextView cardPhoneView;
    public TextView countView;
    public LinearLayout logLayout;
    public TextView receiverView;
    public TextView timeView;

    public ChatMassVCardSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_006_mass_message_log, "TYPE_MASS_VCARD_SEND");
    }

    @Override
    public void initViews() {
        // Shown before the card views are looked up, since a ViewStub's views are only in the tree
        // after it becomes visible.
        this.rootView.findViewById(R.id.im_item_vcard_send_stub).setVisibility(View.VISIBLE);
        this.receiverView = (TextView) this.rootView.findViewById(R.id.receiver_et);
        this.timeView = (TextView) this.rootView.findViewById(R.id.time_flag);
        this.countView = (TextView) this.rootView.findViewById(R.id.count_tv);
        this.logLayout = (LinearLayout) this.rootView.findViewById(R.id.one_mass_log);
        this.cardLayout = this.rootView.findViewById(R.id.linearLayout1);
        this.avatarImage = (ImageView) this.rootView.findViewById(R.id.ivVCardAvatar);
        this.cardNameView = (TextView) this.rootView.findViewById(R.id.tvVcardName);
        this.cardPhoneView = (TextView) this.rootView.findViewById(R.id.tvVcardPhone);
    }
}
