/*
 * Logs the current user out: stores a login config with auto-login off, password remembered and
 * verification cleared, copies the last log, relaunches the main screen in its finish mode, then
 * clears the upgrade-in-progress flag.
 */
package com.huawei.rcs.modules.main;

import com.huawei.rcs.common.APP_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.modules.more.dialog.UpgradeDialog;

class LogoutTask implements Runnable {
    LogoutTask() {
    }

    @Override
    public void run() {
        LoginCfg loginCfg = new LoginCfg();
        loginCfg.isAutoLogin = false;
        loginCfg.isRememberPassword = true;
        loginCfg.isVerified = false;
        LoginApi.setCurrentUserLoginCfg(loginCfg);
        LogApi.copyLastLog();
        MainLauncher.startMainToFinish(APP_Base.getInstance().getContext());
        UpgradeDialog.setUpgradeInProgress(false);
    }
}
