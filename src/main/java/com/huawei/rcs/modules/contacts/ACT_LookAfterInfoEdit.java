/*
 * Edits a family member's name by reusing the contact info edit screen with its own title-bar
 * listener and title, and prefills the box from the Intent's result_new_name extra when that extra
 * is present.
 */
package com.huawei.rcs.modules.contacts;

import com.huawei.rcs.modules.contacts.db.local.ACT_ContactInfoEdit;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.lorvetix.vtalk.R;

public class ACT_LookAfterInfoEdit extends ACT_ContactInfoEdit  {

	
	private final TitlebarActionListener titleBarListener3 = new InfoEditTitleListener(this);
	
	@Override
	protected void bindEvents() {
		super.bindEvents();
		titleBar.setOnTitleBarClickEvent(titleBarListener3);
	}
	
	@Override
	protected void initDatas() {
		super.initDatas();
		
		String newName = getIntent().getStringExtra("result_new_name");
		// Only a null extra is skipped, so an empty string still replaces the inherited content.
		if (null != newName) {
			inputBox.setContent(newName);
		}
		
		titleBar.setTitle(getString(R.string.str_contact_local_add_name_title));
	}
	
}
