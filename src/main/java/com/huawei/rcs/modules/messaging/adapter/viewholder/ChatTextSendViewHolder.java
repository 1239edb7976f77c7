/*
 * Binds an outgoing chat text message on the general chat message item layout, tagged
 * "TYPE_IM_SEND". initViews reveals the outgoing-message section and then the text send section
 * before caching the date, progress, state, content and icon views.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatTextSendViewHolder extends BaseViewHolder {
    public TextView dateView;
    public ImageView contactIcon;
    public TextView contentView;
    public ProgressBar progressBar;
    public ImageView stateImage;

    public ChatTextSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_IM_SEND");
    }

    @Override
    public void initViews() {
        this.rootView.findViewById(R.id.im_item_im_send_vs).setVisibility(View.VISIBLE);
        // Shown after the outgoing section. The mass text holder reveals a stub with this same id
        // in the mass log layout, and both holders read their content from tvSMSSendContent.
        this.rootView.findViewById(R.id.im_item_im_send_stub).setVisibility(View.VISIBLE);
        this.dateView = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.pbImsending);
        this.stateImage = (ImageView) this.rootView.findViewById(R.id.ivSendState);
        this.contentView = (TextView) this.rootView.findViewById(R.id.tvSMSSendContent);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
    }
}
