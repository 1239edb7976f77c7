/*
 * Handles the local phone-info-changed broadcast that XSContactChangeListener registers. The
 * serialized phone extra first goes through the new-friend check. Then, unless the phone has
 * neither a photo nor a nickname, its masked bitmap is cached under its number. Finally, message 3
 * carrying the phone goes to the listener's handler, which republishes the context and the phone
 * on ContactsObservable.
 */
package com.huawei.xs.widget.contacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.BitmapUtil;

class PresenceChangeReceiver extends BroadcastReceiver {
	final XSContactChangeListener listener;

	PresenceChangeReceiver(XSContactChangeListener changeListener) {
		listener = changeListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Phone phone = (Phone) intent.getSerializableExtra("phone");
		// A broadcast without a phone extra is ignored.
		if (phone != null) {
			listener.handleNewFriend(context, phone);
			Bitmap bitmap = phone.getPhoto(context);
			if ((bitmap == null) && TextUtils.isEmpty(phone.getNickName())) {
				LogApi
						.i(
								XSContactChangeListener.TAG,
								"mPresenceChangedReceiver -> phone number is "
										+ phone.getNumber()
										+ " but the photo is null");
			} else {
				ContactsCache contactsCache = ContactsCache.getInstance();
				
				Bitmap dressedBitmap = BitmapUtil.applyDefaultMask(bitmap);
				
				contactsCache.putBitmap(phone.getNumber(), dressedBitmap);
				
				Message message = listener.handler.obtainMessage();
				message.what = 3;
				message.obj = phone;
				listener.handler.sendMessage(message);
			}
		}
	}
}
