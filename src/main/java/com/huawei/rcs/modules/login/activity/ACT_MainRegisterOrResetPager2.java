/*
 * Runs the second step of registration or password reset, completing the request body that the
 * first page passed as a JSON string. onSubmit adds the password and sends the body to the
 * register or reset URL, as the isRegister flag decides; the callbacks handle codes 2 and 4 for
 * those two requests. On success the user is taken to ACT_Login with the password and formatted
 * phone for automatic login, and this page closes. On failure the submit button comes back and the
 * error appears as a tip or in the upload-log dialog.
 */
package com.huawei.rcs.modules.login.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.common.OnResultListener;
import com.huawei.rcs.common.receiver.RCV_UploadLogResult;
import com.huawei.rcs.common.widget.XSPUploadLogDialog;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.login.ACT_Login;
import com.huawei.xs.widget.base.util.JsonUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.lorvetix.vtalk.R;

import org.json.JSONObject;

/**
 * 
 * 注册或重置密码界面2<br>
 * 
 */
public class ACT_MainRegisterOrResetPager2 extends ACT_MainAccountManagerBase implements OnResultListener {
    
    /**
     * 业务数据缓存对象
     */
    private JSONObject requestBody;
    
    private boolean isRegister = false;
    
    /** 上传日志成功的广播 */
    private final RCV_UploadLogResult uploadLogReceiver = new RCV_UploadLogResult();
    
    /**
     * Starts ACT_Login with the confirmed password, the body's number formatted for display and
     * the auto-login flag, adding the register marker only in register mode, then finishes this
     * page.
     */
    private void checkInputs() {
        Intent intent = new Intent(mContext, ACT_Login.class);
        intent.putExtra("pwd", confirmInput.getInputContent());
        intent.putExtra("phone", NumberFormatUtil.formatByType(requestBody.optString("number")));
        intent.putExtra("KEY_FOR_AUTO_LOGIN", true);
        if (isRegister) {
            intent.putExtra("PARAM_COME_FROM_REGISTER", true);
        }
        startActivity(intent);
        finish();
    }
    
    @Override
    public void onRegisterError(final int code, final String original, final boolean isOnlyTest) {
        if (code == 2 || code == 4) {
            LogApi.i("ACT_MainRegisterOrResetPager2", "report failed, failed msg = " + original);
            // Re-enabled because onSubmit disabled it for the request.
            nextButton.setEnabled(true);
            if (isOnlyTest) {// 显示普通提示框
                tipsBarController.showErrorTipsBar(original);
            }
            else {// 显示上传日志提示框
                tipsBarController.dismissWithAnimation();
                new XSPUploadLogDialog(mContext, NumberFormatUtil.formatByType(requestBody.optString("number")))
                        .showUploadLogDialog(getString(R.string.str_base_title_kindle_reminder), original);
            }
        }
    }
    
    @Override
    public void onRegisterSuccess(final int code, final JSONObject result) {
        if (code == 2 || code == 4) {
            LogApi.i("ACT_MainRegisterOrResetPager2", "report successed! Start to login pager, type = " + code);
            checkInputs();
        }
    }
    
    @Override
    protected void bindEvents() {
        super.bindEvents();
        uploadLogReceiver.setUploadListener(this);
    }
    
    @Override
    protected void onSubmit() {
        nextButton.setEnabled(false);
        // The password is added to the body from the first page just before sending; the button
        // stays disabled until a callback arrives.
        JsonUtil.putJsonString(requestBody, "password", adjustPassword(confirmInput.getInputContent()));
        if (isRegister) {
            tipsBarController.showTipsProgress(R.string.main_register_registering);
            // The 2 and 4 passed here are the codes the callbacks test.
            sendRequest(3, 2, appUserUrl, requestBody);
        }
        else {
            tipsBarController.showTipsProgress(R.string.main_register_post_request);
            sendRequest(4, 4, resetPwdUrl, requestBody);
        }
    }
    
    @Override
    public void dealFailedMsg(String original) {
        this.tipsBarController.showErrorTipsBar(original);
    }
    
    @Override
    public void dealSuccessedMsg(String original) {
        this.tipsBarController.showSuccessedTipBar(original);
    }
    
    @Override
    protected void initDatas() {
        super.initDatas();
        // Key and flag as written by the first page's goToPager2.
        isRegister = getIntent().getBooleanExtra("PARAM_KYE_FROM", false);
        String title = getString(R.string.forget_password_title);
        if (isRegister) {
            title = getString(R.string.login_register);
        }
        titleBar.setTitle(new StringBuilder(title).append("(2/2)").toString());
        
        String str = getIntent().getStringExtra("PARAM_KEY_REQUEST_BODY");
        requestBody = JsonUtil.parseJsonObject(str);
    }
    
    @Override
    public boolean onPreProc() {
        return true;
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so upload results are received only while the
        // page is visible.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(uploadLogReceiver,
                new IntentFilter("com.huawei.rcs.log.UPLOAD_RESULT"));
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(uploadLogReceiver);
    }
}
