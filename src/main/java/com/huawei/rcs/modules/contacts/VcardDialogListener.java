package com.huawei.rcs.modules.contacts;

import android.view.View;

import com.huawei.rcs.contact.Phone;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;

/**
 * Buttons of the send-vCard question: both close it, and the one given the chosen phone returns
 * that contact as the result.
 */
class VcardDialogListener implements View.OnClickListener {

    final ACT_VcardSelect activity;

    private final XSPAlertDialog dialog;

    private final Phone phone;

    VcardDialogListener(ACT_VcardSelect activity, XSPAlertDialog dialog) {
        this(activity, dialog, null);
    }

    VcardDialogListener(ACT_VcardSelect activity, XSPAlertDialog dialog, Phone phone) {
        this.activity = activity;
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.returnSelectedContact(phone);
    }
}
