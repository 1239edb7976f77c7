/*
 * Opens contact details from the card in a tapped mass-message row. The conversation's last
 * message is treated as a card message, ItemFactory.readVcard parses its file, and two elements of
 * the result go to the call-log detail screen.
 */
package com.huawei.rcs.modules.messaging.adapter.listener;

import android.content.Context;
import android.view.View;

import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.VcardMessage;
import com.huawei.rcs.modules.call.CallLogDetailLauncher;
import com.huawei.rcs.modules.messaging.adapter.ConversationItem;
import com.huawei.rcs.modules.messaging.adapter.ItemFactory;

public class MyMassImVcardContentOnClickListener implements View.OnClickListener {

    private final Context context;

    public MyMassImVcardContentOnClickListener(Context c) {
        this.context = c;
    }

    @Override
    public void onClick(View v) {
        ConversationItem item = (ConversationItem)v.getTag();
        Message message = item.conversation.getLastMsg();
        if(message != null){
            VcardMessage vcardMessage = (VcardMessage) message;
            String[] card = ItemFactory.readVcard(vcardMessage.getFileName());
            // Element 1 is passed before element 0, the reverse of array order.
            CallLogDetailLauncher.launchCallLogDetail(context, card[1], card[0]);
        }
    }
}
