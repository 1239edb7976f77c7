/*
 * Lets the user upload diagnostic logs after agreeing to the terms. The upload button starts
 * disabled, and listener objects built with this activity handle the title bar, terms clicks,
 * touch colouring on the terms text, the agree switch and the submit button. startUpload disables
 * the controls and sends the logs either through a non-authenticated log call or through a shared
 * runnable on TaskExecutor. The result comes back as a local broadcast to uploadResultReceiver,
 * which calls dealFailedMsg or dealSuccessedMsg on this activity to restore the controls.
 */
package com.huawei.rcs.modules.more;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.OnResultListener;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.receiver.RCV_UploadLogResult;
import com.huawei.rcs.common.widget.XSPCheckBox;
import com.huawei.rcs.common.widget.XSWSwitchWindow;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.lorvetix.vtalk.R;

public class ACT_MoreFeedback extends ACT_Base implements OnResultListener {

    private XSWTipsBarView tipsBar;
    private XSWTipsBarController tipsBarController;

    private XSPTitlebarView titleBar;
    TextView termsText;
    Button uploadButton;
    private XSPCheckBox agreeCheckBox;
    /**
     * Created with the activity; bindEvents sets this activity as its result listener before
     * registering it.
     */
    private final RCV_UploadLogResult uploadResultReceiver = new RCV_UploadLogResult();

    final void finishSelf() {
        ACT_MoreFeedback.this.finish();
    }

    /** 开始上传日志，上传期间禁用条款、上传按钮和勾选框 */
    final void startUpload() {
        // Without a network only an error tip is shown, and the controls stay enabled so the user
        // can retry.
        if ((!SysApi.NetUtils.isNetworkAvailable(mContext))) {
            tipsBarController.showErrorTipsBar(R.string.login_no_network, R.string.login_failed_msg_detail);
        } else {
            tipsBarController.showTipsProgress(R.string.str_more_base_settings_003_about_002_feedback_007_uploading);
            termsText.setEnabled(false);
            uploadButton.setEnabled(false);
            agreeCheckBox.setEnabled(false);
            // When the IMS connection is down the logs go through the non-authenticated upload
            // under the last user name; otherwise the shared runnable uploads them on a background
            // task.
            if (!LoginApi.isImsConnected()) {
                LogApi.nonAuthUploadLog(4194304, LoginApi.getLastUserName());
            } else {
                TaskExecutor.getInstance().submitTask(uploadRunnable);
            }
        }
    }

    /** 仅非商用版时，长按标题栏后触发的监听器 */
    private static final View.OnLongClickListener titleLongClickListener = new DebugLongClickListener();

    private final View.OnClickListener termsClickListener = new FeedbackLawInfoClickListener(this);

    private final View.OnTouchListener termsTouchListener = new FeedbackTextColorListener(this);

    private final XSWSwitchWindow.OnSwitchStateChangedListenr switchStateListener = new FeedbackSwitchListener(this);

    private final View.OnClickListener uploadClickListener = new FeedbackSubmitListener(this);

    /** 上传日志Runnable */
    private static final Runnable uploadRunnable = new LogUploadRunnable();

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new FeedbackTitleBarListener(this));

        /** 仅非商用版，长按标题栏后产生响应 */
        if ("0".equalsIgnoreCase(UTIL_Customize.getProperty("is_commercial_version"))) {
            titleBar.setOnLongClickListener(titleLongClickListener);
        }
        termsText.setOnClickListener(termsClickListener);
        termsText.setOnTouchListener(termsTouchListener);
        uploadButton.setOnClickListener(uploadClickListener);
        agreeCheckBox.setOnSwitchStateChangedListenr(switchStateListener);

        uploadResultReceiver.setUploadListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadResultReceiver,
                new IntentFilter("com.huawei.rcs.log.UPLOAD_RESULT"));
    }

    @Override
    public void dealFailedMsg(String failedString) {
        // After a failure all controls are enabled again and the agree switch is turned back on,
        // so the user can retry at once.
        termsText.setEnabled(true);
        uploadButton.setEnabled(true);
        agreeCheckBox.setSwitchState(true);
        agreeCheckBox.setEnabled(true);
        tipsBarController
                .showErrorTipsBar(R.string.str_more_base_settings_003_about_002_feedback_009_upload_failed);
    }

    @Override
    public void dealSuccessedMsg(String successedString) {
        termsText.setEnabled(true);
        // After a success the agree switch is cleared and the upload button stays disabled, so
        // another upload needs a new agreement.
        uploadButton.setEnabled(false);
        agreeCheckBox.setSwitchState(false);
        agreeCheckBox.setEnabled(true);
        tipsBarController
                .showSuccessedTipBar(R.string.str_more_base_settings_003_about_002_feedback_008_upload_success);
    }

    @Override
    protected void initDatas() {
        tipsBarController = new XSWTipsBarController(tipsBar);
        // The resource text must be set first because the next lines read it back with getText and
        // wrap it in underline markup with a leading non-breaking space.
        termsText.setText(R.string.str_more_base_settings_law_info);
        titleBar.setTitle(getString(R.string.str_more_base_settings_003_about_002_feedback));
        termsText.setText(Html.fromHtml("&nbsp<u>" + termsText.getText() + "</u>"));
        uploadButton.setEnabled(false);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_003_aboutrcs_002_feedback);
        titleBar = (XSPTitlebarView) findViewById(R.id.more_feedback_titleLayout);
        tipsBar = (XSWTipsBarView) findViewById(R.id.more_tips_bar);
        termsText = (TextView) findViewById(R.id.more_term_service);
        uploadButton = (Button) findViewById(R.id.more_upload_log);
        agreeCheckBox = (XSPCheckBox) findViewById(R.id.more_read_agree_check);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, so the receiver stays registered until the base
        // class has finished its own teardown.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadResultReceiver);
    }
}
