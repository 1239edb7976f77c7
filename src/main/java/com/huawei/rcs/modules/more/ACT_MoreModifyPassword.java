/*
 * Lets the logged-in user change their password from three fields: old, new and confirmation. The
 * submit button runs checkPasswordInput on the cached field texts; if every check passes, it shows
 * a progress tip and calls ProvisionApi.changePwd with the country code and the user name without
 * that code. Two local broadcast receivers are registered in bindEvents and released in onDestroy.
 * A lock time kept in the APP_RCS preferences under "lock_account" holds back submission for three
 * minutes, and logoutAndFinish resets the login settings and returns to the login screen.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.TipsBarHideTask;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.login.LoginNavigator;
import com.huawei.rcs.provision.ProvisionApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ACT_MoreModifyPassword extends ACT_Base implements
        View.OnClickListener, View.OnFocusChangeListener {

    final String logTag = this.getClass().getName();

    private XSPTitlebarView titleBar;
    private XSWTipsBarView tipsBar;
    /**
     * The inputs, clear buttons and submit button are package-private, so other classes in this
     * package can reach them, unlike the private title and tips bars.
     */
    EditText oldPasswordInput;
    ImageButton oldPasswordClear;
    EditText newPasswordInput;
    ImageButton newPasswordClear;
    EditText confirmPasswordInput;
    ImageButton confirmPasswordClear;
    Button submitButton;

    /**
     * Cached texts of the three inputs start as null; onFocusChange and submitPasswordChange read
     * these fields, not the EditText contents.
     */
    String oldPasswordText = null;
    String newPasswordText = null;
    String confirmPasswordText = null;

    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    private ProvisionApi provisionApi;
    int pendingState;

    private final TextWatcher oldPasswordWatcher = new OldPasswordWatcher(this);

    private final TextWatcher newPasswordWatcher = new NewPasswordWatcher(this);

    private final TextWatcher confirmPasswordWatcher = new ConfirmPasswordWatcher(
            this);

    private final BroadcastReceiver accountReceiver = new AccountReceiver(this);

    private final BroadcastReceiver statusReceiver = new PasswordStatusReceiver(this);

    /**
     * Clears the stored login config and copies the last log before opening the login screen, then
     * finishes so this screen does not stay in the back stack.
     */
    final void logoutAndFinish() {
        clearLoginConfig();
        LogApi.copyLastLog();
        LoginNavigator.startLoginActivity(this.mContext);
        finish();
    }

    /**
     * The clear button shows only when the field has focus and its cached text is non-empty; null,
     * "" or lost focus all give GONE.
     */
    private int getClearVisibility(String text, boolean isFocused) {
        return (isFocused) && (!TextUtils.isEmpty(text)) ? View.VISIBLE
                : View.GONE;
    }

    /**
     * Animates only when the bar is visible, so a call on a hidden bar does nothing; the hide
     * animation's listener then takes the bar away.
     */
    final void hideTipsBar() {
        if (this.tipsBar.getVisibility() == View.VISIBLE) {
            this.tipsBar.startAnimation(this.hideAnimation);
        }
    }

    /**
     * The message is set before the bar is made visible and slid in, so the text is already in
     * place when it appears.
     */
    private void showTipsProgress(int resID) {
        this.tipsBar.showProgress();
        this.tipsBar.setMessage(resID, 0, 0, 0);
        this.tipsBar.setVisibility(View.VISIBLE);
        this.tipsBar.startAnimation(this.showAnimation);
    }

    /**
     * Error tips use the error icon and red text and always run the default animation.
     */
    final void showErrorTip(String tip) {
        this.tipsBar.setLeftIconResource(R.drawable.common_tips_error_icon);
        this.tipsBar.setMessage(tip, R.color.rcs_red, "", 0);
        this.tipsBar.excuteDefalutAnimation(true);
        this.tipsBar.showTipsBarDelay(2000);
    }

    /**
     * Same steps as showErrorTip, but with the complete icon, gray text and a caller-chosen
     * dismiss animation.
     */
    final void showSuccessTip(String tip, boolean withDismissAnim) {
        this.tipsBar.setLeftIconResource(R.drawable.common_tips_complete);
        this.tipsBar.setMessage(tip, R.color.rcs_dark_gray, "", 0);
        this.tipsBar.excuteDefalutAnimation(withDismissAnim);
        this.tipsBar.showTipsBarDelay(2000);
    }

    final long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Stores the lock time in milliseconds; getLockTime reads the same file and key and falls back
     * to 0, which isUnlocked treats as never locked.
     */
    private void saveLockTime(long currentTime) {
        AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS").putLong(
                "lock_account", Long.valueOf(currentTime));
    }

    // Static access to saveLockTime for the listener classes of this screen.
    static void storeLockTime(ACT_MoreModifyPassword activity, long lockTime) {
        activity.saveLockTime(lockTime);
    }

    private long getLockTime() {
        return AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
                .getLong("lock_account", Long.valueOf(0L));
    }

    private void clearLoginConfig() {
        LoginCfg data = new LoginCfg();
        data.isAutoLogin = false;
        data.isRememberPassword = false;
        data.isVerified = false;
        LoginApi.setCurrentUserLoginCfg(data);
    }

    /**
     * Requires at least one ASCII digit and at least one ASCII letter anywhere in the text.
     * Because find() already succeeds on a single character, the upper bound of 15 in each pattern
     * never rejects anything. For example, "abc123" passes, while "abcdef" and "123456" fail.
     */
    private boolean isPasswordValid(String password) {
        boolean existsNums = false;
        boolean existsChars = false;

        Pattern LongChineseChars = Pattern.compile("[0-9]{"
                + "1,15" + "}");
        Matcher isLongChineseChars = LongChineseChars.matcher(password);
        existsNums = isLongChineseChars.find();

        Pattern LongEnglishChars = Pattern.compile("[a-zA-Z]{"
                + "1,15" + "}");
        Matcher isLongEnglishChars = LongEnglishChars.matcher(password);
        existsChars = isLongEnglishChars.find();
        return (existsNums) && (existsChars);
    }

    // Submitting stays disabled for three minutes after the account was locked.
    final boolean isUnlocked(String oldPassword, String newPassword,
            String confirmPassword) {
        if ((TextUtils.isEmpty(oldPassword))
                || (TextUtils.isEmpty(newPassword))
                || (TextUtils.isEmpty(confirmPassword))) {
            return false;
        }
        // Example: locked at 1,000,000 ms and checked at 1,100,000 ms gives 100,000 ms elapsed,
        // under 180,000, so false; at 1,180,000 ms it returns true.
        long lockTime = getLockTime();
        long now = currentTime();
        return (lockTime <= 0L) || (now - lockTime >= 180000L);
    }

    /**
     * Checks run in a fixed order, and the first failure shows its tip and returns false: network,
     * new length 6 to 16 inclusive, digit-and-letter content, unchanged password, equal to the
     * registered ID, equal to that ID reversed, then confirmation mismatch. All four strings are
     * dereferenced, so none may be null.
     */
    private boolean checkPasswordInput(String registerID, String oldPassword,
            String newPassword, String confirmPassword) {
        if (!SysApi.NetUtils.isNetworkAvailable(this)) {
            showErrorTip(getString(R.string.login_no_network));
            return false;
        }
        if ((newPassword.length() < 6) || (newPassword.length() > 16)) {
            showErrorTip(getString(R.string.register_password_length_regular));
            return false;
        }
        if (!isPasswordValid(newPassword)) {
            showErrorTip(getString(R.string.register_password_content_regular));
            return false;
        }

        if (oldPassword.equals(newPassword)) {
            showErrorTip(getString(R.string.more_reset_passwd_not_change));
            return false;
        }
        if (newPassword.equals(registerID)) {
            showErrorTip(getString(R.string.register_pwd_different_with_username));
            return false;
        }
        // With an ID of "ab1234", a new password of "4321ba" passes the earlier checks but is
        // rejected here.
        if (newPassword.equals(new StringBuffer(registerID).reverse()
                .toString())) {
            showErrorTip(getString(R.string.register_pwd_different_with_reverse_username));
            return false;
        }
        if (!confirmPassword.equals(newPassword)) {
            showErrorTip(getString(R.string.register_password_confirm_failed));
            return false;
        }
        return true;
    }

    private void submitPasswordChange() {
        Log.d(this.logTag, "onSubmitClickListener enter");
        ContactApi.getMyInfo().getMyPresence().getItemString(1);
        UserInfo user = LoginApi.getUserInfo(LoginApi.getCurUserName());
        String countryCode = user.countryCode;
        // The card ID is the user name with the country code's length cut off the front. For
        // example, user name "8612345678" with country code "86" gives "12345678"; this ID feeds
        // both the checks and changePwd.
        String cardID = user.username.substring(countryCode.length());
        if (checkPasswordInput(cardID, oldPasswordText, newPasswordText,
                confirmPasswordText)) {
            // The progress tip goes up before the request is sent; this method does not handle the
            // outcome of changePwd.
            showTipsProgress(R.string.register_submitting);
            provisionApi.changePwd(countryCode, cardID, oldPasswordText,
                    newPasswordText);
        }
    }

    /**
     * Each input gets its own text watcher and shares this activity as its focus listener; the
     * clear buttons and submit share this activity as their click listener.
     */
    @Override
    protected void bindEvents() {
        this.titleBar
                .setOnTitleBarClickEvent(new PasswordTitleBarListener(this));
        this.oldPasswordInput.addTextChangedListener(this.oldPasswordWatcher);
        this.oldPasswordInput.setOnFocusChangeListener(this);
        this.newPasswordInput.addTextChangedListener(this.newPasswordWatcher);
        this.newPasswordInput.setOnFocusChangeListener(this);
        this.confirmPasswordInput
                .addTextChangedListener(this.confirmPasswordWatcher);
        this.confirmPasswordInput.setOnFocusChangeListener(this);

        this.oldPasswordClear.setOnClickListener(this);
        this.newPasswordClear.setOnClickListener(this);
        this.confirmPasswordClear.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);

        // Show slides the tips bar down from one bar height above into place and keeps the end
        // position. Hide slides it up by the same height, and the bar is then gone.
        this.showAnimation = new TranslateAnimation(0.0F, 0.0F,
                -this.tipsBar.getHeight(), 0.0F);
        this.showAnimation.setDuration(500L);
        this.showAnimation.setFillAfter(true);

        this.hideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                -this.tipsBar.getHeight());
        this.hideAnimation.setDuration(500L);
        this.hideAnimation.setAnimationListener(new TipsBarHideTask(this.tipsBar));

        // Both receivers registered here must stay paired with the unregister calls in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                this.accountReceiver, new IntentFilter("com.huawei.rcs.ACCOUNT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(
                this.statusReceiver, new IntentFilter(
                        "com.huawei.rcs.login.STATUS_CHANGED"));
    }

    @Override
    protected void initDatas() {
        this.titleBar
                .setTitle(getString(R.string.str_more_my_information_006_modify_password));
        this.provisionApi = new ProvisionApi(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_002_my_info_002_modify_password);
        this.titleBar = ((XSPTitlebarView) findViewById(R.id.modify_pwd_titleLayout));
        this.tipsBar = ((XSWTipsBarView) findViewById(R.id.modify_passwd_tips));
        this.oldPasswordInput = ((EditText) findViewById(R.id.input_old_password));
        this.oldPasswordClear = ((ImageButton) findViewById(R.id.old_password_clear));
        this.newPasswordInput = ((EditText) findViewById(R.id.input_new_password));
        this.newPasswordClear = ((ImageButton) findViewById(R.id.new_password_clear));
        this.confirmPasswordInput = ((EditText) findViewById(R.id.confirm_new_password));
        this.confirmPasswordClear = ((ImageButton) findViewById(R.id.confirm_password_clear));
        this.submitButton = ((Button) findViewById(R.id.submit_modify_passwd));
    }

    /**
     * One handler serves the three clear buttons and submit; clearing sets the text to null, which
     * the field shows as empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.old_password_clear:
            this.oldPasswordInput.setText(null);
            break;
        case R.id.new_password_clear:
            this.newPasswordInput.setText(null);
            break;
        case R.id.confirm_password_clear:
            this.confirmPasswordInput.setText(null);
            break;
        case R.id.submit_modify_passwd:
            submitPasswordChange();
        }
    }

    /**
     * Unregisters both receivers from bindEvents; leaving either registered would keep delivering
     * broadcasts to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                this.accountReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                this.statusReceiver);
    }

    /**
     * Recomputes a clear button's visibility when its field gains or loses focus, using the cached
     * text rather than reading the EditText.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.input_old_password:
            this.oldPasswordClear.setVisibility(getClearVisibility(
                    this.oldPasswordText, hasFocus));
            break;
        case R.id.input_new_password:
            this.newPasswordClear.setVisibility(getClearVisibility(
                    this.newPasswordText, hasFocus));
            break;
        case R.id.confirm_new_password:
            this.confirmPasswordClear.setVisibility(getClearVisibility(
                    this.confirmPasswordText, hasFocus));
        }
    }
}
