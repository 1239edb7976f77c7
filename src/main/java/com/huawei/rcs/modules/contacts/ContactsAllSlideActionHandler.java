/*
 * Takes a phone action from the list adapter and routes it to dispatchSlideAction. A single number
 * goes straight through. Several numbers are shown in an AlertDialog, and this handler, as that
 * dialog's click listener, dispatches the picked entry with the mode saved beforehand. The choices
 * and choiceMode fields carry that state from onMultipleNumbers to onClick.
 */
package com.huawei.rcs.modules.contacts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.contacts.adapter.PhoneActionCallback;
import com.huawei.rcs.modules.messaging.ACT_MessagingChat;
import com.huawei.xs.widget.base.util.EventTracker;

/**
 * A row's call, video call or chat button of a contact list acts on the contact's number; with
 * several numbers the user picks one first.
 */
public class ContactsAllSlideActionHandler implements PhoneActionCallback, DialogInterface.OnClickListener {

    final FRA_ContactsBase fragment;

    /**
     * Holds the numbers last shown in the dialog. onClick indexes it by the tapped row, so which 1
     * picks the second number.
     */
    private String[] choices;

    /**
     * The action mode saved alongside choices and applied to whichever number the user picks.
     */
    private int choiceMode;

    public ContactsAllSlideActionHandler(FRA_ContactsBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleNumber(String number, int mode) {
        dispatchSlideAction(number, mode);
    }

    @Override
    public void onMultipleNumbers(String[] numbers, int mode) {
        // Both fields are stored before the dialog shows, so they are set by the time a row can be
        // tapped.
        choices = numbers;
        choiceMode = mode;
        new AlertDialog.Builder(fragment.getActivity()).setItems(numbers, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before a call or chat screen is launched.
        dispatchSlideAction(choices[which], choiceMode);
    }

    /**
     * Action 0 starts an audio call (type 101), 1 a video call (type 102), and 2 opens a chat. Any
     * other value does nothing.
     */
    void dispatchSlideAction(String number, int actionType) {
        // Each case records its tracking event with this same context before it launches.
        Context context = fragment.getActivity();
        switch (actionType) {
        case 0:
            EventTracker.recordEvent(context, "Call_CreateAudio",
                    "ContactList_SlideLeft");
            CallLauncher.startCallActivity(context, new CallEntity(number, 101));
            break;
        case 1:
            EventTracker.recordEvent(context, "Call_CreateVideo",
                    "ContactList_SlideLeft");
            CallLauncher.startCallActivity(context, new CallEntity(number, 102));
            break;
        case 2:
            EventTracker.recordAction("Enter_IM_ContactList");
            EventTracker.recordEvent(context, "IM_Enter_SingleChat",
                    "ContactList_SlideLeft");
            ACT_MessagingChat.launchFromNumber(context, number);
            break;
        default:
            break;
        }
    }
}
