package com.huawei.xs.widget.base;

/**
 * Lays out the XSWResizableLayout again once its current layout pass has finished.
 */
class GroupMember implements Runnable {
    private final XSWResizableLayout layout;

    GroupMember(XSWResizableLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.requestLayout();
    }
}
