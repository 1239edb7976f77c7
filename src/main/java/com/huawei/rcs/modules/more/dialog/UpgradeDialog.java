/*
 * Shows an upgrade prompt for an UpgradeInfo and, once the user accepts, downloads the new
 * package. The package-private listeners call back into downloadApk, saveUpgradeVersion and
 * handleUpgradeUrl. How the download starts depends on the network type: some types start it at
 * once, others first show a confirmation dialog, and one shows an error notice. A static flag
 * shared by all instances records whether a forced upgrade is under way.
 */
package com.huawei.rcs.modules.more.dialog;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.RCV_UpgradeReceiver;
import com.huawei.rcs.modules.more.biz.MoreUpgradeDownloadRecviever;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.upgrade.UpgradeInfo;
import com.huawei.xs.component.base.widegt.DialogDismissClickListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.lorvetix.vtalk.R;

public class UpgradeDialog extends XSPAlertDialog {
	final Context context;
	final UpgradeInfo upgradeInfo;
	
	/**
	 * Each listener holds this dialog so it can reach its context, its upgradeInfo and its
	 * package-level methods.
	 */
	private final View.OnClickListener cancelListener = new UpgradeCancelListener(this);
	private final View.OnClickListener updateListener = new UpgradeUpdateListener(this);
	
	private static boolean upgradeInProgress = false;	
	
	public UpgradeDialog(Context context, UpgradeInfo upgradeInfo) {
		super(context);
		this.context = context;
		this.upgradeInfo = upgradeInfo;
	}

	private void openBrowser(Uri uri) {
		Intent i = new Intent("android.intent.action.VIEW", uri);
		context.startActivity(i);
	}
	
	@SuppressLint("InlinedApi")
	private void startDownload(Uri uri, String name) {
		DownloadManager.Request request;
		long downloadID;															
		DownloadManager downloadManager= (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		request = new DownloadManager.Request(uri);
		// The download is enqueued with the system DownloadManager, shows a visible notification
		// and is saved under the public Downloads directory, using the last path segment of the
		// URL as the file name.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		name = getFileName(name);									
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		downloadID = downloadManager.enqueue(request);					
		// Registers the new download id with state 0 in
		// MoreUpgradeDownloadRecviever.downloadStates.
		MoreUpgradeDownloadRecviever.downloadStates.append(downloadID, 0);
		LogApi.i("--->>Upgrade", "UpgradeDialog: set a new Download_ID, id = " + 
			downloadID + "  downloadName = " + name);
	}

	/** Lets the listeners of this package start the download for the given url. */
	static void handleUpgradeUrl(UpgradeDialog dialog, String url) {
		dialog.downloadByNetworkType(url);
	}
	
	public static synchronized void setUpgradeInProgress(final boolean f) {
		upgradeInProgress = f;
	}
	
	public static boolean isUpgradeInProgress() {
		return upgradeInProgress;
	}

	private void downloadByNetworkType(String url) {
		// Type 1 downloads immediately, types 2, 3 and 5 ask for confirmation first, type 4 shows
		// the network error notice, and any other value does nothing.
		switch (SysApi.NetUtils.getNetworkType(context)) {
		case 1:
			downloadApk(url);
			break;
		case 2:
		case 3:
		case 5:
			showCellularWarning(url);
			break;
		case 4:
			showNetworkErrorDialog();
			break;
		}
	}

	private void showNetworkErrorDialog() {
		final XSPAlertDialog xspAlertDialog = new XSPAlertDialog(context);
		xspAlertDialog.setCanceledOnTouchOutside(false);
		xspAlertDialog.showOneButtonDialog(
			context.getString(R.string.str_base_title_kindle_reminder),
			context.getResources().getString(R.string.str_call_conn_exception_008_002),
			context.getResources().getString(R.string.str_base_action_cancel),
			new DialogDismissClickListener(xspAlertDialog)
		);
	}

	final void downloadApk(String name) {												
		try {
			Uri uri = Uri.parse(name);
			// DownloadManager exists from API level 9; older systems hand the URL to a browser
			// through ACTION_VIEW instead.
			if (Build.VERSION.SDK_INT >= 9) {							
				startDownload(uri, name);						
			} else {														
				openBrowser(uri);
			}
		} catch (Exception e) {
			// A malformed URL or a failing download request ends in a toast and a log line rather
			// than an exception.
			Toast.makeText(context, R.string.upgrade_check_failed, Toast.LENGTH_LONG).show();
			LogApi.i("UpgradeDialog", "updateBtnListener -> " + e.getMessage());
		}
	}

	private String getFileName(String name) {
		int p;			  													
		while (true) {
			p = name.indexOf('/');
			name = name.substring(p + 1);
			if (p == -1) {
				break;
			}
		}
		return name;
	}

	private void showCellularWarning(String url) {
		final XSPAlertDialog xspAlertDialog = new XSPAlertDialog(context);
		xspAlertDialog.showTwoButtonDialog(
			context.getString(R.string.str_base_title_kindle_reminder),
			context.getString(R.string.str_call_conn_exception_008_003),
			context.getString(R.string.str_call_conn_exception_008_013),
			new UpgradeDownloadListener(this,url, xspAlertDialog),
			context.getString(R.string.str_base_action_cancel),
			new DialogDismissClickListener(xspAlertDialog),
			true
		);
	}

	public void showUpgradeDialog(String title, String msg, int forceUpgradeFlag) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes any notifications posted with these two resource ids as their ids before the
		// dialog appears.
		notificationManager.cancel(R.string.upgrade_title);
		notificationManager.cancel(R.string.New_Version_Available);		
		
		// A forced upgrade (flag 1) shows only the update button, so cancelListener is never
		// attached in that case.
		if(forceUpgradeFlag == 1) {
			this.showOneButtonDialog(
                title, 
                msg, 
                context.getString(R.string.upgrade_dialog_btn_yes),
                updateListener
		    );	 
        } else { 
			this.showTwoButtonDialog(
				title,
				msg,
				context.getString(R.string.upgrade_dialog_btn_no),
				cancelListener,
				context.getString(R.string.upgrade_dialog_btn_yes),
				updateListener,
				false
			);
        }
	}

	public void saveUpgradeVersion(boolean canceled) {
		SharedPreferences spf = context.getSharedPreferences(
            "upgrade_name", Context.MODE_PRIVATE);
		String version = upgradeInfo.getNewVersion();
		// Stores the offered version under key_version plus the current user key, so each user key
		// has its own entry; commit writes synchronously.
		spf.edit().putString("key_version" + RCV_UpgradeReceiver.getUserKey(), version).commit();
	}
}
