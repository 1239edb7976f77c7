/*
 * Click handler for a contact's call, message or chat action, chosen by actionType at
 * construction. Each action loads the contact's phones, then either passes one number to the
 * callback's onSingleNumber or passes every number to onMultipleNumbers for a choice. Both calls
 * carry a mode value of 0, 1 or 2 that depends on the action. A contact with no phones triggers no
 * callback, and a null callback turns every action into a no-op.
 */
package com.huawei.rcs.modules.contacts.adapter.action;

import android.view.View;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.ContactSummary;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.contacts.adapter.PhoneActionCallback;
import com.huawei.rcs.modules.contacts.adapter.SummaryHolder;
import com.huawei.rcs.modules.messaging.common.MessageSettings;

import java.util.Iterator;
import java.util.List;

/**
 * 号码点击监听器。
 * 
 */
public class ContactActionListener implements View.OnClickListener {
    /**
     * 联系人摘要
     */
    private final ContactSummary summary;

    private final SummaryHolder summaryHolder;

    private final PhoneActionCallback callback;

    private final int actionType;

    public ContactActionListener(ContactSummary summary, 
	    SummaryHolder holder, PhoneActionCallback callback, int actionType) {
	this.summary = summary;
	this.summaryHolder = holder;
	this.callback = callback;
	this.actionType = actionType;
    }

    /**
     * Reads the phones fresh from ContactApi on every click, looked up by the summary's contact
     * id.
     */
    private List loadPhones(ContactSummary summary) {
	return ContactApi.getContact(summary.getContactId()).getPhones();
    }

    private void dialContact(ContactSummary summary, SummaryHolder holder) {
	List phones = loadPhones(summary);
	int messageMode = 0;

	// Two or more numbers go to the chooser and exactly one is dialed straight away; no numbers
	// does nothing.
	if (phones.size() > 1) {
	    showNumberChoice(phones, messageMode);
	} else if (1 == phones.size()) {
	    Phone phone = (Phone) phones.get(0);
	    dispatchNumber(phone.getNumber(), messageMode);
	}
    }

    private void dispatchNumber(String number, int messageMode) {
	// Skips the callback when there is no callback or the chosen number is null, as when
	// rcsTargetNumber finds no RCS phone.
	if (callback != null && number != null) {
	    callback.onSingleNumber(number, messageMode);
	}
    }

    private void showNumberChoice(List phones, int messageMode) {
	String[] numbers = toNumberArray(phones);

	if (callback != null) {
	    callback.onMultipleNumbers(numbers, messageMode);
	}
    }

    /**
     * Copies each phone's number into an array in list order; index advances with every loop step,
     * so slot i holds the i-th phone.
     */
    private String[] toNumberArray(List phones) {
	int index = 0;
	String[] numbers = new String[phones.size()];

	for (Iterator iterator = phones.iterator(); iterator.hasNext(); ++index) {
	    Phone phone = (Phone) iterator.next();
	    numbers[index] = phone.getNumber();
	}

	return numbers;
    }

    private void startRcsChat(ContactSummary summary, SummaryHolder holder) {
	int messageMode = 2;
	List phones = loadPhones(summary);

	// With one phone, or with one RCS phone and the settings allowing it, the chat goes straight
	// to that number. Otherwise two or more phones open the chooser, and no phones does nothing.
	if (isSingleRcsTarget(phones)) {
	    dispatchNumber(rcsTargetNumber(phones), messageMode);
	} else if (phones.size() > 1) {
	    showNumberChoice(phones, messageMode);
	}
    }

    /**
     * Picks the number to use directly. That is the only phone's number whatever its RCS state,
     * else the first RCS phone's number, else null. For phones [A non-RCS, B RCS] it returns B.
     */
    private String rcsTargetNumber(List phones) {
	if (1 == phones.size()) {
	    return ((Phone) phones.get(0)).getNumber();
	}
	for (Iterator iterator = phones.iterator(); iterator.hasNext();) {
	    Phone phone = (Phone) iterator.next();
	    if (phone.isRcsUser()) {
		return phone.getNumber();
	    }
	}
	return null;
    }

    /**
     * Gives true for a single phone. With several phones, it gives true only when exactly one is
     * an RCS user and SMS over IP and IM for non-RCS are not both enabled. Example: three phones
     * with one RCS user and both settings on gives false, so all three numbers go to the chooser.
     * With either setting off, the RCS number is used directly.
     */
    private boolean isSingleRcsTarget(List phones) {
	return 1 == phones.size() ? true
		: hasOneRcsUser(phones)
			&& (!MessageSettings.isSmsOverIpEnabled() || !MessageSettings.isImCapNonRcsEnabled());
    }

    /**
     * 若联系人只有一个号码或只有一个RCS号码,直接使用该号码;否则若不止一个号码,返回选择要发的号码界面
     */
    private void sendMessageTo(ContactSummary summary, SummaryHolder holder) {

	int messageMode = 1;
	List phones = loadPhones(summary);

	// Mode 1 is passed to the callback. Both cases dispatch the only number or the RCS one.
	if (1 == phones.size() || hasOneRcsUser(phones)) {
	    dispatchNumber(rcsTargetNumber(phones), messageMode);
	} else if (phones.size() > 1) {
	    showNumberChoice(phones, messageMode);
	}

    }

    /**
     * Counts RCS phones and returns false as soon as a second one turns up. After a full pass it
     * returns true when an RCS phone's number has replaced the starting empty value. An empty list
     * gives false.
     */
    private boolean hasOneRcsUser(List phones) {
	String foundNumber = "";
	int count = 0;
	Iterator iterator = phones.iterator();

	while (true) {
	    Phone phone;

	    while (true) {
		if (!iterator.hasNext()) {
		    return !"".equals(foundNumber);
		}

		phone = (Phone) iterator.next();
		if (phone.isRcsUser()) {
		    foundNumber = phone.getNumber();
		    ++count;
		}

		if (count > 1) {
		    return false;
		}
	    }
	}
    }

    @Override
    public void onClick(View view) {
	// Any action type other than 0, 1 or 2 makes the click do nothing.
	switch (actionType) {
	case 0:
	    dialContact(summary, summaryHolder);
	    break;
	case 1:
	    sendMessageTo(summary, summaryHolder);
	    break;
	case 2:
	    startRcsChat(summary, summaryHolder);
	    break;
	}
    }
}
