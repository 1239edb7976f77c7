/*
 * Abstract base for contact list fragments that allow several checked rows up to a limit. initView
 * finds the selected-count button, adds a footer icon to the list and lets the subclass set up the
 * title bar. initData wires that button to MultiSelectBaseEnterListener, so it relies on initView
 * having assigned selectedButton first. Each row tap is checked against maxCount and handed to
 * setItemSelected with a header-free index. The title bar, count button and footer are then
 * refreshed from getSelectedCount.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.rcs.modules.contacts.widget.XSWSelectedButton;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

public abstract class FRA_MultiSelectBase extends FRA_ContactsSelectBase {

    protected XSWSelectedButton selectedButton;

    protected View footerView;

    protected ImageView footerIcon;

    /**
     * Selection limit. A value of zero or less makes canSelectMore report the limit as reached, so
     * any row that becomes checked is unchecked again.
     */
    protected int maxCount;

    @Override
    protected void initData() {
        super.initData();

        selectedButton.setOnClickButtonListener(new MultiSelectBaseEnterListener(FRA_MultiSelectBase.this));
    }

    protected abstract void setItemSelected(int position, boolean isSelected);

    @Override
    protected void initView(View body, Bundle bundle) {
        super.initView(body, bundle);

        selectedButton = (XSWSelectedButton) body.findViewById(R.id.btn_selected);

        footerView = LayoutInflater.from(activity).inflate(
                R.layout.contact_assist_listview_foot, null);
        footerIcon = (ImageView) footerView.findViewById(R.id.assist_foot);
        contactList.addFooterView(footerView);

        initTitlebar(titleBar);

        updateEmptyState();
    }

    protected abstract void initTitlebar(XSPTitlebarView titlebar);

    @Override
    protected void handleItemClick(AdapterView parent, View view, int position, long id) {
        // Header rows never react to taps. The check state read here is the one the list already
        // toggled for this tap, while canSelectMore gets the count from before this tap.
        if (!isHeaderPosition(position)) {
            boolean isSelected = contactList.isItemChecked(position);
            boolean canSelect = canSelectMore(getSelectedCount());
            // A row that just became checked while the limit is already reached is unchecked and
            // the limit tip is shown. With maxCount 5 and five selected, a sixth tap is undone.
            // Unchecking always goes to the else branch.
            if (isSelected && canSelect) {
                contactList.setItemChecked(position, false);
                ContactViewUtils.showLimitTip(activity, tipsBarView, maxCount);
            } else {
                contactList.setItemChecked(position, isSelected);
                // The rows bind their check marks when built, and the list rebuilds them only when
                // a check changes through setItemChecked, which the tap has already done.
                contactList.invalidateViews();
                // Subclass data is indexed without headers, so with two headers list position 3
                // becomes item 1.
                setItemSelected(position - headerCount, isSelected);
                updateSelectionState(getSelectedCount());
            }
        }
    }

    protected abstract int getSelectedCount();

    // true when the selection limit is reached or no positive limit is set
    protected boolean canSelectMore(int selectedCount) {
        return selectedCount >= maxCount || maxCount <= 0;
    }

    /**
     * The right title button and the footer icon are active only while at least one item is
     * selected.
     */
    protected void updateSelectionState(int selectedCount) {
        // right button
        titleBar.setRightEnable(selectedCount > 0);

        // selected button
        selectedButton.updateCount(selectedCount);

        // footer icon
        footerIcon.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
    }

    protected void updateEmptyState() {
    }

    @Override
    protected void initSelectData() {
    }

    @Override
    protected void initLayout() {
        contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }
}
