/*
 * Shared base for contact-list screens. initView finds the list, index-letter column, floating
 * letter divider, search bar and cover; initListeners builds the portrait loader and index helper,
 * reads the arguments and loads contacts; initData then makes this fragment the listener for all
 * of them. Scrolling drives updateDivider, which asks subclasses for sort keys and favourites
 * rows, and tapping the index column jumps to a position found through indexMap. applySearchResult
 * passes search text to filterBySearch and switches the cover, letter column and empty-result
 * views by the code it returns. Subclasses supply loading, selection and sort keys, and a
 * ContactsNotifier change reloads only while nothing is loaded and nothing is selected.
 */
package com.huawei.rcs.modules.contacts;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWColumnIndexLetters;
import com.huawei.rcs.modules.contacts.biz.ContactCountHelper;
import com.huawei.rcs.modules.contacts.widget.PortraitLoadListener;
import com.huawei.rcs.modules.contacts.widget.XSContactPortraitLoader;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.OnSearchActionListener;
import com.huawei.xs.component.base.widegt.XSWSearchBar;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.huawei.xs.widget.contacts.service.ContactsNotifier;
import com.lorvetix.vtalk.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class FRA_ContactsBase extends XSFragment
        implements View.OnClickListener,
        View.OnTouchListener,
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        XSWColumnIndexLetters.OnTouchedIndexLetterChangeListener,
        PortraitLoadListener,
        Observer {

    /**
     * Created in initListeners and given this fragment as its listener in initData, so it is null
     * before initListeners runs.
     */
    protected XSContactPortraitLoader portraitLoader = null;

    protected ListView contactList;
    protected LinearLayout letterDivider;
    protected XSWColumnIndexLetters letterWidget;
    protected TextView searchNoResult;
    protected View headView;
    protected View headSearch;

    protected TextView dividerLetter;
    protected ImageView dividerLetterIcon;
    protected String favouritesTitle;

    private TextView searchHint;
    protected XSWSearchBar searchBar;
    private RelativeLayout transparentCover;

    /**
     * Maps an index key to a list position; subclasses set it while loading, and onPeerSelected
     * treats null as position 0.
     */
    protected HashMap indexMap;
    protected int itemCount = 0;
    protected ContactCountHelper contactIndexer;
    protected int headerCount;
    /**
     * Checked by update: a ContactsNotifier change reloads only while this is false and the
     * selection is empty.
     */
    protected boolean loaded;

    private final OnSearchActionListener searchActionListener = new ContactsBaseListener(this);

    protected abstract boolean isSelectableAt(int i, int i2);

    protected abstract void loadContacts();

    protected abstract void loadExtraData(Bundle bundle);

    protected abstract void readArguments(Bundle bundle);

    /**
     * Default hook: no position is special, so updateDivider never stops early unless a subclass
     * overrides this.
     */
    protected boolean isSpecialPosition(int position, int headerCount) {
        return false;
    }

    protected abstract boolean isSelectionEmpty();

    /**
     * Finds the list position for an index-letter key by scanning indexMap and comparing each key
     * with equals. Returns 0 when no map exists yet and -1 when the key is absent;
     * onIndexLetterChanged clamps -1 to 0.
     */
    private int onPeerSelected(String itemData) {
        if (indexMap == null) {
            return 0;
        }
        // the index widget reports "favorites", the index map stores it under "str_favourites"
        if ("favorites".equals(itemData)) {
            itemData = "str_favourites";
        }

        Iterator item$Iterator = indexMap.entrySet()
                .iterator();

        while (item$Iterator.hasNext()) {
            Map.Entry nextItem = (Map.Entry) item$Iterator.next();
            if (itemData.equals(nextItem.getKey())) {
                return ((Integer) nextItem.getValue()).intValue();
            }
        }

        return -1;
    }

    /**
     * Hides the floating divider while a header row is at the top or the search bar is visible (0
     * is View.VISIBLE). The bound is max(headerCount - 1, 0), so with one header or with none the
     * divider is hidden only at position 0.
     */
    protected boolean shouldHideDivider(int visibleRangeStart) {
        return visibleRangeStart <= (headerCount > 0 ? headerCount - 1
                : 0) || this.searchBar.getVisibility() == 0;
    }

    protected abstract void handleItemClick(AdapterView adapterView, View view, int position, long j);

    /**
     * Called from onScroll with the first visible list position. The icon is hidden before the
     * branches so only the favourites case shows it, and a special position returns early, leaving
     * the previous letter text in place.
     */
    protected void updateDivider(int divideIndex) {
        if (shouldHideDivider(divideIndex)) {
            letterDivider.setVisibility(View.GONE);
        } else {
            letterDivider.setVisibility(View.VISIBLE);
            this.dividerLetterIcon.setVisibility(View.GONE);
            if (isSpecialPosition(divideIndex, headerCount)) {
                return;
            }
            if (isSelectableAt(divideIndex, headerCount)) {
                this.dividerLetter.setText(this.favouritesTitle);
                this.dividerLetterIcon.setVisibility(View.VISIBLE);
                return;
            }
            // getSortKey gets the raw list position plus the header count, so the subclass
            // converts it to an adapter index.
            String letterStr = getSortKey(divideIndex, headerCount);
            if (letterStr != null && letterStr.length() > 0) {
                // Only the first character counts: a sort key of "zhang" shows "Z", while "3com",
                // or any first character outside A to Z after upper-casing, shows "#".
                String firstLetter = letterStr.substring(0, 1)
                        .toUpperCase(Locale.getDefault());
                if (!firstLetter.matches("[A-Z]")) {
                    firstLetter = "#";
                }
                this.dividerLetter.setText(firstLetter);
            } else {
                // A null or empty sort key is grouped under "#" as well.
                this.dividerLetter.setText("#");
            }
        }
    }

    protected abstract String getSortKey(int itemIndex, int headerCount);

    // 1: matches found, 2: no match, 3: empty search text
    protected void applySearchResult(String result) {
        // The default filterBySearch returns -1, which falls to the default branch and changes
        // nothing.
        switch (filterBySearch(result)) {
            case 1:
                searchNoResult.setVisibility(View.GONE);
                transparentCover.setVisibility(View.GONE);
                letterWidget.setVisibility(View.GONE);
                return;

            // No match: the no-result text and the cover are shown, and the letter column keeps
            // its current visibility.
            case 2:
                transparentCover.setBackgroundColor(-460552);
                searchNoResult.setVisibility(View.VISIBLE);
                transparentCover.setVisibility(View.VISIBLE);
                return;

            case 3:
                // Empty text restores the cover and letter column only while the search bar is
                // still visible; once showNormalMode has hidden the bar, nothing changes.
                if (searchBar.getVisibility() == 0) {
                    letterWidget.setVisibility(View.VISIBLE);
                    transparentCover.setBackgroundColor(1342177280);
                    searchNoResult.setVisibility(View.GONE);
                    transparentCover.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }

            default:
                return;
        }
    }

    /**
     * Subclasses return 1 for matches, 2 for no match or 3 for empty text, and show the filtered
     * list themselves.
     */
    protected int filterBySearch(String phoneNumber) {
        return -1;
    }

    /**
     * Wires this fragment to every view and to ContactsNotifier. portraitLoader is only built in
     * initListeners, so that must have run before this call. The observer added here is removed
     * again in onDestroy.
     */
    @Override
    protected void initData() {
        portraitLoader.setListener(this);
        this.contactList.setOnItemClickListener(this);
        this.contactList.setOnScrollListener(this);
        this.contactList.setOnTouchListener(this);
        this.letterWidget.setOnTouchedIndexLetterChangeListener(this);
        this.headSearch.setOnClickListener(this);
        this.transparentCover.setOnTouchListener(this);
        this.searchBar.setOnActionChangedListener(this.searchActionListener);
        ContactsNotifier.getInstance()
                .addObserver(this);
    }

    /**
     * The order matters here. The header count is read after initView has added headView, so it
     * includes that header. readArguments runs before loadContacts so loading sees the arguments,
     * and loadExtraData comes last with the same bundle.
     */
    @Override
    protected void initListeners() {
        this.portraitLoader = new XSContactPortraitLoader(this.mActivity);
        this.headerCount = this.contactList.getHeaderViewsCount();
        this.contactIndexer = new ContactCountHelper(this.headerCount);
        Bundle args = getArguments();
        readArguments(args);
        loadContacts();
        loadExtraData(args);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        this.contactList = (ListView) rootView.findViewById(R.id.contact_listview);
        this.headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.contact_listview_head, null);
        // Added as a list header, so list rows are offset from adapter indexes; code elsewhere
        // adds headerCount to an index to reach the matching row.
        contactList.addHeaderView(this.headView);

        this.letterWidget = (XSWColumnIndexLetters) rootView.findViewById(R.id.letterWidget);
        this.letterDivider = (LinearLayout) rootView.findViewById(R.id.letter_divider);
        this.dividerLetter = (TextView) rootView.findViewById(R.id.txt_divider_letter);
        this.dividerLetterIcon = (ImageView) rootView.findViewById(R.id.divider_letter_icon);
        this.headSearch = this.headView.findViewById(R.id.head_search);
        searchHint = (TextView) this.headSearch.findViewById(R.id.search_hint);
        this.searchBar = (XSWSearchBar) rootView.findViewById(R.id.contact_real_search_bar);
        this.transparentCover = (RelativeLayout) rootView.findViewById(R.id.transparent_cover);
        this.searchNoResult = (TextView) rootView.findViewById(R.id.search_no_result);
        this.favouritesTitle = mActivity.getResources()
                .getString(R.string.str_favourites);
    }

    /**
     * isAdded guards getString, which needs the fragment attached to an activity; the same text
     * fills the header hint and the real search bar.
     */
    protected void showSearchHint(int contactCount) {
        if (isAdded()) {
            String hint = getString(R.string.str_search_hint, new Object[] { Integer.valueOf(contactCount) });
            searchHint.setText(hint);
            this.searchBar.setSearchHint(hint);
        }
    }

    /**
     * Returns the type from SysApi.NetUtils when a network is available, and 4 otherwise.
     */
    protected int getNetworkState() {
        return SysApi.NetUtils.isNetworkAvailable(getActivity()) ? SysApi.NetUtils.getNetworkType(getActivity()) : 4;
    }

    /**
     * Undoes showSearchMode: restores the header's padding and visibility, shows the index column
     * and hides the search bar and cover.
     */
    protected void showNormalMode() {
        this.headView.setPadding(0, 0, 0, 0);
        this.headView.setVisibility(View.VISIBLE);
        this.letterWidget.setVisibility(View.VISIBLE);
        this.searchBar.setVisibility(View.GONE);
        this.transparentCover.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_search:
                showSearchMode();
                return;

            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ContactsNotifier.getInstance()
                .deleteObserver(this);
    }

    @Override
    public void onIndexLetterChanged(String curLetter) {
        // Math.max turns the -1 for an unknown letter into a jump to the top of the list.
        this.contactList.setSelection(Math.max(onPeerSelected(curLetter), 0));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        handleItemClick(parent, view, position, id);
    }

    @Override
    public void onPortraitLoaded(long contactId, Bitmap bitmap) {
    }

    /**
     * Runs on every scroll callback, so the divider always follows the first visible row.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateDivider(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Returning true consumes the touch; returning false lets the view handle it normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.transparent_cover:
                // 8 is View.GONE: when the no-result text is hidden, a tap on the cover resets the
                // search bar; otherwise the tap only hides the keyboard.
                if (this.searchNoResult.getVisibility() == 8) {
                    this.searchBar.reset();
                } else {
                    KeyboardUtil.hideSoftKeyboard(getActivity());
                }
                return true;

            // Touches on the title bar are consumed here and go no further.
            case R.id.contact_select_title:
                return true;

            case R.id.contact_listview:
                // hide the keyboard but let the list handle the touch
                KeyboardUtil.hideSoftKeyboard(getActivity());
                return false;

            default:
                return false;
        }
    }

    /**
     * Pulls the header up by its own height with negative top padding and also hides it, then
     * opens the search bar over the cover; showNormalMode reverses each step.
     */
    protected void showSearchMode() {
        headView.setPadding(0, -headView.getHeight(), 0, 0);
        headView.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.open();
        transparentCover.setBackgroundColor(1342177280);
        transparentCover.setVisibility(View.VISIBLE);
    }

    /**
     * Called by ContactsNotifier once initData has registered this observer; it reloads only
     * before any load has set loaded and while the selection is empty.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (!this.loaded && isSelectionEmpty()) {
            loadContacts();
        }
    }
}
