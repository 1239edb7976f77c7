/*
 * Cancels the download of one picture page's message in the ShowImagePagerAdapter and hides that
 * page's progress layout.
 */
package com.huawei.rcs.modules.messaging.adapter_showimage;

import android.view.View;

import com.huawei.rcs.message.FileMessage;
import com.lorvetix.vtalk.R;

/**
 * Stops the download of the page's picture and hides its progress.
 */
class CancelDownloadClickListener implements View.OnClickListener {
    private final ShowImagePagerAdapter adapter;

    CancelDownloadClickListener(ShowImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The button must carry the position as an Integer under tag_first and the page View under
        // tag_second.
        int position = (Integer) v.getTag(R.id.tag_first);
        View page = (View) v.getTag(R.id.tag_second);
        ((FileMessage) adapter.messages.get(position)).cancel();
        page.findViewById(R.id.progress_bar_layout).setVisibility(View.GONE);
    }
}
