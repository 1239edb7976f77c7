/*
 * Verification-code step. loadData starts a ResendCodeTimer over 180 seconds with one-second ticks
 * and prepares the clickable resend text, and updateButtonState enables next only when the box
 * holds text. When the step reports itself through notifyListener, it disables next and the title
 * back button and shows the submitting bar; onResume makes them usable again. The host activity
 * calls restartCountdown when this step is shown again or left, which clears the code and starts
 * the timer over.
 */
package com.huawei.rcs.modules.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.system.SysApi.NetUtils;
import com.lorvetix.vtalk.R;

public class FRA_RegisterInputIdentificationcode extends FRA_RegisterBase {

    private XSWInputBox inputBox;
    CountDownTimer countDownTimer;
    TextView resendView;
    SpannableString resendSpan;
    String resendText;

    private SpannableString buildResendSpan(){

        // This local variable has the same name as the field; the field holds the other string set
        // in loadData.
        String resendText = getString(R.string.register_get_identification_code_again_click);

        SpannableString spannableString = new SpannableString(resendText);
        ResendCodeSpan span = new ResendCodeSpan(this);
        // The span covers the whole text, from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge outside it.
        spannableString.setSpan(span, 0, resendText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        inputBox.setOnInputContentChangeListener(new InputContentChangeListener(this));
    }

    @Override
    protected void initViews(View view,Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        titleBar.setTitle(getString(R.string.register_input_identification_code));
        titleBar.setLeftIcon(R.drawable.common_title_bar_back_btn_bg_selector);
        nextButton.setText(getString(R.string.str_base_action_next));
        inputBox = (XSWInputBox) view.findViewById(R.id.register_identification_code);
        inputBox.setBoxBackground(R.drawable.common_list_bg_selector);
        resendView = (TextView)view.findViewById(R.id.register_get_code_again);
    }

    @Override
    protected void inflateViews(View view) {
        ViewStub v = (ViewStub) view.findViewById(R.id.register_identification_code_viewstub);
        v.inflate();
    }

    /**
     * 获得用户输入的验证码
     * @return 验证码
     */
    public String getInputContent(){
        // Returns an empty string rather than null before initViews has found the box, so an early
        // call does not fail here.
        return inputBox != null ? inputBox.getInputContent() : "";
    }

    protected boolean check() {
        return !TextUtils.isEmpty(inputBox.getInputContent());
    }

    @Override
    protected void loadData(){
        super.loadData();
        resendText = getString(R.string.register_get_identification_code_again);
        resendSpan = buildResendSpan();
        // 180*1000 is 180000 ms in total, with a tick about every 1000 ms.
        countDownTimer = new ResendCodeTimer(this,180*1000,1000);
        countDownTimer.start();
    }

    @Override
    protected void notifyListener() {
        super.notifyListener();
        // Disabled while submitting. onResume makes next clickable and re-enables the
        // title back button.
        nextButton.setClickable(false);
        showSubmitting();
        titleBar.setLeftEnable(false);
    }

    @Override
    protected String checkNetwork() {
        return NetUtils.isNetworkAvailable(activity) ? null : getString(R.string.login_no_network);
    }

    protected void updateButtonState() {
        nextButton.setEnabled(check());
    }

    protected void restartCountdown(){
        inputBox.clearInputContent();
        updateButtonState();
        // start sets the end time 180 seconds from now, so the countdown begins again from its
        // full length.
        countDownTimer.start();
    }

    /**
     * Stops the countdown and offers the resend link at once.
     */
    protected void enableResend(){
        countDownTimer.cancel();
        // onFinish is called directly after cancel, so whatever it does for an expired countdown
        // happens now instead of at the end.
        countDownTimer.onFinish();
    }

    protected void clearInput(){
        inputBox.clearInputContent();
        updateButtonState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer is set only in loadData, so it can still be null if the fragment never
        // got that far.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        inputBox.showSoftKeyBoard();
        nextButton.setClickable(true);
        titleBar.setLeftEnable(true);
    }
}
