/*
 * Queues dialog requests as Intents keyed by a dialog key and delivers them to the most recently
 * registered IDialogManagerInterface listener, which sits on top of a stack. saveDialogInfo stores
 * a request. addListener moves the listener to the top and at once flushes every pending request
 * to it, and notifyListener() flushes to the current top. Delivered requests are cleared, so each
 * one is shown at most once.
 */
package com.huawei.rcs.common;

import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class DialogManager extends BaseManager
{
    /**
     * Lazily created under the class lock by the synchronized getInstance.
     */
    private static DialogManager mInstance = null;
    /**
     * Holds one pending entry per key, so saving the same key again replaces the earlier Intent.
     * HashMap iteration gives no fixed delivery order.
     */
    private final HashMap dialogInfoMap = new HashMap();
    private final Stack listenerStack = new Stack();
    
    public static synchronized DialogManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new DialogManager();
        }
        return mInstance;
    }
    
    /**
     * Shows every queued entry through listener, then empties the map, including entries the
     * listener ignored.
     */
    private void notifyListener(IDialogManagerInterface listener)
    {
        Set entries = this.dialogInfoMap.entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            listener.showDialog((String)entry.getKey(), (Intent)entry.getValue());
        }
        this.dialogInfoMap.clear();
    }
    
    public void addListener(IDialogManagerInterface listener)
    {
        // Removing first keeps each listener on the stack only once and lets re-registration move
        // it to the top.
        if (this.listenerStack.contains(listener)) {
            this.listenerStack.remove(listener);
        }
        this.listenerStack.add(listener);
        notifyListener(listener);
    }
    
    @Override
    public void addListener(Object listener)
    {
        // An argument that is not an IDialogManagerInterface throws ClassCastException.
        addListener((IDialogManagerInterface)listener);
    }
    
    public IDialogManagerInterface[] getAllListeners()
    {
        IDialogManagerInterface[] listeners = new IDialogManagerInterface[this.listenerStack.size()];
        return (IDialogManagerInterface[])this.listenerStack.toArray(listeners);
    }
    
    /**
     * Returns the live map, not a copy, so changes made by callers affect what gets delivered.
     */
    public HashMap getDialogInfoMap()
    {
        return this.dialogInfoMap;
    }
    
    public IDialogManagerInterface getLastListener()
    {
        IDialogManagerInterface lastListener = null;
        if (this.listenerStack.size() > 0) {
            lastListener = (IDialogManagerInterface)this.listenerStack.lastElement();
        }
        return lastListener;
    }
    
    public void notifyListener()
    {
        // With an empty stack nothing is delivered, and the queue waits for the next addListener.
        int i = this.listenerStack.size();
        if (i > 0) {
            notifyListener((IDialogManagerInterface)this.listenerStack.get(i - 1));
        }
    }
    
    public void removeDialogInfo(String dialogKey)
    {
        this.dialogInfoMap.remove(dialogKey);
    }
    
    public void removeListener(IDialogManagerInterface listener)
    {
        this.listenerStack.remove(listener);
    }
    
    @Override
    public void removeListener(Object listener)
    {
        removeListener((IDialogManagerInterface)listener);
    }
    
    public void saveDialogInfo(String dialogKey, Intent intent)
    {
        this.dialogInfoMap.put(dialogKey, intent);
    }
}
