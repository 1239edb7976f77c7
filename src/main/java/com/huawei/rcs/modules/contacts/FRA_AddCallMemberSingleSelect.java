/*
 * Single-select list for adding one call member, with a manual-input entry in the header. A picked
 * Phone or contact is refused with an error tip when its number, converted to international form,
 * is among the call numbers passed in the arguments. Otherwise it is posted through
 * ContactEventNotifier under the single-contact key. Cancel asks the host to finish.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.rcs.modules.contacts.widget.XSWEntranceItem;
import com.huawei.rcs.system.SysApi.PhoneUtils;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

public class FRA_AddCallMemberSingleSelect extends FRA_ContactsSingleSelect {
    private XSWEntranceItem manualEntry;
    private ArrayList callNumbers;

    /**
     * Returns false when no call number list was given. The number is converted before comparison,
     * so the call numbers must already be in the international form that PhoneUtils produces.
     */
    private boolean isInCall(Phone phone) {
        String phoneNumber = phone.getNumber();
        if (callNumbers != null) {
            phoneNumber = PhoneUtils.formatNumberToInternational(phoneNumber);
            if (callNumbers.contains(phoneNumber)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Same check as for a Phone, but reads the contact's phones string.
     */
    private boolean isInCall(ContactsItemInfo contactsItemInfo) {
        String phoneNumber = contactsItemInfo.getPhones();
        if (callNumbers != null) {
            phoneNumber = PhoneUtils.formatNumberToInternational(phoneNumber);
            if (callNumbers.contains(phoneNumber)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        titleBar.setTitle(getString(R.string.str_contact_page_title_select_contacts));
        titleBar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
        // This assigns manualEntry, which must be set before initListeners attaches its listener.
        updateEmptyState();
    }

    @Override
    protected void handlePhoneSelected(Phone phone) {
        if (isInCall(phone)) {
            ContactViewUtils.showErrorTip(tipsBarView,
                    getString(R.string.str_allready_in_the_call));
        } else {
            Intent intent = new Intent();
            // A Phone goes straight into the intent, while a contact goes in through a Bundle,
            // both under the same key, so observers tell them apart by type.
            intent.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_SINGLE_CONTACT", phone);
            ContactEventNotifier.getInstance().notifyObservers(intent);
        }
    }

    @Override
    protected void handleContactSelected(ContactsItemInfo contactsItemInfo) {
        if (isInCall(contactsItemInfo)) {
            ContactViewUtils.showErrorTip(tipsBarView,
                    getString(R.string.str_allready_in_the_call));
        } else {
            Intent intent = new Intent();

            Bundle bundle = new Bundle();
            bundle.putSerializable("com.huawei.rcs.modules.contacts.HAD_SELECTED_SINGLE_CONTACT",
                    contactsItemInfo);
            intent.putExtras(bundle);

            ContactEventNotifier.getInstance().notifyObservers(intent);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        manualEntry
                .setOnClickListener(new AddCallMemberSingleSelectClickListener(
                        this));
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // May be null, in which case isInCall never blocks a selection.
        callNumbers = bundle.getStringArrayList("com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS");
    }

    /**
     * Left empty, so no preselection is loaded.
     */
    @Override
    protected void initSelectData() {

    }

    @Override
    protected void updateEmptyState() {
        manualEntry = (XSWEntranceItem) headView
                .findViewById(R.id.head_broadcast_message);
        manualEntry.setName(getString(R.string.str_manual_input));
        manualEntry
                .setLeftSignIcon(R.drawable.contact_group_manual);
        manualEntry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLeftClick(View view) {
        // Asks the host through notifyCallback to close, rather than finishing the activity
        // directly.
        notifyCallback("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY");
    }
}
