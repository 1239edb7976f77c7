/*
 * Binds a notice row by building the general chat message item layout with the tag "TYPE_NOTICE".
 * Once initViews shows the notice section, it caches the date and notice text views.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatNoticeViewHolder extends BaseViewHolder {
    public TextView dateView;
    public TextView messageView;

    public ChatNoticeViewHolder(Context context) {
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_NOTICE");
    }

    @Override
    public void initViews() {
        // Done first so the notice text view can be found.
        this.rootView.findViewById(R.id.im_item_chat_notice_stub).setVisibility(View.VISIBLE);
        this.dateView = (TextView) this.rootView.findViewById(R.id.tvIMItemDate);
        this.messageView = (TextView) this.rootView.findViewById(R.id.tvNoticeMessage);
    }
}
