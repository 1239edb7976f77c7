package com.huawei.rcs.modules.contacts.db.local;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.contacts.biz.ContactsChangeListener;
import com.huawei.xs.widget.base.service.ContactsItemInfo;

/**
 * 删除监听器。
 */
class ContactDeleteListener implements ContactsChangeListener {

	/**
	 * The owning edit screen; its result code and finish are driven from here.
	 */
	final ACT_ContactLocalEdit activity;
	
    /**
     * 构造函数。
     * @param context 上下文
     */
	ContactDeleteListener(ACT_ContactLocalEdit context) {
	    activity = context;
	}

	/**
	 * 删除结果响应方法。
	 * @param result 操作结果
	 */
	@Override
	public void onComplete(ContactsItemInfo result) {
	        LogApi.i("ACT_ContactLocalEdit", "mContactDeleteListener onDeletePreExecute -> delete contact");
	        // 返回联系人已删除的结果码
	        activity.setResult(1001);
            // setResult must run before finish, or the caller does not receive code 1001.
            activity.mContext.finish();
	}

	/**
	 * Nothing is done before the delete starts; all the work is in onComplete.
	 */
	@Override
	public void onStart() {

	}
}
