/*
 * On click, checks that external storage is mounted. If it is, the listener closes the activity's
 * photo popup and starts photo capture through CameraHelper. If it is not, the listener shows a
 * toast and logs.
 */
package com.huawei.rcs.modules.more;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.lorvetix.vtalk.R;

class MyInfoFileClickListener implements View.OnClickListener {
    final ACT_MoreMyInfo activity;

    MyInfoFileClickListener(ACT_MoreMyInfo moreMyInfo) {
        this.activity = moreMyInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The storage check runs before any UI change, so when storage is missing the popup stays
        // open and no capture starts.
        if (!FileUtil.isExternalStorageMounted(this.activity.mContext)) {
            ToastUtil.showToastDirect((Context) this.activity.mContext, R.string.str_base_show_no_sd_card);
            LogApi.d(this.activity.logTag, "onClick_File have not sd card");
            return;
        }
        this.activity.dismissPhotoPopup();
        // The popup is dismissed first, then capture starts with the fixed argument 1001.
        CameraHelper.getInstance(this.activity.mContext).takePhoto2(1001);
    }
}
