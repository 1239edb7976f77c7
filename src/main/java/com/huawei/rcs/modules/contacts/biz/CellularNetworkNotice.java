/*
 * Check run before a picker activity finishes with RESULT_OK. onResult finishes at once when IMS
 * is connected and the network type is 1, and otherwise shows a continue/cancel dialog. Continue
 * dismisses the dialog and finishes with the same data, while cancel and the back key only dismiss
 * it. Those listeners share the package field dialog and each of them clears it on dismissal.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.huawei.rcs.common.widget.XSPDiaLogWithOptions;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.lorvetix.vtalk.R;

/**
 * 流量提醒通知
 */
public class CellularNetworkNotice implements ClickResult {
    /**
     * 当前app应用的context。
     */
    private final Context context;

    public CellularNetworkNotice(Context context) {
	this.context = context;
    }

    /**
     * Takes the network type from SysApi when a network is available, else returns 4, which never
     * equals the ready type 1.
     */
    private int currentNetworkType() {
	int type = 0;
	if (SysApi.NetUtils.isNetworkAvailable(context)) {
	    type = SysApi.NetUtils.getNetworkType(context);
	} else {
	    type = 4;
	}
	return type;
    }

    /**
     * The dialog currently held, or null.
     */
    XSPDiaLogWithOptions dialog;

    private final View.OnClickListener dismissListener = new DismissClickListener(
	    this);

    /**
     * Builds the dialog only when none is held, pairing continue with the given listener and
     * cancel with dismissListener by array index. A dialog that is still held is shown again with
     * the listeners it was built with.
     */
    private void showDialog(Context context, View.OnClickListener listener) {
	int[] dialogResources = { R.string.str_call_conn_exception_008_003 };
	int[] actionResources = {
		R.string.str_base_action_continue,
		R.string.str_base_action_cancel };
	int[] colours = { R.color.rcs_dark_gray, R.color.rcs_white };
	int[] backgrounds = { R.drawable.common_button_white_selector,
		R.drawable.common_button_gray_selector };
	View.OnClickListener[] listeners = { listener, dismissListener };

	if (dialog == null) {
	    dialog = new XSPDiaLogWithOptions(context, dialogResources[0],
		    actionResources, colours, backgrounds, listeners,
		    keyListener);
	}

	dialog.show();
    }

    private final DialogInterface.OnKeyListener keyListener = new BackKeyListener(
	    this);

    private View.OnClickListener createContinueListener(Activity activity,
	    Intent intent) {
	return new ConfirmClickListener(this, activity, intent);
    }

    /**
     * 判断IMS是否已连接且当前网络类型为1
     * 
     * @return boolean true 如果IMS已连接且网络类型为1
     */
    private boolean isNetworkReady() {
	boolean imsConnected = LoginApi.isImsConnected();
	int netWorkType = currentNetworkType();
	boolean connected = imsConnected && netWorkType == 1;
	return connected;
    }

    final void finishWithResult(Activity source, Intent data) {
	source.setResult(Activity.RESULT_OK, data);
	source.finish();
    }

    @Override
    public void onResult(Activity source, Intent data) {
	if (isNetworkReady()) {
	    finishWithResult(source, data);
	    return;
	}

	View.OnClickListener continueListener = createContinueListener(source,
		data);
	showDialog(source, continueListener);
    }
}
