/*
 * Handler that calls doAnimation on the given Unused_SlidingDrawer when a message with what 1000
 * arrives, and ignores all other messages.
 */
package com.huawei.xs.component.base.widegt;

import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler {

	final Unused_SlidingDrawer drawer;

	DrawerHandler(final Unused_SlidingDrawer drawer) {
		super();
		this.drawer = drawer;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1000:
		{
			this.drawer.doAnimation();
		}
			break;
		}
	}
}
