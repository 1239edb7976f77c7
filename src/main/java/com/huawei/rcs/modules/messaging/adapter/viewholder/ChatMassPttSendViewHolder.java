/*
 * Binds the widgets of a mass-sent voice clip entry on the same mass-message log layout as the
 * location holder, tagged "TYPE_MASS_PTT_SEND". initViews reveals the voice section and caches its
 * play icon, duration label and container alongside the common receiver, time and count views.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatMassPttSendViewHolder extends BaseViewHolder {
    public TextView countView;
    public TextView durationView;
    public LinearLayout logLayout;
    public ImageView playImage;
    public RelativeLayout pttLayout;
    public TextView receiverView;
    public TextView timeView;

    public ChatMassPttSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_006_mass_message_log, "TYPE_MASS_PTT_SEND");
    }

    @Override
    public void initViews() {
        // Must run before the lookups that reach into the voice section, because if this id is a
        // ViewStub those views only exist once it is shown.
        this.rootView.findViewById(R.id.im_item_play_send_stub).setVisibility(View.VISIBLE);
        this.receiverView = (TextView) this.rootView.findViewById(R.id.receiver_et);
        this.timeView = (TextView) this.rootView.findViewById(R.id.time_flag);
        this.countView = (TextView) this.rootView.findViewById(R.id.count_tv);
        this.logLayout = (LinearLayout) this.rootView.findViewById(R.id.one_mass_log);
        this.pttLayout = (RelativeLayout) this.rootView.findViewById(R.id.sendPttMessage);
        this.playImage = (ImageView) this.rootView.findViewById(R.id.ivPTTPlay);
        this.durationView = (TextView) this.rootView.findViewById(R.id.tvPTTDuration);
    }
}
