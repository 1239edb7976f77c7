/*
 * Receives the local incoming-message broadcasts that AssistManager registers for and keeps only
 * type-1 messages. It parses their body into response data and hands the result to the handler
 * registered in the owner's frameMap under the reply's command type. A missing message, another
 * type, an empty body, a failed parse or an empty command type ends processing without calling any
 * handler.
 */
package com.huawei.rcs.modules.assist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.contacts.biz.TVResponseData;
import com.huawei.rcs.modules.contacts.biz.TVResponseXmlParser;
import com.huawei.xs.widget.base.frame.IntentHandler;

import java.util.ArrayList;

class AssistMessageReceiver extends BroadcastReceiver
{
    AssistMessageReceiver(AssistManager owner)
    {
        this.owner = owner;
    }
    
    final AssistManager owner;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogApi.d("APP_Assist", "APP_Assist messageReceiver onReceive()");
        // 获取消息的内容
        Message msg = (Message) intent.getSerializableExtra("message");
        if (msg == null)
        {
            LogApi.e("APP_Assist",
                "APP_Assist messageReceiver message is null, return");
            return;
        }
        
        // Only messages whose type is 1 continue; others return without logging.
        if (msg.getType() != 1)
        {
            return;
        }
        
        LogApi.d("APP_Assist",
            "APP_Assist messageReceiver message KeyId:" + msg.getKeyId());
        // 获取号码
        PeerInfo peer = msg.getPeer();
        // The sender number stays an empty string when the message has no peer.
        String number = "";
        if (peer != null)
        {
            number = peer.getNumber();
        }
        
        // 获取消息体
        String body = msg.getBody();
        if (TextUtils.isEmpty(body))
        {
            LogApi.e("APP_Assist",
                "APP_Assist messageReceiver message body is null, return");
            return;
        }
        
        // 解析回包信息
        ArrayList paramNames = new ArrayList();
        // The parser is asked for six named parameters, Param1 through Param6. A null result is
        // logged and the message is dropped.
        paramNames.add("Param1");
        paramNames.add("Param2");
        paramNames.add("Param3");
        paramNames.add("Param4");
        paramNames.add("Param5");
        paramNames.add("Param6");
        TVResponseData data = TVResponseXmlParser.parseResponse(body,
            paramNames);
        if (data == null)
        {
            LogApi.e("APP_Assist",
                "APP_Assist messageReceiver data is null, return");
            return;
        }
        
        // 获取回包类型
        String cmdType = data.getCmdType();
        if (TextUtils.isEmpty(cmdType))
        {
            LogApi.e("APP_Assist",
                "APP_Assist messageReceiver cmdType is null, return");
            return;
        }
        else
        {
            // Handlers receive this new Intent, not the broadcast. It carries the parsed data and
            // the sender number under fixed keys.
            Intent innerIntent = new Intent();
            innerIntent.putExtra(
                "key_incomming_message_parse_data", data);
            innerIntent.putExtra(
                "key_incomming_message_number", number);
        
            // Command types "3", "0" and "1" each go to the handler registered under the same key.
            // Any other type, or a key with no registered handler, is ignored after this log line.
            // Handlers are looked up per message, so registering or unregistering takes effect on
            // the next reply.
            LogApi.i("APP_Assist",
                "APP_Assist messageReceiver, cmdType is" + cmdType);
            // 分发给对应的handler
            if ("3".equals(cmdType))
            {
                IntentHandler intentHandler =
                    (IntentHandler) owner.frameMap.get("3");
                if (intentHandler != null)
                { // 通知界面去做些事情
                    intentHandler.handleIntent(innerIntent);
                }
            }
            else if ("0".equals(cmdType))
            {
                IntentHandler intentHandler =
                    (IntentHandler) owner.frameMap.get("0");
                if (intentHandler != null)
                { // 通知界面去做些事情
                    intentHandler.handleIntent(innerIntent);
                }
            }
            else if ("1".equals(cmdType))
            {
                IntentHandler intentHandler =
                    (IntentHandler) owner.frameMap.get("1");
                if (intentHandler != null)
                { // 通知界面去做些事情
                    intentHandler.handleIntent(innerIntent);
                }
            }
        }
    }
}
