/*
 * Callback that XSActivity invokes with the result for a request code it handed out.
 */
package com.huawei.xs.widget.base.frame;

import android.content.Intent;

public interface ActivityResultListener {
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
