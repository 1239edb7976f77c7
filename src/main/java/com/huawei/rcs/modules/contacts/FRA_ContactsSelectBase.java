/*
 * Base for contact pickers that have a title bar, a tips bar and an empty-state layout.
 * loadContacts creates the adapter once, takes a copy of the favourites list from
 * ContactServiceFacade and rebuilds the index map. It then passes the list to the onContactsLoaded
 * hook and to the adapter, and refreshes the index letters, search hint and empty state. Search
 * text goes through filterBySearch: empty text reloads everything, and other text is filtered by
 * searchContacts and shown by showSearchResult. The dataType argument decides whether favourites
 * rows count as selectable and which source getDataByType reads.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.biz.RequestListener;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class FRA_ContactsSelectBase extends FRA_ContactsBase implements TitlebarActionListener {

    /**
     * Optional; notifyCallback does nothing while it is null.
     */
    protected RequestListener callback;

    protected ADA_PhoneBase adapter;

    protected Activity activity;

    /**
     * Read from the arguments with -1 as the default. Values 1, 2 and -602 choose data sources in
     * getDataByType, and only -602 makes rows selectable in isSelectableAt.
     */
    protected int dataType;

    private final View.OnClickListener headSearchClickListener = new ContactsSelectBaseClickListener(this);

    protected XSPTitlebarView titleBar;

    protected XSWTipsBarView tipsBarView;

    public XSWTipsBarController tipsBarController;

    protected LinearLayout emptyTipsLayout;

    protected View emptyHeadSearch;

    protected TextView emptySearchHint;

    // matches the keyword against name, numbers and initials and marks the matched range
    private List searchContacts(String itemData) {
        // Returns null when the source list is empty; otherwise returns a list of matches, which
        // may itself be empty.
        List contactList = getContactList();
        if (contactList != null && contactList.size() != 0) {
            List newList = new ArrayList();
            for (int i = 0; i < contactList.size(); ++i) {
                ContactsItemInfo contact = (ContactsItemInfo) contactList.get(i);
                int pinyinIndex = contact.getDisplayName()
                        .toLowerCase(Locale.US)
                        .indexOf(itemData.toLowerCase(Locale.US));
                int phoneIndex = contact.getPhones()
                        .indexOf(itemData);
                int initialsIndex = contact.getInitials()
                        .toLowerCase(Locale.US)
                        .indexOf(itemData.toLowerCase(Locale.US));
                // Priority is display name, then phone numbers, then initials; name and initials
                // compare case-insensitively, phones exactly. type holds the match start and
                // status the match end, and starred is true except for phone matches. For example,
                // name "Li Ming" with keyword "min" gives type 3 and status 6.
                if (pinyinIndex >= 0 || initialsIndex >= 0 || phoneIndex >= 0) {
                    if (pinyinIndex >= 0) {
                        // These fields are set on the contact objects themselves; getContactList
                        // copies only the list, not its elements.
                        contact.setStarred(true);
                        contact.setType(pinyinIndex);
                        contact.setStatus(pinyinIndex + itemData.length());
                    } else if (phoneIndex >= 0) {
                        contact.setStarred(false);
                        contact.setType(phoneIndex);
                        contact.setStatus(phoneIndex + itemData.length());
                    } else {
                        contact.setStarred(true);
                        contact.setType(initialsIndex);
                        contact.setStatus(initialsIndex + itemData.length());
                    }
                    newList.add(contact);
                }
            }
            return newList;
        }
        return null;
    }

    private void initEmptyViews(View rootView) {
        this.emptyTipsLayout = (LinearLayout) rootView.findViewById(R.id.empty_tips_layout);
        this.emptyHeadSearch = this.emptyTipsLayout.findViewById(R.id.head_search);
        this.emptySearchHint = (TextView) this.emptyHeadSearch.findViewById(R.id.search_hint);
    }

    /**
     * Copies the results and runs onContactsLoaded on the copy, then hands the copy to the adapter
     * and updates the empty layout.
     */
    protected void showSearchResult(List searchResult) {
        List oldList = new ArrayList();
        oldList.addAll(searchResult);
        onContactsLoaded(oldList);
        this.adapter.setContacts(oldList);
        this.adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Shows the list and index column when the adapter has any rows; otherwise only the empty-tips
     * layout is shown.
     */
    private void updateEmptyState() {
        if (this.adapter.getCount() > 0) {
            this.emptyTipsLayout.setVisibility(View.GONE);
            this.contactList.setVisibility(View.VISIBLE);
            this.letterWidget.setVisibility(View.VISIBLE);
        } else {
            this.emptyTipsLayout.setVisibility(View.VISIBLE);
            this.contactList.setVisibility(View.GONE);
            this.letterWidget.setVisibility(View.GONE);
        }
    }

    /**
     * super.initData wires the base listeners first. The empty layout's search header gets its own
     * click listener because it is a different view from the headSearch wired in the base.
     */
    @Override
    protected void initData() {
        super.initData();
        this.titleBar.setOnTitleBarClickEvent(this);
        this.titleBar.setOnClickListener(this);
        this.titleBar.setLongClickable(false);
        this.emptyHeadSearch.setOnClickListener(this.headSearchClickListener);
    }

    @Override
    public void onLeftClick(View title) {
    }

    @Override
    public void onRightClick(View title) {
    }

    @Override
    public void onTitleClick(View title) {
    }

    /**
     * Both overloads forward their arguments unchanged to tipsBarController, which initView
     * creates.
     */
    public void showTipsBar(int resLeftIconId, int contentResId, int statusIcon, int tipsIcon, int contentColor,
            boolean isRemovable, Object... formatArgs) {
        tipsBarController.showTipsBar(resLeftIconId, contentResId, statusIcon, tipsIcon, contentColor, isRemovable,
                formatArgs);
    }

    public void showTipsBarText(int resLeftIconId, String contentResId, int statusIcon, String tipsIcon,
            int contentColor, boolean isRemovable, Object... formatArgs) {
        tipsBarController.showTipsBar(resLeftIconId, contentResId, statusIcon, tipsIcon, contentColor, isRemovable,
                formatArgs);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        this.dataType = bundle.getInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE", -1);
    }

    /**
     * Calls super first so the base views exist. The tips controller and empty views are set up
     * before the abstract initLayout, so a subclass can use them there.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        this.activity = getActivity();
        this.titleBar = (XSPTitlebarView) rootView.findViewById(R.id.contact_select_title);
        this.tipsBarView = (XSWTipsBarView) rootView.findViewById(R.id.contact_select_tips);
        this.tipsBarController = new XSWTipsBarController(this.tipsBarView);
        initEmptyViews(rootView);
        initLayout();
    }

    protected void setCallback(RequestListener callback) {
        this.callback = callback;
    }

    /**
     * True only for dataType -602 and a list position from headerCount up to headerCount +
     * itemCount - 1. For example, headerCount 1 and itemCount 3 give positions 1 to 3, for which
     * updateDivider shows the favourites title. With itemCount 0, no position qualifies.
     */
    @Override
    protected boolean isSelectableAt(int index, int headerCount) {
        boolean isValidType = -602 == this.dataType;
        boolean isWithinRange = index >= headerCount && index < itemCount + headerCount;

        return isValidType && isWithinRange;
    }

    protected abstract ADA_PhoneBase createAdapter();

    /**
     * The value passed is the contact count, as in loadContacts. The parent sets the header and
     * search-bar hint, and this also gives the empty layout's hint the same text.
     */
    @Override
    protected void showSearchHint(int resId) {
        super.showSearchHint(resId);
        if (isAdded()) {
            String hint = getString(R.string.str_search_hint, new Object[] { Integer.valueOf(resId) });
            emptySearchHint.setText(hint);
        }
    }

    @Override
    protected void loadExtraData(Bundle bundle) {
    }

    /**
     * Hook that runs with each loaded or searched list before the adapter gets it; it does nothing
     * here.
     */
    protected void onContactsLoaded(List contacts) {
    }

    public void setRightEnabled(boolean isEnabled) {
        this.titleBar.setRightEnable(isEnabled);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contact_select_fragment;
    }

    /**
     * position is a list row and index is the header count, so position - index is the adapter
     * index; with one header, row 5 reads adapter item 4. A Phone gives its sort key and a
     * ContactsItemInfo its full pinyin. Anything else gives null, which updateDivider shows as
     * "#".
     */
    @Override
    protected String getSortKey(int position, int index) {
        Object itemData = adapter.getItem(position - index);
        if (itemData != null && itemData instanceof Phone) {
            return ((Phone) itemData).getSortkey();
        } else if (itemData != null && itemData instanceof ContactsItemInfo) {
            return ((ContactsItemInfo) itemData).getFullPinyin();
        } else {
            return null;
        }
    }

    /**
     * Never returns null: a missing favourites list becomes an empty list, and the copy lets
     * callers change the list without touching the one the facade returned.
     */
    protected List getContactList() {
        List contactList = ContactServiceFacade.getInstance()
                .getFavouriteList();
        List filteredList = new ArrayList();
        if (contactList != null) {
            filteredList.addAll(contactList);
        }
        return filteredList;
    }

    /**
     * Returns 3 after reloading for empty text and 1 after showing matches. It returns 2 when
     * searchContacts finds nothing or returns null, and in that case the adapter keeps its current
     * list.
     */
    @Override
    protected int filterBySearch(String phoneNumber) {
        int result;
        if ("".equals(phoneNumber)) {
            loadContacts();
            result = 3;
        } else {
            List filteredResult = searchContacts(phoneNumber);
            if (filteredResult != null && filteredResult.size() > 0) {
                showSearchResult(filteredResult);
                result = 1;
            } else {
                result = 2;
            }
        }
        return result;
    }

    /**
     * Read from contactIndexer, which initListeners built with the header count.
     */
    protected HashMap getIndexMap() {
        return this.contactIndexer.getSortIndexCounts();
    }

    protected boolean isHeaderPosition(int itemIndex) {
        return itemIndex < this.headerCount;
    }

    protected void setupLetters() {
        this.letterWidget.setLetters(this.contactIndexer.getSortIndexKeys());
        this.letterWidget.setIconCategory(0);
    }

    /**
     * Passes this fragment's tag together with the target tag.
     */
    protected void notifyCallback(String fragTag) {
        if (callback != null) {
            String currentTag = getTag();
            callback.onFragmentAction(currentTag, fragTag);
        }
    }

    /**
     * Type 1 reads the phone list, 2 the favourites and -602 the combined list from
     * contactIndexer; any other type returns null. A non-null result is always a new list.
     */
    protected List getDataByType() {
        List dataList;
        if (1 == this.dataType) {
            dataList = ContactServiceFacade.getInstance()
                    .getPhoneList();
        } else if (2 == this.dataType) {
            dataList = ContactServiceFacade.getInstance()
                    .getFavouriteList();

        } else if (-602 == this.dataType) {
            dataList = this.contactIndexer.getCombinedList();
        } else {
            dataList = null;
        }

        List resultList = null;
        if (dataList != null) {
            resultList = new ArrayList();
            resultList.addAll(dataList);
        }

        return resultList;
    }

    protected abstract void initSelectData();

    /**
     * Adds the title bar and the empty layout's search header and divider to the base toggles;
     * showSearchMode hides the same three.
     */
    @Override
    protected void showNormalMode() {
        super.showNormalMode();
        this.titleBar.setVisibility(View.VISIBLE);
        this.emptyHeadSearch.setVisibility(View.VISIBLE);
        this.emptyTipsLayout.findViewById(R.id.empty_divider_line)
                .setVisibility(View.VISIBLE);
    }

    @Override
    protected void showSearchMode() {
        super.showSearchMode();
        this.titleBar.setVisibility(View.GONE);
        this.emptyHeadSearch.setVisibility(View.GONE);
        this.emptyTipsLayout.findViewById(R.id.empty_divider_line)
                .setVisibility(View.GONE);
    }

    /**
     * The adapter is created once, on the first load. indexMap is refreshed before
     * onContactsLoaded and the adapter update, so both see the current index. The hint shows the
     * list size, or 0 for a null list.
     */
    @Override
    protected void loadContacts() {
        if (this.adapter == null) {
            this.adapter = this.createAdapter();
            this.contactList.setAdapter(this.adapter);
        }

        List contactList = this.getContactList();
        this.indexMap = this.getIndexMap();
        this.onContactsLoaded(contactList);

        if (this.adapter != null) {
            this.adapter.setSearchContacts(contactList, this.indexMap);
            this.adapter.notifyDataSetChanged();
            this.setupLetters();
            int contactCount = contactList == null ? 0 : contactList.size();
            this.showSearchHint(contactCount);
            this.updateEmptyState();
        }
    }

    protected abstract void initLayout();

    protected void showLoginFailed() {
        this.tipsBarController
                .showErrorTipsBar(R.string.login_failed_msg_title, R.string.login_failed_msg_detail);
    }

    /**
     * Both error tips share the same detail text and differ only in title.
     */
    protected void showNoNetwork() {
        this.tipsBarController.showErrorTipsBar(R.string.login_no_network, R.string.login_failed_msg_detail);
    }
}
