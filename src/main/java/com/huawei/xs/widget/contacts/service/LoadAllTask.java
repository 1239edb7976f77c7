package com.huawei.xs.widget.contacts.service;

class LoadAllTask implements Runnable {
	final ContactLoader loader;

	LoadAllTask(ContactLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// Summaries load before phones because loadPhones depends on loaded. Phones load before
		// updateNumberCache, which reads them.
		synchronized (loader.lock) {
			// load all contacts at new
			loader.refreshDbCache();
			// collect name summaries from list of all contacts
			loader.loadSummaries();
			// phones - the whole list
			loader.loadPhones();
			
			/*
			 * clear the name cache and fill it again from the phone list
			 */
			loader.updateNumberCache();
			loader.refreshContactDb();
			// notify contact change
			loader.handler.sendEmptyMessage(1);
		}
	}

}
