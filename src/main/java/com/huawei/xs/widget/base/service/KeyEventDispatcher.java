package com.huawei.xs.widget.base.service;

import android.util.SparseArray;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * dispatches key events to the registered handler with the highest index.
 */
public class KeyEventDispatcher
{
    /**
     * the instance of this class.
     */
    private static KeyEventDispatcher instance;

    /**
     * the keyhandler sparse array.
     */
    private final SparseArray handlers;

    /**
     * the handler priority array.
     */
    private final ArrayList priorities;

    /**
     * constructor for handler and priority.
     */
    private KeyEventDispatcher()
    {
        handlers = new SparseArray();
        priorities = new ArrayList();
    }

    /**
     * @return KeyEventDispatcher instance
     */
    public static KeyEventDispatcher getInstance()
    {
        if (instance == null)
        {
            instance = new KeyEventDispatcher();
        }
        return instance;
    }

    /**
     * @param integerList interger list
     */
    private static void sortByPriority(List integerList)
    {
        Collections.sort(integerList, new ReverseIntegerComparator());
    }

    /**
     * register a key handler.
     * @param index handler index
     * @param handler key handler
     */
    public void register(int index, KeyHandler handler)
    {
        // Registering an index again replaces its handler. The priority list keeps a single entry
        // per index.
        handlers.put(index, handler);
        if (!priorities.contains(Integer.valueOf(index)))
        {
            priorities.add(Integer.valueOf(index));
        }
    }

    /**
     * unregister a key handler.
     * @param integer handler index
     */
    public void unregister(Integer integer)
    {
        handlers.remove(integer.intValue());
        // Passing an Integer selects ArrayList.remove(Object), which removes the value. An int
        // would remove by position instead.
        priorities.remove(integer);
    }

    /**
     * dispatch key event to specific KeyHandler.
     * @param keycode key code
     * @param event key event 
     * @return true or false
     */
    public boolean dispatchKeyEvent(int keycode, KeyEvent event)
    {
        boolean handled = false;
        KeyHandler keyHandler = null;
        Integer firstPriority;
        if (priorities == null || priorities.size() == 0 || priorities.get(0) == null || handlers == null
                || handlers.size() == 0)
        {
            return handled;
        }
        // Sorted descending on every dispatch, so the highest registered index comes first.
        sortByPriority(priorities);
        firstPriority = (Integer)priorities.get(0);
        // Only the highest index gets the event. Lower handlers never see it, even when this one
        // returns false. If no handler is stored for that index, the result is false.
        keyHandler = (KeyHandler)handlers.get(firstPriority.intValue());
        handled = keyHandler == null ? handled : keyHandler.onKeyEvent(keycode, event);
        return handled;
    }
}
