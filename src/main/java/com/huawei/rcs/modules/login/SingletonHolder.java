/*
 * Holds the single AppLoginManager, created when this class is first initialised.
 */
package com.huawei.rcs.modules.login;

class SingletonHolder {
    static final AppLoginManager instance = new AppLoginManager();
}
