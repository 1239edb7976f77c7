/*
 * Reacts to a finished contact update on the local edit screen by showing a "contact saved" tips
 * bar with the completion icon. The updated contact is passed along to the tips controller.
 */
package com.huawei.rcs.modules.contacts.db.local;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.biz.UnbindListener;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

/**
 * 通信录变更监听器。
 */
class ContactUpdateListener implements UnbindListener {

	final ACT_ContactLocalEdit activity;
	
    /**
     * 构造函数。
     * @param context 上下文
     */
    ContactUpdateListener(final ACT_ContactLocalEdit context) {
		activity = context;
	}

    /**
     * 更新结果响应方法。
     * @param cii 操作结果
     */
	@Override
	public void onDone(ContactsItemInfo cii) {
		LogApi.d("ACT_ContactLocalEdit", "mContactUpdateListener onUpdatePreExecute -> update contact");
		activity.tipsController.showTipsBar(R.drawable.common_tips_complete, R.string.str_contact_saved, R.color.rcs_dark_gray, 0, R.color.rcs_dark_gray, true, cii);
	}


	/**
	 * Nothing happens when the update begins; the user is told only when it completes.
	 */
	@Override
	public void onBegin() {
		
	}

}
