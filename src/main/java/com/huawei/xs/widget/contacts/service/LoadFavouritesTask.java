/*
 * Reloads favourites while holding the loader lock, then posts message 2 for the favourites
 * broadcast.
 */
package com.huawei.xs.widget.contacts.service;

class LoadFavouritesTask implements Runnable {
	final ContactLoader loader;

	LoadFavouritesTask(ContactLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		synchronized (loader.lock) {
			loader.loadFavorites();
			loader.handler.sendEmptyMessage(2);
		}
	}

}
