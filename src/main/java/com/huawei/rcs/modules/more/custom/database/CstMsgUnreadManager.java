package com.huawei.rcs.modules.more.custom.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.rcs.modules.more.custom.cache.IntCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread marks of missed calls and system messages, kept in the "CstMsgUnread" preferences so they
 * last across starts. A new mark also asks for the unread notice again and tells the observers
 * (the more tab and page) and the list adapters: 1 for missed calls, 2 for system messages.
 */
public class CstMsgUnreadManager
{
    private static CstMsgUnreadManager instance;

    private final SharedPreferences preferences;

    private final List observers = new ArrayList();

    private final List countListeners = new ArrayList();

    private CstMsgUnreadManager(Context context)
    {
        this.preferences = context.getApplicationContext().getSharedPreferences("CstMsgUnread", Context.MODE_PRIVATE);
    }

    public static synchronized CstMsgUnreadManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new CstMsgUnreadManager(context);
        }
        return instance;
    }

    public void registerObserver(IntCallback observer)
    {
        if (!observers.contains(observer))
        {
            observers.add(observer);
        }
    }

    public void unregisterObserver(IntCallback observer)
    {
        observers.remove(observer);
    }

    public void registerCountListener(UnreadCountListener listener)
    {
        if (!countListeners.contains(listener))
        {
            countListeners.add(listener);
        }
    }

    public void unregisterCountListener(UnreadCountListener listener)
    {
        countListeners.remove(listener);
    }

    public void addMissedCallUnreadMark()
    {
        addMark("missed_call_unread", 1);
    }

    public void addSysMsgUnreadMark()
    {
        addMark("system_message_unread", 2);
    }

    private void addMark(String key, int type)
    {
        preferences.edit().putBoolean(key, true).putBoolean("show_unread_notice", true).commit();
        for (Object listener : new ArrayList(countListeners))
        {
            ((UnreadCountListener) listener).onUnreadCountChanged(type);
        }
        for (Object observer : new ArrayList(observers))
        {
            ((IntCallback) observer).onResult(type);
        }
    }

    public void clearMissedCallUnreadMark()
    {
        preferences.edit().putBoolean("missed_call_unread", false).commit();
    }

    public void clearSysMsgUnreadMark()
    {
        preferences.edit().putBoolean("system_message_unread", false).commit();
    }

    public boolean hasMissedCallUnread()
    {
        return preferences.getBoolean("missed_call_unread", false);
    }

    public boolean hasSystemMessageUnread()
    {
        return preferences.getBoolean("system_message_unread", false);
    }

    public boolean hasUnread()
    {
        return hasMissedCallUnread() || hasSystemMessageUnread();
    }

    /**
     * The unread notice is offered until its cancel button is pressed, and again after the next
     * new mark.
     */
    public boolean shouldShowUnreadNotice()
    {
        return preferences.getBoolean("show_unread_notice", true);
    }

    public void clearHasClickCancelButton()
    {
        preferences.edit().putBoolean("show_unread_notice", false).commit();
    }
}
