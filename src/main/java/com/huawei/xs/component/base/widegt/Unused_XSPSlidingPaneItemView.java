/*
 * Lays out a sliding pane row whose left menu and content frames take their size from the screen
 * width and an avatar-based height. Construction inflates the layout, finds its three views and
 * sets their layout params once.
 */
package com.huawei.xs.component.base.widegt;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.component.DrawableResources;
import com.huawei.xs.widget.base.util.ScreenUtil;

public class Unused_XSPSlidingPaneItemView extends LinearLayout {
    LinearLayout leftMenuFrame;
    LinearLayout contentFrame;
    SlidingPaneLayout slidingPaneLayout;
    private int leftMenuWeight = 1;

    public Unused_XSPSlidingPaneItemView(Context ctx) {
        this(ctx, null);
    }

    public Unused_XSPSlidingPaneItemView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        LayoutInflater.from(ctx).inflate(
                Layout.base_xsp_view_004_sliding_pane_item, this, true);
        initViews();
    }

    private void initViews() {
        slidingPaneLayout = (SlidingPaneLayout) findViewById(ResourceIds.sliding_pane_layout);
        leftMenuFrame = (LinearLayout) findViewById(ResourceIds.left_menu_frame);
        contentFrame = (LinearLayout) findViewById(ResourceIds.content_frame);
        updateLayoutSizes();
        // A colour of 0 is fully transparent, so the covered pane gets no tint while sliding.
        slidingPaneLayout.setCoveredFadeColor(0);
    }

    private void updateLayoutSizes() {
        int h = getItemHeight();
        int w = ScreenUtil.getScreenWidth(getContext());
        slidingPaneLayout.getLayoutParams().width = w;
        slidingPaneLayout.getLayoutParams().height = h;
        // Menu width is leftMenuWeight thirds of the screen; weight 1 on a 1080 px screen gives
        // 360 px, while the content frame takes the full width.
        leftMenuFrame.getLayoutParams().width = (int) (w * (leftMenuWeight * 1.0f / 3f));
        leftMenuFrame.getLayoutParams().height = h;
        contentFrame.getLayoutParams().width = w;
        contentFrame.getLayoutParams().height = h;
    }

    private int getItemHeight() {
        int d = getResources().getDrawable(DrawableResources.common_default_avatar_e)
                .getIntrinsicHeight();
        // Row height is the default avatar's intrinsic height plus 20 dp of padding turned into
        // pixels.
        return d + ScreenUtil.dipToPx(getContext(), 20.0f);
    }

    public void setPanelSlideListener(SlidingPaneLayout.PanelSlideListener l) {
        if (slidingPaneLayout != null) {
            slidingPaneLayout.setPanelSlideListener(l);
        }
    }
}
