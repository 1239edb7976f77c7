package com.huawei.rcs.modules.contacts;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.huawei.rcs.modules.contacts.adapter.PhoneActionCallback;

/**
 * A row's call, video call or chat button acts on the contact's number; with several numbers the
 * user picks one first.
 */
class ContactsAllSlideActionHandler implements PhoneActionCallback, DialogInterface.OnClickListener {

    final FRA_ContactsAll fragment;

    private String[] choices;

    private int choiceMode;

    ContactsAllSlideActionHandler(FRA_ContactsAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleNumber(String number, int mode) {
        fragment.dispatchSlideAction(number, mode);
    }

    @Override
    public void onMultipleNumbers(String[] numbers, int mode) {
        choices = numbers;
        choiceMode = mode;
        new AlertDialog.Builder(fragment.getActivity()).setItems(numbers, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.dispatchSlideAction(choices[which], choiceMode);
    }
}
