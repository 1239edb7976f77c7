/*
 * Reads the group list on the worker thread without taking the loader lock.
 */
package com.huawei.xs.widget.contacts.service;

class LoadGroupTask implements Runnable {
	final ContactLoader loader;

	LoadGroupTask(ContactLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.loadGroupContact2();
	}

}
