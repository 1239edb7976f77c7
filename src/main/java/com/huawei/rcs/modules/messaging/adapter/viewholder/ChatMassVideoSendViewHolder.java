/*
 * Binds a mass-sent video entry on the shared mass-message log layout, tagged
 * "TYPE_MASS_VIDEO_SEND". initViews shows the video section and caches its thumbnail and inner
 * time label with the common receiver, time and count views.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatMassVideoSendViewHolder extends BaseViewHolder {
    public ImageView contentImage;
    public TextView countView;
    /**
     * Distinct from timeView: this refers to tvInnerTimeSend, while timeView refers to time_flag,
     * which every mass holder here binds.
     */
    public TextView innerTimeView;
    public LinearLayout logLayout;
    public TextView receiverView;
    public TextView timeView;

    public ChatMassVideoSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_006_mass_message_log, "TYPE_MASS_VIDEO_SEND");
    }

    @Override
    public void initViews() {
        this.rootView.findViewById(R.id.im_item_video_send_stub).setVisibility(View.VISIBLE);
        this.receiverView = (TextView) this.rootView.findViewById(R.id.receiver_et);
        this.timeView = (TextView) this.rootView.findViewById(R.id.time_flag);
        this.countView = (TextView) this.rootView.findViewById(R.id.count_tv);
        this.logLayout = (LinearLayout) this.rootView.findViewById(R.id.one_mass_log);
        this.innerTimeView = (TextView) this.rootView.findViewById(R.id.tvInnerTimeSend);
        this.contentImage = (ImageView) this.rootView.findViewById(R.id.ivSendVideoContent);
    }
}
