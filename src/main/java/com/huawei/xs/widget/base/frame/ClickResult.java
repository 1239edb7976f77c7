/*
 * Callback that ClickResultManager runs with an activity and its result intent.
 */
package com.huawei.xs.widget.base.frame;

import android.app.Activity;
import android.content.Intent;

public interface ClickResult {
    public void onResult(Activity activity, Intent data);
}
