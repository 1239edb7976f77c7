/*
 * Lists recent conversations as either group rows or contact rows, as a subclass of
 * ADA_VariousDataBase. kindOf picks the row kind from the conversation type. A contact row shows
 * the resolved name, number and portrait, and a group row shows topic and group portrait. Both
 * show a check state and a last-row divider. isLastDivider reads the checked state at headerCount
 * plus the position, so the headers above the items are skipped.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ADA_RecentConversation extends ADA_VariousDataBase {
    /**
     * Number of ListView rows that precede this adapter's items, added to positions when querying
     * the checked state.
     */
    private final int headerCount;

    public ADA_RecentConversation(Context context, int headerCount2) {
        super(context);
        this.headerCount = headerCount2;
    }

    /**
     * For example, with 3 conversations, position 2 shows the full last divider and positions 0
     * and 1 show the short one.
     */
    private void bindDivider(VariousHolder holder, int position) {
        boolean isLast = true;
        if (position != getCount() - 1) {
            isLast = false;
        }
        holder.shortDividerView.setVisibility(isLast ? 8 : 0);
        holder.lastDividerView.setVisibility(isLast ? 0 : 8);
    }

    @Override
    protected VariousContactHolder initContactHolder(View layout) {
        LinearLayout infoLayout = (LinearLayout) layout.findViewById(R.id.brief_info_with_selector);
        infoLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, this.context.getResources().getDimensionPixelSize(R.dimen.height_chat_list_item)));
        return super.initContactHolder(layout);
    }

    @Override
    protected ItemKind kindOf(Object item) {
        return ((Conversation) item) instanceof GroupConversation ? ItemKind.GROUP : ItemKind.CONTACT;
    }

    @Override
    protected void bindStrangerHolder(VariousContactHolder strangerHolder, Object conv, int position, boolean showDivider) {
    }

    @Override
    protected void bindContactHolder(VariousContactHolder contactHolder, Object conv, int position, boolean showDivider) {
        String number = ((Conversation) conv).getNumber();
        Phone rcsPhone = ContactApi.getPhone(number);
        // The messaging secretary number is shown with a fixed name
        if ("+8675588990000".equals(number)) {
            contactHolder.nameView.setText(this.context.getString(R.string.str_messaging_secretary));
        } else {
            contactHolder.nameView.setText(rcsPhone.getDisplayname());
        }
        contactHolder.portraitView.setImageBitmap(DefaultPortraitUtil.getPortraitByNumber(this.context, number));
        contactHolder.checkView.setChecked(showDivider);
        contactHolder.infoView.setText(number);
        bindDivider(contactHolder, position);
    }

    @Override
    protected void bindGroupHolder(VariousGroupHolder groupHolder, Object conv, int position, boolean showDivider) {
        GroupConversation mGroupCon = (GroupConversation) conv;
        groupHolder.checkView.setChecked(showDivider);
        groupHolder.nameView.setText(mGroupCon.getTopic());
        this.portraitSetter.setPortrait(mGroupCon, groupHolder.groupPortraitView);
        bindDivider(groupHolder, position);
    }

    /**
     * Stored in the base class's items list, which the base uses for count and item lookup.
     */
    public void setConversations(List objects) {
        this.items = objects;
    }

    @Override
    protected boolean isLastDivider(ViewGroup parent, int position) {
        return ((ListView) parent).isItemChecked(this.headerCount + position);
    }
}
