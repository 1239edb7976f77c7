/*
 * Binds an outgoing SMS row on the general chat message item layout, tagged "TYPE_OUTBOX".
 * initViews shows only the SMS send section, without the im_item_im_send_vs section that the other
 * send holders reveal first, and caches the date, content, progress, state and icon views.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatSmsSendViewHolder extends BaseViewHolder {
    public TextView dateView;
    public ImageView contactIcon;
    public TextView contentView;
    public ProgressBar progressBar;
    public ImageView stateImage;

    public ChatSmsSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_OUTBOX");
    }

    @Override
    public void initViews() {
        // Must precede the lookups so the views in this section can be found; if it is a ViewStub,
        // it is inflated when it becomes visible.
        this.rootView.findViewById(R.id.im_item_sms_send_stub).setVisibility(View.VISIBLE);
        this.dateView = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pbImsending);
        this.stateImage = (ImageView) this.rootView.findViewById(R.id.ivSendState);
        this.contentView = (TextView) this.rootView.findViewById(R.id.tvSMSSendContent);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
    }
}
