/*
 * A login screen view that turns the typed account and password into a login request and reacts to
 * connection status broadcasts. Inflation fills in the child views, restores the last user and
 * binds listeners; a button click or a delayed task calls tryToLogin. That method checks the
 * connection and network, builds a UserInfo, validates it, checks the per-account lockout, then
 * starts the login, locks the inputs and reports the step to the event handler. Status changes
 * either continue to the server connection or unlock the inputs and may count a failed attempt
 * toward the three-strike lock.
 */
package com.huawei.rcs.modules.login.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.caasomp.CaasOmpCfg;
import com.huawei.rcs.caassys.CaasCfg;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.login.ACT_Login;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.ContactSearchResult;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.lorvetix.vtalk.R;

import java.util.HashMap;
import java.util.Timer;

/**
 * The UI of login.
 *
 */
public class XSPLogin extends LinearLayout
{

    /**
     * Uses the runtime class name, so a subclass logs under its own name. It is package-visible
     * for the listener classes.
     */
    final String logTag = getClass().getName();

    /**
     *Event handler.
     */
    protected IntentHandler eventListener;

    /**
     * 国家编码.
     */
    private ContactSearchResult country;

    /**
     *Context.
     */
    Context context;

    /**
     *输入帐号的控件.
     */
    XSWInputBox accountInput;

    /**
     *输入密码控件.
     */
    XSWInputBox passwordInput;

    /**
     *登录按钮.
     */
    private Button loginButton;

    /**
     *国家编码的布局，点击可以选择国家编码弹出国家列表.
     */
    private RelativeLayout countryCodeLayout;

    /**
     *国家编码的名字.
     */
    private TextView countryCodeText;

    /**
     * Timer for block account.
     */
    private final Timer timer = new Timer();

    /**
     * record the login attempt times for every phone.
     */
    final HashMap<String, Integer> loginAttempts = new HashMap<String, Integer>();

    /**
     * Built at field initialization, so the listener holds this view for its lifetime.
     */
    private final View.OnClickListener loginClickListener = new LoginClickListener(this);;

    /**
     *获取当前国家.
     **/
    private String getCountryLabel(ContactSearchResult country)
    {
        // The name is passed as the first argument and the number as the second, so name "Foo"
        // with number "12" gives "(12)Foo". The country must be non-null.
        return formatCountry(country.getName(), country.getNumber());
    }

    private String formatCountry(String code, String cname)
    {
        String formatCountry = null;
        // Returns null when either part is empty, so the label text is then cleared.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(cname))
        {
            StringBuffer sb = new StringBuffer();
            sb.append("(").append(cname).append(")").append(code);
            formatCountry = sb.toString();
        }
        return formatCountry;
    }

    /**
     *绑定监听事件.
     */
    private void bindListeners()
    {
        // Must run after findViews, because every view used here is assigned there. Each input box
        // gets its own change listener.
        loginButton.setOnClickListener(loginClickListener);
        countryCodeLayout.setOnClickListener(countryClickListener);
        accountInput
                .setOnInputContentChangeListener(new InputContentChangeListener(
                        this));
        passwordInput
                .setOnInputContentChangeListener(new InputContentChangeListener(
                        this));
        // Registered with the local broadcast manager only, and unregistered in
        // onDetachedFromWindow.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                statusReceiver,
                new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
    }

    /**
     *国家编码布局的单击事件.
     */
    private final View.OnClickListener countryClickListener = new CountryClickListener(
            this);

    /**
     * Reads the failure reason, unlocks the inputs and forwards the intent as a disconnect event.
     */
    private void handleDisconnect(Intent intent)
    {
        // 指示登录失败的原因
        int reason = intent.getIntExtra("reason", -1);
        LogApi.d(logTag, "handleDisconnectToServer-> reason = " + reason);

        // 界面启用
        enableInputs();

        // A failure counts toward the lockout only when reason is 0 and either the mode is "0" or
        // detailreason is 1010012. For example, mode "1" with detailreason 1010012 counts, while
        // mode "1" with any other detailreason does not.
        if (reason == 0
                && (TextUtils.equals(UTIL_Customize.getTmsOrOmp(context),"0") || 1010012 == intent
                        .getIntExtra("detailreason", -1)))
        {
            // 登录失败增加计数
            incrementLoginAttempts(NumberFormatUtil.formatByType(accountInput
                    .getInputContent()));
        }

        // 发送登出事件
        notifyDisconnected(intent);
    }

    /**
     * 进行登录.
     */
    private void startLogin(UserInfo userInfo,LoginCfg loginCfg)
    {
        // 用户输入合法，进行登录操作
        CaasCfg.setUint(31, 5, 1);

        // The config value is set before the login call. The inputs are locked only after the
        // request is issued, and the started event is sent last.
        LoginApi.login(userInfo, loginCfg);
        LogApi.d(logTag, "onClick_login(), login started");

        // 登录对话框，登录界面控件不能编辑
        disableInputs();

        // 发送登录事件
        notifyAction("com.huawei.xs.widget.login.XSPLogin.EVENT_STARTED_LOGIN");
    }

    /**
     * 给框架发送消息.
     * 
     * @param action 消息类型
     */
    private void notifyAction(final String action)
    {
        // The event intent carries only the action, with no extras.
        dispatchEvent(action, new Intent());
    }

    /**
     * 调用IntentHandler传送intent信息.
     * 
     * @param action 消息类型
     * @param intent 消息
     */
    private void dispatchEvent(final String action, final Intent intent)
    {
        // Events are dropped while no handler has been set through setEventNty. The caller's
        // intent is changed in place by setting its action.
        if (eventListener != null)
        {
            intent.setAction(action);
            eventListener.handleIntent(intent);
        }
    }

    /**
     * 判断号码是否被锁定，true表示被锁定不能登录，false表示可以登录.
     * 
     * @param userInfo 用户名和密码
     * @return 是否被锁定
     */
    private boolean isLoginBlocked(UserInfo userInfo)
    {
        // 密码错误3次同一号码锁死3分钟
        if (loginAttempts.containsKey(NumberFormatUtil
                .formatByType(accountInput.getInputContent()))
                && loginAttempts.get(NumberFormatUtil
                        .formatByType(accountInput.getInputContent())) == 3)
        {
            // 3分钟自动解锁
            timer.schedule(new LoginLockTask(this),
                    180000L);
            // The key is the account input formatted by formatByType, the same key
            // incrementLoginAttempts uses. Each check that finds a count of 3 shows a new dialog
            // and schedules another LoginLockTask on the shared timer.
            XSPAlertDialog dialog = new XSPAlertDialog(context);
            dialog.showOneButtonDialog(
                    getResources().getString(
                            R.string.login_abnormally_detected_title),
                    getResources().getString(R.string.input_password_error),
                    getResources().getString(R.string.login_ok),
                    new DialogDismissListener(this, dialog));
            // Returning true makes tryToLogin skip the login entirely.
            return true;
        }
        return false;
    }

    private void configureInputTypes()
    {
        // 帐号输入框为文本，密码输入框为密码文本
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // The password variation only takes effect when combined with the text class, so both
        // flags are set together.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 密码
    }

    void handleImsStatusChange(Intent intent)
    {
        // 获取新状态
        int newStatus = intent.getIntExtra("new_status", -1);
        LogApi.d(logTag, "Receivte ims connection staus change broadcast: newStatus = "
                + newStatus);
        // Status 1 goes on to the server connection, and status 3 is ignored. Any other value,
        // including the -1 used when the extra is missing, is handled as a disconnect.
        switch (newStatus)
        {
            case 1:
                // 连接到IMS成功，则进行连接服务器操作
                handleImsConnected();
                return;
            case 3:
                return;
            default:
                handleDisconnect(intent);
                return;
        }
    }

    private void incrementLoginAttempts(String phoneNumber)
    {
        // The first failure stores 1, so three counted failures reach the value 3 that
        // isLoginBlocked checks.
        if (loginAttempts.containsKey(phoneNumber))
        {
            loginAttempts.put(phoneNumber, loginAttempts.get(phoneNumber) + 1);
        }
        else
        {
            loginAttempts.put(phoneNumber, 1);
        }
    }

    private boolean isUserInputValid(UserInfo userInfo)
    {
        // Null or empty credentials are logged and rejected.
        if (userInfo == null)
        {
            LogApi.d(logTag, "onClick_login(), userInfo is null.");
        }
        else if (TextUtils.isEmpty(userInfo.username)
                || TextUtils.isEmpty(userInfo.password))
        {
            LogApi.d(logTag, "onClick_login(), username is null or password is null");
        }
        else if (!TextUtils.isEmpty(userInfo.countryCode)
                && userInfo.username.startsWith("+")
                && !userInfo.username.startsWith(userInfo.countryCode))
        {
            // This rejection is silent. With countryCode "+12", username "+345" is rejected while
            // "+12345" passes; a username without a leading "+" is not checked.
            return false;
        }
        else
        {
            return true;
        }
        return false;
    }

    final void updateLoginButton()
    {
        // The null guard allows calls before findViews has run. The button is enabled only when
        // both fields are non-empty.
        if (loginButton != null)
        {
            loginButton.setEnabled(this.isInputFilled());
        }
    }

    /** 广播接收器. */
    private final BroadcastReceiver statusReceiver = new LoginStatusReceiver(
            this);

    private void disableInputs()
    {
        // The layout and button use setClickable while the input boxes use setEnabled, and
        // enableInputs reverses exactly these four calls.
        countryCodeLayout.setClickable(false);
        accountInput.setEnabled(false);
        passwordInput.setEnabled(false);
        loginButton.setClickable(false);
    }

    /**
     * 返回到登录界面，并发送断开连接事件.
     * 
     * @param intent 断开连接的信息
     */
    private void notifyDisconnected(Intent intent)
    {
        // The given intent is forwarded with its extras, such as reason, under the disconnect
        // action.
        enableInputs();
        dispatchEvent("com.huawei.xs.widget.login.XSPLogin.EVENT_DISCONNECT_TO_SEVER", intent);
    }

    /**
     * 登录的exit方法.
     **/
    private void enableInputs()
    {
        countryCodeLayout.setClickable(true);
        accountInput.setEnabled(true);
        passwordInput.setEnabled(true);
        loginButton.setClickable(true);
    }

    private void handleImsConnected()
    {
        LogApi.d(logTag, "handle connect to ims server");
        connectToServer();
    }

    /** Init member data. */
    private void initData()
    {
        // The account input is capped at 32 characters. If a last user exists, the formatted
        // username is shown and the keyboard opens on the password box; otherwise it opens on the
        // account box.
        accountInput.setMaxLength(32);

        UserInfo defaultUser = LoginApi
                .getUserInfo(LoginApi.getLastUserName());
        if (defaultUser != null)
        {
            accountInput.setContent(NumberFormatUtil
                    .formatByType(defaultUser.username));
            passwordInput.showSoftKeyBoard();
        }
        else
        {
            accountInput.showSoftKeyBoard();
        }

        // Registers this view's handler with ACT_Login, so that intents from registration and
        // password reset reach LoginEventListener.
        ACT_Login.setFrameListener(internalEventListener);
    }

    /**
     * 处理注册和重置密码后返回登录界面的事件.
     */
    IntentHandler internalEventListener = new LoginEventListener(this);

    /**
     * 查找子视图.
     **/
    @SuppressWarnings("static-access")
    private void findViews()
    {
        // The country code row is hidden, but its text view and click listener are still set up.
        countryCodeLayout = (RelativeLayout) findViewById(R.id.login_layout_country_code);
        countryCodeLayout.setVisibility(countryCodeLayout.GONE);//隐藏国家码
        countryCodeText = (TextView) findViewById(R.id.login_txt_country_code);
        accountInput = (XSWInputBox) findViewById(R.id.login_edit_account);
        passwordInput = (XSWInputBox) findViewById(R.id.login_edit_password);
        loginButton = (Button) findViewById(R.id.login_btn_login);
        configureInputTypes();
    }

    private LoginCfg getLoginCfg()
    {
        // A new config is built for each login, with auto-login and password remembering on and
        // account-free login off.
        LoginCfg loginCfg = new LoginCfg();
        // 自动登录
        loginCfg.isAutoLogin = true;
        // 记住密码
        loginCfg.isRememberPassword = true;
        // 是否免帐号登录
        loginCfg.isVerified = false;
        return loginCfg;
    }
    
    private UserInfo getUserInfo()
    {
        // The formatting country code is used only if allow_app_call_cs is "1" or the mode is "1";
        // otherwise formatToGDN2 gets an empty code. userInfo.countryCode is set to the local code
        // in every case.
        String sallow = context.getSharedPreferences(
                "CustomConfigPreferences",
                Context.MODE_PRIVATE).getString("allow_app_call_cs", "0");
        
        String mode = UTIL_Customize.getTmsOrOmp(context);
        String countryCode = "";
        if ("1".equals(sallow) || "1".equals(mode))
        {
            countryCode = CountryCodeUtil.getLocalCountryCode();
        }
        else
        {
            countryCode = "";
        }

        // 用户输入的用户名密码
        UserInfo userInfo = new UserInfo();
        userInfo.username = NumberFormatUtil.formatToGDN2(accountInput
                .getInputContent(), countryCode);
        userInfo.password = passwordInput.getInputContent();
        // 获取本地国家码
        userInfo.countryCode = CountryCodeUtil.getLocalCountryCode();
        // Any mode other than "0", including null, takes this branch.
        if (!TextUtils.equals("0",mode))
        {
            LogApi.i(logTag, "getUserInfo -> the dm mode is omp");
            // 江西版本且密码为六位时加上J1
            String custom = UTIL_Customize
                    .getProperty("custom_version");
            if ("2".equals(custom) && userInfo.password.length() == 6)
            {
                LogApi.i(logTag, "getUserInfo -> The version is jiangxi and pwd length is 6, add regular");
                // For example, "123456" becomes "J1123456", which is 8 characters long.
                userInfo.password = "J1" + userInfo.password;
            }
        }
        return userInfo;
    }
    
    private boolean isInputFilled()
    {
        String account = accountInput.getInputContent();
        String password = passwordInput.getInputContent();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
        {
            return false;
        }
        return true;
    }
    
    private boolean hasNetwork()
    {
        return SysApi.NetUtils.isNetworkAvailable(context);
    }
    
    private boolean checkNetworkAndConnect()
    {
        // If IMS is already connected, this goes straight to the server-connection step and
        // returns false, so no new login starts. The method returns true only when IMS is not
        // connected and a network is available.
        if (LoginApi.isImsConnected())
        {
            connectToServer();
            return false;
        }

        if (!hasNetwork())
        {
            LogApi.d(logTag, "onClick_login(), no net work.");
            notifyAction("com.huawei.xs.widget.login.XSPLogin.EVENT_NO_NETWORK");
            return false;
        }

        return true;
    }
    
    private void connectToServer()
    {
        // The country name is saved only when a country has been set.
        notifyAction("com.huawei.xs.widget.login.XSPLogin.EVENT_CONNECT_TO_SEVER");

        if (country != null)
        {
            AppPreferences
                    .getPreferences(context, "com.huawei.rcs.common.APP_RCS")
                    .putString("last_user_country_name", country.getName());
        }
    }

    /**
     * The constructor.
     * 
     * @param context The activity.
     * @param attrs Some param for xml file.
     */
    public XSPLogin(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // Attaches the layout to this view. The child lookups wait for onFinishInflate, which
        // Android calls only when this view itself is inflated from XML.
        LayoutInflater.from(context)
                .inflate(R.layout.login_xsp_login, this, true);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // 释放广播接收器，关闭服务
        LocalBroadcastManager.getInstance(context).unregisterReceiver(
                statusReceiver);
        // Cancelling drops any pending LoginLockTask.
        timer.cancel();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The order matters: views must exist before initData and bindListeners use them.
        findViews();
        initData();
        bindListeners();
    }

    /**
     * 尝试登录.
     */
    final void tryToLogin()
    {
        if (checkNetworkAndConnect())
        {
            // Invalid input is reported as a disconnect with reason 0 without going through
            // handleDisconnect, so it does not count toward the lockout.
            UserInfo userInfo = getUserInfo();
            if (!isUserInputValid(userInfo))
            {
                Intent intent = new Intent();
                intent.putExtra("reason", 0);
                notifyDisconnected(intent);
            }
            else if (!isLoginBlocked(userInfo))
            {
                // Only in mode "1" are the username and password also stored in the OMP config
                // before the login starts.
                if (TextUtils.equals("1", UTIL_Customize.getTmsOrOmp(context)))
                {
                    LogApi.i(logTag, "tryToLogin -> The dm mode is omp, add some params");
                    CaasOmpCfg.setString(3, userInfo.username);
                    CaasOmpCfg.setString(4, userInfo.password);
                }
                startLogin(userInfo, getLoginCfg());
            }
        }
    }
    
    /**
     * Get the username.
     * 
     * @return The phone number.
     */
    public String getAccount()
    {
        // Returns null before the views are found.
        return accountInput == null ? null : accountInput.getInputContent();
    }

    /**
     *Get the country.
     **/

    public ContactSearchResult getCountry()
    {
        return country;
    }

    /**
     *Set the account.
     *@param account phoneNumber;
     */
    public void setAccount(String account)
    {
        // A null account is ignored. The account box must already exist, so this can only be
        // called after inflation.
        if (account != null)
        {
            this.accountInput.setContent(account);
        }
    }

    public void setCountry(ContactSearchResult country)
    {
        // The country is stored even before the views exist, but the label and button update only
        // once the text view is found, and the country must be non-null then.
        this.country = country;
        if (countryCodeText != null)
        {
            String cot = getCountryLabel(country);
            countryCodeText.setText(cot);
            updateLoginButton();
        }
    }

    /**
     * The setter of event handler.
     * 
     * @param eventListener
     *            The handler.
     */
    public void setEventNty(IntentHandler eventListener)
    {
        // Receives every event sent through dispatchEvent; passing null silences them.
        this.eventListener = eventListener;
    }

}
