/*
 * Binds an outgoing voice clip on the general chat message item layout, tagged "TYPE_PTT_SEND".
 * initViews reveals the outgoing-message section and the voice section, then caches the play
 * control, duration, sending progress bar and state icon.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatPttSendViewHolder extends BaseViewHolder {
    public ImageView contactIcon;
    public TextView dateView;
    public TextView durationView;
    public ProgressBar progressBar;
    public ImageView playImage;
    public RelativeLayout pttLayout;
    public ImageView stateImage;

    public ChatPttSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_PTT_SEND");
    }

    @Override
    public void initViews() {
        // The text, card and video send holders also show im_item_im_send_vs before their own
        // section. The SMS send holder skips it and shows only its own section.
        this.rootView.findViewById(R.id.im_item_im_send_vs).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_ptt_send_stub).setVisibility(View.VISIBLE);
        this.dateView = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
        this.pttLayout = (RelativeLayout) this.rootView.findViewById(R.id.sendPttMessage);
        this.playImage = (ImageView) this.rootView.findViewById(R.id.ivPTTPlay);
        this.durationView = (TextView) this.rootView.findViewById(R.id.tvPTTDuration);
        // Uses pbPttSending, while the text and SMS send holders use pbImsending and the card
        // holder uses pbVcardSending.
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pbPttSending);
        this.stateImage = (ImageView) this.rootView.findViewById(R.id.ivSendState);
    }
}
