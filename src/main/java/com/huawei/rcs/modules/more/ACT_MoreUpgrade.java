/*
 * Shows an upgrade prompt built from an UpgradeInfo passed in the start intent, and records how
 * the user responds. launch stores the info under "dmUpgradeInfo" and onCreate reads it back.
 * onCreate also clears two upgrade notifications. onResume builds the dialog text and picks a one-
 * or two-button dialog from the force flag. Pressing back records the offer as declined through
 * rememberUpgradeChoice, which saves the version and a don't-remind flag per user. downloadFile
 * queues a download with the system DownloadManager and registers its id in the download
 * receiver's state map.
 */
package com.huawei.rcs.modules.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.biz.MoreUpgradeDownloadRecviever;
import com.huawei.rcs.upgrade.UpgradeApi;
import com.huawei.rcs.upgrade.UpgradeInfo;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.lorvetix.vtalk.R;

public class ACT_MoreUpgrade extends Activity
{
    static String TAG = "ACT_Upgrade";
    
    /**
     * Shared by all instances of this activity and written only through the synchronized
     * setShowing.
     */
    private static boolean sShowing = false;
    
    XSPAlertDialog upgradeDialog;
    
    UpgradeInfo upgradeInfo = null;
    
    private final View.OnClickListener cancelListener = new UpgradeCancelListener(this);
    
    private final View.OnClickListener confirmListener = new UpgradeConfirmListener(this);
    
    /**
     * Returns the text after the last '/'. Each pass drops everything up to the next slash; when
     * none is left, indexOf gives -1, substring(0) keeps the rest and the loop ends. For
     * "a/b/app.apk" the passes give "b/app.apk", then "app.apk", then stop. A name without slashes
     * comes back unchanged.
     */
    private String getFileName(String str)
    {
        String s = "";
        int m = 0;
        for (;;)
        {
            m = str.indexOf('/');
            str = str.substring(m + 1);
            if (-1 == m)
            {
                break;
            }
            
        }
        s = str;
        return s;
    }
    
    public static void launch(Context context, UpgradeInfo info)
    {
    	// Both values are required because onResume has nothing to show without the info, so a
    	// call missing either is dropped with only a debug log.
    	if (null == context || null == info) {
            LogApi.d(TAG, "launch(), context is null.");
            return;
        }
        Intent intent = new Intent(context, ACT_MoreUpgrade.class);
        // NEW_TASK lets this start from a non-Activity context such as a receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("dmUpgradeInfo", info);
        context.startActivity(intent);
    }
    
    private void openUri(Uri uri)
    {
        Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(mIntent);
    }

    @SuppressLint("InlinedApi")
    final void downloadFile(Uri uri, String downNameByUri)
    {
        DownloadManager mDownloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        //设置文件显示内容
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        
        // Only the last path segment of the given name is kept, and the file is written to the
        // public Downloads directory.
        String name = getFileName(downNameByUri);
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);

        // 调用加入下载队列并得到下载ID
        long downloadId = mDownloadManager.enqueue(req);

        //记录下载ID
        MoreUpgradeDownloadRecviever.downloadStates.append(downloadId, 0);
        LogApi.i("--->>Upgrade", "ACT_MoreUpgrade: set a new Download_ID, id = " + downloadId + "  downloadName = " + name);
    }

    public static synchronized void setShowing(boolean isShowing)
    {
        sShowing = isShowing;
    }
    
    public static boolean isShowing()
    {
        return sShowing;
    }
    
    final void rememberUpgradeChoice(boolean ignoreRemaindUpgrade)
    {
        // Only a declined offer reports result 902 to UpgradeApi; the preferences below are
        // written either way.
        if (ignoreRemaindUpgrade)
        {
            UpgradeApi.notifyUpgradeResult(902);
        }
        SharedPreferences setting = getSharedPreferences(
        	"upgrade_name", MODE_PRIVATE);
        // Both keys end with RCV_UpgradeReceiver.getUserKey(), so each user keeps their own stored
        // version and don't-remind choice.
        String newVersionString = upgradeInfo.getNewVersion();
        setting.edit().putString("key_version" + RCV_UpgradeReceiver.getUserKey(), newVersionString).commit();
        setting.edit().putBoolean("key_dont_remind" + RCV_UpgradeReceiver.getUserKey(), ignoreRemaindUpgrade).commit();
    }
    
    @Override
    public void onBackPressed()
    {
        // Backing out counts as declining: it reports 902 and sets the don't-remind flag for this
        // version.
        rememberUpgradeChoice(true);
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade);
        upgradeDialog = new XSPAlertDialog(this);
        // onResume dereferences upgradeInfo, so the activity must be started with this extra, as
        // launch does.
        upgradeInfo = (UpgradeInfo)getIntent().getSerializableExtra("dmUpgradeInfo");
        //clear notification
        NotificationManager notification = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels by the ids R.string.upgrade_title and R.string.New_Version_Available, so a
        // notification posted under either id is removed once the prompt opens.
        notification.cancel(R.string.upgrade_title);
        notification.cancel(R.string.New_Version_Available);
    }
    
    @Override
    protected void onDestroy()
    {                                                 
        super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        String newVersion = null;
        
        // Keeps the part before the first '-' and drops its first character, so "V2.1.0-release"
        // is shown as "2.1.0".
        String[] tmp = upgradeInfo.getNewVersion().split("-");
        if (tmp[0] != null)
        {
            newVersion = tmp[0].substring(1);
        }
        String dialogContent = getString(R.string.upgrade_version) + " " + newVersion;
        String versionDesc = upgradeInfo.getNewVersionDesc();
        // A non-empty description goes on a second line under the version.
        if (null != versionDesc && versionDesc.length() > 0)
        {
            dialogContent = getString(R.string.upgrade_version) + " " + newVersion + '\n' + versionDesc;
        }
        // Flag 1 forces the upgrade, so only the confirm button is offered; any other value adds a
        // cancel button. This runs on every resume, so the dialog is shown again each time the
        // activity returns to the foreground.
        if (1 == upgradeInfo.getForceUpgradeFlag())
        {
            upgradeDialog.showOneButtonDialog(getString(R.string.upgrade_dialog_title), dialogContent, getString(R.string.upgrade_dialog_btn_yes), confirmListener);
        }
        else
        {
            upgradeDialog.showTwoButtonDialog(getString(R.string.upgrade_dialog_title), dialogContent, getString(R.string.upgrade_dialog_btn_no), cancelListener, getString(R.string.upgrade_dialog_btn_yes), confirmListener, false);
        }
    }
}
