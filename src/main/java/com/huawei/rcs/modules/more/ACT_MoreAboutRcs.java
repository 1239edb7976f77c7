/*
 * Shows the About screen: the app version, a localized release date and statement texts, entry
 * rows for welcome, feedback, FAQ, feature introduction, terms and update check, and a marker for
 * a newer stored version. initViews finds the views and decides which optional rows appear,
 * initDatas fills the version and release text, and bindEvents attaches listener objects that hold
 * this activity and registers checkResultReceiver on the local broadcast bus. initDatas and
 * bindEvents read views found by initViews, so that must run before them. onClick_CheckUpgrade
 * starts a check and reports its immediate status; onResume recomputes the new-version icon, and
 * onDestroy removes the receiver.
 */
package com.huawei.rcs.modules.more;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.upgrade.UpgradeApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.AppVersionUtil;
import com.lorvetix.vtalk.R;

public class ACT_MoreAboutRcs extends ACT_Base {
    private NotificationManager notificationManager;

    /**
     * Built in initDatas as the version prefix string plus the package versionName; it stays null
     * if the package lookup fails.
     */
    private String versionText;
    private XSPTitlebarView titleBar;

    private TextView displayVersion;
    private TextView releaseDateText;

    private RelativeLayout welcomeLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout checkUpdateLayout;
    private RelativeLayout termsServiceLayout;
    private RelativeLayout questionLayout;
    private RelativeLayout functionLayout;

    private TextView lawInfoText;
    private TextView rcsStatementUpText;
    private TextView rcsStatementDownText;

    /** tips bars */
    private XSWTipsBarView tipsBar;

    /** tips bar controller */
    XSWTipsBarController tipsBarController;
    ImageView newVersionIcon;
    /**
     * UTIL_Customize property keys for the two statement texts; showReleaseInfo picks the zh pair
     * or the en pair by UI language.
     */
    private final String statementUpEnKey = "rcs_statement_up_en";
    private final String statementUpZhKey = "rcs_statement_up_zh";
    private final String statementDownEnKey = "rcs_statement_down_en";
    private final String statementDownZhKey = "rcs_statement_down_zh";

    /**
     * These listeners are created when the activity object is constructed, before any view exists,
     * and each keeps a reference to this activity; they are attached to views only in bindEvents.
     */
    private final View.OnClickListener welcomeClickListener = new WelcomeClickListener(this);

    private final View.OnClickListener feedbackClickListener = new FeedbackClickListener(this);

    private final View.OnClickListener questionClickListener = new CommonQuestionClickListener(this);

    private final View.OnClickListener functionClickListener = new FunctionIntroClickListener(this);

    private final View.OnClickListener checkUpdateClickListener = new CheckUpdateClickListener(this);

    /**
     * Package-visible so that listener objects holding this activity can close it.
     */
    final void finishSelf() {
        ACT_MoreAboutRcs.this.finish();
    }

    /**
     * Both are set in initViews from DM configuration; an empty value leaves the matching row with
     * the visibility the layout gives it.
     */
    String commonQuestionUrl;
    String functionIntroductionUrl;

    private final View.OnClickListener termsClickListener = new AboutLawInfoClickListener(this);

    /**
     * Posts a notification whose tap reopens this activity; FLAG_UPDATE_CURRENT makes a repeated
     * post reuse the same PendingIntent with the new intent's extras.
     */
    private void showUpgradeNotification(Context context) {
        String title = context.getString(R.string.upgrade_check_begin);
        Intent intent = new Intent(context, ACT_MoreAboutRcs.class);
        Notification notification = new Notification(R.drawable.common_logo_notify, title, System.currentTimeMillis());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, title, title, pendingIntent);
        notification.flags |= 0x00000010;
        // The fixed id R.string.upgrade_title means each new post replaces the previous upgrade
        // notification instead of stacking.
        notificationManager.notify(R.string.upgrade_title, notification);
    }

    private void showReleaseInfo() {
        String releaseInfoStr;
        // The date pattern and the statement keys depend only on the configured language code, not
        // on the country.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        LogApi.d("ACT_MoreAboutRcs", "language = " + language);
        // A language of "zh" takes this branch and formats the build time as year, month and day
        // with Chinese unit characters; "en" or any other code uses the " MMM dd, yyyy" pattern,
        // which starts with a space to separate it from the prefix.
        if (language.endsWith("zh")) {
            releaseInfoStr = getString(R.string.str_more_base_settings_003_about_release_date)
                    + AppVersionUtil.getBuildTime(this, "yyyy年MM月dd日");
            rcsStatementUpText.setText(UTIL_Customize.getProperty(statementUpZhKey));
            rcsStatementDownText.setText(UTIL_Customize.getProperty(statementDownZhKey));
        } else {
            releaseInfoStr = getString(R.string.str_more_base_settings_003_about_release_date)
                    + AppVersionUtil.getBuildTime(this, " MMM dd, yyyy");
            rcsStatementUpText.setText(UTIL_Customize.getProperty(statementUpEnKey));
            rcsStatementDownText.setText(UTIL_Customize.getProperty(statementDownEnKey));
        }
        releaseDateText.setText(releaseInfoStr);
    }

    /**
     * Listens for the two upgrade actions registered in bindEvents; it is built with this activity
     * so it can update the screen.
     */
    private final BroadcastReceiver checkResultReceiver = new UpgradeCheckResultReceiver(this);

    /**
     * update new version icon
     */
    private void updateNewVersionIcon() {
        // Stays null if the package lookup fails, which then hides the icon.
        String currVer = null;
        SharedPreferences sp = this.getSharedPreferences("upgrade_name", Context.MODE_PRIVATE);
        // The stored newer version is kept per user, because the key joins "key_version" with the
        // user key from RCV_UpgradeReceiver; an unset key gives "".
        String newVer = sp.getString("key_version" + RCV_UpgradeReceiver.getUserKey(), "");

        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            currVer = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            LogApi.e("ACT_MoreAboutRcs", "NameNotFoundException");
        }

        LogApi.i("ACT_MoreAboutRcs", "currVer = " + currVer + "," + "newVer = " + newVer);
        // The icon shows only when both versions are known and compareVersion returns true for the
        // pair; a missing installed version, a missing stored version or a false comparison all
        // hide it.
        if (TextUtils.isEmpty(currVer) || TextUtils.isEmpty(newVer)
                || !AppVersionUtil.compareVersion(currVer, newVer)) {
            newVersionIcon.setVisibility(View.GONE);
        } else {
            newVersionIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new AboutTitleBarListener(this));
        welcomeLayout.setOnClickListener(welcomeClickListener);
        feedbackLayout.setOnClickListener(feedbackClickListener);
        questionLayout.setOnClickListener(questionClickListener);
        functionLayout.setOnClickListener(functionClickListener);
        checkUpdateLayout.setOnClickListener(checkUpdateClickListener);

        lawInfoText.setText(R.string.str_more_base_settings_law_info);
        termsServiceLayout.setOnClickListener(termsClickListener);

        // Both upgrade actions go to the same receiver over the local broadcast bus, so only
        // senders in this process reach it; the registration is undone in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.huawei.rcs.upgrade.CHECK_RESULT");
        intentFilter.addAction("com.huawei.rcs.upgrade.NEW_VERSION");
        LocalBroadcastManager.getInstance(this).registerReceiver(checkResultReceiver, intentFilter);
    }

    @Override
    protected void initDatas() {
        // The controller wraps the tips bar and must exist before onClick_CheckUpgrade, which uses
        // it for progress and error messages.
        tipsBarController = new XSWTipsBarController(tipsBar);
        titleBar.setTitle(getString(R.string.str_more_base_settings_003_about));

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        versionText = null;
        String versionPrefix = getString(R.string.str_more_base_settings_003_about_version);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The first character of versionName is dropped, so a versionName of "V1.2.3" would be
            // shown as the prefix followed by "1.2.3".
            versionText = versionPrefix + packageInfo.versionName.substring(1, packageInfo.versionName.length());

        } catch (PackageManager.NameNotFoundException e) {
            LogApi.e("ACT_MoreAboutRcs", "initDatas() caught  exception.... " + e);
        }

        displayVersion.setText(versionText);
        showReleaseInfo();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_003_aboutrcs);
        titleBar = (XSPTitlebarView) findViewById(R.id.more_aboutrcs_titleLayout);
        tipsBar = (XSWTipsBarView) findViewById(R.id.more_tips_bar);
        displayVersion = (TextView) findViewById(R.id.more_version_id);
        releaseDateText = (TextView) findViewById(R.id.more_release_date);
        welcomeLayout = (RelativeLayout) findViewById(R.id.more_welcome_layout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.more_feedback_layout);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.more_check_update_layout);
        termsServiceLayout = (RelativeLayout) findViewById(R.id.more_terms_service_layout);
        newVersionIcon = (ImageView) findViewById(R.id.more_new_version);
        lawInfoText = (TextView) findViewById(R.id.service_or_law_item);

        // The update-check row and its divider line are hidden only when the is_using_dm_upgrade
        // property is "0", ignoring case; any other value keeps the layout's visibility.
        if ("0".equalsIgnoreCase(UTIL_Customize.getProperty("is_using_dm_upgrade"))) {
            checkUpdateLayout.setVisibility(View.GONE);
            findViewById(R.id.more_feedback_layout_bottom_line).setVisibility(View.GONE);
        }

        rcsStatementUpText = (TextView) findViewById(R.id.more_rcs_statement_up);
        rcsStatementDownText = (TextView) findViewById(R.id.more_rcs_statement_down);

        questionLayout = (RelativeLayout) findViewById(R.id.more_question_layout);
        functionLayout = (RelativeLayout) findViewById(R.id.more_function_layout);

        commonQuestionUrl = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallFAQAddrForAndroid");
        functionIntroductionUrl = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallIntroductionAddrForAndroid");
        LogApi.d("ACT_MoreAboutRcs", "---->commonQuestionUrl:" + commonQuestionUrl);
        LogApi.d("ACT_MoreAboutRcs", "---->functionIntroductionUrl:" + functionIntroductionUrl);
        // The FAQ row and its divider are shown only when a non-empty URL is configured.
        if (!TextUtils.isEmpty(commonQuestionUrl)) {
            LogApi.d("ACT_MoreAboutRcs", "TMS commonQuestionUrl is not Null");
            questionLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.more_question_layout_bottom_line).setVisibility(View.VISIBLE);

        }
        if (!TextUtils.isEmpty(functionIntroductionUrl)) {
            // When custom_version is "1" the method returns early and the feature-introduction row
            // keeps the layout's visibility even though a URL exists; this is the last step, so
            // nothing else is skipped.
            if ("1".equals(UTIL_Customize.getProperty("custom_version"))) {
                return;
            }
            LogApi.d("ACT_MoreAboutRcs", "TMS functionIntroductionUrl is not Null");
            functionLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.more_function_layout_bottom_line).setVisibility(View.VISIBLE);
        }
    }

    public void onClick_CheckUpgrade(View view) {
        // Each status from checkNewVersion maps to one reaction: 0 posts the notification, 3 shows
        // a progress tip, 1, 2 and 255 show different error tips, and any other value leaves the
        // screen unchanged.
        int checkResult = UpgradeApi.checkNewVersion();
        if (checkResult == 0) {
            showUpgradeNotification(this);
        } else if (checkResult == 3) {
            tipsBarController.showTipsProgress(R.string.upgrade_checking);
        } else if (checkResult == 1) {
            tipsBarController
                    .showErrorTipsBar(R.string.str_more_base_settings_003_about_003_upgrade_008_check_failed);
        } else if (checkResult == 2) {
            tipsBarController
                    .showErrorTipsBar(R.string.str_more_base_settings_003_about_003_upgrade_009_check_disconnect);
        } else if (checkResult == 255) {
            tipsBarController
                    .showErrorTipsBar(R.string.str_more_base_settings_003_about_003_upgrade_017_unkow_mistake);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy so that it does not stay registered with
        // the local broadcast manager after the activity ends.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(checkResultReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateNewVersionIcon();
    }
}
