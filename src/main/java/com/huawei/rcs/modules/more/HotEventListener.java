/*
 * Reacts to a button click in the hot application list. It stores the clicked index on
 * ACT_HotApplication and tries to launch the matching app by package name. If the package is not
 * found, it opens the app's download URL or, when there is none, shows a failure toast. Intents
 * with any other action are ignored.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.biz.HotAppInfo;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

/**
 * 热门事件监听类
 * 
 */
class HotEventListener implements IntentHandler {

	final ACT_HotApplication activity;

	HotEventListener(ACT_HotApplication activity) {
		this.activity = activity;
	}

	@Override
	public void handleIntent(Intent intent) {
		if ("HOT_EVENT_ITEM_BUTTON_CLICKS".equals(intent.getAction())) {
			// The index is written to the activity before it is checked, so an out-of-range value
			// such as the default -1 stays in selectedPosition.
			activity.selectedPosition = intent.getIntExtra("hot_event_extra", -1);
			// Valid indices run from 0 to apps.size() - 1; with three apps, index 3 is rejected
			// and logged as an error.
			if (activity.selectedPosition >= 0 && activity.selectedPosition <= activity.apps.size() - 1) {
				HotAppInfo app = activity.apps.get(activity.selectedPosition);
				try {
					activity.launchAppByPackage(app.getPackageName());
				} catch (PackageManager.NameNotFoundException e) {
					// Only a missing package reaches this branch; a null or empty URL shows a
					// toast instead of starting an ACTION_VIEW intent.
					if (!TextUtils.isEmpty(app.getDownloadUrl())) {
						Uri uri = Uri.parse(app.getDownloadUrl());
						LogApi.d("ACT_HotApplication", "---->AppDownLoadAddress:" + activity.apps.get(activity.selectedPosition).getDownloadUrl());
						Intent download = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(download);
					} else {
						Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.str_more_base_settings_005_false), Toast.LENGTH_SHORT).show();
						LogApi.d("ACT_HotApplication", "downloadPath is empty " + "and dialSearchAdapterEventNty---->Exception：" + e.getMessage());
					}
				}
			} else {
				LogApi.e("ACT_HotApplication", "onXSEvent -> invild position");
			}
		}
	}
}
