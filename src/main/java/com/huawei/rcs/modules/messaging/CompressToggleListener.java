/*
 * Flips the compress flag on each tap, shows the matching check icon, and picks the output file
 * path from the flag.
 */
package com.huawei.rcs.modules.messaging;

import android.view.View;

import com.huawei.xs.widget.base.util.BitmapUtil;
import com.lorvetix.vtalk.R;

/**
 * Switches between sending the picture as it is and sending a smaller copy.
 */
class CompressToggleListener implements View.OnClickListener {
    private final ACT_MessagingSelectImageView activity;

    CompressToggleListener(ACT_MessagingSelectImageView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.needCompressPhoto = !activity.needCompressPhoto;
        activity.compressImageView.setImageResource(activity.needCompressPhoto ? R.drawable.common_selected : R.drawable.common_unselected);
        // A compressed copy is made on every tap, also when the tap turns compression off.
        String compressed = BitmapUtil.compressImage(activity, activity.imageFilePath);
        // A failed compression returns the marker string, and the original path is used instead.
        if (activity.needCompressPhoto && !"compress_image_failed".equals(compressed)) {
            activity.outputFilePath = compressed;
        } else {
            activity.outputFilePath = activity.imageFilePath;
        }
    }
}
