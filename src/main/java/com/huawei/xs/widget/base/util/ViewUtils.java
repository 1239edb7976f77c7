package com.huawei.xs.widget.base.util;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * A null view is skipped, and a view already in that state is left alone.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
