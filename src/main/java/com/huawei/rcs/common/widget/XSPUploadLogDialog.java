/*
 * A login-failure dialog that shows a reason and offers to upload logs, gated by a terms checkbox.
 * The constructor fixes the log name, using the given one or a random six-digit code, and creates
 * the AlertDialog. showUploadLogDialog must then be called to show the dialog and install its
 * custom layout and listeners. The class is its own click and checkbox listener: ticking the box
 * enables OK, OK uploads logs in the background under logName, Cancel copies the last log, and the
 * terms link opens the law-info screen.
 */
package com.huawei.rcs.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.activity.ACT_LawInfo;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.lorvetix.vtalk.R;

import java.security.SecureRandom;

/**
 * 类/接口中文名 登入失败弹出对话框<br>
 *<p>
 * 类描述： 登入失败弹出对话框，主要用于处理登入过程中的失败原因的描述。<br>
 * 功能描述：1) 显示登陆失败 <br>
 * 2)上传日志到服务器<br>
 * 3)服务条款详情
 */
public class XSPUploadLogDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "XSPUploadLogDialog";

    private static final int RANDOM_RANGE = 10;

    private static final int RANDOM_LENGTH = 6;

    final String logName;

     private final AlertDialog dialog;
     
    private Button btnOk;
    
    /**
     * True when the name was generated; the code is then appended to the message so the user can
     * quote it.
     */
    private boolean isNoName = false;

    private final Context mContext;

    public XSPUploadLogDialog(Context context, String name) {
        mContext = context;
        if (TextUtils.isEmpty(name)) {
            isNoName = true;
            logName = getRandomCode(RANDOM_LENGTH, RANDOM_RANGE);
        } else {
            isNoName = false;
            logName = name;
        }
        dialog = (new AlertDialog.Builder(context)).create();
    }

    private String getRandomCode(int length, int range) {
        SecureRandom sr = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // Each digit comes from nextInt(10), so it is 0 to 9, and leading zeros are kept, e.g.
        // "072913".
        for (int index = 0; index < length; index++) {
            int ran = sr.nextInt(range);
            sb.append(ran);
        }
        return sb.toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // OK stays enabled only while the box is ticked.
        if (isChecked) {
            btnOk.setEnabled(true);
        }
        else {
            btnOk.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {          
        // Dismisses first, then runs the upload on TaskExecutor so it stays off the calling
        // thread.
        case R.id.alert_dialog_button_ok: {
            dialog.dismiss();
            LogApi.i(TAG, "Start to nonAuthUploadLog");
            TaskExecutor.getInstance().submitTask(new Runnable() {
                @Override
                public void run() {
                    LogApi.nonAuthUploadLog(4194304, logName);
                }
            });
            break;
        }
        // Closes without uploading and copies the last log instead.
        case R.id.alert_dialog_button_cancel: {
            dialog.dismiss();
            
            LogApi.copyLastLog();
            break;
        }
        // Opens the terms screen on top while this dialog stays open.
        case R.id.check_law_info: {
            Intent intent = new Intent();
            intent.setClass(mContext, ACT_LawInfo.class);
            mContext.startActivity(intent);
            break;
        }
        default:
            break;

        }
    }
   
    public void showUploadLogDialog(String uploadTitle, String reason) {
        // StringBuilder throws NullPointerException when reason is null.
        StringBuilder buffer = new StringBuilder(reason);
        buffer.append(mContext.getString(R.string.login_failed_tips_upload));    
        if (isNoName) {
            buffer.append("(").append(logName).append(")");
        }
        // The custom view is installed after show(), when the AlertDialog has built its own
        // content, so this view replaces that content.
        dialog.show();
        
        View view = LayoutInflater.from(mContext).inflate(R.layout.login_failed_layout, null); 
        TextView lawInfo = (TextView) view.findViewById(R.id.check_law_info);
        lawInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lawInfo.getPaint().setAntiAlias(true);
        lawInfo.setOnClickListener(this);
        
        ((TextView) view.findViewById(R.id.upload_log_dialog_title)).setText(uploadTitle);
        TextView mReasonTextView = (TextView) view.findViewById(R.id.login_failed_reason);
        mReasonTextView.setText(buffer);       

        Button cancelButton = (Button) view.findViewById(R.id.alert_dialog_button_cancel);
        cancelButton.setOnClickListener(this);
        btnOk = (Button) view.findViewById(R.id.alert_dialog_button_ok);
        // Disabled until the agreement checkbox is ticked.
        btnOk.setEnabled(false);
        btnOk.setOnClickListener(this);
        XSPCheckBox checkBox = (XSPCheckBox) view.findViewById(R.id.more_read_agree_check);
        checkBox.setOnCheckedChangeListener(this);
      
        Window mWindow = dialog.getWindow();
        mWindow.setContentView(view);
        
        WindowManager.LayoutParams params = mWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        mWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 90% of the screen width; a 1080 px display gives 972 px.
        params.width = (int) (dm.widthPixels * 0.9);

        mWindow.setAttributes(params);
        // Back and outside touches do not close the dialog; only OK and Cancel dismiss it.
        dialog.setCancelable(false);
    }
}
