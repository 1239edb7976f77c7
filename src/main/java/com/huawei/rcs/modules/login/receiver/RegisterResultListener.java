package com.huawei.rcs.modules.login.receiver;

import org.json.JSONObject;

/**
 * 注册中请求的处理接口.
 *
 */
public interface RegisterResultListener
{
    /**
     * 注册请求成功.
     *
     * @param businessType 业务类型
     * @param messageBody 消息体
     */
    void onRegisterSuccess(int businessType, JSONObject messageBody);

    /**
     * 注册失败.
     *
     * @param businessType 业务类型
     * @param errorMessage 错误提示
     * @param canRetry 是否可以重试
     */
    void onRegisterError(int businessType, String errorMessage, boolean canRetry);
}
