/*
 * Runnable submitted through TaskExecutor by checkNetworkAndLoad. It runs urlValidate on the
 * activity's start URL and stores the outcome in isUrlReachable for onPageFinished.
 */
package com.huawei.rcs.modules.login;

class UrlCheckTask implements Runnable {
    final ACT_WebResgisterAndForget webResgisterAndForget;

    UrlCheckTask(ACT_WebResgisterAndForget webResgisterAndForget) {
        this.webResgisterAndForget = webResgisterAndForget;
    }

    @Override
    public void run() {
        if (webResgisterAndForget.urlValidate(webResgisterAndForget.url)) {
            webResgisterAndForget.isUrlReachable = true;
        } else
            webResgisterAndForget.isUrlReachable = false;
    }
}
