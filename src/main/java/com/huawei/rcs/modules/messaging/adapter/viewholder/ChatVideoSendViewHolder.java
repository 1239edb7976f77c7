/*
 * Binds an outgoing video on the general chat message item layout, tagged "TYPE_VIDEO_SEND".
 * initViews reveals the outgoing-message section and the video send section, then caches the
 * thumbnail, size and time labels, the state icon, a progress bar with its numeric label, and a
 * cancel icon.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatVideoSendViewHolder extends BaseViewHolder {
    public ImageView cancelImage;
    public ImageView contactIcon;
    public ImageView contentImage;
    public TextView dateView;
    public ProgressBar progressBar;
    public TextView progressValueView;
    public TextView sizeView;
    public ImageView stateImage;
    public TextView timeView;

    public ChatVideoSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_VIDEO_SEND");
    }

    @Override
    public void initViews() {
        // Both sections are shown before the lookups; if the video ids sit in ViewStubs, they only
        // exist after this, and findViewById would otherwise return null.
        this.rootView.findViewById(R.id.im_item_im_send_vs).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_video_send_stub).setVisibility(View.VISIBLE);
        this.dateView = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView) this.rootView.findViewById(R.id.imContactIcon);
        this.contentImage = (ImageView) this.rootView.findViewById(R.id.ivSendVideoContent);
        this.sizeView = (TextView) this.rootView.findViewById(R.id.tvInnerSizeSend);
        // Uses tvInnerTimeSend, the same id the mass video holder binds to innerTimeView.
        this.timeView = (TextView) this.rootView.findViewById(R.id.tvInnerTimeSend);
        this.stateImage = (ImageView) this.rootView.findViewById(R.id.ivSendState);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.iv_video_process);
        this.progressValueView = (TextView) this.rootView.findViewById(R.id.tvVideoSendProgressValue);
        this.cancelImage = (ImageView) this.rootView.findViewById(R.id.ivCancelSend);
    }
}
