/*
 * Click handler on the family info screen. When the name item is tapped, it opens
 * ACT_LookAfterInfoEdit for a result with request code 10003 and passes the current name under
 * result_new_name.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class EditNameClickListener implements View.OnClickListener {

    final ACT_LookAfterFamilyInfo familyInfo;

    EditNameClickListener(ACT_LookAfterFamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == familyInfo.nameItem.getId()) {
            Intent intent = new Intent(familyInfo, ACT_LookAfterInfoEdit.class);

            // Empty or whitespace-only names are sent as an empty string, so "  " becomes "". Any
            // other name is sent untrimmed.
            String contact = "";
            if (!TextUtils.isEmpty(familyInfo.nameItem.getContentTxtView().getText())) {
                contact = familyInfo.nameItem.getContentTxtView().getText().toString();
                if (contact.trim().equals("")) {
                    contact = "";
                }
            }
            intent.putExtra("result_new_name", contact);
            familyInfo.startActivityForResult(intent, 10003);
        }
    }
}
