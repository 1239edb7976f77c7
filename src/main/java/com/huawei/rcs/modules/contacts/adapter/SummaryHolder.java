/*
 * Contacts row holder for the summary adapter. It adds the call, message and more buttons and
 * keeps that adapter with its own type.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.widget.ImageButton;

public class SummaryHolder extends ContactsHolder {
    final ADA_ContactsSummary owner;

    public SummaryHolder(ADA_ContactsSummary owner) {
	super(owner);
	this.owner = owner;
    }

    /**
     * 电话按钮
     */
    public ImageButton callButton;
    /**
     * 短信按钮
     */
    public ImageButton smsButton;

    /**
     * 更多按钮
     */
    public ImageButton moreButton;
}
