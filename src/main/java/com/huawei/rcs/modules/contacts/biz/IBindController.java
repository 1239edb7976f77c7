package com.huawei.rcs.modules.contacts.biz;

import android.app.Activity;

/**
 * Binds the families' TVs for a screen and reports the outcome on it while it is attached.
 */
public interface IBindController {

    /**
     * Starts listening to the bind events.
     */
    void prepare();

    void attach(Activity activity);

    void resume();

    void pause();

    void detach();

    /**
     * Sends the bind request for a family again.
     */
    void rebind(String name, String number);

    /**
     * Stops listening and drops a pending timeout.
     */
    void destroy();
}
