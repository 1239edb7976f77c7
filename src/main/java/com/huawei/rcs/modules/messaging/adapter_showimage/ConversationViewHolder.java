package com.huawei.rcs.modules.messaging.adapter_showimage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.huawei.rcs.message.FileMessage;

/**
 * Loads a page's picture off the UI thread, then shows it on its page, or the broken picture when
 * it cannot be read.
 */
class ConversationViewHolder extends AsyncTask<FileMessage, Void, Bitmap> {
    private final ShowImagePagerAdapter adapter;
    View container;
    View itemView;
    int position;
    boolean loadBigImage;
    private FileMessage message;

    ConversationViewHolder(ShowImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Bitmap doInBackground(FileMessage... messages) {
        message = messages[0];
        return adapter.loadBitmap(message, loadBigImage);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            adapter.showBigImageLayout(itemView);
            adapter.showLoadedImage(bitmap, container, itemView, message, loadBigImage);
        } else {
            adapter.showDamagedImage(bitmap, itemView, message, position, loadBigImage);
        }
    }
}
