/*
 * Runs an image through the owning view's crop, scale and blur steps on an AsyncTask worker
 * thread, then hands the resulting drawable back to that view on the UI thread in onPostExecute.
 */
package com.huawei.xs.component.base.widegt;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

class BlurImageTask extends AsyncTask<Bitmap, Void, Drawable> {
    final Unused_XSBlurImageView view;

    BlurImageTask(final Unused_XSBlurImageView view) {
        this.view = view;
    }

    /**
     * Only the first bitmap passed to execute is used, and each step takes the previous step's
     * output.
     */
    protected Drawable blurInBackground(final Bitmap... params) {
        Bitmap bitmap = params[0];
        Bitmap cropBitmap = this.view.cropToAspect(bitmap, this.view.getContext());
        Bitmap scaledBitmap = this.view.scaleToView(cropBitmap);
        return this.view.blurBitmap(scaledBitmap);
    }

    protected void setDrawable(final Drawable drawable) {
        this.view.setImageDrawable(drawable);
    }

    @Override
    protected Drawable doInBackground(final Bitmap... params) {
        return this.blurInBackground(params);
    }

    @Override
    protected void onPostExecute(final Drawable result) {
        this.setDrawable(result);
    }
}
