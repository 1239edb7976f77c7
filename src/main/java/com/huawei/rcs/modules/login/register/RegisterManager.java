package com.huawei.rcs.modules.login.register;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.caasomp.CaasOmp;
import com.huawei.rcs.caasomp.CaasOmpCfg;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.login.receiver.RCV_MainRegister;
import com.huawei.rcs.modules.login.receiver.RegisterResultListener;
import com.huawei.xs.widget.base.util.JsonUtil;

import org.json.JSONObject;

/**
 * Registers a user name on the OMP server in three steps: a verification code is sent to it
 * (step 0), the code the user typed is kept (step 1), and the account is created with the code
 * and the password (step 2), where the server checks the code. Results go to the listener: 0 done,
 * 4 no code sent, 1 no code typed or registration refused.
 */
public class RegisterManager implements RegisterResultListener {
    private static final String SMS_CODE_URL = "/rest/videocall/smsCode?version=v1.0&app_key=CaaS_VideoCall_APP_KEY";
    private static final String APP_USER_URL = "/rest/provision/videocall/appUser?version=v1.0&app_key=CaaS_VideoCall_APP_KEY";

    private static RegisterManager instance;

    private RegisterListener listener;

    private RCV_MainRegister receiver;

    private String username;

    private String identificationCode;

    /**
     * The OMP request type whose answer is awaited (1 code, 2 register); -1 when none, so the
     * answers to other screens' requests are left alone.
     */
    private int pendingType = -1;

    public static synchronized RegisterManager getInstance() {
        if (instance == null) {
            instance = new RegisterManager();
        }
        return instance;
    }

    public void setListener(RegisterListener listener) {
        this.listener = listener;
        if (receiver == null) {
            receiver = new RCV_MainRegister();
            receiver.setListener(this);
            LocalBroadcastManager.getInstance(RCSApplication.getInstance()).registerReceiver(receiver,
                    new IntentFilter("com.huawei.rcs.caasomp.CaasOmp.BROADCAST_OMP_SELFOPEN_MSG"));
        }
    }

    public void requestCode(String username) {
        this.username = username;
        JSONObject body = new JSONObject();
        JsonUtil.putJsonString(body, "service", "register");
        JsonUtil.putJsonString(body, "number", username);
        send(1, SMS_CODE_URL, body);
    }

    public void verifyCode(String code) {
        identificationCode = code;
        notifyStep(1, TextUtils.isEmpty(code) ? 1 : 0);
    }

    public void register(String password) {
        JSONObject body = new JSONObject();
        JsonUtil.putJsonString(body, "service", "register");
        JsonUtil.putJsonString(body, "number", username);
        JsonUtil.putJsonString(body, "smsCode", identificationCode);
        JsonUtil.putJsonString(body, "password", password);
        send(2, APP_USER_URL, body);
    }

    private void send(int requestType, String url, JSONObject body) {
        pendingType = requestType;
        CaasOmpCfg.setUint(5, 3);
        CaasOmpCfg.setString(6, url);
        CaasOmpCfg.setString(7, body.toString());
        CaasOmp omp = new CaasOmp();
        RCV_MainRegister.setRequestId(RCV_MainRegister.getRequestId());
        omp.sendSelfOpenMsg(requestType, RCV_MainRegister.getRequestId());
        omp.close();
    }

    private void notifyStep(int step, int result) {
        LogApi.i("RegisterManager", "step " + step + " result " + result);
        if (listener != null) {
            listener.onRegisterStep(step, result);
        }
    }

    @Override
    public void onRegisterSuccess(int businessType, JSONObject messageBody) {
        if (businessType == pendingType) {
            pendingType = -1;
            notifyStep(businessType == 1 ? 0 : 2, 0);
        }
    }

    @Override
    public void onRegisterError(int businessType, String errorMessage, boolean canRetry) {
        if (businessType == pendingType) {
            pendingType = -1;
            LogApi.i("RegisterManager", "request " + businessType + " failed: " + errorMessage);
            notifyStep(businessType == 1 ? 0 : 2, businessType == 1 ? 4 : 1);
        }
    }
}
