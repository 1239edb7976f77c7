/*
 * Handles media error broadcasts for the outgoing call menu and asks the menu to open the camera
 * permission prompt when error type 1 arrives while the menu sits in an ACT_CallAudioCall.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;

class OutgoingCallMediaErrorReceiver extends BroadcastReceiver
{
    final FRA_CallOutgoingCallMenu menu;
    OutgoingCallMediaErrorReceiver(FRA_CallOutgoingCallMenu fRA_CallOutgoingCallMenu) {
		
		menu = fRA_CallOutgoingCallMenu;
	}

    @Override
    public void onReceive(Context context, Intent intent)
    {    
    		// Missing extras default to 0, which never matches error type 1.
    		int callCode = intent.getIntExtra("media_type", 0);//媒体类型
    		int erroeType = intent.getIntExtra("media_error_type", 0);//媒体错误类型
    		LogApi.d("XSCallFragment", "---->BroadcastReceiver  callCode:" + callCode +"  erroeType:" +erroeType);
            // 摄像头未授权
            if (erroeType == 1 && menu.getActivity() != null && menu.getActivity() instanceof ACT_CallAudioCall)
            {
            	menu.openNoCameraPermission();
            	intent.addFlags(callCode);
            }
        
    }
}
