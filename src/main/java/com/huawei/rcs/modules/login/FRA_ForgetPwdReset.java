/*
 * Reuses the username input step as the first step of a password reset. It changes the title,
 * skips the terms checkbox, and prefills the country and username from the arguments the reset
 * activity supplies.
 */
package com.huawei.rcs.modules.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.xs.widget.base.service.ContactSearchResult;
import com.lorvetix.vtalk.R;

/**
 * 第一步 国家区域，电话号码填写
 * 
 *
 */
public class FRA_ForgetPwdReset extends FRA_RegisterInputUsername {

	@Override
	protected void initTermsViews(View view) {
		this.titleBar.setTitle(getString(R.string.forget_pwd_reset));
	}

	@Override
	protected void bindCheckBoxListener() {
		// 不需要协议，所以此处为空
	}

	/**
	 * 判断展示用的视图是否都有内容
	 * 
	 * @return 视图是否都不为空
	 */
	@Override
	protected boolean isInputValid() {
		// Valid once both fields are non-empty; no terms check applies in this step.
		return !TextUtils.isEmpty(countryCodeView.getText())
				&& !TextUtils.isEmpty(usernameInput.getInputContent());
	}

	@Override
	protected void loadData() {
		super.loadData();

		Bundle bundle = getArguments();

		// getArguments is taken as non-null, and ACT_LoginForgetPassword always sets the arguments
		// before adding this form.
		selectedCountry = (ContactSearchResult) bundle
				.getSerializable("com.huawei.rcs.modules.login.EXTRA_COUNTRY");
		String username = bundle.getString("com.huawei.rcs.modules.login.EXTRA_USER_NAME");

		countryCodeView.setText(formatCountry(selectedCountry));
		usernameInput.setContent(username);
		// The next button is refreshed after the fields are filled in code rather than by typing.
		updateNextButton();
	}
}
