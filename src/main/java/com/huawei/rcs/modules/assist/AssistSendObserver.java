/*
 * Fragment-side subclass of the send-event observer that turns contact-send results into feedback
 * on the assist fragment. A timeout shows an error tip. Otherwise a result code string picks the
 * branch: "200" cancels the pending request and "201" opens the rebind dialog. "404" and "403"
 * cancel and show different error tips, and "405" shows the received message in a dialog. Any
 * other code, including null, is ignored.
 */
package com.huawei.rcs.modules.assist;

import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.biz.AssistSendEventObserver;
import com.huawei.xs.component.base.widegt.DialogDismissClickListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.lorvetix.vtalk.R;

class AssistSendObserver extends AssistSendEventObserver {

    final FRA_AssistMain assistMain;

    AssistSendObserver(FRA_AssistMain main) {
        this.assistMain = main;
    }

    @Override
    protected void onSendTimeout() {
        // 发送超时
        LogApi.i("APP_Assist", "FRA_AssistMain sendObserver onSendTimeOut");
        // Unlike the failure branches of onSendContactsResult, a timeout does not call
        // cancelRequest here; it only shows the tip.
        assistMain.tipsBarController
                .showTipsBar(R.drawable.common_tips_error_icon,
                        R.string.str_vcard_sent_timeout, R.color.rcs_red,
                        0, 0, true,
                        0);
    }

    @Override
    protected void onSendContactsResult(String intentvalue, String msg) {
        // Comparing with the constant first means a null result code falls through every branch
        // without a NullPointerException.
        if ("200".equals(intentvalue)) {
            // 发送成功
            LogApi.i("APP_Assist", "FRA_AssistMain sendObserver onSendSuccess");
            AssistManager.getInstance().getTvSendContactsHelper().cancelRequest();
        } else if ("201".equals(intentvalue)) {
            // 发送授权请求
            assistMain.showRebindDialog();
        } else if ("404".equals(intentvalue)) {
            LogApi.i("APP_Assist", "FRA_AssistMain sendObserver onSendFailed,  phone has been blacklisted");
            AssistManager.getInstance().getTvSendContactsHelper()
                    .cancelRequest();
            assistMain.tipsBarController
                    .showTipsBar(R.drawable.common_tips_error_icon,
                            R.string.str_request_failed_blacklisted, R.color.rcs_red,
                            0, 0, true,
                            0);
        } else if ("403".equals(intentvalue)) {
            // 发送失败
            LogApi.i("APP_Assist", "FRA_AssistMain sendObserver onSendFailed, TV refused");
            AssistManager.getInstance().getTvSendContactsHelper()
                    .cancelRequest();
            assistMain.tipsBarController
                    .showTipsBar(R.drawable.common_tips_error_icon,
                            R.string.str_permission_refuse_content, R.color.rcs_red,
                            0, 0, true,
                            0);
        } else if ("405".equals(intentvalue)) {
            // 发送失败
            if (TextUtils.isEmpty(msg)) {
                // With an empty message nothing is shown and the request is not cancelled; only
                // this error is logged.
                LogApi.e("APP_Assist", "FRA_AssistMain sendObserver exception occured, error message is empty");
            } else {
                AssistManager.getInstance().getTvSendContactsHelper()
                        .cancelRequest();
                LogApi.i("APP_Assist", "FRA_AssistMain sendObserver onSendFailed, errorMsg="
                        + msg);
                // The dialog is created lazily and kept in the fragment's field, so later results
                // reuse the same instance. AssistSendClickListener dismisses the dialog through
                // that same field.
                if (assistMain.alertDialog == null) {
                    assistMain.alertDialog = new XSPAlertDialog(assistMain.getActivity());
                }
                String title = assistMain.getString(R.string.str_base_title_kindle_reminder);
                String btn = assistMain.getString(R.string.str_tv_assist_callremind_dialog_btnname);

                assistMain.alertDialog.showOneButtonDialogCancelable(title, msg, btn,
                        new DialogDismissClickListener(assistMain.alertDialog), true);
            }
        }
    }
}
