/*
 * Backs a chat message list on the base adapter, using the item factory and config singletons. It
 * owns a file-message loader and a name-and-avatar setter, both built from the adapter's context,
 * and keeps a conversation id and a callback for item code to read. Each single-item add or remove
 * is followed by a full refresh, and releaseLoaders frees both helpers.
 */
package com.huawei.rcs.modules.messaging.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.huawei.rcs.modules.messaging.adapter.callback.ChatCallback;
import com.huawei.xs.component.messaging.service.FileMessageLoader;
import com.huawei.xs.widget.base.frame.XSBaseAdapter;
import com.huawei.xs.widget.messaging.service.XSNameAndHeadImageSetter;

import java.util.List;

public class ChatAdapter extends XSBaseAdapter {
    private long conversationId;
    /**
     * Built during field initialization with a reference to this adapter, before the constructor
     * body runs; nothing in this class registers it.
     */
    public BroadcastReceiver broadcastReceiver = new ChatBroadcastReceiver(this);
    public FileMessageLoader fileMessageLoader;
    public XSNameAndHeadImageSetter nameAndHeadImageSetter;

    ChatCallback callback;

    public ChatAdapter(Context context, List list) {
        super(context, list, ItemFactory.getInstance(), ChatConfig.getInstance());
        this.fileMessageLoader = new FileMessageLoader(context);
        this.nameAndHeadImageSetter = new XSNameAndHeadImageSetter(context);
    }

    /**
     * Neither helper is recreated afterwards, so call this only once the adapter will load nothing
     * more.
     */
    public void releaseLoaders() {
        this.fileMessageLoader.releaseResource();
        this.nameAndHeadImageSetter.shutdown();
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setCallback(ChatCallback callback) {
        this.callback = callback;
    }

    public void addItem(ChatItem item) {
        dataList.add(item);
        notifyDataSetChanged();
    }

    public ChatCallback getCallback() {
        return this.callback;
    }

    /**
     * List.remove(Object) drops the first element equal to item; if none matches, the list is
     * unchanged but the refresh still runs.
     */
    public void removeItem(ChatItem item) {
        dataList.remove(item);
        notifyDataSetChanged();
    }

    public long getConversationId() {
        return this.conversationId;
    }
}
