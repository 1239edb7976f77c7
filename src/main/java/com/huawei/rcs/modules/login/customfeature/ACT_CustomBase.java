/*
 * Base screen for password flows that end in a prefilled SMS: the user types a password twice, and
 * subclasses decide the recipient and message body. initViews binds the layout, and initDatas then
 * builds the tips controller, masks both inputs, disables Next and loads the configured number and
 * connector, with missing values becoming empty. Change listeners on the inputs and the Next click
 * listener work through updateInputState and validateInputs, which show a red tip for the first
 * rule that fails.
 */
package com.huawei.rcs.modules.login.customfeature;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.login.LoginApi;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ACT_CustomBase extends ACT_Base {

    /**
     * Both start empty and are replaced in loadCustomProperties, so neither is ever null.
     */
    protected String sendToNumber = "";
    protected String messageConnector = "";

    protected XSPTitlebarView titleBar;

    protected XSWTipsBarView tipsBarView;

    protected XSWTipsBarController tipsBarController;

    protected TextView noteText;
    protected XSWInputBox passwordInput;
    protected XSWInputBox confirmInput;
    protected Button nextButton;

    /**
     * True only when both inputs are non-empty; kept up to date by updateInputState.
     */
    protected boolean inputFilled = false;

    /**
     * Used by sendSms to build the SMS target and text.
     */
    protected abstract String getRecipient();

    protected abstract String getMessageBody();

    private final TitlebarActionListener titleBarListener = new TitleBarListener(this);

    /**
     * Accepts exactly 8 characters; null or empty fails too.
     */
    private boolean checkPasswordLength(String password) {
        boolean result = true;
        if (TextUtils.isEmpty(password) || password.length() != 8) {
            tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                    R.string.custom_feature_pwd_length_limit,
                    R.color.rcs_red,
                    0, 0, true, 0);
            result = false;
        }
        return result;
    }

    private boolean checkPasswordsMatch(String password, String confirm) {
        boolean result = true;
        if (!password.equals(confirm)) {
            tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                    R.string.custom_feature_pwd_inconsistent,
                    R.color.rcs_red,
                    0, 0, true, 0);
            result = false;
        }
        return result;
    }

    /**
     * Needs at least one digit, at least one ASCII letter, and nothing but ASCII letters and
     * digits. find() needs only one match, so the 1 to 7 repeat just means "at least one".
     * Examples: "abc12345" passes, "abcdefgh" fails (no digit), "abc_1234" fails (underscore).
     */
    private boolean checkPasswordRule(String password) {
        boolean result = true;
        String strRuleNumber = "[0-9]{" + "1,7}";
        String strRuleChar = "[a-zA-Z]{" + "1,7}";

        Pattern patternNumber = Pattern.compile(strRuleNumber);
        Pattern patternChar = Pattern.compile(strRuleChar);

        Matcher matcherNumber = patternNumber.matcher(password);
        Matcher matcherChar = patternChar.matcher(password);

        if (!matcherNumber.find()
                || !matcherChar.find()
                || !password.matches("[0-9a-zA-Z]+")) {
            tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                    R.string.custom_feature_pwd_input_rule_tip,
                    R.color.rcs_red,
                    0, 0, true, 0);
            result = false;
        }
        return result;
    }

    /**
     * The && chain stops at the first failure, so only one tip shows, checked in the order length,
     * rule, match. By the time the match check runs, passwd is known to be non-null.
     */
    boolean validateInputs() {
        String passwd = passwordInput.getInputContent();
        String confirm = confirmInput.getInputContent();

        boolean result = checkPasswordLength(passwd) && checkPasswordRule(passwd) &&
                checkPasswordsMatch(passwd, confirm);

        return result;
    }

    /**
     * Only sets the flag; enabling nextButton is left to the caller.
     */
    void updateInputState() {
        String password = passwordInput.getInputContent();
        String confirm = confirmInput.getInputContent();

        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            inputFilled = false;
        } else {
            inputFilled = true;
        }
    }

    private void loadCustomProperties() {
        sendToNumber = UTIL_Customize.getProperty("jx_custom_feature_sendto");
        sendToNumber = sendToNumber != null ? sendToNumber : "";

        messageConnector = UTIL_Customize.getProperty("jx_custom_feature_connector");
        messageConnector = messageConnector != null ? messageConnector : "";
    }

    private final XSWInputBox.OnInputContentChangeListener inputWatcher = new InputChangeListener(this);

    private final View.OnClickListener nextClickListener = new NextClickListener(this);

    /**
     * Returns RESULT_OK with the last login user name under "key_account", or an empty string when
     * there is none.
     */
    protected void returnLastAccount() {
        Intent returnIntent = new Intent();
        String annualRegistAccount = LoginApi.getLastUserName();
        annualRegistAccount = annualRegistAccount != null ? annualRegistAccount : "";
        returnIntent.putExtra("key_account", annualRegistAccount);
        setResult(Activity.RESULT_OK, returnIntent);
    }

    /**
     * ACTION_SENDTO with an "smsto:" Uri opens a messaging app with the recipient and the
     * "sms_body" text filled in; the user still sends it there.
     */
    protected void sendSms() {
        String recipient = getRecipient();
        String messageBody = getMessageBody();

        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + recipient));
        smsIntent.putExtra("sms_body", messageBody);
        startActivity(smsIntent);
    }

    /**
     * Finishes by default; subclasses can override this to stay open.
     */
    protected void exitPage() {
        finish();
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(titleBarListener);
        passwordInput.setOnInputContentChangeListener(inputWatcher);
        confirmInput.setOnInputContentChangeListener(inputWatcher);
        nextButton.setOnClickListener(nextClickListener);
    }

    /**
     * Uses views bound in initViews, so initViews must run first.
     */
    @Override
    protected void initDatas() {
        tipsBarController = new XSWTipsBarController(tipsBarView);

        noteText.setText(R.string.custom_feature_account_note_1);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        nextButton.setEnabled(false);
        loadCustomProperties();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.login_customer_base);
        titleBar = (XSPTitlebarView) findViewById(R.id.custom_base_titlebar);
        titleBar.setRightInvisible();
        titleBar.setLeftIcon(R.drawable.common_title_back_selector);
        tipsBarView = (XSWTipsBarView) findViewById(R.id.custom_base_tipsbar);
        noteText = (TextView) findViewById(R.id.account_note_txt);
        passwordInput = (XSWInputBox) findViewById(R.id.password_edit_inputbox);
        confirmInput = (XSWInputBox) findViewById(R.id.confirm_edit_inputbox);
        nextButton = (Button) findViewById(R.id.custom_base_next_btn);
    }
}
