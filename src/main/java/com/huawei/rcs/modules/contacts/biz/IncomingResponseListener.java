/*
 * Handles an incoming-message Intent for TVBindHelper by reading the sender number and a parsed
 * response object from its extras. It logs and drops the Intent when the number is empty, or when
 * the payload is missing or not a TVResponseData. Otherwise it hands the number and payload, with
 * the owning helper, to TVBindHelper.dispatchBindCmd.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.frame.IntentHandler;

import java.io.Serializable;

/** 
 * listen the cmd of bind return
 */
class IncomingResponseListener implements IntentHandler {

    final TVBindHelper owner;
    
    IncomingResponseListener(TVBindHelper helper){
        owner = helper;
    }
    
    @Override
    public void handleIntent(Intent intent) {
        String incomingNumber = intent.getStringExtra("key_incomming_message_number");
        if (TextUtils.isEmpty(incomingNumber)) {
            LogApi.e("APP_Assist", "TVBindHelper onXSEvent, incomming message number is null, return");
            return;
        }
        
        LogApi.d(owner.logTag, "TVBindHelper onXSEvent, incomming message number is number:" + incomingNumber + ",TVNumber:" + owner.number);
        Serializable data = intent.getSerializableExtra("key_incomming_message_parse_data");
        // The instanceof test alone would already reject null.
        if (data == null || !(data instanceof TVResponseData)) {
            LogApi.e("APP_Assist", "TVBindHelper onXSEvent, incomming message data is null or not instanceof TVResponseData, return");
            return;
        }
        
        TVBindHelper.dispatchBindCmd(owner, incomingNumber, (TVResponseData)data);
        
    }

}
