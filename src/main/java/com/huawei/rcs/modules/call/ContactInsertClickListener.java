/*
 * Saves the numbers shown on the call log detail screen as contacts when clicked. When contactFrom
 * is 2, each phone item label that ContactsDbManager does not already find is bound to a new
 * ContactsItemInfo through a BindTask; labels are compared with spaces removed. Otherwise the
 * single peerNumber is bound directly when isNumberKnown accepts it, or the local contact edit
 * screen is opened for it. requestState counts clicks so repeated taps are dropped, and it is set
 * back to 0 only on the failure paths shown here.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.adapter.CallListItemState;
import com.huawei.rcs.modules.contacts.biz.BindTask;
import com.huawei.rcs.modules.contacts.db.local.ACT_ContactLocalEdit;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

class ContactInsertClickListener implements View.OnClickListener {
    final ACT_CallLogDetail callLogDetail;

    ContactInsertClickListener(ACT_CallLogDetail detail) {
        this.callLogDetail = detail;
    }

    @Override
    public void onClick(View view) {
        this.callLogDetail.dismissPopup();
        ACT_CallLogDetail detail = this.callLogDetail;
        // The counter rises on every click, even on ignored ones. For example, a double tap gives
        // 1 and then 2, and only the first tap passes the check below.
        detail.requestState = detail.requestState + 1;
        // Only the first click is handled until the request state is reset
        if (this.callLogDetail.requestState <= 1) {
            LogApi.i("----->>ContactModify:", "Contact Insert Request");
            if (this.callLogDetail.contactFrom == 2) {
                List items = this.callLogDetail.pagerAdapter.getPhoneItems();
                int insertedCount;
                if (items.size() != 0) {
                    LogApi.i("----->>ContactModify:", "PhoneContact Insert Analyzing...");
                    insertedCount = 0;
                    Iterator iterator = items.iterator();

                    while(iterator.hasNext()) {
                        CallListItemState item = (CallListItemState)iterator.next();
                        String number = item.getLabel();
                        // Blank labels and labels made only of spaces are skipped. For example,
                        // "12 34 56" becomes "123456", while "   " is dropped.
                        if (!TextUtils.isEmpty(number)) {
                            if (!TextUtils.isEmpty(number.replace(" ", ""))) {
                                String trimmedNumber = number.replace(" ", "");
                                ContactsItemInfo info;
                                // Numbers the contacts database already finds are not inserted
                                // again and don't count toward insertedCount.
                                if (ContactsDbManager.findContact(trimmedNumber) == null) {
                                    info = new ContactsItemInfo();
                                    info.setDisplayName(this.callLogDetail.contact.getDisplayName());
                                    info.setPhones(trimmedNumber);
                                    // The number joins the facade's id set before its BindTask
                                    // starts, so insertedCount counts tasks started, not results
                                    // returned.
                                    ContactServiceFacade.getInstance().getIdSet().add(trimmedNumber);
                                    (new BindTask(Objects.requireNonNull(this.callLogDetail.contactUtil), info)).execute(new Void[0]);
                                    insertedCount = insertedCount + 1;
                                }
                            }
                        }
                    }

                    LogApi.i("----->>ContactModify:", "PhoneContact Insert Analyzed");
                    // When every number already existed, the counter is reset so the user may try
                    // again, and an error tips bar is shown.
                    if (insertedCount == 0) {
                        this.callLogDetail.requestState = 0;
                        this.callLogDetail.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.str_contact_phone_existed, R.color.rcs_red, 0, 0, true, new Object[]{0});
                        LogApi.i("----->>ContactModify:", "PhoneContact Insert Exception: 2131296909");
                        LogApi.i("----->>ContactModify:", "PhoneContact Insert Abort");
                    } else {
                        LogApi.i("----->>ContactModify:", "PhoneContact Insert Completed");
                    }

                    this.callLogDetail.showDetailTitle();
                } else {
                    // With no phone items at all, the counter is reset and a different error tips
                    // bar is shown; the title is not refreshed on this path.
                    this.callLogDetail.requestState = 0;
                    this.callLogDetail.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon, R.string.str_contact_phone_not_null, R.color.rcs_red, 0, 0, true, new Object[]{0});
                }
            } else {
                int added;
                // added becomes 1 only when a BindTask is started; the display name is the cached
                // alias of the space-stripped peer number.
                if (this.callLogDetail.isNumberKnown(this.callLogDetail.peerNumber)) {
                    ContactsItemInfo info = new ContactsItemInfo();
                    info.setDisplayName(ContactsCache.getInstance().getAlias(this.callLogDetail.peerNumber.replace(" ", "")));
                    info.setPhones(this.callLogDetail.peerNumber.replace(" ", ""));
                    ContactServiceFacade.getInstance().getIdSet().add(this.callLogDetail.peerNumber.replace(" ", ""));
                    added = 1;
                    (new BindTask(Objects.requireNonNull(this.callLogDetail.contactUtil), info)).execute(new Void[0]);
                } else {
                    added = 0;
                }

                if (added != 0) {
                    this.callLogDetail.showDetailTitle();
                } else {
                    LogApi.i("----->>ContactModify:", "Jump To LocalContact Add Page");
                    Intent intent = new Intent(this.callLogDetail.getApplicationContext(), ACT_ContactLocalEdit.class);
                    intent.putExtra("PhoneNumber", this.callLogDetail.peerNumber);
                    // The edit screen receives the number as shown, spaces included, under request
                    // code 3; requestState stays raised on this path.
                    this.callLogDetail.startActivityForResult(intent, 3);
                }
            }
        }

    }
}
