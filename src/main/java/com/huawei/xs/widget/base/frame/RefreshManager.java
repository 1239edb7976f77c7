/*
 * Holds one shared list of Refreshable objects; refreshAll calls refresh on each of them in
 * registration order and skips null entries.
 */
package com.huawei.xs.widget.base.frame;

import java.util.ArrayList;
import java.util.List;

public class RefreshManager {
	private static RefreshManager sInstance;
	private final List mRefreshables;

	private RefreshManager(){
		mRefreshables = new ArrayList();
	}

	public synchronized static RefreshManager getInstance(){
		if(sInstance == null){
			sInstance = new RefreshManager();
		}

		return sInstance;
	}

	/**
	 * The list accepts duplicates, so an object registered twice is refreshed twice; unregister
	 * removes only one occurrence.
	 */
	public boolean register(Refreshable refreshable){
		return mRefreshables.add(refreshable);
	}

	public boolean unregister(Refreshable refreshable){
		return mRefreshables.remove(refreshable);
	}

	public void refreshAll(){
		for(Object refresh : mRefreshables){
			Refreshable refreshable = (Refreshable) refresh;
			if(refreshable != null){
				refreshable.refresh();
			}
		}
	}
}
