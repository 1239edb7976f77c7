/*
 * Callback with a single no-argument action, invoked through perform.
 */
package com.huawei.rcs.modules.call.adapter;

public interface ActionCallback {
    void perform();
}
