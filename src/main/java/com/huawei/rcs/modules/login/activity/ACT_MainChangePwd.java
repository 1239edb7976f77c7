/*
 * Password change screen built on the shared new-password form. It adds the account line and an
 * old-password field to accountLayout, and requires the old password as well before enabling next.
 * It rejects a new password equal to the old one, and sends both passwords to the change-password
 * URL as request type 5. On success the user is logged out; a type-5 error re-enables the button
 * and shows the message it carries.
 */
package com.huawei.rcs.modules.login.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.main.MainLauncher;
import com.huawei.xs.widget.base.util.JsonUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.push.core.PushService;
import com.lorvetix.vtalk.R;

import org.json.JSONObject;

public class ACT_MainChangePwd extends ACT_MainAccountManagerBase {
	protected String placeholderText = "";
    private XSPInfoItemView accountInfoView;
    private XSWInputBox oldPwdInput;

    /**
     * Runs on success: it disables push, logs out, terminates contact sync, then schedules the
     * delayed post-logout step through MainLauncher.
     */
    private void finishOnLogouted() {
        LogApi.i("ACT_CustomChangePassword", "finishOnLogouted");
        PushService.scheduleDisable();
        LoginApi.logout();
        ContactSyncApi.terminateSync(0);
        MainLauncher.postLogoutDelayed(mContext);
    }

    private String getAccountInfo() {
        return NumberFormatUtil.formatByType(LoginApi.getUserInfo(LoginApi.getLastUserName()).username);
    }
    
    @Override
	public void onRegisterError(int requestType, String errorMsg, boolean showErrorDialog) {
        // Only request type 5, the one onSubmit sends, is handled here; errors of any other type
        // are ignored.
        switch (requestType) {
            case 5: {
                nextButton.setEnabled(true);
            	this.tipsBarController.showErrorTipsBar(errorMsg);
            } break;
        }
	}
	
	 @Override
	public void onRegisterSuccess(int requestType, JSONObject resultJsonObj) {
		 finishOnLogouted();
	}

    @Override
	protected boolean hasInput(){
		String oldPwd = oldPwdInput.getInputContent();
		return !TextUtils.isEmpty(oldPwd)&&super.hasInput();
	}
    
	@Override
	protected void onSubmit(){
		String oldPwd = oldPwdInput.getInputContent();
		String confirmPwd = confirmInput.getInputContent();
		// The old password is compared with the confirmation, which checkInputs has already proved
		// equal to the new password.
		if(TextUtils.equals(oldPwd, confirmPwd)) {
			tipsBarController.showErrorTipsBar(R.string.more_register_passwd_cannot_equal);
		} else {
            // The button stays disabled while the request is pending, and only onRegisterError
            // turns it back on.
            nextButton.setEnabled(false);
            tipsBarController.showTipsProgress(R.string.main_register_post_request);

            JSONObject body = new JSONObject();
            // Both passwords go through adjustPassword, so under custom version "2" a
            // six-character old password is prefixed just like the new one.
            JsonUtil.putJsonString(body, "oldPassword", adjustPassword(oldPwdInput.getInputContent()));
            JsonUtil.putJsonString(body, "newPassword", adjustPassword(confirmInput.getInputContent()));
            sendRequest(4, 5, changePwdUrl, body);
        }
	}

	@Override
	protected void initDatas(){
		super.initDatas();
		accountInfoView.setNoteTxt(getAccountInfo());
		// This is set after super.initDatas, so the old-password field always takes text input,
		// even when rule 0 switches the new-password fields to numbers.
		oldPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	@Override
	protected void initViews() {
		// super.initViews must run first, since it sets the content view and finds accountLayout.
		// The inflated view is attached there before its children are looked up by id.
		super.initViews();
		LayoutInflater inflater = getLayoutInflater();
		View notes = inflater.inflate(R.layout.change_password_input_account_pwd, null);
		accountLayout.addView(notes);
		accountInfoView = (XSPInfoItemView)findViewById(R.id.change_password_show_account);
		oldPwdInput=(XSWInputBox)findViewById(R.id.change_password_input_old_password_inputbox);
		titleBar.setTitle(getString(R.string.str_more_my_information_006_passwd));
	}
}
