/*
 * Holds the single UpgradeModule, created when this class is first initialised.
 */
package com.huawei.rcs.modules.more;

class UpgradeModuleHolder {

	final static UpgradeModule INSTANCE = new UpgradeModule();

}
