/*
 * Refreshes the portrait on the more screen when user info changes, but only if photos are
 * supported and ContactsCache holds no bitmap under the login user key. The photo comes from
 * ContactApi.getMyInfo(). A missing photo is replaced by the default avatar, and a present one is
 * masked with a drawable before it is set on portraitView.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.lorvetix.vtalk.R;

/**
 * 我的信息改变接收类
 * 
 */
class MyInfoChangedReceiver extends BroadcastReceiver {

	final FRA_MoreMain fragment;

	MyInfoChangedReceiver(FRA_MoreMain fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogApi.i(fragment.logTag, "myInfoChangedReceiver");
		// If a cached bitmap exists, the receiver does nothing and leaves the current portrait in
		// place.
		if (DefaultPortraitUtil.isPhotoFeatureSupported()
		        && ContactsCache.getInstance().getBitmap(ACT_MoreMyInfo.LOGIN_USER_CACHE_KEY) == null) {
			Bitmap userHeadBitmap = ContactApi.getMyInfo().getPhoto(fragment.mActivity);
			if (null == userHeadBitmap) {
				userHeadBitmap = BitmapFactory.decodeResource(fragment.getResources(),
				        R.drawable.common_default_avatar_e);
			} else {
				userHeadBitmap = BitmapUtil.maskWithDrawable(userHeadBitmap,
				        fragment.mActivity.getResources().getDrawable(R.drawable.temp));
			}
			fragment.portraitView.setImageBitmap(userHeadBitmap);
		}
	}
}
