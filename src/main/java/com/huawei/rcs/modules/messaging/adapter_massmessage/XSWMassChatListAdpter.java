/*
 * Adapts a list of mass-message chat items for display, using the shared item factory and chat
 * config singletons. When a load finishes with no items, it notifies an optional listener and
 * opens the empty mass-message log screen. It also owns a file message loader and a broadcast
 * receiver bound to itself.
 */
package com.huawei.rcs.modules.messaging.adapter_massmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.modules.messaging.ACT_MessagingShowNoMassMessageLog;
import com.huawei.rcs.modules.messaging.adapter.ChatConfig;
import com.huawei.rcs.modules.messaging.adapter.ItemFactory;
import com.huawei.rcs.modules.messaging.adapter.items.ChatItemAdapter;
import com.huawei.xs.component.messaging.service.FileMessageLoader;
import com.huawei.xs.widget.base.frame.LoadResult;
import com.huawei.xs.widget.base.frame.XSBaseAdapter;
import com.huawei.xs.widget.base.frame.IntentHandler;

import java.util.List;

public class XSWMassChatListAdpter extends XSBaseAdapter
{
    private ChatItemAdapter chatAdapter;
    private IntentHandler emptyLogListener;
    public FileMessageLoader fileLoader;

    public XSWMassChatListAdpter(Context context, List list)
    {
        super(context, list, ItemFactory.getInstance(), ChatConfig.getInstance());
        fileLoader = new FileMessageLoader(context);
    }

    public ChatItemAdapter getChatAdapter()
    {
        return chatAdapter;
    }

    public void setChatAdapter(ChatItemAdapter chatadapter)
    {
        chatAdapter = chatadapter;
    }

    public void setEmptyLogListener(IntentHandler listener)
    {
        emptyLogListener = listener;
    }

    @Override
    public void onLoadFinished(LoadResult result)
    {
        super.onLoadFinished(result);
        // The list is checked only after the superclass has applied the result. If a listener is
        // set, it first gets an intent with action MASS_LOG_LIST_IS_EMPTY. The empty-log activity
        // is launched whether or not a listener exists.
        if (dataList.isEmpty())
        {
            if (emptyLogListener != null)
            {
                Intent intent = new Intent();
                intent.setAction("MASS_LOG_LIST_IS_EMPTY");
                emptyLogListener.handleIntent(intent);
            }
            ACT_MessagingShowNoMassMessageLog.launch(context);
        }
    }

    public BroadcastReceiver receiver = new MassChatListReceiver(this);

}
