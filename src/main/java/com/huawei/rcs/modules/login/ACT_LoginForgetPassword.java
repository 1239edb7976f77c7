/*
 * Runs the forgotten-password flow as three fragments added to one container, each under a numeric
 * string tag that its notifyListener reports back: 990 is the country and username form, 612 the
 * new-password form and 987 the verification-code form. initDatas adds form 990 from intent
 * extras. When a form reports itself through onFragmentShown, the activity copies its values into
 * countryCode, username and password. It then adds the next form on the back stack and hides the
 * previous one, except that form 612 first shows a confirmation dialog. Back actions pop one step,
 * or finish when on form 990.
 */
package com.huawei.rcs.modules.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.provision.ProvisionApi;
import com.huawei.xs.component.base.widegt.DialogDismissClickListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.service.ContactSearchResult;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.lorvetix.vtalk.R;

/**
 * 修改密码页面
 * 
 * <p>
 * 功能描述 填写手机号或者用户名，设置密码，验证验证码的处理情况
 * </p>
 * 
 *
 */
public class ACT_LoginForgetPassword extends ACT_Base implements
        FragmentActionListener {

    /**
     * 验证码页面
     */
    private FRA_RegisterInputIdentificationcode identificationFragment;

    /**
     * 国家码和用户名
     */
    String countryCode, username;

    /**
     * 得到密码
     */
    private String password;

    /**
     * 密码页面
     */
    private FRA_RegisterSettingPassword passwordFragment;

    private FRA_ForgetPwdReset resetFragment;

    private ContactSearchResult country;

    /**
     * Not called within this class. The first call creates the code form, and later calls reuse it
     * and restart its countdown. The back stack entry is named 612 after the form it hides, and
     * popping it in onFragmentBack removes the code form and shows the password form again.
     */
    final void showIdentificationFragment() {
        if (this.identificationFragment == null) {
            this.identificationFragment = new FRA_RegisterInputIdentificationcode();
            this.identificationFragment.setFragmentListener(this);
        } else {
            this.identificationFragment.restartCountdown();
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.fragment_container, this.identificationFragment,
                Integer.toString(987));
        transaction.hide(this.passwordFragment);
        transaction.addToBackStack(Integer.toString(612));
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, though it is then not part of that saved state.
        transaction.commitAllowingStateLoss();
    }

    private void showPasswordFragment() {
        if (this.passwordFragment == null) {
            this.passwordFragment = new FRA_RegisterSettingPassword();
            Bundle bundle = new Bundle();
            bundle.putString("com.huawei.rcs.modules.login.EXTRA_USER_NAME",
                    this.username);
            this.passwordFragment.setArguments(bundle);
            this.passwordFragment.setFragmentListener(this);
        } else {
            // A reused form has its password fields cleared, so a second visit starts empty.
            this.passwordFragment.clearPasswordFields();
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(R.id.fragment_container, this.passwordFragment,
                Integer.toString(612));
        // Hides form 990, which initDatas always creates, so resetFragment is set by the time this
        // runs.
        transaction.hide(this.resetFragment);
        transaction.addToBackStack(Integer.toString(990));
        transaction.commitAllowingStateLoss();
    }

    /**
     * ShowGet验证码
     */
    private void showGetCodeDialog() {
        // The message includes username, so this needs onFragmentShown for tag 990 to have set it
        // first. The continue listener receives this activity and the dialog.
        XSPAlertDialog dialog = new XSPAlertDialog(this.mContext);
        DialogDismissClickListener cancelListener = new DialogDismissClickListener(dialog);
        ContinueClickListener continueListener = new ContinueClickListener(this,
                dialog);
        dialog.showTwoButtonDialog(getString(R.string.register_get_identification_code), getString(R.string.register_get_identification_code_note, username), getString(R.string.str_base_action_cancel), cancelListener,
                getString(R.string.str_base_action_continue), continueListener, true);
    }

    @Override
    public void onFragmentShown(String tag) {
        // The tags are the strings given in the add calls, so parseInt sees 990, 612 or 987; any
        // other number falls through the switch and is ignored.
        switch (Integer.parseInt(tag)) {
        case 612:
            // The password is read before the dialog opens, so it is already held when the code
            // form later reports.
            this.password = this.passwordFragment.getPassword();
            showGetCodeDialog();
            break;
        case 990:
            this.countryCode = this.resetFragment.getCountryCode();
            this.username = this.resetFragment.getUsername();
            showPasswordFragment();
            break;
        case 987:
            String identificationCode = this.identificationFragment
                    .getInputContent().trim();
            LogApi.d("ACT_LoginForgetPassword",
                    "start register mCountryCode==" + this.countryCode
                            + "  mUsername==" + this.username
                            + "  mPassword==******  mIdentificationCode=="
                            + identificationCode);

            // Sends the reset with the values collected from forms 990 and 612 plus the trimmed
            // code; the returned code is only logged here.
            int resetPwdResult = new ProvisionApi(getApplicationContext())
                    .commitResetPwd(this.countryCode, this.username,
                            this.password, identificationCode);

            LogApi.d("ACT_LoginForgetPassword", "start resetpwd result code=="
                    + resetPwdResult);
            break;
        }
    }

    @Override
    public void onFragmentResult(String tag, int result) {
        switch (Integer.parseInt(tag)) {
        case 987:
            // Result 1 asks for a new code for the stored country code and username, result 2
            // closes the activity, and any other value does nothing.
            if (1 == result) {
                int resetPwdResult = new ProvisionApi(getApplicationContext())
                        .requestVeriyCodeForResetPwd(this.countryCode,
                                this.username);
                LogApi.d("ACT_LoginForgetPassword",
                        "Get identification code result==" + resetPwdResult);
            } else if (2 == result) {
                LogApi.d("ACT_LoginForgetPassword", "register successed");
                finish();// 此处是注册成功,直接弹出当前页面
            }
            break;
        }
    }

    @Override
    public void onFragmentBack(String tag) {
        switch (Integer.parseInt(tag)) {
        // Popping the entry named 990 removes the password form and shows form 990 again, then the
        // form's fields are cleared.
        case 612:
            getSupportFragmentManager().popBackStack();
            this.passwordFragment.clearPasswordFields();
            break;
        case 990:
            // Form 990 was added without a back stack entry, so back from it ends the activity
            // instead of popping.
            finish();
            break;
        case 987:
            getSupportFragmentManager().popBackStack();
            // Popping removes the code form and shows the password form; the code form's input is
            // cleared and its timer restarted.
            this.identificationFragment.restartCountdown();
            break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity hides the soft keyboard before the normal handling.
        KeyboardUtil.hideSoftKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    protected void bindEvents() {
        // resetFragment is created in initDatas, so initDatas must run before this.
        this.resetFragment.setFragmentListener(this);
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();

        this.username = intent.getStringExtra("com.huawei.rcs.modules.login.EXTRA_USER_NAME");
        this.country = (ContactSearchResult) intent
                .getSerializableExtra("com.huawei.rcs.modules.login.EXTRA_COUNTRY");
        // The extras are copied into the form's arguments under the same keys, and
        // FRA_ForgetPwdReset reads them back in loadData to prefill its fields.
        Bundle bundle = new Bundle();

        bundle.putString("com.huawei.rcs.modules.login.EXTRA_USER_NAME", this.username);
        bundle.putSerializable("com.huawei.rcs.modules.login.EXTRA_COUNTRY", this.country);
        this.resetFragment = new FRA_ForgetPwdReset();
        this.resetFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.fragment_container, this.resetFragment,
                Integer.toString(990));
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.base_xsp_fragment_container);
    }

}
