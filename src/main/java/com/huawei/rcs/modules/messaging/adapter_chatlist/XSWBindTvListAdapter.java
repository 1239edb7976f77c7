/*
 * Feeds a list view with one row per contact item, reusing the chat-list row layout with its
 * delete icon hidden and its text action relabelled for unbinding. getView inflates a row only
 * when no recycled view is offered and stores a ChatListViewHolder in the row's tag. It then fills
 * the portrait, name, number and dividers from the ContactsItemInfo at that position. The backing
 * list can be swapped with updateItemInfos, and getCount and getItem treat a null list as empty.
 */
package com.huawei.rcs.modules.messaging.adapter_chatlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.List;

public class XSWBindTvListAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater layoutInflater;

    /**
     * Raw list whose elements are cast to ContactsItemInfo when read; it may be null, which
     * getCount reports as zero rows.
     */
    private List itemInfos;

    public XSWBindTvListAdapter(Context context, List itemInfos) {
        super();
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemInfos = itemInfos;
        LogApi.d("IM_XSWbindListAdapter", "XSWChatListAdapter constructure invoked");
    }

    /**
     * Only the final row shows the separate last-row divider: with 3 items, position 2 gets
     * lastDividerView and positions 0 and 1 get the normal divider. This runs on every bind
     * because recycled rows keep their old visibility.
     */
    private void updateDividerVisibility(ChatListViewHolder holder, int position) {
        if (position == itemInfos.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
            holder.lastDividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.lastDividerView.setVisibility(View.GONE);
        }
    }
    
    private void loadPortrait(ChatListViewHolder holder, String number) {
        Bitmap portrait = null;

        holder.portraitView.setVisibility(View.VISIBLE);
        // The tag records which number this image view was last bound to, and the image is set
        // only if the tag still matches after the portrait lookup.
        holder.portraitView.setTag(number);
        portrait = DefaultPortraitUtil.getPortraitByNumber(context, number);
        if (holder.portraitView.getTag() != null && number.equals(holder.portraitView.getTag())) {
            holder.portraitView.setImageBitmap(portrait);
        }
    }

    public List getItems() {
        return itemInfos;
    }

    public void updateItemInfos(List itemInfos) {
        // Only the reference is replaced; the caller must call notifyDataSetChanged for the list
        // to redraw with the new items.
        this.itemInfos = itemInfos;
        LogApi.d("IM_XSWbindListAdapter", "XSWChatListAdapter updateContactsItemInfos invoked");
    }

    public List getItemInfos() {
        return itemInfos;
    }

    @Override
    public int getCount() {
        return itemInfos == null ? 0 : itemInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return itemInfos == null ? null : (ContactsItemInfo)itemInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, or -1 when no list is set.
        return itemInfos == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogApi.d("IM_XSWbindListAdapter", "getView position: " + position + " ContactsItemInfoList size: " + itemInfos.size());
        View view = null;
        ChatListViewHolder holder = null;
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.messaging_xsw_conversation_list_item, parent, false);
            // The delete label is set up only when a row is inflated, since recycled rows already
            // carry it.
            view.findViewById(R.id.delete_btn_icon).setVisibility(View.GONE);
            TextView deleteTextView = (TextView) view.findViewById(R.id.delete_btn_text);
            deleteTextView.setVisibility(View.VISIBLE);
            deleteTextView.setText(R.string.str_bind_families_unbind_quick_action_btn);
            holder = new ChatListViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChatListViewHolder) convertView.getTag();
        }
        ContactsItemInfo contactsItemInfo = (ContactsItemInfo)itemInfos.get(position);
        loadPortrait(holder, contactsItemInfo.getPhones());
        // Every bind hides the top mark, so a recycled row never keeps one from earlier use.
        holder.topMarkView.setVisibility(View.GONE);
        holder.nameView.setText(contactsItemInfo.getDisplayName());
        // The same getPhones value feeds both the portrait lookup and this second text line.
        holder.contentView.setText(contactsItemInfo.getPhones());
        updateDividerVisibility(holder, position);
        return view;
    }
}
