/*
 * Shared screen for entering a new password twice. It loads the configured length limits and
 * complexity rule, then derives the hint text and keyboard type from them. The next button is
 * enabled only while the fields hold text. On click, it checks length, rule and equality before
 * handing off to the subclass's onSubmit. Every failure is shown through the tips bar inherited
 * from ACT_MainRegisterBase. Subclasses can replace the layout via getLayoutId, add views to
 * accountLayout and extend hasInput. initDatas relies on the views found in initViews, and
 * bindEvents wires the title bar, both inputs and the button to this class.
 */
package com.huawei.rcs.modules.login.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.util.regex.Pattern;

public abstract class ACT_MainAccountManagerBase extends ACT_MainRegisterBase implements View.OnClickListener,
		XSWInputBox.OnInputContentChangeListener,TitlebarActionListener {
	private final String className = ACT_MainAccountManagerBase.class.getName();

	/**自定义标题栏*/
	protected XSPTitlebarView titleBar;
	/**显示自定义的账号布局*/
	protected LinearLayout accountLayout;

	/**输入密码输入框*/
	protected XSWInputBox passwordInput;
	/**确认密码输入框*/
	protected XSWInputBox confirmInput;
	/**密码提示*/
	protected TextView tipsText;
	protected Button nextButton;

	/**
	 * These defaults (6 to 16 characters, rule 0) apply until loadPwdLimitData replaces them, and
	 * they also stay for any value it cannot parse.
	 */
	protected int minPwdLength = 6;
	protected int maxPwdLength = 16;
	protected int pwdRegularType = 0;

	/**
	 * Rule types -1 and 0 always pass. Rule 1 allows only digits and letters and needs at least
	 * one of each. Rule 2 also needs one character from the listed special set, and allows nothing
	 * outside these three sets. Any other type fails. For example, under rule 1, "abc123" passes,
	 * "abcdef" fails for lacking a digit, and "abc12!" fails the all-alphanumeric match.
	 */
	private boolean checkPwdRule(int ruleType, String password) {
		boolean valid = true;
		StringBuilder sb = new StringBuilder();
		// This builds the quantifier {1,max-1}, for example {1,15} when max is 16. Since find()
		// searches for any substring, each class pattern effectively just needs one matching
		// character.
		sb.append("{1,").append(maxPwdLength-1).append("}");
		String numRex = "[0-9]" + sb.toString();
		String charRex = "[a-zA-Z]" + sb.toString();
		Pattern numPattern = Pattern.compile(numRex);
		Pattern charPattern = Pattern.compile(charRex);
		String errorTip = "";
		switch (ruleType) {
		case -1:
		case 0:
			break;

		case 1:
			if (!numPattern.matcher(password).find() || !charPattern.matcher(password).find()
					|| !password.matches("[0-9a-zA-Z]+")) {
				errorTip = getString(R.string.main_pwd_input_rule_number_letters);
				valid = false;
			}
			break;

		case 2:
			String specialRex = "[\\[\\] \\~=!@#$%^&*()_+\\-,.;:\'<>?/|{}\"]" + sb.toString();
			Pattern specialPattern = Pattern.compile(specialRex);
			if (!numPattern.matcher(password).find() || !charPattern.matcher(password).find()
					|| !specialPattern.matcher(password).find()
					|| !password.matches("[0-9a-zA-Z\\[\\] \\~=!@#$%^&*()_+\\-,.;:\'<>?/|{}\"]+")) {
				errorTip = getString(R.string.main_pwd_input_rule_number_letters_specail_characters);
				valid = false;
			}
			break;

		default:
			valid = false;
			break;
		}

		if(!valid){
			// Only a failed check shows a tip; a passing password leaves the tips bar alone.
			this.tipsBarController.showErrorTipsBar(errorTip);
		}

		return valid;
	}

    /**
     * 校验密码长度
     */
	private boolean checkPwdLength(String password){
		boolean valid = true;
        // Null or empty fails whatever minPwdLength is. Otherwise the bounds are inclusive, so
        // with 6 to 16, lengths 6 and 16 pass while 5 and 17 fail. The tip names one length when
        // min equals max, and a range otherwise.
        if (TextUtils.isEmpty(password) || password.length() > maxPwdLength || password.length() < minPwdLength) {
            valid = false;
            String errorTip;
            if(maxPwdLength == minPwdLength){
            	 errorTip = getString(R.string.main_register_pwd_length_limit, minPwdLength);
            }else{
            	 errorTip = getString(R.string.main_register_pwd_length_limit_range, minPwdLength,maxPwdLength);
            }
            this.tipsBarController.showErrorTipsBar(errorTip);
        }
        return valid;
	}

	/**
	 * 校验输入密码和确认密码是否有效
	 */
	private boolean checkInputs(){
		boolean valid = false;
		String password = passwordInput.getInputContent();
		String confirmPwd = confirmInput.getInputContent();

        // Only the confirm field is checked for length and rule; the first field is covered by the
        // equality test afterwards. Short-circuiting stops at the first failing check, so only one
        // tip is shown per click.
        if(checkPwdLength(confirmPwd) && checkPwdRule(pwdRegularType, confirmPwd)){
        	if(!TextUtils.equals(password, confirmPwd)){//密码和确认密码不相同
	            this.tipsBarController.showErrorTipsBar(R.string.custom_feature_pwd_inconsistent);
	        }else{
	        	valid = true;
	        }
        }
        return valid;
	}

	/**
	 * 读取本地配置的密码长度限制和密码规则类型
	 */
	private void loadPwdLimitData() {
		String max = UTIL_Customize.getProperty("pwd_max_len");
		String min = UTIL_Customize.getProperty("pwd_min_len");
		String regularType = UTIL_Customize.getProperty("pwd_regular_type");
		// The three values are parsed in order inside one try block. A value that fails to parse
		// leaves that field, and any after it, at the previous value. For example, a non-numeric
		// min keeps the parsed max but leaves min and the rule type unchanged.
		try{
			maxPwdLength = Integer.valueOf(max);
			minPwdLength = Integer.valueOf(min);
			pwdRegularType = Integer.valueOf(regularType);
		}catch(NumberFormatException e){
			LogApi.i(className, "getPwdLimitData -> the pwd length is invalid " + e.getMessage());
		}
		
		// Limits given in the wrong order are swapped; for example, min 16 and max 8 become 8 to
		// 16. Equal limits are kept as a fixed length.
		if(minPwdLength > maxPwdLength){
			LogApi.i(className, "getPwdLimitData -> invalid params, min length "+minPwdLength
					+" bigger than max length "+maxPwdLength+", change each other");
			int tempLen = minPwdLength;
			minPwdLength = maxPwdLength;
			maxPwdLength = tempLen;

		}
	}

	/**
	 * 根据项目配置显示密码校验相关提示
	 */
	private void showPwdTips(){
		String baseTips = ""; //长度规则提示
		if(minPwdLength == maxPwdLength){
			baseTips = getString(R.string.main_register_pwd_input_tips, minPwdLength);
		}else{
			baseTips = getString(R.string.main_register_pwd_input_range_tips, minPwdLength, maxPwdLength);
		}

		String regularTips = ""; //密码复杂规则提示
		// The shown tip is the length sentence followed by a rule sentence. Rule 0 gets the
		// number-only text, and unknown types, including -1, get the generic text.
		switch (pwdRegularType) {
		case 0:
			regularTips = baseTips+getString(R.string.main_pwd_input_tips_number);
			break;

		case 1:
			regularTips = baseTips+getString(R.string.main_pwd_input_tips_number_letters);
			break;

		case 2:
			regularTips = baseTips+getString(R.string.main_pwd_input_tips_number_letters_specail_characters);
			break;

		default:
			regularTips = baseTips+getString(R.string.main_pwd_input_tips);
			break;
		}
		tipsText.setText(regularTips);
	}

	/**
	 * 根据项目配置要求密码输入框输入类型
	 */
	private void applyInputType(){
		// Rule 0 gives both fields a numeric password keyboard, and every other type gets text
		// password input.
		if(pwdRegularType == 0){
			passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			confirmInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}else{
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	/**
	 * 子类提供布局文件id
	 */
	protected int getLayoutId(){
		// Any replacement layout must contain every view id that initViews looks up.
		return R.layout.login_customer_base;
	}

	/**
	 * 定制版本为"2"时，六位密码提交前加上前缀
	 */
	protected String adjustPassword(String password){
		if("2".equals(UTIL_Customize.getProperty("custom_version"))){
			// Under custom version "2", for example, "123456" is sent as "J1123456". Passwords of
			// other lengths, and all passwords under other versions, pass through unchanged.
			if(6 == password.length()){	//六位密码
    			StringBuilder tempPwd = new StringBuilder();
    			tempPwd.append("J1").append(password);
    			return tempPwd.toString();
    		}
		}
		return password;
	}

	/**
	 * Returns true only when both password fields are non-empty. ACT_MainChangePwd adds its
	 * old-password field to this test.
	 */
	protected boolean hasInput(){
		String password = passwordInput.getInputContent();
		String confirmPwd = confirmInput.getInputContent();
		return !TextUtils.isEmpty(password)&&!TextUtils.isEmpty(confirmPwd) ;
	}

	@Override
	protected void initViews() {
		// The content view must be set first, because every findViewById below searches it.
		setContentView(getLayoutId());
		titleBar = (XSPTitlebarView) findViewById(R.id.custom_base_titlebar);
		titleBar.setRightInvisible();
		titleBar.setLeftIcon(R.drawable.common_title_back_selector);
		// This fills the tipsBarView field from ACT_MainRegisterBase; initDatas then wraps it in
		// the controller that all error tips use.
		tipsBarView = (XSWTipsBarView) findViewById(R.id.custom_base_tipsbar);
		
		accountLayout = (LinearLayout) findViewById(R.id.show_custom_account_layout);

		passwordInput = (XSWInputBox) findViewById(R.id.password_edit_inputbox);
		confirmInput = (XSWInputBox) findViewById(R.id.confirm_edit_inputbox);
		tipsText = (TextView) findViewById(R.id.main_pwd_tips_tv);

		nextButton = (Button) findViewById(R.id.custom_base_next_btn);
	}

	@Override
	protected void initDatas() {
		tipsBarController = new XSWTipsBarController(tipsBarView);
		// Limits must be loaded before the tips and input types are derived from them.
		loadPwdLimitData();
		showPwdTips();
		applyInputType();
		// The button starts disabled; onContentChanged enables it once hasInput is true.
		nextButton.setEnabled(false);
	}

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(this);
        passwordInput.setOnInputContentChangeListener(this);
        confirmInput.setOnInputContentChangeListener(this);
        nextButton.setOnClickListener(this);
    }


	/**
	 * 子类实现完成按钮点击事件的后续业务逻辑
	 */
	protected abstract void onSubmit();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.custom_base_next_btn:{
			// onSubmit runs only when checkInputs passes, and each failure has already shown its
			// own tip.
			if(checkInputs()){
				onSubmit();
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onContentChanged(View v, String data) {
		// The null check skips calls that arrive while nextButton is still unset. Each edit to
		// either field re-evaluates hasInput, so clearing a field disables the button again.
		if(null != nextButton){
			if(hasInput()){
				nextButton.setEnabled(true);
			}else{
				nextButton.setEnabled(false);
			}
		}
	}

	@Override
	public void onLeftClick(View v) {
		finish();
	}

	@Override
	public void onRightClick(View v) {
		
	}

	@Override
	public void onTitleClick(View v) {
		
	}
}
