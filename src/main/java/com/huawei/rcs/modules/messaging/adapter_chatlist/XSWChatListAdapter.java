package com.huawei.rcs.modules.messaging.adapter_chatlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.rcs.message.Conversation;
import com.huawei.xs.component.base.face.FaceUtil;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.messaging.service.ConversationInfo;
import com.lorvetix.vtalk.R;

import java.util.List;

/**
 * Lists ConversationInfo entries in the conversation-list row layout: the name, with the unread
 * count while there is one, the last message, and the pinned mark. The row's quick action deletes
 * the conversation.
 */
public class XSWChatListAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater layoutInflater;

    private List infos;

    private String keyword;

    public XSWChatListAdapter(Context context, List infos) {
        this(context, infos, null);
    }

    public XSWChatListAdapter(Context context, List infos, String keyword) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.infos = infos;
        this.keyword = keyword;
    }

    /**
     * Only swaps the reference; callers still call notifyDataSetChanged.
     */
    public void updateConversations(List infos) {
        this.infos = infos;
        this.keyword = null;
    }

    public void updateConversationsWithKeyword(List infos, String keyword) {
        this.infos = infos;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChatListViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.messaging_xsw_conversation_list_item, parent, false);
            holder = new ChatListViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChatListViewHolder) view.getTag();
        }
        ConversationInfo info = (ConversationInfo) infos.get(position);
        Conversation conversation = info.getConversation();
        String name = info.getName();
        if (info.getUnreadCount() > 0) {
            name = name + " (" + info.getUnreadCount() + ")";
        }
        holder.nameView.setText(name);
        holder.contentView.setText(FaceUtil.getInstance(context).toSmallFaceText(info.getContent()));
        holder.topMarkView.setVisibility(conversation.isTop() ? View.VISIBLE : View.GONE);
        if (!conversation.isGroup() && !TextUtils.isEmpty(conversation.getNumber())) {
            Bitmap portrait = DefaultPortraitUtil.getPortraitByNumber(context, conversation.getNumber());
            if (portrait != null) {
                holder.portraitView.setImageBitmap(portrait);
            }
        }
        boolean last = position == infos.size() - 1;
        holder.dividerView.setVisibility(last ? View.GONE : View.VISIBLE);
        holder.lastDividerView.setVisibility(last ? View.VISIBLE : View.GONE);
        return view;
    }
}
