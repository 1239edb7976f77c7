/*
 * Caches the six child views of one chat-list row, looked up once by resource id from the row's
 * root view. An adapter can then store the holder as the row's tag and refill recycled rows
 * without repeating the lookups.
 */
package com.huawei.rcs.modules.messaging.adapter_chatlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetix.vtalk.R;

class ChatListViewHolder {

    public ImageView portraitView;
    public ImageView topMarkView;
    public TextView nameView;
    public TextView contentView;
    public ImageView dividerView;
    public ImageView lastDividerView;

    public ChatListViewHolder(View view) {
        super();
        portraitView = (ImageView) view.findViewById(R.id.chat_list_portrait);
        topMarkView = (ImageView) view.findViewById(R.id.chat_list_top_mark);
        nameView = (TextView) view.findViewById(R.id.chat_list_name);
        contentView = (TextView) view.findViewById(R.id.chat_list_content);
        dividerView = (ImageView) view.findViewById(R.id.chat_list_img_divide_line);
        lastDividerView = (ImageView) view.findViewById(R.id.chat_list_img_divide_line_last);
    }
}
