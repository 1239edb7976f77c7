/*
 * Base adapter for phone-contact pickers whose list may hold Phone, String or ContactsItemInfo
 * entries. initItemViewDatas dispatches each entry by its runtime type. Here only ContactsItemInfo
 * gets a real binding: display name or number, optional search highlight, cached portrait, then
 * the base bindItem. bindPhone and bindString are empty hooks for subclasses. setContacts enables
 * compact mode and highlighting, and setSearchContacts disables them and installs divider letters.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.HashMap;
import java.util.List;

public abstract class ADA_PhoneBase extends ADA_ContactsBase {
    private List contacts;

    public ADA_PhoneBase(Context context, int offset2) {
        this.context = context;
        this.offset = offset2;
    }

    /**
     * Highlighting runs after the plain name binding so it can overwrite the title or subtitle.
     */
    private void bindContactInfo(ContactsItemInfo cii, ContactsHolder holder) {
        bindDisplayName(cii, holder);
        if (this.compactMode) {
            bindHighlightedName(cii, holder);
        }
    }

    /**
     * The avatar is tagged with the number string, and the bitmap comes from DefaultPortraitUtil's
     * cache by that same key.
     */
    private void bindPortraitText(ContactsItemInfo cii, ContactsHolder holder) {
        String uri = cii.getPhones();
        holder.avatarView.setTag(uri);
        Bitmap bitmap = DefaultPortraitUtil.getCachedPortrait(uri);
        if (holder.avatarView.getTag() != null && uri.equals(holder.avatarView.getTag())) {
            holder.avatarView.setImageBitmap(bitmap);
        }
    }

    /**
     * The match data is read from isStarred, getType and getStatus: whether the name was matched,
     * the begin index and the end index. If the end index exceeds the chosen text, the other text
     * is used. For example, starred true, name "Li" (length 2) and end 5 switches to the number
     * "5551234" (length 7). The number subtitle is always shown here, even when the highlight
     * lands on the title.
     */
    private void bindHighlightedName(ContactsItemInfo cii, ContactsHolder holder) {
        boolean matchDisplayName = cii.isStarred();
        int matchBegin = cii.getType();
        int matchEnd = cii.getStatus();
        String matched = matchDisplayName ? cii.getDisplayName() : cii.getPhones();
        // The match range does not fit the chosen text, so the match lies in the other one
        if (matchEnd > matched.length()) {
            matchDisplayName = !matchDisplayName;
            matched = matchDisplayName ? cii.getDisplayName() : cii.getPhones();
        }
        TextView target = matchDisplayName ? holder.titleView : holder.subtitleView;
        holder.subtitleView.setText(cii.getPhones());
        holder.subtitleView.setVisibility(View.VISIBLE);
        target.setText(ContactViewUtils.colorSpan(this.context, matched, matchBegin, matchEnd));
    }

    /**
     * With no display name, the number becomes the title and the subtitle is hidden so the number
     * is not shown twice.
     */
    private void bindDisplayName(ContactsItemInfo cii, ContactsHolder holder) {
        String displayName = cii.getDisplayName();
        String number = cii.getPhones();
        if (displayName == null || "".equals(displayName)) {
            holder.titleView.setText(number);
            holder.subtitleView.setVisibility(View.GONE);
            return;
        }
        holder.titleView.setText(displayName);
        holder.subtitleView.setVisibility(View.VISIBLE);
        holder.subtitleView.setText(number);
    }

    @Override
    protected void bindViews(View layout, ContactsHolder holder) {
        super.bindViews(layout, holder);
        holder.subtitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Empty hook for Phone entries, so subclasses that hold such entries must override it.
     */
    protected void bindPhone(ViewGroup parent, Phone contactPhone, ContactsHolder holder, int position) {
    }

    protected void bindContact(ViewGroup parent, ContactsItemInfo contactInfo, ContactsHolder holder, int position) {
        bindContactInfo(contactInfo, holder);
        bindPortraitText(contactInfo, holder);
        this.bindItem(holder, position);
    }

    /**
     * Empty hook for String entries, such as section labels, for subclasses to override.
     */
    protected void bindString(ViewGroup parent, String name, ContactsHolder holder, int position) {
    }

    public void setContacts(List objects) {
        this.contacts = objects;
        this.compactMode = true;
    }

    public void setSearchContacts(List objects, HashMap divider) {
        this.contacts = objects;
        this.dividerLetters = divider;
        this.compactMode = false;
    }

    /**
     * Returns the current contacts list itself, not a label.
     */
    public List getFavouritesLabel() {
        return this.contacts;
    }

    @Override
    protected Context getContext() {
        return this.context;
    }

    @Override
    public int getCount() {
        return this.contacts == null ? 0 : this.contacts.size();
    }

    /**
     * Null for out-of-range positions, which then matches none of the instanceof branches.
     */
    @Override
    public Object getItem(int position) {
        if (this.contacts == null || position < 0 || position >= this.contacts.size()) {
            return null;
        }
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contact_select_multi_rcs_listview_item;
    }

    /**
     * Entries of any other type, and null, are skipped, leaving the recycled row as it was.
     */
    @Override
    protected void initItemViewDatas(int position, View layout, ViewGroup parent, ADA_Base.HolderViewBase holderView) {
        Object contact = getItem(position);
        if (holderView instanceof ContactsHolder) {
            if (contact instanceof Phone) {
                bindPhone(parent, (Phone) contact, (ContactsHolder) holderView, position);
            } else if (contact instanceof String) {
                bindString(parent, (String) contact, (ContactsHolder) holderView, position);
            } else if (contact instanceof ContactsItemInfo) {
                bindContact(parent, (ContactsItemInfo) contact, (ContactsHolder) holderView, position);
            }
        }
    }
}
