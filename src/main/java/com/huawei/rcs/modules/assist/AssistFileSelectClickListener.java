/*
 * Click handler that starts a photo capture for the assist fragment, but only after external
 * storage is confirmed mounted; otherwise it shows a toast, logs and returns.
 */
package com.huawei.rcs.modules.assist;

import android.app.Activity;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.ToastUtil;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.lorvetix.vtalk.R;

class AssistFileSelectClickListener implements View.OnClickListener {

    final FRA_AssistMain assistMain;

    AssistFileSelectClickListener(FRA_AssistMain main) {
        assistMain = main;
    }

    @Override
    public void onClick(View arg0) {
        if (FileUtil.isExternalStorageMounted(assistMain.mActivity) == false) {
            ToastUtil
                    .showToastDirect(assistMain.mActivity, R.string.str_base_show_no_sd_card);
            LogApi.d("FRA_AssistMain", "onClick_File have not sd card");
            return;
        }
        // Reached only after the storage check passes, so on the failure path the popup stays
        // open. The value 1001 is passed to takePhoto2 as the request code.
        assistMain.dismissPopup();
        CameraHelper.getInstance((Activity) assistMain.mActivity).takePhoto2(
                1001);
    }
}
