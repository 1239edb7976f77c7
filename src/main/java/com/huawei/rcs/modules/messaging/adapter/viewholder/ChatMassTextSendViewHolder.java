/*
 * Binds a mass-sent text entry by building the shared mass-message log layout under the tag
 * "TYPE_MASS_IM_SEND". initViews then shows the text section and caches the content view plus the
 * common receiver, time and count views.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatMassTextSendViewHolder extends BaseViewHolder {
    public TextView contentView;
    public TextView countView;
    public LinearLayout logLayout;
    public TextView receiverView;
    public TextView timeView;

    public ChatMassTextSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_006_mass_message_log, "TYPE_MASS_IM_SEND");
    }

    @Override
    public void initViews() {
        // Revealed first, so the content view can be found by the lookup that follows.
        this.rootView.findViewById(R.id.im_item_im_send_stub).setVisibility(View.VISIBLE);
        this.contentView = (TextView) this.rootView.findViewById(R.id.tvSMSSendContent);
        this.receiverView = (TextView) this.rootView.findViewById(R.id.receiver_et);
        this.timeView = (TextView) this.rootView.findViewById(R.id.time_flag);
        this.countView = (TextView) this.rootView.findViewById(R.id.count_tv);
        this.logLayout = (LinearLayout) this.rootView.findViewById(R.id.one_mass_log);
    }
}
