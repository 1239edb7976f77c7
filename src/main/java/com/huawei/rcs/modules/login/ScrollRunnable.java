/*
 * Scrolls the login activity's scroll layout to fixed coordinates when run.
 */
package com.huawei.rcs.modules.login;

class ScrollRunnable implements Runnable {
    private final int scrollX;
    private final int scrollY;
    final ACT_Login loginActivity;

    /**
     * The target is captured at construction, so the runnable can be posted and run later with the
     * same coordinates.
     */
    ScrollRunnable(ACT_Login loginAct, int sx, int sy) {
        scrollX = sx;
        scrollY = sy;
        loginActivity = loginAct;
    }

    @Override
    public void run() {
        loginActivity.scrollLayout.scrollTo(scrollX, scrollY);
    }
}
