/*
 * Sets up app upgrade handling when the application starts. onCreate initialises UpgradeApi and
 * registers one shared receiver on the local broadcast bus for check results. When the
 * customisation property is_using_dm_upgrade is "1", that receiver also gets new-version notices.
 * A separate receiver is then registered with the context for download events. The single instance
 * comes from UpgradeModuleHolder, and onTerminate does nothing.
 */
package com.huawei.rcs.modules.more;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.biz.MoreUpgradeDownloadRecviever;
import com.huawei.rcs.upgrade.UpgradeApi;
import com.huawei.xs.widget.base.frame.ModuleApp;

/**
 * 升级模块
 */
public class UpgradeModule implements ModuleApp {

	public static UpgradeModule getInstance() {
		return UpgradeModuleHolder.INSTANCE;
	}

	UpgradeModule() {
	}
	
	/**
	 * Both receivers are created with the instance, so the same objects are registered on each
	 * onCreate.
	 */
	private final BroadcastReceiver upgradeReceiver = new RCV_UpgradeReceiver();
	private final BroadcastReceiver downloadReceiver = new MoreUpgradeDownloadRecviever();
	
	@Override
	public void onCreate(Application app) {
    	LogApi.d("APP_Upgrade", "APP_BaseUpgrade onCreate");
    	
    	UpgradeApi.init(app);
    	
    	// The comparison ignores case, and a null property simply fails it.
    	if ("1".equalsIgnoreCase(UTIL_Customize.getProperty("is_using_dm_upgrade"))) {
    		LocalBroadcastManager.getInstance(app).registerReceiver(upgradeReceiver,
    				new IntentFilter("com.huawei.rcs.upgrade.NEW_VERSION"));
    	}
		
    	LocalBroadcastManager.getInstance(app).registerReceiver(upgradeReceiver,
    			new IntentFilter("com.huawei.rcs.upgrade.CHECK_RESULT"));
		
		registerDownloadReceiver(app.getApplicationContext());
	}
	
	@Override
	public void onTerminate(Application app) {
	}
    
    @SuppressLint("InlinedApi")
	private void registerDownloadReceiver(Context ctx) {
    	// Below API level 9, no download receiver is registered.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
    		return;
    	}
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    	filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
    	// The priority only affects ordering among receivers of ordered broadcasts for these
    	// actions.
    	filter.setPriority(999);
    	ctx.registerReceiver(downloadReceiver, filter);
    }
    
}
