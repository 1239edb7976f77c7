package com.huawei.xs.widget.base.service;

import android.view.KeyEvent;

/**
 * handler of key events.
 */
public interface KeyHandler
{
 
    
    /**
     * @param keycode key code of pressed key
     * @param event key event of pressed key.
     * @return true or false.
     */
    boolean onKeyEvent(int keycode, KeyEvent event);
    
}
