package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK's API to the WeChat app, a host program that isn't here. WeChat counts
 * as not installed until a caller says otherwise with setWXAppInstalled. An installed WeChat
 * answers a share request that holds a message with content by starting the app's
 * wxapi.WXEntryActivity with the answer (errCode ERR_OK), which handleIntent hands to the handler.
 */
public class IWXAPI {

    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";

    private static boolean wxAppInstalled;

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    public boolean isWXAppInstalled() {
        return wxAppInstalled;
    }

    public void sendReq(SendMessageToWX.Req req) {
        if (!wxAppInstalled || req.message == null || req.message.mediaObject == null) {
            return;
        }
        String app = context.getPackageName();
        Intent answer = new Intent().setComponent(new ComponentName(app, app + ".wxapi.WXEntryActivity"));
        answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        if (!(context instanceof Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(answer);
    }

    /**
     * Hands WeChat's answer carried by the intent to the handler.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.hasExtra(EXTRA_ERR_CODE)) {
            return;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        handler.onResp(resp);
    }
}
