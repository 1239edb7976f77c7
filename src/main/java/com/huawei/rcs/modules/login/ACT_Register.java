/*
 * Drives sign-up as four fragment steps in one container: username, verification code, password,
 * then personal info. Each step after the first is added on top of the previous one, which is
 * hidden and recorded in a back-stack entry named after the previous tag. Fragments call back
 * through the FragmentActionListener methods with their tag, and this activity reads their input
 * into username, countryCode and password before starting the matching RegisterManager request.
 * RegisterManager answers in onRegisterStep (step 0 get code, 1 verify code, 2 register), and a 0
 * result moves the wizard forward. The last step logs in with the collected values and, on
 * success, opens the main screen.
 */
package com.huawei.rcs.modules.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.login.register.RegisterListener;
import com.huawei.rcs.modules.login.register.RegisterManager;
import com.huawei.xs.component.base.widegt.DialogDismissClickListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.lorvetix.vtalk.R;

/**
 * Runs registration as four fragment steps. Each fragment's tag ("428" username, "987" code, "612"
 * password, "989" personal info) is also the step id parsed in the FragmentActionListener methods.
 */
public class ACT_Register extends ACT_Base implements RegisterListener, FragmentActionListener {

    /**
     * Username
     */
    String username;

    /**
     * Password
     */
    private String password;

    /**
     * Identification Code
     */
    private String identificationCode;

    /**
     * Country Code
     */
    String countryCode;

    /**
     * Read from the username step, but written to preferences only when the personal info step
     * reports result 4 (login done).
     */
    private String lastCountryName;

    /**
     * Container of fragment
     */
    private FrameLayout fragmentContainer;

    /**
     * The username fragment
     */
    private FRA_RegisterInputUsername usernameFragment;

    /**
     * The identification code fragment
     */
    private FRA_RegisterInputIdentificationcode identificationCodeFragment;

    /**
     * The setting password fragment
     */
    private FRA_RegisterSettingPassword settingPasswordFragment;

    /**
     * The personal info fragment
     */
    FRA_RegisterPersonalInfo personalInfoFragment;

    /**
     * Photo popup
     */
    XSPDownUpPopupWindow photoPopup;

    /**
     * Set in initViews; onActivityResult uses it to continue a capture or an album pick into a
     * crop.
     */
    CameraHelper imageSelector;

    /**
     * The three photo listeners are passed to the popup in this order (take, pick, cancel),
     * matching the order of its text ids.
     */
    private final View.OnClickListener takePhotoListener = new TakePhotoListener(this);

    private final View.OnClickListener pickPhotoListener = new PickPhotoListener(this);

    private final View.OnClickListener cancelPhotoListener = new CancelPhotoListener(this);


    /**
     * The fragment is created once and reused; on reuse only its countdown restarts. Needs
     * usernameFragment, which initDatas creates. The back-stack entry is named "428", so popping
     * it removes this fragment and shows the username step again.
     */
    final void showIdentificationCodeFragment() {
        if (null == identificationCodeFragment) {
            identificationCodeFragment = new FRA_RegisterInputIdentificationcode();
            // Set the fragment callback
            identificationCodeFragment.setFragmentListener(this);
        } else {
            // Reset the input
            identificationCodeFragment.restartCountdown();
        }

        // Each show method builds one transaction: add the new step, hide the old one, then record
        // both in a single back-stack entry so one pop undoes both.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Set fragment animation
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Add fragment to container
        ft.add(R.id.fragment_container, identificationCodeFragment, Integer
                .toString(987));
        // Hide current fragment
        ft.hide(usernameFragment);
        // Add the replaced fragment to back stack
        ft.addToBackStack(Integer.toString(428));
        // Commit changes, even after the state has been saved
        ft.commitAllowingStateLoss();
    }

    /**
     * Result of the register request (step 2). 0 moves to personal info; 1 to 4 keep the user on
     * the password step with a failure tip. Any other value is ignored.
     */
    private void handleRegisterResult(int result) {
        switch (result) {
            case 0:
                settingPasswordFragment.hideTips();
                showPersonalInfoFragment();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                settingPasswordFragment.hideTips();
                // hideTips runs first, so the failure text replaces any tip that was already
                // shown.
                settingPasswordFragment.showTips(getString(R.string.register_failed));
                break;
            default:
                break;
        }
    }

    /**
     * Reached from a register success or from the code step's result 2. On reuse the fragment's
     * info is reset. The back-stack entry "612" returns to the password step when popped.
     */
    private void showPersonalInfoFragment() {
        if (null == personalInfoFragment) {
            personalInfoFragment = new FRA_RegisterPersonalInfo();
            // Set the fragment callback
            personalInfoFragment.setFragmentListener(this);
        } else {
            // Reset the personal info
            personalInfoFragment.resetInfo();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Set fragment animation
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Add fragment to container
        ft.add(R.id.fragment_container, personalInfoFragment, Integer
                .toString(989));
        // Hide current fragment
        ft.hide(settingPasswordFragment);
        // Add the replaced fragment to back stack
        ft.addToBackStack(Integer.toString(612));
        // Commit changes, even after the state has been saved
        ft.commitAllowingStateLoss();

    }

    /**
     * Result of the code request (step 0). Only 4 (failure) is handled: a tip is shown and
     * resending is enabled. Every other value, success included, leaves the code screen unchanged.
     */
    private void handleGetCodeResult(int result) {
        switch (result) {
            case 4:
                identificationCodeFragment.showTips(getString(R.string.register_get_verification_code_failed));
                identificationCodeFragment.enableResend();
                break;
            default:
                break;
        }
    }

    /**
     * The username argument is set only when the fragment is first created, so a reused fragment
     * keeps the username from that time; on reuse only the password fields are cleared.
     */
    private void showSettingPasswordFragment() {
        if (null == settingPasswordFragment) {
            settingPasswordFragment = new FRA_RegisterSettingPassword();
            Bundle b = new Bundle();
            b.putString("com.huawei.rcs.modules.login.EXTRA_USER_NAME", username);
            settingPasswordFragment.setArguments(b);
            // Set the fragment callback
            settingPasswordFragment.setFragmentListener(this);
        } else {
            // Reset the input
            settingPasswordFragment.clearPasswordFields();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Set fragment animation
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Add fragment to container
        ft.add(R.id.fragment_container, settingPasswordFragment, Integer
                .toString(612));
        // Hide current fragment
        ft.hide(identificationCodeFragment);
        // Add the new fragment to back stack
        ft.addToBackStack(Integer.toString(987));
        // Commit changes, even after the state has been saved
        ft.commitAllowingStateLoss();

    }

    /**
     * Result of verifying the code (step 1). 0 advances to the password step. 1 and 4 show the
     * wrong-code tip and clear the input. 2 clears the tip, allows a resend and clears the input.
     * 3 does the same as 2 but also shows the wrong-code tip.
     */
    private void handleVerifyCodeResult(int result) {
        switch (result) {
            case 0:
                identificationCodeFragment.hideTips();
                showSettingPasswordFragment();
                break;
            case 1:
            case 4:
                identificationCodeFragment.showTips(getString(R.string.verify_code_wrong));
                identificationCodeFragment.clearInput();
                break;
            case 2:
                identificationCodeFragment.hideTips();
                identificationCodeFragment.enableResend();
                identificationCodeFragment.clearInput();
                break;
            case 3:
                identificationCodeFragment.hideTips();
                identificationCodeFragment.showTips(getString(R.string.verify_code_wrong));
                identificationCodeFragment.enableResend();
                identificationCodeFragment.clearInput();
                break;
            default:
                break;
        }
    }

    /**
     * Built lazily on first use and reused after that. The text, icon, colour and listener arrays
     * are parallel: index 0 take photo, 1 pick photo, 2 cancel (gray button, white text).
     */
    private void showPhotoPopup() {
        if (null == photoPopup) {
            int[] textIds = new int[] { R.string.str_more_my_information_009_take_photo,
                    R.string.str_more_my_information_010_pick_photo,
                    R.string.str_more_my_information_011_cancel };
            int[] iconsIds = new int[] { R.drawable.common_button_white_selector,
                    R.drawable.common_button_white_selector,
                    R.drawable.common_button_gray_selector };
            int[] colorIds = new int[] { R.color.rcs_dark_gray, R.color.rcs_dark_gray,
                    R.color.rcs_white };

            View.OnClickListener[] listeners = new View.OnClickListener[] { takePhotoListener,
                    pickPhotoListener, cancelPhotoListener };

            photoPopup = new XSPDownUpPopupWindow(this,
                    0, textIds, iconsIds, colorIds, listeners,
                    null);
        }

        // Shown anchored to the container, at the bottom and centred horizontally, with no offset.
        photoPopup.showAtLocation(fragmentContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * A new dialog is built on each call. The note text has the username filled in, Cancel only
     * dismisses the dialog, and Continue is handed to GetCodeContinueListener together with the
     * dialog.
     */
    private void showGetCodeDialog() {
        XSPAlertDialog dialog = new XSPAlertDialog(mContext);
        GetCodeContinueListener continueListener = new GetCodeContinueListener(this, dialog);
        DialogDismissClickListener cancelListener = new DialogDismissClickListener(dialog);
        dialog.showTwoButtonDialog(getString(R.string.register_get_identification_code),
                getString(R.string.register_get_identification_code_note, username),
                getString(R.string.str_base_action_cancel), cancelListener,
                getString(R.string.str_base_action_continue), continueListener, true);
    }

    /**
     * Login settings for the first login after sign-up: auto login and remembered password on, and
     * marked as not verified.
     */
    private LoginCfg buildLoginCfg() {
        LoginCfg loginCfg = new LoginCfg();
        loginCfg.isAutoLogin = true;
        loginCfg.isRememberPassword = true;
        loginCfg.isVerified = false;

        return loginCfg;
    }

    /**
     * Needs username and password to be non-null, so it is valid only after step "612" has set
     * password. Both values are sent as typed, as they were sent to RegisterManager.
     */
    private UserInfo buildUserInfo() {
        UserInfo loginInfo = new UserInfo();
        loginInfo.countryCode = countryCode;
        loginInfo.username = username;
        loginInfo.password = password;

        return loginInfo;
    }

    /**
     * Dispatches RegisterManager results by step number; unknown steps are ignored.
     */
    @Override
    public void onRegisterStep(int step, int result) {
        switch (step) {
            case 0:
                handleGetCodeResult(result);
                break;
            case 1:
                handleVerifyCodeResult(result);
                break;
            case 2:
                handleRegisterResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * Called with the tag of the step the user submitted. 428 stores the country and username and
     * asks for confirmation before a code is sent. 987 sends the code for verification, with the
     * answer arriving as step 1. 612 registers with the password, with the answer arriving as step
     * 2. 989 logs in.
     */
    @Override
    public void onFragmentShown(String tagId) {
        // Tags are always the numeric strings set in the transactions here, so parsing them yields
        // the step id.
        switch (Integer.parseInt(tagId)) {
            case 428:
                // Get country name and country code
                lastCountryName = usernameFragment.getCountryName();
                countryCode = usernameFragment.getCountryCode();
                // Get username
                username = usernameFragment.getUsername();
                showGetCodeDialog();
                break;
            case 987:
                identificationCode = identificationCodeFragment.getInputContent();
                LogApi.d("ACT_Register", "start register mCountryCode==" + countryCode
                        + "  mUsername==" + username);
                // Hide the soft keyboard
                KeyboardUtil.hideSoftKeyboard(this);
                // Verify the identification code
                RegisterManager.getInstance().verifyCode(identificationCode);
                break;
            case 612:
                LogApi.d("ACT_Register", "start login");
                // Get password
                password = settingPasswordFragment.getPassword();
                // Hide the soft keyboard
                KeyboardUtil.hideSoftKeyboard(this);
                // Register with the password
                RegisterManager.getInstance().register(password);
                break;
            case 989:
                LoginApi.login(buildUserInfo(), buildLoginCfg());
                break;
            default:
                break;
        }
    }

    /**
     * For 987, result 1 asks for a new code for the stored username and result 2 jumps straight to
     * personal info. For 989, result 3 opens the photo chooser and result 4 is a finished login:
     * the country name is saved, the main screen opens and this activity ends.
     */
    @Override
    public void onFragmentResult(String tagId, int result) {
        switch (Integer.parseInt(tagId)) {
            case 987:
                if (1 == result) {
                    RegisterManager.getInstance().requestCode(username);
                } else if (2 == result) {
                    LogApi.d("ACT_Register", "register successed");
                    showPersonalInfoFragment();
                }
                break;
            case 989:
                if (3 == result) {
                    showPhotoPopup();
                } else if (4 == result) {
                    LogApi.d("ACT_Register", "login successed");
                    // Save the last country name to shared preference
                    AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
                            .putString("last_user_country_name", lastCountryName);
                    com.huawei.rcs.modules.main.MainLauncher.startMain(mContext);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On the first step, back leaves for the login screen. On 987 and 612, popping the latest
     * entry removes the current step and reveals the previous one; the removed fragment is then
     * reset so it starts fresh if shown again. On 989 the login screen opens but this activity is
     * not finished.
     */
    @Override
    public void onFragmentBack(String tagId) {
        switch (Integer.parseInt(tagId)) {
            case 428:
                LoginNavigator.startLoginActivity(mContext);
                finish();
                break;
            case 987:
                getSupportFragmentManager().popBackStack();
                identificationCodeFragment.restartCountdown();
                break;
            case 612:
                getSupportFragmentManager().popBackStack();
                settingPasswordFragment.clearPasswordFields();
                break;
            case 989:
                LoginNavigator.startLoginActivity(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Needs usernameFragment to exist already. Setting this activity as the shared
     * RegisterManager's listener routes every step result to onRegisterStep.
     */
    @Override
    protected void bindEvents() {
        usernameFragment.setFragmentListener(this);
        RegisterManager.getInstance().setListener(this);
    }

    /**
     * The first step is added without a back-stack entry, so no popBackStack call can remove it.
     */
    @Override
    protected void initDatas() {
        // Create username fragment
        usernameFragment = new FRA_RegisterInputUsername();
        // Start the fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Add fragment to container
        ft.add(R.id.fragment_container, usernameFragment, Integer
                .toString(428));
        // Commit changes, even after the state has been saved
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initViews() {
        // This layout supplies fragment_container, the view every step is added to and the popup's
        // anchor.
        setContentView(R.layout.base_xsp_fragment_container);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        imageSelector = CameraHelper.getInstance(this);
    }

    /**
     * Request codes form a chain. 1 (camera) continues with processCapturedImage(2). 3 (album)
     * crops the picked Uri with request 4. 2 and 4 are crop results carrying the bitmap in the
     * "data" extra. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    // crop from camera
                    imageSelector.processCapturedImage(2);
                    break;
                case 3:
                    // crop from album
                    imageSelector.startCrop(data.getData(), 4);
                    break;
                case 2:
                case 4:
                    // crop completed
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    // The portrait can only be set once the personal info step has been created.
                    if (null != personalInfoFragment) {
                        // Set the bitmap
                        personalInfoFragment.setPortrait(bitmap);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The hardware back key always leaves for the login screen, whatever the current step, so it
     * never pops the fragment back stack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginNavigator.startLoginActivity(mContext);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Only touches that no child view consumes reach here; they hide the keyboard before the
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hide the soft keyboard
        KeyboardUtil.hideSoftKeyboard(this);

        return super.onTouchEvent(event);
    }
}
