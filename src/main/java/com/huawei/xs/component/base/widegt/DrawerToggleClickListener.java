/*
 * Click listener that toggles the given Unused_SlidingDrawer, animating it closed when it is
 * expanded and open otherwise, and doing nothing while its locked flag is set.
 */
package com.huawei.xs.component.base.widegt;

import android.view.View;

/**
 * Listener that handles toggle events.
 */
class DrawerToggleClickListener implements View.OnClickListener {

	final Unused_SlidingDrawer drawer;

	DrawerToggleClickListener(final Unused_SlidingDrawer drawer) {
		this.drawer = drawer;
	}

	@Override
	public void onClick(final View v) {
		if (!this.drawer.locked) {
			if (this.drawer.expanded) {
            this.drawer.animateClose();
			} else {
            this.drawer.animateOpen();
			}
		}
	}
}
