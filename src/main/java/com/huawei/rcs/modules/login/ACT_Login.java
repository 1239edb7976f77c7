/*
 * Runs the login screen. It builds the views, wires callbacks for the keyboard, title bar, login
 * widget and log upload, and tracks a three-value loginState that decides whether touches are
 * blocked and what the back key does. The register and forgot-password links open either a web
 * page for a result or the native register pager. Web results and auto-login intents are repacked
 * as action intents for the static frameListener, and they are dropped while it is null. An
 * attempt ends in onLoginSuccess, which launches the main screen and finishes, or in
 * handleLoginResult, which either hides the tips bar after a cancel or reports why the login
 * failed.
 */
package com.huawei.rcs.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.OnResultListener;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.receiver.RCV_UploadLogResult;
import com.huawei.rcs.common.widget.XSPUploadLogDialog;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.login.activity.ACT_MainRegisterOrResetPager1;
import com.huawei.rcs.modules.login.widget.XSPLogin;
import com.huawei.rcs.modules.main.MainLauncher;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.XSWResizeScrollView;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.ContactSearchResult;
import com.huawei.xs.widget.base.service.SelectionListener;
import com.huawei.xs.widget.push.core.PushService;
import com.lorvetix.vtalk.R;

public class ACT_Login extends ACT_Base implements OnClickListener,OnResultListener
{
        /** main登陆界面标题栏 */
        private XSPTitlebarView titleBar;

        /**
         * Registered in onStart and unregistered in onStop, so it only hears upload results while
         * the activity is started. bindEvents makes this activity its listener.
         */
        private final RCV_UploadLogResult uploadLogReceiver = new RCV_UploadLogResult();

        /** 用于指示提示信息栏 */
        private XSWTipsBarView tipsBar;

        /**
         * Wraps tipsBar and is created in initViews. Every success, error and progress message on
         * this screen goes through it.
         */
        XSWTipsBarController tipsBarController;

        /** 滑动区布局 */
        XSWResizeScrollView scrollLayout;



        XSPLogin loginWidget;

        /** 用于保存底部layout的 view对象 */
        private RelativeLayout customFeatureContainer;

        /**
         * 缓存定位视图在屏幕上的位置，用于计算滚动偏移
         */
        private final int[] screenLocation = new int[2];

        /**
         * Runs posted scroll runnables on the looper of the thread that built the activity.
         */
        private final Handler handler = new Handler();

        /**
         * Reference view whose on-screen Y is measured both by recordLocationOffset and by
         * scrollToInputArea.
         */
        private View locationView;

        /**
         * Baseline Y of locationView, stored by recordLocationOffset. scrollToInputArea subtracts
         * it from the cached screenLocation to get the scroll distance.
         */
        private int locationOffsetY;

        /**
         * 当前登陆提示栏状态
         */
        private int loginState = LOGIN_NONE;

        /** 当前是否处于退出状态 */
        private boolean logoutPending = false;

        /**
         * Passed to MainLauncher on success. It is set from a register result or an auto-login
         * intent, and it keeps its value between attempts.
         */
        private boolean comeFromRegister = false;
        /**
         * 当前是否处于定制环境 0:非定制环境
         */
        private String customVersion = "0";

        /**
         * Given to the login widget in bindEvents as its event notifier.
         */
        private final IntentHandler frameCallback = new LoginPageEventHandler(this);

        private final TitlebarActionListener titleBarClickListener = new LoginTitleBarListener(this);

        /**
         * Only attached when is_commercial_version is "0".
         */
        private final OnLongClickListener titleBarLongClickListener = new LoginLongClickListener(this);
        
        /**
         * Static, so one handler is shared by every instance and outlives a recreated activity.
         * Each forward checks it for null and skips forwarding when it is missing.
         */
        private static IntentHandler frameListener; //网页跳转回调

        private final SelectionListener keyboardListener = new LoginDialogListener(this);

        /**
         * NONE means idle. PROGRESS means an attempt is running: touches are swallowed and back
         * cancels. SUCCESSED is set just before finish and keeps touches blocked.
         */
        private static final int LOGIN_NONE = -1;
        private static final int LOGIN_PROGRESS = 0;
        private static final int LOGIN_SUCCESSED = 1;

        /**
         * Dereferences views that are assigned in initViews, so those views must already exist.
         */
        protected void bindEvents()
        {
            scrollLayout.setOnKeyboardStateChangedListener(keyboardListener);

            loginWidget.setEventNty(frameCallback);
            customFeatureContainer.findViewById(R.id.login_link_custom_register).setOnClickListener(this);
            customFeatureContainer.findViewById(R.id.login_link_custom_forgot_pwd).setOnClickListener(this);

            titleBar.setOnTitleBarClickEvent(titleBarClickListener);

            // Any casing of "0" matches. A null property compares false, so the long-click
            // listener is left off.
            if ("0".equalsIgnoreCase(UTIL_Customize.getProperty("is_commercial_version")))
            {
                titleBar.setOnLongClickListener(titleBarLongClickListener);
            }
            
            uploadLogReceiver.setUploadListener(this);
        }

        public void dealFailedMsg(String failedMsg)
        {
            tipsBarController.showErrorTipsBar(failedMsg);
        }

        public void dealSuccessedMsg(String successedMsg)
        {
            tipsBarController.showSuccessedTipBar(successedMsg);
        }

        /**
         * Returning true without calling super drops every touch while an attempt is in progress
         * or has succeeded. Key events do not pass through here, so back still reaches onKeyDown.
         */
        public boolean dispatchTouchEvent(final MotionEvent ev)
        {
            if (loginState != LOGIN_NONE) {
                return true;
            }

            return super.dispatchTouchEvent(ev);
        }

        protected void initDatas()
        {

            // Fake bold draws bold strokes on the existing typeface rather than switching to a
            // bold font.
            TextView customRegister = (TextView) customFeatureContainer.findViewById(R.id.login_link_custom_register);
            customRegister.getPaint().setFakeBoldText(true);
            TextView customForgotPwd = (TextView) customFeatureContainer.findViewById(R.id.login_link_custom_forgot_pwd);
            customForgotPwd.getPaint().setFakeBoldText(true);

            // 当前是否处于定制环境 0:非定制环境
            customVersion = UTIL_Customize.getProperty("custom_version");
            // Shown when getTmsOrOmp is anything other than "0", including null, or when
            // custom_version is "1". The container is never hidden here, so in every other case
            // the layout's own visibility stands.
            if (!TextUtils.equals("0", UTIL_Customize.getTmsOrOmp(mContext)) || "1".equals(customVersion))
            {
                customFeatureContainer.setVisibility(View.VISIBLE);
            }
        }

        protected void initViews()
        {
            // FLAG_SECURE blocks screenshots and display on non-secure screens. It is added before
            // the content is set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.login_activity_login);
            scrollLayout = (XSWResizeScrollView)findViewById(R.id.login_scroll_layout);
            locationView = findViewById(R.id.login_location_view);
            titleBar = (XSPTitlebarView)findViewById(R.id.login_title_bar);
            tipsBar = (XSWTipsBarView)findViewById(R.id.login_tips_bar);
            tipsBarController = new XSWTipsBarController(tipsBar);
            loginWidget = (XSPLogin)findViewById(R.id.Login_login_widget);
            customFeatureContainer = (RelativeLayout)findViewById(R.id.login_custom_feature_container);
        }

        protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
        {
            super.onActivityResult(requestCode, resultCode, data);
            LogApi.d(TAG, "onActivityResult requestCode= " + requestCode + "resultCode= " + resultCode);

            // Results other than RESULT_OK, such as a cancel, change nothing.
            if (resultCode == Activity.RESULT_OK)
            {

                // Reading the keys from resources means the same keys are used to read the result
                // and to write the forwarded intent.
                String phoneKey = getString(R.string.custom_scdx_wap_url_common_key_phone);
                String passwordKey = getString(R.string.custom_scdx_wap_url_common_key_pwd);
                final String phoneNum = data.getStringExtra(phoneKey);
                final String password = data.getStringExtra(passwordKey);
                Intent intent = null;
                switch (requestCode)
                {
                    // Request code 0 carries a ContactSearchResult under the same extra key that
                    // ACT_LoginSelectCountryCode reads as its preselected country. A missing extra
                    // leaves the widget's country unchanged.
                    case 0:
                        ContactSearchResult selectedCountry = (ContactSearchResult)data.getSerializableExtra("com.huawei.rcs.modules.login.EXTRA_SELECTED_COUNTRY");
                        if (null != selectedCountry)
                        {
                            loginWidget.setCountry(selectedCountry);
                        }
                        break;

                    case REQUEST_CODE_REGISTER:
                        // Forwarded only when both phone and password are non-empty.
                        // comeFromRegister is updated only in that case.
                        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(password))
                        {
                        	comeFromRegister = data.getBooleanExtra("PARAM_COME_FROM_REGISTER", false);
                        	intent = new Intent();
                            intent.setAction("com.huawei.rcs.modules.login.regist");
                            intent.putExtra(phoneKey, phoneNum);
                            intent.putExtra(passwordKey, password);
                            if(frameListener!=null){
                            	frameListener.handleIntent(intent);
                            }
                        }
                        break;
                    case REQUEST_CODE_FORGOT_PWD:
                        // A forgot-password result needs only the phone number, and no password is
                        // forwarded.
                        if (!TextUtils.isEmpty(phoneNum))
                        {
                            intent = new Intent();
                            intent.setAction("com.huawei.rcs.modules.login.forgetpwd");
                            intent.putExtra(phoneKey, phoneNum);
                            if(frameListener!=null){
                            	frameListener.handleIntent(intent);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }

        public void onClick(final View view)
        {
            switch (view.getId())
            {
                case R.id.login_link_custom_register:
                    onRegisterClick();
                    break;

                case R.id.login_link_custom_forgot_pwd:
                    onForgotPasswordClick();
                    break;
            }

        }

        public boolean onKeyDown(final int keyCode, final KeyEvent event)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                // Back never finishes directly. During an attempt it cancels, otherwise it closes
                // the screen.
                cancelLoginOrExit();

                return true;
            }
            else
            {
                return super.onKeyDown(keyCode, event);
            }
        }
        
        protected void onNewIntent(Intent intent)
        {
            super.onNewIntent(intent);
            // A reused instance receives later intents here, and each one is checked for an
            // auto-login request.
            autoLoginFromIntent(intent);
        }

        public boolean onPreProc()
        {
            return true;
        }
        
        protected void onStart()
        {
            super.onStart();
            // Paired with the unregister in onStop under the same action, so each start registers
            // the receiver exactly once.
            LocalBroadcastManager.getInstance(this).registerReceiver(uploadLogReceiver,
                new IntentFilter("com.huawei.rcs.log.UPLOAD_RESULT"));
        }
        
        protected void onStop()
        {
            super.onStop();
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(uploadLogReceiver);
        }

        public void onRcsLogoClick()
        {
            LogApi.d(TAG, "onClick_rcsLogo.......");
            Intent i = new Intent(this, ACT_LoginNetworkSetting.class);
            startActivity(i);
        }
        
        /**
         * 跳转到注册页面
         * @param isFromRegist 是否是从注册页面获取的验证码
         */
        private void startRegisterActivity(boolean isFromRegist)
        {
            Intent intent = new Intent();
            intent.setClass(this, ACT_MainRegisterOrResetPager1.class);
            // True when opened from the register link, false when opened from the forgot-password
            // link.
            intent.putExtra("PARAM_KYE_FROM", isFromRegist);
            startActivity(intent);
        }
        private void closeActivity()
        {
            finish();
        }
        
        final void handleLoginResult(Intent initiator)
        {
            // Resetting to NONE first re-enables touches whatever the outcome.
            loginState = LOGIN_NONE;
            // 退出状态则隐藏状态栏
            if (logoutPending)
            {
            	logoutPending = false;
            	tipsBar.setVisibility(View.GONE);
            }
            else
            {
                showFailedTips(initiator);
            }
        }
        
        private void onForgotPasswordClick()
        {
            // 定制版忘记密码
            if ("1".equals(customVersion))
            {
                Intent intent = new Intent(mContext, ACT_WebResgisterAndForget.class);
                intent.putExtra("intent_action", "intent_action_forgotpwd");
                mContext.startActivityForResult(intent,REQUEST_CODE_FORGOT_PWD);
                return;
            }
            
            // 统一版注册
            if (!TextUtils.equals("0", UTIL_Customize.getTmsOrOmp(mContext)))
            {
                startRegisterActivity(false);
            }
        }
        
        /**
         * 弹出登陆失败的原因
         * @param initiator intent
         */
        private void showFailedTips(Intent initiator)
        {
            boolean showInTipsBar = false;
            
            // A missing reason gives -1, which falls to the generic message in the default case.
            final int reason = initiator.getIntExtra("reason", -1);
            StringBuilder tips = new StringBuilder();
            StringBuilder errorCode = new StringBuilder();
            
            final StringBuilder debugLogs = new StringBuilder();
            debugLogs.append("showFailedTips-> ");
            int servertype = -1;
            debugLogs.append("reason=").append(reason);
            int failType = -1;
            String subStatusCode = "";
            
            String cusType = UTIL_Customize.getTmsOrOmp(mContext);
            
            // Detail extras are read only when getTmsOrOmp is "1". Otherwise failType stays -1 and
            // errorCode stays empty.
            if ("1".equals(cusType))
            {
                failType = initiator.getIntExtra("detailreason", -1);
                String errorDescription = initiator.getStringExtra("errordescription");
                subStatusCode = initiator.getStringExtra("suberrorcode");
                
                if (failType > 0)
                {
                    // The sub-code is used only when it is non-empty, not "0" and not negative.
                    // For example, sub-code "-3" with detailreason 1010012 formats the code as
                    // 1010012.
                    boolean isSubErrorCodeIsVaild = 
                        !TextUtils.isEmpty(subStatusCode) && !TextUtils.equals(subStatusCode, "0") && !subStatusCode.startsWith("-");
                    
                    errorCode.append(String.format(getString(R.string.main_tips_error_code), 
                      isSubErrorCodeIsVaild ? subStatusCode : new StringBuilder().append(failType)));
                }
                
                servertype = initiator.getIntExtra("servertype", -1);
                
                debugLogs.append(", serverType=").append(servertype);
                debugLogs.append(", errCode=").append(failType); 
                debugLogs.append(", errDesc=").append(errorDescription);
                debugLogs.append(", subErrCode=").append(subStatusCode);
            }
            LogApi.i(TAG, debugLogs.toString());
            switch (reason)
            {
                // 启动失败导致登录失败
                case AUTHENTICATION_FAILED:
                    LogApi.i(TAG, "showFailedTips -> SDK return auth failed");
                    // 用户名或者密码不正确则进行标准提示
                    if ("1".equals(cusType) && 1010012 != failType)
                    {
                        tips.append(getString(R.string.login_invalid_authentication_failure)).append(errorCode);
                    }
                    else
                    {
                        tips.append(getString(R.string.login_invalid_account_info));
                        showInTipsBar = true;
                    }
                    break;
                    
                case SERVER_BUSY:
                    LogApi.i(TAG, "showFailedTips -> SDK return server busy");
                    tips.append(getString(R.string.login_failed_system_busy)).append(errorCode);
                    break;
                    
                default:
                    tips.append(getString(R.string.login_failed_msg_title)).append(getString(R.string.str_base_comma))
                        .append(getString(R.string.login_failed_msg_detail));
                    break;
            }
            // Codes 1010018 and 1010019 replace whatever text was built above, regardless of the
            // reason.
            String errorMsg = getErrorMsgByFailType(failType, tips.toString());
            showLoginError(errorMsg, showInTipsBar);
        }
        
        /**
         * 个性化处理用户名密码错误或者其它失败信息描述
         */
        private String getErrorMsgByFailType(int failType, String tips)
        {
            String errorMsg = tips;
            
            switch(failType) {
              case AUTHENTICATION_FAILED_LOCK_TIP:
                errorMsg = getString(R.string.main_pwd_input_tips_pwd_error_exceed_times);
                break;
              case AUTHENTICATION_FAILED_OVER_RUN:
                errorMsg = getString(R.string.main_pwd_input_tips_login_frequently);
                break;
            }
            return errorMsg;
        }
        
        private void showLoginError(String errorMsg, boolean showInTipsBar)
        {
            // Only the standard wrong-account case uses the tips bar. Every other failure
            // dismisses the bar and opens an upload-log dialog for the account typed in the
            // widget.
            if (showInTipsBar)
            {
                tipsBarController.showErrorTipsBar(errorMsg);
            }
            else
            {
            	tipsBarController.dismissWithAnimation();
                final XSPUploadLogDialog uploadLogDialog = new XSPUploadLogDialog(mContext, loginWidget.getAccount());
                uploadLogDialog.showUploadLogDialog(getString(R.string.login_failed_tips_title), errorMsg);
            }
        }
        
        private void onRegisterClick()
        {
            LogApi.d(TAG, "onClick_main_register()........");
            // 定制版本
            if ("1".equals(customVersion))
            {
                Intent intent = new Intent(mContext, ACT_WebResgisterAndForget.class);
                intent.putExtra("intent_action",
                  "intent_action_register");
                mContext.startActivityForResult(intent,REQUEST_CODE_REGISTER);
                return;
            }
            
            // 统一版本
            if (!TextUtils.equals("0", UTIL_Customize.getTmsOrOmp(mContext)))
            {
                startRegisterActivity(true);
            }
        }
        
        final void onLoginSuccess()
        {
            // SUCCESSED keeps dispatchTouchEvent swallowing touches until finish takes effect.
            loginState = LOGIN_SUCCESSED;
            tipsBar.setVisibility(View.GONE);
            
        	PushService.enablePush();
        	MainLauncher.startMainWithRegisterFlag(mContext,comeFromRegister);
          
            finish();
        }
        
        private void autoLoginFromIntent(Intent intent)
        {
            // Requires KEY_FOR_AUTO_LOGIN to be true. A null intent or a missing flag does
            // nothing.
            if (null == intent || !intent.getBooleanExtra("KEY_FOR_AUTO_LOGIN", false))
            {
                return;
            }
            
            if(frameListener!=null){
            	comeFromRegister = intent.getBooleanExtra("PARAM_COME_FROM_REGISTER", false);
                LogApi.i("TAG", "getDataToLogin -> come from ACT_MainRegisterOrResetPager2");
                // Reusing the register action with the intent's own extras makes frameListener
                // treat this exactly like a web register result.
                intent.setAction("com.huawei.rcs.modules.login.regist");
                frameListener.handleIntent(intent);
            }
        }

        /**
         * Records the baseline that scrollToInputArea measures against.
         */
        final void recordLocationOffset()
        {
            int[] locations = new int[2];
            locationView.getLocationOnScreen(locations);
            locationOffsetY = locations[1];
        }

        private void postScrollOffset(final int offsetX, final int offsetY)
        {
            if (null != scrollLayout && null != handler)
            {
                // Posting defers the scroll to a later turn of the looper instead of running it
                // inside the caller.
                handler.post(new ScrollRunnable(this, offsetX, offsetY));
            }
        }
        
        final void scrollToInputArea()
        {
            if (null != scrollLayout)
            {
                // The position is measured only while its Y is still 0, so later calls reuse the
                // first reading. Example: a cached Y of 600 and a recorded offset of 400 post a
                // scroll of (0, 200).
                if (0 == screenLocation[1])
                {
                    locationView.getLocationOnScreen(screenLocation);
                }
                postScrollOffset(0, screenLocation[1] - locationOffsetY);
            }
        }
        
        final void showLoginProgress()
        {
            // Entering PROGRESS starts blocking touches and turns back into a cancel.
            loginState = LOGIN_PROGRESS;
            tipsBarController.showTipsProgress(loginProgressMsgId);
        }
        
        final void cancelLoginOrExit()
        {
            // The state stays PROGRESS after logout. handleLoginResult later clears it and, seeing
            // logoutPending, hides the bar.
            if (loginState == LOGIN_PROGRESS)
            {
                logoutPending = true;
                tipsBar.setMessage(loginCanceledMsgId, 0, 0, 0);
                LoginApi.logout();
            }
            else
            {
                closeActivity();
            }
        }
        private static final String TAG = "ACT_Login";
        private final static int AUTHENTICATION_FAILED = 0; // 激活或者登录认证失败
        /**
         * Compared with the detailreason extra, not with reason.
         */
        private final static int AUTHENTICATION_FAILED_LOCK_TIP = 1010018;//登陆时密码输入错误次数超限
        private final static int AUTHENTICATION_FAILED_OVER_RUN = 1010019;//登陆频繁
        private final static int SERVER_BUSY = 2; // 系统繁忙
        /**
         * Public so other screens can use them. They are the request codes passed to
         * startActivityForResult and matched in onActivityResult.
         */
        public static final int REQUEST_CODE_FORGOT_PWD = 1002; // 忘记密码启动请求码
        public static final int REQUEST_CODE_REGISTER = 1001; // 注册启动请求码
        private static final int loginProgressMsgId = R.string.login_msg_loging;
        private static final int loginCanceledMsgId = R.string.login_msg_cancel_login;
        
        /**
         * Replaces any previous handler for every instance. Until it is called, every forward is
         * skipped.
         */
        public static void setFrameListener(IntentHandler frameListener) {
        	ACT_Login.frameListener = frameListener;
		}
    }
