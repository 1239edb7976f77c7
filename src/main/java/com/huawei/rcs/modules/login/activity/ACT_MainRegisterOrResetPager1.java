/*
 * Runs the first step of registration or password reset: the user enters a phone number, a picture
 * code fetched when the page is created, and an SMS code, then moves on to the second page.
 * Requests go out through sendRequest, and replies come back through onRegisterSuccess and
 * onRegisterError, whose code 0 branch handles the picture-code reply and code 1 the SMS reply.
 * The picture-code reply supplies the session id that the SMS request sends back. A successful SMS
 * request starts a countdown that ticks once per second through RegisterPagerHandler. Whether the
 * get-code and next buttons are enabled is recomputed from the three inputs plus the codeSent and
 * requesting flags.
 */
package com.huawei.rcs.modules.login.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.rcs.common.OnResultListener;
import com.huawei.rcs.common.receiver.RCV_UploadLogResult;
import com.huawei.rcs.common.widget.XSPUploadLogDialog;
import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.common.widget.XSWInputBox.OnInputContentChangeListener;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.JsonUtil;
import com.lorvetix.vtalk.R;

import org.json.JSONObject;

/**
 * 注册或重置密码界面1<br>
 * 
 */
public class ACT_MainRegisterOrResetPager1 extends ACT_MainRegisterBase implements OnResultListener,
        OnInputContentChangeListener, TitlebarActionListener {
    
    /**
     * 页面对象缓存
     */
    private XSPTitlebarView titleBar;
    
    /**
     * Enabled by onContentChanged once the phone and SMS-code inputs both have text; pressing it
     * re-checks only the phone before leaving for the second page.
     */
    private Button nextButton;
    
    /**
     * getCodeView is both the get-SMS-code button and the countdown display; while disabled it
     * shows the remaining seconds, such as "59 S".
     */
    private TextView getCodeView, picCodeTipView;
    
    private XSWInputBox phoneInput, picCodeInput, smsCodeInput;
    
    private ImageView picCodeImage, refreshPicButton;
    
    private ProgressBar picCodeProgress;
    
    /**
     * 业务数据缓存对象
     */
    private String sessionId = "";
    
    /**
     * Seconds left on the SMS countdown: set from the server's duration, decremented on each tick
     * and reset to 60 when it reaches 1.
     */
    private int countdownSeconds;
    
    /**
     * codeSent stays true from a successful SMS request until the countdown ends, and requesting
     * covers an SMS request in flight; either one stops onContentChanged from re-enabling the
     * get-code button.
     */
    private boolean isRegister = false, codeSent = false, requesting = false;
    
    /**
     * Kept so the decoded picture can be recycled before the next fetch and in onDestroy.
     */
    private Bitmap picCodeBitmap = null;
    
    /** 上传日志成功的广播 */
    private final RCV_UploadLogResult uploadLogReceiver = new RCV_UploadLogResult();
    
    /** 短信验证码倒计时器 */
    private final Handler countdownHandler = new RegisterPagerHandler(this);
                                                                            
    /**
     * 启动定时器
     */
    private void startCountdown(final int totalSeconds) {
        // With totalSeconds 60 the label reads "60 S" at once, and the first tick, one second
        // later, shows "59 S".
        countdownSeconds = totalSeconds;
        getCodeView.setEnabled(false);
        getCodeView.setText(new StringBuilder(String.valueOf(countdownSeconds)).append(" S").toString());
        
        // 1001 is the only message RegisterPagerHandler routes to urlSuffix, so the two values
        // must match.
        countdownHandler.sendEmptyMessageDelayed(1001, 1000);
    }
    
    /**
     * 调用TipsBar显示失败消息,或清除TipsBar并显示上传日志提示框<br>
     */
    private void showFailure(final String original, final boolean isOnlyTest) {
        // When isOnlyTest is true the message only goes to the tips bar; when false the bar closes
        // and the upload-log dialog opens, prefilled with the current phone input.
        if (isOnlyTest) {
            tipsBarController.showErrorTipsBar(original);
        }
        else {
            tipsBarController.dismissWithAnimation();
            
            // 显示上传日志提示框
            new XSPUploadLogDialog(mContext, phoneInput.getInputContent()) //
                    .showUploadLogDialog(getString(R.string.str_base_title_kindle_reminder), original);
        }
    }
    
    private JSONObject buildBaseRequest() {
        final JSONObject requestBody = new JSONObject();
        // Both server requests on this page start from this body, so their service name follows
        // the mode read in initDatas.
        JsonUtil.putJsonString(requestBody, "service", isRegister ? "register" : "resetPassword");
        return requestBody;
    }
    
    private void requestSmsCode() {
        // The button is disabled and the flag set before sending, so further taps or input changes
        // cannot fire a second SMS request; the code 1 branches of the callbacks clear requesting.
        getCodeView.setEnabled(false);
        requesting = true;
        tipsBarController.showTipsProgress(R.string.main_register_post_request);
        
        sendSmsRequest();
    }
    
    private boolean validatePhone() {
        boolean isValid = false;
        String original = phoneInput.getInputContent();
        // Accepts 6 to 20 characters inclusive: a 5- or 21-character entry shows the error tip and
        // returns false, while 20 passes. The box itself allows up to 32 characters (set in
        // initDatas).
        if (TextUtils.isEmpty(original)) {
            tipsBarController.showErrorTipsBar(R.string.main_register_phone_input_error);
        }
        else if (original.length() < 6 || original.length() > 20) {
            tipsBarController.showErrorTipsBar(R.string.main_register_phone_input_error);
        }
        else {
            isValid = true;
        }
        return isValid;
    }
    
    private void sendSmsRequest() {
        final JSONObject requestBody = buildBaseRequest();
        // sessionId comes from the last picture-code reply and stays empty until one arrives.
        JsonUtil.putJsonString(requestBody, "sessionID", sessionId);// 会话Id
        JsonUtil.putJsonString(requestBody, "number", toFullUrl(phoneInput.getInputContent()));// 电话号码
        JsonUtil.putJsonString(requestBody, "picCode", picCodeInput.getInputContent());// 图像验证码
        // The 1 here matches the callback branch that handles the SMS reply.
        sendRequest(3, 1, smsCodeUrl, requestBody);
    }
    
    private void requestPicCode() {
        LogApi.i("ACT_MainRegisterOrResetPager1", "sendPicCodeReq -> start to request pic code");
        // The old bitmap is recycled and its image view hidden before the fetch; onRegisterSuccess
        // stores and shows the new one.
        if (picCodeBitmap != null) {
            picCodeBitmap.recycle();
        }
        picCodeImage.setVisibility(View.GONE);
        picCodeTipView.setVisibility(View.VISIBLE);
        picCodeTipView.setText(R.string.loading);
        refreshPicButton.setVisibility(View.GONE);
        picCodeProgress.setVisibility(View.VISIBLE);
        
        final JSONObject requestBody = buildBaseRequest();
        // oldSessionID is always sent empty; the 0 matches the picture-code branch of the
        // callbacks.
        JsonUtil.putJsonString(requestBody, "oldSessionID", "");
        sendRequest(3, 0, picCodeUrl, requestBody);
    }
    
    private void goToPager2() {
        // 请求体
        final JSONObject requestBody = new JSONObject();
        JsonUtil.putJsonString(requestBody, "number", toFullUrl(phoneInput.getInputContent()));// 电话号码
        JsonUtil.putJsonString(requestBody, "smsCode", smsCodeInput.getInputContent());// 短信验证码
                                                                                       
        Intent intent = new Intent(mContext, ACT_MainRegisterOrResetPager2.class);
        // These extra keys must match the ones ACT_MainRegisterOrResetPager2.initDatas reads.
        intent.putExtra("PARAM_KYE_FROM", isRegister);
        intent.putExtra("PARAM_KEY_REQUEST_BODY", requestBody.toString());
        startActivity(intent);
    }
    
    private void resetPicCodeInput() {
        // Clears the picture code and replaces its image with the invalid-code tip; a new image
        // arrives only through requestPicCode.
        picCodeInput.clearInputContent();
        picCodeInput.requestFocus();
        picCodeTipView.setText(R.string.pic_code_invalid);
        picCodeTipView.setVisibility(View.VISIBLE);
        picCodeImage.setVisibility(View.GONE);
    }
    
    /**
     * 倒计时每秒刷新
     */
    protected void urlSuffix() {
        // Called once per tick by RegisterPagerHandler. A tick that finds 1 left ends the
        // countdown: no further message is sent, codeSent clears, and the button comes back only
        // if the phone and picture-code inputs both have text. Otherwise the count drops by one
        // and the next tick is scheduled, so from 60 the label runs 59 down to 1 and the countdown
        // ends on the tick after that.
        if (1 == countdownSeconds) {
            codeSent = false;
            getCodeView.setText(R.string.main_reget_message_verification);
            // 不为空才设置可点击
            if (!TextUtils.isEmpty(phoneInput.getInputContent()) && !TextUtils.isEmpty(picCodeInput.getInputContent())) {
                getCodeView.setEnabled(true);
            }
            // Reset for the next run, although startCountdown overwrites it with the server's
            // duration.
            countdownSeconds = 60;
            // Once the countdown ends, a shown picture code is treated as used. The input is
            // cleared and the image hidden until a new one is fetched.
            if (findViewById(R.id.input_pic_code_layout).getVisibility() == View.VISIBLE) {
                resetPicCodeInput();
            }
        }
        else {
            getCodeView.setText(new StringBuilder(String.valueOf(--countdownSeconds)).append(" S").toString());
            countdownHandler.sendEmptyMessageDelayed(1001, 1000);
        }
    }
    
    @Override
    public void onRegisterError(final int code, final String original, final boolean isOnlyTest) {
        // An empty message for a failed picture-code fetch hides the picture-code section and
        // fills its input with a fixed value, so the non-empty checks on that input, which gate
        // the get-code button, still pass; nothing else in this branch runs.
        if (code == 0) { // 图片验证码
            if (TextUtils.isEmpty(original)) {
                // 隐藏图片验证码显示
                findViewById(R.id.input_pic_code_layout).setVisibility(View.GONE);
                picCodeInput.setContent("8888");
                LogApi.i("ACT_MainRegisterOrResetPager1", "dealFailedMsg -> Don't show pictrue view and set default code");
                return;
            }
            // The refresh button becomes visible again so the user can retry the fetch.
            refreshPicButton.setVisibility(View.VISIBLE);
            picCodeProgress.setVisibility(View.GONE);
            picCodeTipView.setText(R.string.loading_fail);
            showFailure(original, isOnlyTest);
        }
        if (1 == code) { // 获取短信验证码
            // A failed SMS request frees the button when both inputs have text, then always
            // fetches a new picture code, which also hides the current image until the new one
            // arrives.
            requesting = false;
            // 不为空才设置可点击
            if (!TextUtils.isEmpty(phoneInput.getInputContent()) && !TextUtils.isEmpty(picCodeInput.getInputContent())) {
                getCodeView.setEnabled(true);
            }
            showFailure(original, isOnlyTest);
            
            requestPicCode(); // 重新拉取图片验证码
        }
    }
    
    @Override
    public void onRegisterSuccess(final int code, final JSONObject result) {
        if (code == 0) {
            picCodeTipView.setVisibility(View.GONE);
            refreshPicButton.setVisibility(View.VISIBLE);
            picCodeProgress.setVisibility(View.GONE);
            // optString yields an empty string when the key is absent, and that value is what the
            // next SMS request sends as sessionID.
            sessionId = result.optString("newSessionID");
            
            final String pic = result.optString("pic");
            picCodeImage.setVisibility(View.VISIBLE);
            // Stored in the field so it can be recycled on the next fetch or in onDestroy.
            picCodeBitmap = BitmapUtil.base64ToBitmap(pic);
            picCodeImage.setImageBitmap(picCodeBitmap);
        }
        if (1 == code) {
            requesting = false;
            tipsBarController.showSuccessedTipBar(R.string.main_register_send_msg_successed);
            // The countdown length is the duration field of the reply; codeSent stays true until
            // urlSuffix ends the countdown.
            startCountdown(result.optInt("duration"));
            codeSent = true;
            LogApi.i("ACT_MainRegisterOrResetPager1", "dealSuccessedMsg -> send message code successed!");
        }
    }
    
    @Override
    protected void bindEvents() {
        phoneInput.setOnInputContentChangeListener(this);
        picCodeInput.setOnInputContentChangeListener(this);
        smsCodeInput.setOnInputContentChangeListener(this);
        
        // 头部返回按钮 下一步
        titleBar.setOnTitleBarClickEvent(this);
        // Clicks on these three views all land in onClick.
        getCodeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        refreshPicButton.setOnClickListener(this);
        
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Upload-log results reach this activity as the receiver's listener, but only while
        // onStart and onStop keep the receiver registered.
        uploadLogReceiver.setUploadListener(this);
    }
    
    @Override
    public void dealFailedMsg(String original) {
        tipsBarController.showErrorTipsBar(original);
    }
    
    @Override
    public void dealSuccessedMsg(String original) {
        tipsBarController.showSuccessedTipBar(original);
    }
    
    @Override
    protected void initDatas() {
        phoneInput.setMaxLength(32);
        
        // The same key and flag are passed on to the second page by goToPager2.
        isRegister = getIntent().getBooleanExtra("PARAM_KYE_FROM", false);
        String title = getString(R.string.forget_password_title);
        if (isRegister) {
            title = getString(R.string.login_register);
        }
        titleBar.setTitle(new StringBuilder(title).append("(1/2)").toString());
        
        // Uses tipsBarView, which initViews assigns, so initViews must already have run.
        tipsBarController = new XSWTipsBarController(tipsBarView);
    }
    
    @Override
    protected void initViews() {
        setContentView(R.layout.main_input_phone_verification_layout);
        
        titleBar = (XSPTitlebarView) findViewById(R.id.main_input_pager1_titlebar);
        tipsBarView = (XSWTipsBarView) findViewById(R.id.tips_bar_main_register);
        nextButton = (Button) findViewById(R.id.main_input_pager1_next_btn);
        refreshPicButton = (ImageView) findViewById(R.id.main_change_image_verification_iv);
        getCodeView = (TextView) findViewById(R.id.main_get_message_verification_tv);
        phoneInput = (XSWInputBox) findViewById(R.id.main_input_phone_number_inputbox);
        picCodeInput = (XSWInputBox) findViewById(R.id.main_input_image_verification_item);
        smsCodeInput = (XSWInputBox) findViewById(R.id.main_input_message_verification_item);
        picCodeImage = (ImageView) findViewById(R.id.main_image_verification_iv);
        picCodeProgress = (ProgressBar) findViewById(R.id.main_change_image_verification_pb);
        picCodeTipView = (TextView) findViewById(R.id.main_image_verification_tv);
        
        // 初始化不可点击状态
        getCodeView.setEnabled(false);
        nextButton.setEnabled(false);
    }
    
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.main_change_image_verification_iv:
                requestPicCode();
                break;
            case R.id.main_get_message_verification_tv:
                // The SMS-code box takes focus before the request is sent.
                if (validatePhone()) {
                    smsCodeInput.setFocusable(true);
                    smsCodeInput.requestFocus();//获取焦点
                    requestSmsCode();
                }
                break;
            case R.id.main_input_pager1_next_btn:
                // Only the phone is re-checked here; the SMS code has already been required
                // non-empty by onContentChanged for the button to be enabled.
                if (validatePhone()) {
                    goToPager2();
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onContentChanged(final View view, final String original) {
        switch (view.getId()) {
            case R.id.main_input_phone_number_inputbox: // 手机号码输入框
                // An empty phone disables both buttons, whatever the other inputs hold.
                if (TextUtils.isEmpty(original)) {
                    getCodeView.setEnabled(false);
                    nextButton.setEnabled(false);
                    break;
                }
                // The get-code button returns only when no SMS request is in flight and no
                // countdown is running.
                if (!TextUtils.isEmpty(picCodeInput.getInputContent()) && !codeSent && !requesting) {
                    getCodeView.setEnabled(true);
                }
                
                if (!TextUtils.isEmpty(smsCodeInput.getInputContent())) {
                    nextButton.setEnabled(true);
                }
                break;
            case R.id.main_input_image_verification_item: // 图片验证码输入框
                if (TextUtils.isEmpty(original) || TextUtils.isEmpty(phoneInput.getInputContent())) {
                    getCodeView.setEnabled(false);
                }
                else {
                    if (!codeSent && !requesting) {
                        getCodeView.setEnabled(true);
                    }
                }
                break;
            case R.id.main_input_message_verification_item: // 短信验证码输入框
                // Next needs both the SMS code and the phone to be non-empty.
                if (TextUtils.isEmpty(original) || TextUtils.isEmpty(phoneInput.getInputContent())) {
                    nextButton.setEnabled(false);
                }
                else {
                    nextButton.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestPicCode uses the view fields, so they must be assigned by the time super.onCreate
        // returns.
        requestPicCode();
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Releases the last picture bitmap with the page.
        if (picCodeBitmap != null) {
            picCodeBitmap.recycle();
        }
    }
    
    @Override
    public void onLeftClick(final View v) {
        // The title bar's back action only finishes this page.
        mContext.finish();
    }
    
    @Override
    public boolean onPreProc() {
        return true;
    }
    
    @Override
    public void onRightClick(final View v) {
        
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
    
    @Override
    public void onTitleClick(final View v) {
        
    }
}
