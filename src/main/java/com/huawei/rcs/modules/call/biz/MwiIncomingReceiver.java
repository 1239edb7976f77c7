package com.huawei.rcs.modules.call.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.MwiApi;

/**
 * Keeps the account and the counts of a voice-mail indication (new messages and new urgent ones)
 * for the keypad and the voice-mail screen.
 */
public class MwiIncomingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int newCount = MwiApi.getMwiMessageCount(0);
        int emergentCount = MwiApi.getMwiMessageCount(2);
        LogApi.d("BIZ_Mwi", "MWI received, new: " + newCount + ", urgent: " + emergentCount);
        MwiHelper.setMwiAccount(MwiApi.getMwiAccount());
        MwiHelper.setNewMsgCount(newCount);
        MwiHelper.setNewEmergentMsgCount(emergentCount);
    }
}
