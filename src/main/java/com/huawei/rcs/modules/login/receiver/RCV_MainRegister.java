/*
 * Turns a broadcast that carries a business type, an HTTP result code and a JSON body into one
 * callback on the registered RegisterResultListener. A body resultcode of 0 calls
 * onRegisterSuccess with the parsed body. Any other value goes through getErrorMessage, which
 * picks a localized string and sets the shared canRetry field, and onReceive then passes both to
 * onRegisterError. Positive codes get an error-code suffix, while non-positive codes may instead
 * get a message chosen by the HTTP result code. A static request ID counter is also kept for
 * callers.
 */
package com.huawei.rcs.modules.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.JsonUtil;
import com.lorvetix.vtalk.R;

import org.json.JSONObject;

/**
 * 主注册的广播处理类.
 * 
 */
public class RCV_MainRegister extends BroadcastReceiver
{
    /**
     * 请求响应监听.
     */
    private RegisterResultListener listener;

    /**
     * Shared between getErrorMessage and onReceive: getErrorMessage resets it to true on each call
     * and clears it for non-retryable codes, onReceive's HTTP branch may clear it again, and
     * onReceive reads it only after getErrorMessage has run.
     */
    private boolean canRetry = true;

    /**
     * 请求ID.
     */
    private static int requestId = 0;

    /**
     * 取得请求ID.
     * 
     * @return 返回请求ID
     */
    public static int getRequestId()
    {
        // Plain unsynchronized read of the value last stored by setRequestId.
        return requestId;
    }

    /**
     * The result code picks a message group, and only the first group and code 1031001 also look
     * at requestType. Worked case: resultcode 2 with requestType 4 gives the reset-failed text
     * with canRetry false.
     */
    private String getErrorMessage(Context context, int requestType,
            int resultcode)
    {
        // 错误值
        String errorMessage = "";
        canRetry = true;
        // Any code not listed here, including the -1 that onReceive passes when the body gave no
        // code, falls to the default branch.
        switch (resultcode)
        {
            case 1:
            case 2:
            case 1021014:
            case 1029001:
            case 1030001:
                canRetry = false;
                // Request types 0 to 5 each have their own failure text, and any other type falls
                // back to the picture-code input text.
                if (requestType == 0)
                {
                    // 获取图形验证码失败
                    errorMessage = context
                            .getString(R.string.main_register_pic_code_get_failed);
                }
                else if (1 == requestType)
                {
                    // 获取短信失败
                    errorMessage = context
                            .getString(R.string.main_register_msg_code_get_failed);
                }
                else if (2 == requestType)
                {
                    // 注册失败
                    errorMessage = context
                            .getString(R.string.main_register_register_failed);
                }
                else if (4 == requestType)
                {
                    // 重置密码失败
                    errorMessage = context
                            .getString(R.string.main_register_reset_failed);
                }
                else if (5 == requestType)
                {
                    // 修改密码失败
                    errorMessage = context
                            .getString(R.string.main_register_change_failed);
                }
                else if (3 == requestType)
                {
                    // 注销失败
                    errorMessage = context
                            .getString(R.string.main_register_deregister_failed);
                }
                else
                {
                    // 其他请求类型按图形验证码错误处理
                    errorMessage = context
                            .getString(R.string.main_register_pic_code_input_error);
                }
                break;
            // Shows the busy text but, unlike the default branch, leaves canRetry true.
            case 3: // The system is busy.
            case 1021027:
                errorMessage = context.getString(R.string.login_failed_system_busy);;
                break;

           

            // A null message goes back to onReceive, which sends it to the listener without an
            // error-code suffix.
            case 7:
            case 1021009:
                // 这些错误码没有提示信息
                errorMessage = null;
                break;
            // These credential failures are all non-retryable.
            case 1010021:
            case 1010006:
            case 1010003:
            case 1010002:
            case 1010022:
            case 1010010:
                canRetry = false;
                // 用户名或密码不正确
                errorMessage = context
                        .getString(R.string.login_invalid_authentication_failure);
                break;
            case 1010008:
                canRetry = false;
                errorMessage = context
                        .getString(R.string.main_register_server_error);
                break;
            // From this case through 1021020, canRetry keeps the true value set on entry.
            case 1016017:
                errorMessage = context.getString(R.string.more_register_passwd_cannot_equal);
                break;
            case 1016016:
                errorMessage = context.getString(R.string.main_register_pwd_too_simple);
                break;
            case 1021012:
            case 1021011:
            case 1021010: // 图形验证码错误
                errorMessage = context
                        .getString(R.string.main_register_pic_code_input_error);
                break;
            case 1016002: // 用户已存在
            case 1021017: // 用户已存在
                errorMessage = context
                        .getString(R.string.main_register_phone_has_register);
                break;

            case 1016001: // 用户不存在
            case 1021018: // 用户不存在
                errorMessage = context
                        .getString(R.string.main_register_phone_not_register);
                break;

            case 1010012: // 密码错误
                errorMessage = context
                        .getString(R.string.main_register_old_pwd_error);
                break;
            case 1021013: // 电话号码格式错误
                errorMessage = context
                        .getString(R.string.main_register_phone_input_error);
                break;
            case 1031001: // 手机号码非法
                // Request type 7 gets the feature-query failure text instead of the illegal-number
                // text.
                errorMessage = (7 == requestType) ? context
                        .getString(R.string.custom_feature_query_failed) : context
                        .getString(R.string.main_register_phone_illegal);
                break;
            case 1021020: // 验证码错误
                errorMessage = context
                        .getString(R.string.main_register_msg_code_input_error);
                break;

            default:
                // Unknown codes are treated as non-retryable system-busy errors.
                canRetry = false;
                // 系统繁忙
                errorMessage = context.getString(R.string.login_failed_system_busy);
                break;
        }
        return errorMessage;
    }

    /**
     * 重设请求ID.
     * 
     * @param oldRequestId 请求ID
     */
    public synchronized static void setRequestId(int oldRequestId)
    {
        // Stores one more than the given value, so setRequestId(4) leaves the ID at 5. It is
        // synchronized on the class.
        requestId = oldRequestId + 1;
    }

    /**
     * 设置消息响应的监听器.
     * 
     * @param listener 监听器
     */
    public void setListener(RegisterResultListener listener)
    {
        // Until a listener is set, onReceive logs the broadcast and drops it.
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogApi.i("RCV_MainRegister", "receive the main register broadcast");
        String errorMessage = "";

        if (listener == null)
        {
            LogApi.i("RCV_MainRegister", "the response listener is null");
            return;
        }
        // 请求类型
        int requestType = intent.getIntExtra("business_type", -1);
        // http状态码，用于识别网络问题
        int httpResultCode = intent
                .getIntExtra("result_code", -1);

        // 消息体
        String bodyMsg = intent.getStringExtra("message_body");
        // If this yields no object, resultCode stays -1 and errorcode stays empty, which leads to
        // the failure path.
        JSONObject jsonBody = JsonUtil.parseJsonObject(bodyMsg);

        int resultCode = -1;
        String errorcode = "";
        // org.json optInt returns 0 when "resultcode" is absent or not numeric, so such a body is
        // reported as a success. optString returns "" when "suberrcode" is missing.
        if (jsonBody != null)
        {
            // 状态码
            resultCode = jsonBody
                    .optInt("resultcode");
            // 错误码
            errorcode = jsonBody.optString("suberrcode");
        }

        // The log line includes the whole message body as received.
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("onReceive ->");
        sbLog.append("requestType=").append(requestType);
        sbLog.append(", HTTP_CODE=").append(httpResultCode);
        sbLog.append(", resultcode=").append(resultCode);
        sbLog.append(", suberrcode=").append(errorcode);
        sbLog.append(", body msg=").append(bodyMsg);
        LogApi.i("RCV_MainRegister", sbLog.toString());

        switch (resultCode)
        {
            case 0:
                LogApi.i("RCV_MainRegister", "onReceive -> deal successed");
                // The listener receives the parsed body, not the raw string.
                listener.onRegisterSuccess(requestType, jsonBody);
                return;
            default:
                LogApi.i("RCV_MainRegister", "onReceive -> deal failed");
                // This must run before canRetry is read, because it resets and sets that field.
                errorMessage = getErrorMessage(context, requestType, resultCode);
                // 这两个错误码不拼接错误码提示
                if (1021009 == resultCode || 7 == resultCode)
                {
                    listener.onRegisterError(requestType, errorMessage, canRetry);
                    return;
                }
                // A sub-error code is used only when it is non-empty, not "0" and not negative.
                // For example, resultcode 1016016 with suberrcode "" gives the too-simple text
                // followed by the formatted "1016016", and with suberrcode "-5" it falls back to
                // the resultcode.
                if (resultCode > 0)
                {
                    // 错误码不为空时用错误码
                    boolean isFineErr = !TextUtils
                            .isEmpty(errorcode)
                            && !errorcode
                                    .equals("0")
                            && !errorcode.startsWith("-");
                    // 拼接错误码
                    errorMessage += String
                            .format(context
                                    .getString(R.string.main_tips_error_code),
                                    isFineErr ? errorcode : resultCode + "");
                }
                else
                {
                    // Here resultCode is not positive (0 already returned), so the default branch
                    // above set the busy text and canRetry false. Only HTTP codes 6, 503 and 255
                    // replace that text and add the HTTP code as a suffix; any other HTTP code
                    // keeps the busy text with no suffix.
                    switch (httpResultCode)
                    {
                        case 6:
                            // 网络不稳定，请稍后再试
                            canRetry = false;
                            errorMessage = context
                                    .getString(R.string.main_status_timeout);
                            errorMessage += String
                                    .format(context
                                            .getString(R.string.main_tips_error_code),
                                            httpResultCode + "");
                            break;
                        case 503:
                            // 服务器繁忙，请稍后再试
                            canRetry = false;
                            errorMessage = context
                                    .getString(R.string.main_status_server_busy);
                            errorMessage += String
                                    .format(context
                                            .getString(R.string.main_tips_error_code),
                                            httpResultCode + "");
                            break;
                        case 255:
                            // 服务器或网络繁忙，请检查网络连接是否正常，或者稍后再试
                            canRetry = false;
                            errorMessage = context
                                    .getString(R.string.main_status_connect_failed);
                            errorMessage += String
                                    .format(context
                                            .getString(R.string.main_tips_error_code),
                                            httpResultCode + "");
                            break;
                        default:
                            break;
                    }
                }
                // Every failure path ends in exactly one onRegisterError call.
                listener.onRegisterError(requestType, errorMessage, canRetry);
                return;
        }
    }
}
