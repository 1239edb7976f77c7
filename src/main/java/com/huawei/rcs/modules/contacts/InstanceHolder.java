/*
 * Holds the one ContactsModule, created when this class is first used.
 */
package com.huawei.rcs.modules.contacts;

class InstanceHolder {
	static final ContactsModule instance = new ContactsModule();
}
