/*
 * Base for contact pickers where one tap picks a single entry. A click on a data row is mapped to
 * its adapter item and handed to a subclass hook for either a phone or a contact, while clicks on
 * header rows are ignored. The list is put in single-choice mode.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneSingleSelect;
import com.huawei.xs.widget.base.service.ContactsItemInfo;

public abstract class FRA_ContactsSingleSelect extends FRA_ContactsSelectBase
{

    protected abstract void handlePhoneSelected(Phone phoneObj);

    protected abstract void handleContactSelected(ContactsItemInfo item);

    @Override
    protected void handleItemClick(AdapterView adapterView, View view, int pos, long id)
    {
        if (isHeaderPosition(pos))
        {
            // 不处理点击事件
            return;
        }

        // List positions count the header rows first, so the adapter index is pos minus
        // headerCount; with one header, a tap on position 3 reads item 2.
        Object selectObj = adapter.getItem(pos - headerCount);
        if(selectObj instanceof Phone){
            handlePhoneSelected((Phone)selectObj);
        }
        if(selectObj instanceof ContactsItemInfo){
            handleContactSelected((ContactsItemInfo)selectObj);
        }

    }

    @Override
    protected ADA_PhoneBase createAdapter()
    {
        return new ADA_PhoneSingleSelect(mActivity, headerCount);
    }

    protected void updateEmptyState()
    {
    }

    @Override
    protected boolean isSelectionEmpty()
    {
        return true;
    }

    @Override
    protected void initLayout()
    {
        contactList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }
}
