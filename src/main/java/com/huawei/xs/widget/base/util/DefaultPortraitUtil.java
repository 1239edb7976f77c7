/*
 * Supplies contact portrait bitmaps and falls back to one shared default bitmap. The default has
 * to be set up in order, setDefaultPortraitResId and then loadDefaultPortrait, because loading
 * decodes whatever id is stored at that moment; before loading, getDefaultBitmap returns null, and
 * so do the fallbacks. getPortraitByNumber asks the contacts API for the number's photo only when
 * the device-management feature switch allows it, and masks any photo it finds. getCachedPortrait
 * reads the contacts cache instead.
 */
package com.huawei.xs.widget.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.service.ContactsCache;

import java.util.Locale;

public class DefaultPortraitUtil {
	
	private static int defaultPortraitResId;
	
	private static Bitmap defaultBitmap;
	
	public static Bitmap getDefaultBitmap() {
		return defaultBitmap;
	}
	
	/**
	 * 通过号码获取其对应的头像信息
	 * 
	 * @param number
	 * @return
	 */
	public static Bitmap getPortraitByNumber(Context context, String number) {
		Bitmap bitmap = getDefaultBitmap();

		// When the feature is off or there is no number, the default is returned at once and no
		// contact lookup is made.
		if (!isPhotoFeatureSupported() || TextUtils.isEmpty(number)) {
			return bitmap;
		}

		LogApi.i("XSDefaultPortraitUtils","getPortraitByNumber -> the phone number is " + number);

		Phone phone = ContactApi.getPhone(number);

		if (phone == null) {
			LogApi.i("XSDefaultPortraitUtils","getPortraitByNumber -> the Phone is null");
			return bitmap;
		}

		LogApi.i("XSDefaultPortraitUtils","getPortraitByNumber -> the phone id is " + phone.getContactId());
		if (phone.getPhoto(context) == null) {
			// 返回默认头像
			LogApi.i("XSDefaultPortraitUtils","getPortraitByNumber -> the photo is null");
		} else {
			if (phone.getPhoto(context).isRecycled()) {
				LogApi.i("XSDefaultPortraitUtils","getPortraitByNumber -> the photo is recycled");
			}
			bitmap = BitmapUtil.applyDefaultMask(phone.getPhoto(context));
		}

		return bitmap;
	}
	
	public static Bitmap getCachedPortrait(String phoneNum){
		Bitmap bitmap = ContactsCache.getInstance().getBitmap(phoneNum);
		if(bitmap == null || bitmap.isRecycled()){
			bitmap = getDefaultBitmap();
		}
		return bitmap;
	}
	
	public static synchronized void setDefaultPortraitResId(int resId) {
		defaultPortraitResId = resId;
	}
	
	public static void loadDefaultPortrait(Context context) {
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				defaultPortraitResId);
	}

	public static int getDefaultPortraitResId() {
		return defaultPortraitResId;
	}
	
	/**
	 * 获取是否支持头像功能的控制开关
	 * @return
	 */
	public static boolean isPhotoFeatureSupported() {
		// The switch is on when the config value contains "icon-1" anywhere, compared in lower
		// case, so "ICON-1" also turns it on; an empty or null value leaves it off.
		String TMSCameraFeature = SysApi.getDMConfig("./HuaweiExt/Common/FeatureControl");
		LogApi.i("XSDefaultPortraitUtils","The TMS down photo feature param is "+ TMSCameraFeature);
		if (!TextUtils.isEmpty(TMSCameraFeature) && TMSCameraFeature.toLowerCase(Locale.US).contains("icon-1")) {
			LogApi.i("XSDefaultPortraitUtils","Support photo feature");
			return true;
		}
		return false;
	}
}
