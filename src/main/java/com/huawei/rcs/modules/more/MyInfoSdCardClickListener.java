/*
 * Click handler that starts picking an image for the my-info screen, but only when external
 * storage is mounted.
 */
package com.huawei.rcs.modules.more;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.lorvetix.vtalk.R;

class MyInfoSdCardClickListener implements View.OnClickListener {
	
	final ACT_MoreMyInfo myInfo;
	
	MyInfoSdCardClickListener(ACT_MoreMyInfo myInfo) {
		this.myInfo = myInfo;
	}

	@Override
	public void onClick(View arg0) {
		// Without mounted storage, a toast is shown and the photo popup stays open.
		if (!FileUtil.isExternalStorageMounted(myInfo.mContext)) {
			ToastUtil.showToastDirect((Context) myInfo.mContext, R.string.str_base_show_no_sd_card);
			LogApi.d(myInfo.logTag, "onClick_File have not sd card");
			return;
		}
		
		myInfo.dismissPhotoPopup();
		// 1003 is the request code handed to CameraHelper.pickImage.
		CameraHelper.getInstance(myInfo.mContext).pickImage(1003);
	}
}
