/*
 * Binds contact summaries into list rows with a name, a portrait and three quick-action buttons,
 * as a subclass of ADA_ContactsBase. A caller loads rows through setSummaries or
 * setSearchSummaries, and the list then calls initItemViewDatas for each visible row. That method
 * fills the name, portrait and action state, then attaches click listeners that share the callback
 * given to setSlideActionListener. The compactMode flag, set by whichever setter ran last, decides
 * whether the search match is highlighted.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base;
import com.huawei.rcs.contact.ContactSummary;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.adapter.action.ContactActionListener;
import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.rcs.modules.contacts.widget.XSContactPortraitLoader;
import com.huawei.rcs.modules.messaging.common.MessageSettings;
import com.lorvetix.vtalk.R;

import java.util.HashMap;
import java.util.List;

public class ADA_ContactsSummary extends ADA_ContactsBase {
    /**
     * Shared by every listener that bindListeners creates, so setSlideActionListener must run
     * before rows are bound, or the listeners receive null.
     */
    private PhoneActionCallback groupKey;
    private final Context context2;
    private List summaries;
    private XSContactPortraitLoader portraitLoader = null;

    public ADA_ContactsSummary(Context context, int offset, XSContactPortraitLoader portraitLoader2) {
        this.context2 = context;
        // Resolved once from resources at construction, so a later change of locale is not
        // reflected until the adapter is recreated.
        this.favouritesLabel = this.context2.getResources().getString(R.string.str_favourites);
        this.offset = offset;
        this.portraitLoader = portraitLoader2;
    }

    /**
     * The info view shows only when the contact is an RCS user and the "allow_app_call_cs"
     * preference equals "1". A missing preference reads as "0", so it stays hidden. The more
     * button stays enabled for non-RCS contacts when either messaging setting allows it. For
     * example, a non-RCS contact with SMS over IP enabled gets a hidden info view and an enabled
     * more button.
     */
    private void updateQuickActions(ContactSummary summary, SummaryHolder holder) {
        boolean isAllowAppCall;
        SharedPreferences cfgPrefs = this.context2.getSharedPreferences("CustomConfigPreferences", 0);
        if ("1".equals(cfgPrefs.getString("allow_app_call_cs", "0"))) {
            isAllowAppCall = true;
        } else {
            isAllowAppCall = false;
        }
        boolean isRcs = summary.isRcsUser();
        // 0 and 8 are View.VISIBLE and View.GONE.
        holder.infoView.setVisibility(isRcs && isAllowAppCall ? 0 : 8);
        boolean nonRcsMessaging = this.isNonRcsMessagingEnabled();
        holder.moreButton.setEnabled(isRcs || nonRcsMessaging);
    }

    /**
     * The name is bound first so highlightSearchMatch can overwrite the title or subtitle, and the
     * base bindItem runs last with the row position.
     */
    private void bindItem(ContactSummary summary, SummaryHolder holder, int position) {
        bindName(summary, holder);
        bindPortrait(summary, holder);
        updateQuickActions(summary, holder);
        this.bindItem(holder, position);
    }

    /**
     * New listeners are built on every bind, so a recycled row drops the previous contact's
     * handlers. The last argument selects call, SMS or more as 0, 1 or 2.
     */
    private void bindListeners(SummaryHolder holder, ContactSummary summary) {
        holder.callButton.setOnClickListener(new ContactActionListener(summary, holder, this.groupKey, 0));
        holder.smsButton.setOnClickListener(new ContactActionListener(summary, holder, this.groupKey, 1));
        holder.moreButton.setOnClickListener(new ContactActionListener(summary, holder, this.groupKey, 2));
    }

    /**
     * The subtitle is hidden by default and only reappears when the search match lies outside the
     * display name.
     */
    private void bindName(ContactSummary summary, SummaryHolder holder) {
        holder.titleView.setText(summary.getDisplayName());
        holder.subtitleView.setVisibility(View.GONE);
        if (this.compactMode) {
            highlightSearchMatch(summary, holder);
        }
    }

    private boolean isNonRcsMessagingEnabled() {
        return MessageSettings.isSmsOverIpEnabled() || MessageSettings.isImCapNonRcsEnabled();
    }

    /**
     * The avatar view is tagged with the contact id as a Long so it records which contact it
     * shows.
     */
    private void bindPortrait(ContactSummary summary, SummaryHolder holder) {
        holder.avatarView.setTag(Long.valueOf(summary.getContactId()));
        holder.avatarView.setImageBitmap(portraitLoader.loadPortrait(summary));
    }

    /**
     * An empty match leaves the plain title from bindName in place. Otherwise a case-insensitive
     * equality with the display name decides the target. For example, name "Anna" with match
     * "anna" colours the title, while a match "5551234" shows the subtitle and colours it instead.
     * The coloured text is the match content, not the display name, so its casing is what appears.
     */
    private void highlightSearchMatch(ContactSummary summary, SummaryHolder holder) {
        String searchMatchContent = summary.getSearchMatchContent();
        if (TextUtils.isEmpty(searchMatchContent)) {
            LogApi.i("APP_Assist", "highLightSearchMatchContent searchMatchContent is null");
        } else {
            int begin = summary.getSearchMatchBegin();
            int end = summary.getSearchMatchEnd();
            boolean isNameMatch = summary.getDisplayName().equalsIgnoreCase(searchMatchContent);
            TextView tv = isNameMatch ? holder.titleView : holder.subtitleView;
            holder.subtitleView.setVisibility(isNameMatch ? 8 : 0);
            tv.setText(ContactViewUtils.colorSpan(this.context2, searchMatchContent, begin, end));
        }
    }

    /**
     * Returns null for a null list or any index outside 0..size-1, rather than throwing.
     */
    public ContactSummary getSummary(int position) {
        if (this.summaries == null || position < 0 || position >= this.summaries.size()) {
            return null;
        }
        return (ContactSummary) this.summaries.get(position);
    }

    @Override
    protected ContactsHolder createHolder() {
        return new SummaryHolder(this);
    }

    /**
     * The three buttons are looked up only for SummaryHolder, which createHolder always produces
     * here.
     */
    @Override
    protected void bindViews(View layout, ContactsHolder holder) {
        super.bindViews(layout, holder);
        if (holder instanceof SummaryHolder) {
            SummaryHolder csHolder = (SummaryHolder) holder;
            csHolder.callButton = (ImageButton) layout.findViewById(R.id.quick_action_call);
            csHolder.smsButton = (ImageButton) layout.findViewById(R.id.quick_action_video);
            csHolder.moreButton = (ImageButton) layout.findViewById(R.id.quick_action_im);
        }
    }

    /**
     * Compact mode turns on search highlighting in bindName. Divider letters from an earlier
     * setSearchSummaries call are left in place.
     */
    public void setSummaries(List summaries2) {
        this.summaries = summaries2;
        this.compactMode = true;
    }

    /**
     * Told which number the call, video call and chat buttons of a row are for.
     */
    public void setSlideActionListener(PhoneActionCallback callback) {
        this.groupKey = callback;
    }

    /**
     * Search results come with a divider map and switch compact mode off, so highlighting is
     * skipped.
     */
    public void setSearchSummaries(List summaries2, HashMap divider) {
        this.summaries = summaries2;
        this.dividerLetters = divider;
        this.compactMode = false;
    }

    @Override
    protected Context getContext() {
        return this.context2;
    }

    @Override
    public int getCount() {
        return this.summaries == null ? 0 : this.summaries.size();
    }

    @Override
    public Object getItem(int position) {
        return getSummary(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_contacts_listview_item;
    }

    /**
     * Rows whose position has no summary, or whose holder is not a SummaryHolder, are left
     * unbound.
     */
    @Override
    protected void initItemViewDatas(int position, View layout, ViewGroup parent, ADA_Base.HolderViewBase holderView) {
        ContactSummary summary = getSummary(position);
        if (summary != null && holderView instanceof SummaryHolder) {
            SummaryHolder holder = (SummaryHolder) holderView;
            bindItem(summary, holder, position);
            bindListeners(holder, summary);
        }
    }
}
