/*
 * Holds the single MoreModule, created when this class is first initialised.
 */
package com.huawei.rcs.modules.more;

class MoreModuleHolder {
	
	final static MoreModule INSTANCE = new MoreModule();
	
}
