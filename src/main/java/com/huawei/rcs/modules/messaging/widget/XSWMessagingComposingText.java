/*
 * Text view tied to a conversation and an anchor view; it receives in-process composing broadcasts
 * through its receiver. bind stores both and registers the receiver. The receiver stays registered
 * only while the view is attached: it is dropped on detach and registered again on reattach when a
 * conversation is bound.
 */
package com.huawei.rcs.modules.messaging.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.message.Conversation;

public class XSWMessagingComposingText extends TextView {
    private final Context context;
    private final BroadcastReceiver composingReceiver = new ComposingReceiver(this);
    Conversation conversation;
    View anchorView;

    public XSWMessagingComposingText(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
    }

    public void bind(Conversation paramConversation, View paramView){
        setmConversation(paramConversation);
        // A null view keeps any earlier anchor.
        if (paramView != null) {
            setName(paramView);
        }
        // Receives only local broadcasts from this process; an earlier registration is
        // dropped before the receiver is registered again.
        registerComposingReceiver();
    }

    private void registerComposingReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.context);
        // Unregistering first matters because LocalBroadcastManager would otherwise deliver each
        // broadcast once per registration of the same receiver.
        manager.unregisterReceiver(this.composingReceiver);
        manager.registerReceiver(this.composingReceiver,new IntentFilter("com.huawei.rcs.message.COMPOSING"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restores the receiver that was removed on detach, but only after bind has
        // supplied a conversation.
        if (this.conversation != null) {
            registerComposingReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The manager is a process-wide instance, so dropping the receiver here stops it from
        // keeping this detached view reachable.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.composingReceiver);
        super.onDetachedFromWindow();
    }

    public void setName(View paramView){
        this.anchorView = paramView;
    }

    public void setmConversation(Conversation paramConversation){
        this.conversation = paramConversation;
    }
}
