/*
 * Holds the views of an image entry in the mass-message log: the image plus the entry's time,
 * receivers, count and container, from the mass log layout under TYPE_MASS_IMAGE_SEND.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatMassImageSendViewHolder extends BaseViewHolder {
    public ImageView imageContent;

    public TextView receiverText;
    public LinearLayout logLayout;
    public TextView countText;
    public TextView timeText;

    public ChatMassImageSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_006_mass_message_log, "TYPE_MASS_IMAGE_SEND");
    }

    @Override
    public void initViews() {
        // Only the image section of the log layout is shown before the lookups; the mass file
        // holder binds time_flag, receiver_et, count_tv and one_mass_log too.
        this.rootView.findViewById(R.id.im_item_image_send_stub).setVisibility(View.VISIBLE);
        this.timeText = (TextView) this.rootView.findViewById(R.id.time_flag);
        this.receiverText = (TextView) this.rootView.findViewById(R.id.receiver_et);
        this.countText = (TextView) this.rootView.findViewById(R.id.count_tv);
        this.logLayout = (LinearLayout) this.rootView.findViewById(R.id.one_mass_log);
        this.imageContent = (ImageView) this.rootView.findViewById(R.id.ivSendImageContent);
    }
}
