/*
 * Reacts to log-upload result broadcasts and forwards the outcome over LocalBroadcastManager to
 * whichever feedback-related screen is showing. onReceive ignores upload requests, sends result
 * code 900 to the success path and sends anything else to the failure path. Success also clears
 * the "dm_requst_tag" preference. Both paths use ActivityManager's running-task list to check
 * which of this module's activities is on top, and send nothing when neither is.
 */
package com.huawei.rcs.modules.more;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.log.LogApi;

import java.util.List;

public class RCV_UploadLogReceiver extends BroadcastReceiver
{
    /**
     * Only the first task in the returned list, the most recent one, is checked. An empty list
     * leaves the name "" and the module counts as in the background.
     */
    private boolean isMoreModuleInBackground(Context context)
    {
    	ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // 得到当前正在运行的应用  
	    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(10);
	    
	    String topActivityName = "";
	    if (runningTasks.size() >= 1) {
	        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
		    ComponentName topActivity = runningTaskInfo.topActivity;
		    
		    topActivityName = topActivity.getClassName();
	    } 
	    
	    // This is a substring test, so any activity class in this package counts as the module
	    // being in front.
	    if (topActivityName.indexOf("com.huawei.rcs.modules.more") >= 0) {
	        return false;
	    } else {
	        return true;
	    }
    }
    
    /**
     * Scans the top activity of every running task and needs an exact class-name match; a screen
     * covered by another activity in its own task does not count.
     */
    private boolean isActivityOnTop(Context context, String activityNameToCompare)
    {
    	ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // 得到当前正在运行的应用  
	    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
	    
	    for (int i = 0; i < runningTasks.size(); i++) {
	    	ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(i);
		    ComponentName topActivity = runningTaskInfo.topActivity;
		    String activityName = topActivity.getClassName();
		    LogApi.d("RCV_UploadLogReceiver", "isReadyToGoUpLogPage current activity name is " + activityName);
		    if (activityName.equals(activityNameToCompare)) {
		        return true; 
		    }
	    }
	    
	    return false;
    }
    
    private void handleUploadFailure(Context context)
    {
        if (isActivityOnTop(context, "com.huawei.rcs.modules.more.ACT_MoreFeedback")) {
        	Intent intent = new Intent("com.huawei.rcs.modules.more.feedback.UPLOAD_RESULT");
            // -1 tells the feedback screen's local receiver that the upload failed.
            intent.putExtra("upload_result", -1);
    		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
    
    private void handleUploadSuccess(Context context)
    {
        SharedPreferences setting = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("dm_requst_tag", false).commit();
        
        // The about screen is tried first. When it is on top but the module is not in front,
        // nothing is sent and the feedback screen is not checked.
        if (isActivityOnTop(context, "com.huawei.rcs.modules.more.ACT_MoreAboutRcs")) {
            if (isMoreModuleInBackground(context) == false) {
                Intent filterIntent = new Intent("com.huawei.rcs.modules.more.feedback.FEEDBACK_FILTER");
                filterIntent.putExtra("upload_result", 0);
        		LocalBroadcastManager.getInstance(context).sendBroadcast(filterIntent);
            }
        } else if (isActivityOnTop(context, "com.huawei.rcs.modules.more.ACT_MoreFeedback")) {
        	Intent intent = new Intent("com.huawei.rcs.modules.more.feedback.UPLOAD_RESULT");
            intent.putExtra("upload_result", 0);
    		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
    
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String actionName = intent.getAction();
        LogApi.d("RCV_UploadLogReceiver", "actionName: " + actionName);
        if ("com.huawei.rcs.log.UPLOAD_REQUEST".equalsIgnoreCase(actionName)) {
            // upload requests need no handling here
        } else if ("com.huawei.rcs.log.UPLOAD_RESULT".equalsIgnoreCase(intent.getAction())) {
            // A missing extra reads as -1 and goes to the failure path; only exactly 900 counts as
            // success.
            int uploadResult = intent.getIntExtra("upload_result", -1);
            if (900 == uploadResult) {
                handleUploadSuccess(context);
            } else {
                handleUploadFailure(context);
            }
        }
    }
}
