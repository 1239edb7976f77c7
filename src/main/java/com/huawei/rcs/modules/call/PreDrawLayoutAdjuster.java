/*
 * One-shot pre-draw listener that sizes the host's recent pager to fill the screen height left
 * after the title bar and tabs, using their measured heights.
 */
package com.huawei.rcs.modules.call;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

class PreDrawLayoutAdjuster implements ViewTreeObserver.OnPreDrawListener {
    final ACT_CallLogDetail host;

    PreDrawLayoutAdjuster(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so the pager is resized only on the first pre-draw,
        // once the heights are measured.
        this.host.recentPager.getViewTreeObserver().removeOnPreDrawListener(this);

        WindowManager wm = (WindowManager) this.host.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        int screenHeight = size.y;

        // With a 1920 px screen, a 144 px title bar and 96 px tabs, the pager gets 1920 - 144 -
        // 144 = 1632 px; a width of -1 means match parent.
        int titleBarHeight = this.host.titleBar.getHeight();
        int tabHeight = this.host.recentLayout.getHeight();

        // Size the pager to the screen height left below the title bar and tabs
        this.host.recentPager.setLayoutParams(
                new LinearLayout.LayoutParams(-1,
                        screenHeight - titleBarHeight - (int) (tabHeight * 1.5)));
        this.host.recentPager.requestLayout();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
