package com.huawei.rcs.modules.call.adapter;

class SlidingItemRunnable implements Runnable {
    final XSPCallLogListAdapter adapter;

    SlidingItemRunnable(XSPCallLogListAdapter callLogAdapter) {
        adapter = callLogAdapter;
    }

    @Override
    public void run() {
        // Reads the adapter's view when it runs, not when it was submitted.
        adapter.listView.resetSlideState();
    }
}
