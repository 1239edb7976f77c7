/*
 * When the external image store changes, marks in the shared app preferences that the latest photo
 * may be shown, unless a picture is being taken from an attachment.
 */
package com.huawei.rcs.modules.contacts;

import android.database.ContentObserver;
import android.os.Handler;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.AppPreferences;

class PhotoObserver extends ContentObserver {
	final ContactsModule owner;
	
	PhotoObserver(ContactsModule owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		final AppPreferences prefs = AppPreferences.getPreferences(owner.application, "com.huawei.rcs.common.APP_RCS");
		
		boolean flag = prefs.getBoolean("is_taking_picture_from_attach", false);
		
		// Writes only while the value is still false, so media changes after the first one leave
		// the preferences untouched.
		if (!flag && !prefs.getBoolean("is_allowed_show_latest_photo", false)) {
			LogApi.d(owner.logTag, "HwRCSApplication photoObserver");
			prefs.putBoolean("is_allowed_show_latest_photo", true);
		}
	}
}
