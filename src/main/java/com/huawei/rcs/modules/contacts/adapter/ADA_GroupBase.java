/*
 * Shows group conversations as list rows with a topic, a composite group portrait and a divider
 * that differs on the last row. setConversations supplies the list, and initHolder builds each
 * row's holder through the createHolder and bindHolderViews hooks. initItemViewDatas then fills
 * the row. Subclasses override the two hooks to add views, and the order in initHolder makes sure
 * the subclass holder exists before its views are looked up.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.modules.contacts.biz.GroupContactsPortraitSetter;
import com.huawei.rcs.modules.contacts.widget.XSWGroupContactPortraitImageView;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ADA_GroupBase extends ADA_Base {
    protected Context appContext;
    private List groups;
    /**
     * Created once per adapter and reused for every row's portrait.
     */
    private final GroupContactsPortraitSetter portraitSetter;

    public ADA_GroupBase(Context context) {
        this.appContext = context;
        this.portraitSetter = new GroupContactsPortraitSetter(context);
    }

    /**
     * Only the final row gets the full divider line, and the others get the short one. For
     * example, with 5 groups, position 4 shows lastDividerView and positions 0 to 3 show
     * shortDividerView.
     */
    private void bindDivider(GroupMember holder, int position) {
        boolean isLast;
        if (position == getCount() - 1) {
            isLast = true;
        } else {
            isLast = false;
        }
        holder.shortDividerView.setVisibility(isLast ? 8 : 0);
        holder.lastDividerView.setVisibility(isLast ? 0 : 8);
    }

    /**
     * Out-of-range positions or a null list give null, which initItemViewDatas treats as nothing
     * to bind.
     */
    public GroupConversation getConversation(int position) {
        if (this.groups == null || position < 0 || position >= this.groups.size()) {
            return null;
        }
        return (GroupConversation) this.groups.get(position);
    }

    /**
     * Overridable hook so subclasses can supply a holder with extra fields.
     */
    protected GroupMember createHolder() {
        return new GroupMember(this);
    }

    /**
     * Fills only the common views, and subclasses call this first and then add their own.
     */
    protected void bindHolderViews(View layout, GroupMember holder) {
        holder.titleView = (TextView) layout.findViewById(R.id.topic_group);
        holder.portraitView = (XSWGroupContactPortraitImageView) layout.findViewById(R.id.portrait_group);
        holder.shortDividerView = (ImageView) layout.findViewById(R.id.group_short_divider);
        holder.lastDividerView = (ImageView) layout.findViewById(R.id.group_last_divider_line);
    }

    public void setConversations(List groups2) {
        this.groups = groups2;
    }

    @Override
    protected Context getContext() {
        return this.appContext;
    }

    @Override
    public int getCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getConversation(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contact_group_listview_item;
    }

    @Override
    protected ADA_Base.HolderViewBase initHolder(View layout) {
        GroupMember holder = createHolder();
        bindHolderViews(layout, holder);
        return holder;
    }

    /**
     * Topic, portrait and divider are set on every bind, so a recycled row never keeps a previous
     * group's content.
     */
    @Override
    protected void initItemViewDatas(int position, View layout, ViewGroup parent, ADA_Base.HolderViewBase holderView) {
        GroupConversation conv = getConversation(position);
        if (conv != null && holderView instanceof GroupMember) {
            GroupMember holder = (GroupMember) holderView;
            holder.titleView.setText(conv.getTopic());
            this.portraitSetter.setPortrait(conv, holder.portraitView);
            bindDivider(holder, position);
        }
    }
}
