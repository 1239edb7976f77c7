/*
 * Starts calls from a CallEntity. startCallActivity checks the input, may reformat the number,
 * stores the context and entity in static fields, and then picks one outcome. That outcome is a
 * "calling" dialog, an IMS-lost or no-internet alert, a retry dialog, or launchCallDirect, chosen
 * by active session, network type and IMS state. launchCallDirect picks the call screen from the
 * call type. The static dialog field is shared with CallDialogKeyListener, which clears it on
 * back.
 */
package com.huawei.rcs.modules.call.biz;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.huawei.rcs.common.widget.XSPDiaLogWithOptions;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.call.ACT_CallAudioCall;
import com.huawei.rcs.modules.call.ACT_CallLookAfter;
import com.huawei.rcs.modules.call.ACT_CallVideoCall;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.base.util.TextFilter;
import com.huawei.xs.widget.call.session.CallSessionHelper;
import com.lorvetix.vtalk.R;

public class CallLauncher{

    private static String logTag = "BIZ_StartCallActivity";
    /**
     * callEntity and appContext hold the state of the latest startCallActivity call;
     * launchCallDirect and the dialogs read them, so they must be set first.
     */
    private static CallEntity callEntity;
    private static View.OnClickListener dismissListener = new GroupMember();
    private static View.OnClickListener retryListener = new RetryClickListener();
    private static View.OnClickListener cancelListener = new CancelClickListener();
    private static DialogInterface.OnKeyListener keyListener = new CallDialogKeyListener();
    static XSPDiaLogWithOptions dialog;

    private static Context appContext;

    /**
     * One-button dialog wired to dismissListener; it replaces whatever the static dialog field
     * held.
     */
    public static void showCallingDialog(Context context)
    {
        dialog = new XSPDiaLogWithOptions(context,R.string.str_calling_dialog_tips,new int[]{R.string.str_status_exception_dialog_button_name_002}, new int[]{R.color.rcs_dark_gray}, new int[]{R.drawable.common_button_white_selector}, new View.OnClickListener[]{dismissListener},keyListener);
        dialog.show();
    }

    public static void startCallActivity(Context context, CallEntity entity)
    {

        if (null == entity || null == context) {
            LogApi.d(logTag, "startCallActivity null == entity || null == context");
            return;
        }

        // A number starting with "-" is rejected with a toast before any state is stored.
        if(!TextUtils.isEmpty(entity.getPhoneNumber()) && entity.getPhoneNumber().startsWith("-"))
        {
            Toast.makeText(context, R.string.str_call_conn_exception_008_008, Toast.LENGTH_LONG).show();
            return;
        }

        // Reformats only when "allow_app_call_cs" in CustomConfigPreferences is "1" (default "0");
        // the entity is changed in place.
        if ("1".equals(context.getSharedPreferences("CustomConfigPreferences", 0).getString(
                "allow_app_call_cs", "0"))) {
            String number = null;
            if(!entity.isEnabled())
            {
                String locCountryCode = CountryCodeUtil.getLocalCountryCode();
                number = NumberFormatUtil.formatToGDN2(entity.getPhoneNumber(),locCountryCode);
            }
            else
            {
                number = NumberFormatUtil.formatToGDN(entity.getPhoneNumber());
            }
            entity.setPhoneNumber(number);
        }

        // Stored before any branch so launchCallDirect and the dialogs, including work run later
        // from dialog buttons, see this call's data.
        appContext = context;
        callEntity = entity;

        if(hasActiveCall()) {
            showCallingDialog(appContext);
            return;
        }

        // getNetworkAccessType gives 4 when no network is available, otherwise the platform
        // network type, of which 1 is handled as WiFi.
        int naccess = getNetworkAccessType();
        // WIFI 接入
        if (1 == naccess)
        {
            handleWifiAccess();
            return;
        }

        // 非WIFI接入, 但是ims未连上, 则提示用户ims连不上
        if(4 != naccess && !LoginApi.isImsConnected()) {
            LogApi.d(logTag, "launchCall: ps access but lost connection to ims server, next step try vocie");
            showImsLostDialog();
            return;
        }

        // 无网络接入则提示; 否则类型102/106显示重呼, 取消界面, 类型103直接呼出
        if(4 == naccess) {
            LogApi.d(logTag, "launchCall: no internet access with SIM card next step try voice");
            showNoInternetDialog();
        } else {
            // Off WiFi with IMS connected, types 102 and 106 get the retry dialog and 103 is
            // launched; any other type, such as 105, reaches no branch and nothing happens.
            if(callEntity.getCallType() == 102 || callEntity.getCallType() == 106) {
                showRetryDialog();
            } else if(callEntity.getCallType() == 103) {
                launchCallDirect();
            }
        }
    }

    public static boolean hasActiveCall() {
        return CallSessionHelper.findActiveSession() != null;
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    static void dismissDialog() {
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Needs appContext set; 4 is returned when no network is available and is the value the caller
     * checks for that case.
     */
    private static int getNetworkAccessType() {
        return SysApi.NetUtils.isNetworkAvailable(appContext) ?
                SysApi.NetUtils.getNetworkType(appContext) : 4;
    }

    /**
     * On WiFi the call goes out only when IMS is connected; otherwise the SIM state is only logged
     * and the IMS-lost alert is shown either way.
     */
    private static void handleWifiAccess() {
        LogApi.d(logTag, "launch call handleWifiAccess Enter: ");

        if(LoginApi.isImsConnected()) {
            launchCallDirect();
        } else {
            if(TextFilter.isSimReady(appContext)) {
                LogApi.d(logTag, "launchCall handleWifiAccess: disconnect to ims server and next step:try voice call");
            } else {
                LogApi.d(logTag, "launch call handleWifiAccess: disconnect to ims server and no sim card");
            }

            showImsLostDialog();
        }
    }

    /**
     * Types 102 and 105 open the video screen and 106 the look-after screen, each with the entity
     * as INTENT_PARAM_CALL_ENTITY; any other type opens the audio screen without that extra.
     */
    static void launchCallDirect() {
        Intent intent = new Intent();

        switch(callEntity.getCallType()) {
            case 102:
            case 105:
                intent.putExtra("INTENT_PARAM_CALL_ENTITY", callEntity);
                LogApi.d(logTag, "launch call launchCallDirect: intent.setClass(mContext, ACT_CallVideoCall.class)");
                intent.setClass(appContext, ACT_CallVideoCall.class);
                intent.putExtra("from", logTag);
			    intent.putExtra("to", "ACT_CallVideoCall");
                break;
            // Started for result with request code 1024, which needs appContext to be an Activity,
            // and returns before the plain startActivity below.
            case 106:
                intent.putExtra("INTENT_PARAM_CALL_ENTITY", callEntity);
                LogApi.d(logTag, "launch call launchCallDirect: intent.setClass(mContext, ACT_CallLookAfter.class)");
                intent.setClass(appContext, ACT_CallLookAfter.class);
                intent.putExtra("from", logTag);
			    intent.putExtra("to", "ACT_CallLookAfter");
				((Activity)appContext).startActivityForResult(intent,1024);
              return;
            default:
                LogApi.d(logTag,"launchCallDirect -> start to audio call");
                intent.setClass(appContext, ACT_CallAudioCall.class);
                intent.putExtra("from", logTag);
            	intent.putExtra("to", "ACT_CallAudioCall");
                // The audio call is initiated through CallMeetingUtils before its screen opens.
                CallMeetingUtils.initiateCall(appContext,callEntity);
                break;
        }
        appContext.startActivity(intent);
    }

    /**
     * These alerts are local instances, not stored in the dialog field, so dismissDialog does not
     * close them.
     */
    private static void showImsLostDialog() {
        XSPAlertDialog dialog = new XSPAlertDialog(appContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showAlert(appContext.getResources().getString(R.string.str_call_conn_exception_008_001),
                appContext.getResources().getString(R.string.str_base_action_cancel));
    }

    private static void showNoInternetDialog() {
        XSPAlertDialog dialog = new XSPAlertDialog(appContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showAlert(appContext.getResources().getString(R.string.str_call_conn_exception_008_002),
                appContext.getResources().getString(R.string.str_base_action_cancel));
    }

     /**
      * Buttons are matched by position: retry goes to retryListener and cancel to cancelListener;
      * the new dialog replaces the static reference.
      */
     private static void showRetryDialog() {
        dialog = new XSPDiaLogWithOptions(appContext,
                R.string.str_call_conn_exception_008_003,
                new int[]{R.string.str_call_conn_exception_008_013, R.string.str_base_action_cancel},
                new int[]{R.color.rcs_dark_gray, R.color.rcs_white},
                new int[]{R.drawable.common_button_white_selector, R.drawable.common_button_gray_selector},
                new View.OnClickListener[]{retryListener, cancelListener}
                ,keyListener);
        dialog.show();
    }
}
