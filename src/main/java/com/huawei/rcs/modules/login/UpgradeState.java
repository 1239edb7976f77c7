/*
 * Upgrade check outcomes held in AppLoginManager's shared state, which starts at NOT_CHECKED.
 */
package com.huawei.rcs.modules.login;

public enum UpgradeState {
    NOT_CHECKED, NO_NEW_VERSION, GENENRAL_UPGRADE, FORCE_UPGRADE
}
