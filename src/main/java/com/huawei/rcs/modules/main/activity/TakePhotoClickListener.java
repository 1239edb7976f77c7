/*
 * Handles the popup's take-photo button: when external storage is mounted it closes the popup and
 * asks CameraHelper to capture a photo with request code 1001, whose result
 * ACT_SetPhotoPager.onActivityResult passes to processCapturedImage; otherwise the popup stays
 * open, a no-SD-card toast shows and the case is logged.
 */
package com.huawei.rcs.modules.main.activity;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.lorvetix.vtalk.R;

class TakePhotoClickListener implements View.OnClickListener {
    final ACT_SetPhotoPager pager;

    TakePhotoClickListener(ACT_SetPhotoPager activityParam) {
        this.pager = activityParam;
    }

    @Override
    public void onClick(View v) {
        if (FileUtil.isExternalStorageMounted(this.pager.mContext)) {
            this.pager.dismissPickerPopup();
            CameraHelper.getInstance(this.pager.mContext).takePhoto2(1001);
            return;
        }
        ToastUtil.showToastDirect((Context) this.pager.mContext, R.string.str_base_show_no_sd_card);
        LogApi.d("ACT_SetPhotoPager", "onClick_File have not sd card");
    }
}
