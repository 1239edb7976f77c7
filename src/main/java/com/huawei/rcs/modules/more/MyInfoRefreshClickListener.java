/*
 * A click only dismisses the photo popup of the ACT_MoreMyInfo given at construction.
 */
package com.huawei.rcs.modules.more;

import android.view.View;

class MyInfoRefreshClickListener implements View.OnClickListener {
	
	final ACT_MoreMyInfo myInfo;
	
	MyInfoRefreshClickListener(ACT_MoreMyInfo myInfo) {
		this.myInfo = myInfo;
	}

	@Override
	public void onClick(View arg0) {
		myInfo.dismissPhotoPopup();
	}
	
}
