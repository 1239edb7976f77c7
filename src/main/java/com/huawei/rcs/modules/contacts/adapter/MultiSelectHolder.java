/*
 * Contacts row holder for the multi-select adapter. It adds the row's check box and keeps that
 * adapter with its own type.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.widget.CheckedTextView;

public class MultiSelectHolder extends ContactsHolder {
	final ADA_PhoneMultiSelect owner;

	/**
	 * 联系人列表复用View里的Checkbox
	 */
	public CheckedTextView checkBox;

	protected MultiSelectHolder(ADA_PhoneMultiSelect owner) {
		super(owner);
		this.owner = owner;
	}

}
