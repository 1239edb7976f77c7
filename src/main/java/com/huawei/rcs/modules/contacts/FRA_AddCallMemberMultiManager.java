/*
 * Multi-select list for adding call members. Stranger numbers (numbers from the arguments that are
 * not contacts) are listed ahead of the contacts. getDataByType prepends them, updateDivider
 * labels their rows, and onStringChecked keeps strangerNumbers and selectedCount in step with
 * checks. The done button posts the contact phones plus the stranger numbers through
 * ContactEventNotifier.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class FRA_AddCallMemberMultiManager extends FRA_SelectManagerBase {
    private ArrayList strangerNumbers;
    private int strangerCount;

    /**
     * Contact phones come first, then stranger numbers. With no selected contact list, it returns
     * strangerNumbers itself rather than a copy, and that may be null.
     */
    private ArrayList collectCallNumbers() {
        ArrayList callNumbers;
        ArrayList selectContacts = getSelectedItems();

        if (selectContacts != null) {
            callNumbers = new ArrayList<String>();

            for (ContactsItemInfo contactsItemInfo : (ArrayList<ContactsItemInfo>) selectContacts) {
                callNumbers.add(contactsItemInfo.getPhones());
            }

            if (strangerNumbers != null) {
                callNumbers.addAll(strangerNumbers);
            }

            return callNumbers;
        } else {
            return strangerNumbers;
        }
    }

    @Override
    protected void updateDivider(int firstVisibleItem) {
        // Strangers occupy the first positions of the list, so positions in their range get the
        // stranger heading in place of the letter that the base update sets.
        super.updateDivider(firstVisibleItem);

        // Example: with 3 strangers, rows 0 to 2 show the stranger heading and row 3 keeps its
        // letter.
        if (firstVisibleItem < strangerCount) {
            dividerLetter.setText(getString(R.string.str_stranger_number));
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        strangerNumbers = bundle
                .getStringArrayList("com.huawei.rcs.modules.contacts.STRANGER_NUMBER");
        // Counted once from the argument list; later changes made in onStringChecked do not update
        // it.
        strangerCount = getStrangerCount();
    }

    @Override
    protected void onStringChecked(String number, boolean isChecked) {
        // strangerNumbers must be non-null here. Checking a number that is already listed, or
        // unchecking one that is absent, changes nothing.
        boolean hadExist = strangerNumbers.contains(number);
        if (isChecked && !hadExist) {
            strangerNumbers.add(number);
            selectedCount += 1;
        }
        if (!isChecked && hadExist) {
            strangerNumbers.remove(number);
            selectedCount -= 1;
        }
    }

    @Override
    protected List getDataByType() {
        List display = super.getDataByType();
        if (strangerNumbers != null) {
            // Inserting at index 0 keeps the strangers, in their argument order, before the
            // contacts.
            display.addAll(0, strangerNumbers);
        }

        return display;
    }

    protected int getStrangerCount() {
        return strangerNumbers == null ? 0 : strangerNumbers.size();
    }

    public ArrayList getStrangerNumbers() {
        return strangerNumbers;
    }

    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("com.huawei.rcs.modules.contacts.MULTI_CALL_NUMBERS",
                collectCallNumbers());
        ContactEventNotifier.getInstance().notifyObservers(intent);
    }
}
