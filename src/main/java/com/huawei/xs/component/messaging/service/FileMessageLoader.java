/*
 * Shows preview images of file messages in image views, backed by the shared ContactsCache keyed
 * by message key id and chat type. displayImage shows a live cached bitmap at once. On a miss or a
 * recycled entry it queues a BitmapLoadTask on a lazily created two-thread pool, or sets a
 * placeholder when the message lacks a file or preview name or external storage is not mounted.
 * getThumbnailBitmap keeps a compressed copy of a downloaded image in a ThumbnailReset folder and
 * decodes that copy. releaseResource stops the pool and recycles the bitmaps whose keys are in
 * cachedKeys.
 */
package com.huawei.xs.component.messaging.service;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.face.GifMovieView;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileMessageLoader {
    private final Context context;
    private ExecutorService threadPool;
    final Handler handler = new LoaderHandler(this);
    final ContactsCache imageCache;
    /**
     * Keys whose bitmaps releaseResource removes from the shared cache and recycles; bitmaps
     * cached under other keys are left in place.
     */
    final List cachedKeys;

    /**
     * Placeholder ids are static, so every loader instance uses the same ones; messages of type 5
     * get their own placeholder.
     */
    static int defaultPlaceholderRes;
    static int type5PlaceholderRes;
    private static int receiverMaskRes;
    private static int senderMaskRes;

    public FileMessageLoader(Context context) {
        this.context = context;
        imageCache = ContactsCache.getInstance();
        cachedKeys = new ArrayList();
    }

    /**
     * Both branches first resize to 180 by 280. Other chat types then go through applyMask, which
     * returns null when the mask resource cannot be loaded.
     */
    private Bitmap maskBubble(Bitmap bitmap, FileMessage message, int mask) {
        Bitmap bitmapCache = null;

        // chat type 3 is only resized, without the bubble mask
        if (3 == message.getChatType()) {
            bitmapCache = BitmapUtil.resizeBitmap(bitmap, 180, 280);
        }
        else {
            bitmapCache = BitmapUtil.resizeBitmap(bitmap, 180, 280);
            bitmapCache = applyMask(bitmapCache, message.isSender());
        }
        return bitmapCache;
    }

    /**
     * Returns the input unchanged when the mask yields no bitmap. Otherwise it returns a new
     * bitmap of the same size and config and recycles the input, so callers must use only the
     * returned bitmap.
     */
    private Bitmap applyMask(Bitmap bitmap, boolean isSender) {
        if (bitmap == null) {
            return null;
        }
        Bitmap bitmapCache = bitmap;

        try {
            Drawable dragableMask = isSender ?
                    ((NinePatchDrawable)context.getResources().getDrawable(senderMaskRes)) :
                        ((NinePatchDrawable)context.getResources().getDrawable(receiverMaskRes));
                    Bitmap maskBitmap = drawableToBitmap(dragableMask, bitmap);
                    if (maskBitmap != null) {
                        bitmapCache = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                        Canvas canvas = new Canvas(bitmapCache);
                        Paint paint = new Paint();
                        canvas.drawBitmap(bitmap, 0, 0, paint);
                        // DST_IN keeps the photo's colours but multiplies their alpha by the
                        // mask's alpha, so the photo takes the bubble's shape.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        canvas.drawBitmap(maskBitmap, 0, 0, paint);
                        paint.setXfermode(null);
                        canvas.save(Canvas.ALL_SAVE_FLAG);
                        canvas.restore();
                        bitmap.recycle();
                    }
        }
        catch (Resources.NotFoundException e) {
            LogApi.e("FileMessageLoader", "getMask get Exception -> NotFoundException: " + e.getMessage());
            return null;
        }
        catch (IllegalArgumentException e) {
            LogApi.e("FileMessageLoader", "getMask get Exception -> IllegalArgumentException: " + e.getMessage());
            return null;
        }
        return bitmapCache;

    }

    /**
     * A BitmapDrawable gives back its own bitmap at its own size. A nine-patch is stretched over a
     * new bitmap as large as the photo, which is ARGB_8888 unless the drawable reports itself
     * opaque. Any other drawable yields null.
     */
    private Bitmap drawableToBitmap(Drawable mask, Bitmap bitmap) {
        Bitmap bitmapCache = null;

        if (mask instanceof BitmapDrawable) {
            BitmapDrawable bmpDraw = (BitmapDrawable)mask;
            bitmapCache = bmpDraw.getBitmap();
        }
        else if (mask instanceof NinePatchDrawable) {
            bitmapCache = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    mask.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            if (bitmapCache == null) {
                return null;
            }
            Canvas canvas = new Canvas(bitmapCache);
            mask.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            mask.draw(canvas);
        }
        return bitmapCache;
    }

    private Bitmap loadBitmapFromFile(String filePath, boolean isSender) {
        Bitmap bitmapCache = BitmapFactory.decodeFile(filePath);
        if (bitmapCache == null) {
            LogApi.d("FileMessageLoader", "resetBitmap is null!");
            return null;
        }

        return bitmapCache;
    }

    /**
     * Writes the stream that compressToSize returns for a target of 20.0 to the path; a null
     * stream is only logged, and no file is created.
     */
    private void saveCompressed(Bitmap bitmap, String filePath) {
        ByteArrayOutputStream arrayOutputStreamReset = BitmapUtil.compressToSize(bitmap, 20.0F);
        if (arrayOutputStreamReset == null) {
            LogApi.e("FileMessageLoader", "compressBitmapToSD -> arrayOutputStreamReset is arrayOutputStreamReset");
        }
        else {
            BitmapUtil.saveToFile(arrayOutputStreamReset, filePath);
        }
    }

    /**
     * True only for non-square images within a 1.5 ratio. For example, 300x400 gives 1.33 and
     * true, 400x400 is false because neither side is larger, and 200x400 gives 2.0 and false.
     */
    private boolean isNearSquare(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        return ((height > width) && ((float)height / width < 1.5F))
                || ((width > height) && ((float)width / height < 1.5F));

    }

    /**
     * Returns true when a load task was queued, not when an image is shown; each false case has
     * already set the placeholder.
     */
    private boolean loadBitmapAsync(ImageView img, String key, FileMessage message) {
        int defaultResId = (message.getType() == 5) ? type5PlaceholderRes
                : defaultPlaceholderRes;

        if (TextUtils.isEmpty(message.getFileName()) || TextUtils.isEmpty(message.getPreviewfile())) {
            LogApi.d("FileMessageLoader", "loadBitmap() no file or previewFile");
            img.setImageResource(defaultResId);
            return false;
        }

        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            LogApi.d("FileMessageLoader", "loadBitmap() no sdcard");
            img.setImageResource(defaultResId);
            return false;
        }

        // The pool is created here on first use, and again after releaseResource has shut it down.
        ensureThreadPool();
        BitmapLoadTask task = new BitmapLoadTask(this, message, key, img);
        threadPool.execute(task);

        return true;
    }

    private boolean fileExists(String filePath) {
        if (filePath == null) {
            LogApi.d("FileMessageLoader", "Input image path is null!");
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Accepts only a file name that contains a path separator and decodes as an image, so the full
     * image is decoded once just for this check.
     */
    private String getThumbnailPath(FileMessage message) {
        String newFilePath = null;

        String fileName = message.getFileName();
        if (fileName == null) {
            LogApi.d("FileMessageLoader", "Get file name is null!");
            return null;
        }
        else if (!fileName.contains(File.separator)) {
            LogApi.d("FileMessageLoader", "receive image has not downloaded!");
            return null;
        }
        else if (BitmapFactory.decodeFile(fileName) == null) {
            LogApi.d("FileMessageLoader", "receive image has not downloaded!");
            return null;
        }

        // The kept name starts with the separator and is cut at its first parenthesis, with .jpg
        // appended. For example, /sdcard/x/photo(1).png becomes /photo.jpg, giving the default
        // location plus /ThumbnailReset/photo.jpg; a name without a parenthesis keeps its own
        // extension.
        String name = fileName.substring(fileName.lastIndexOf(File.separator));
        if (name.contains("(")) {
            name = name.substring(0, name.indexOf("(")) + ".jpg";
        }
        LogApi.d("FileMessageLoader", "fileName = " + name);
        // store file in file separate to default location
        String newFileDir = SysApi.DEFAULT_FILE_STORED_LOCATION + File.separator + "ThumbnailReset";
        newFilePath = newFileDir + name;
        LogApi.d("FileMessageLoader", "newFilePath = " + newFilePath);
        return newFilePath;
    }

    /**
     * Key id, underscore, chat type: key id 42 in chat type 3 gives 42_3.
     */
    private String getCacheKey(Message message) {
        StringBuilder sb = new StringBuilder();
        sb.append(message.getKeyId());
        sb.append("_");
        sb.append(message.getChatType());
        return sb.toString();
    }

    private void recycleCachedBitmaps() {
        // Each listed key is removed from the shared cache and its bitmap recycled; the key list
        // itself is not cleared.
        for (String key : (List<String>) cachedKeys) {
            Bitmap bitmap = imageCache.removeBitmap(key);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

    }

    private void ensureThreadPool() {
        // A terminated pool cannot accept tasks, so it is replaced with a new two-thread pool.
        if (threadPool == null || threadPool.isTerminated()) {
            threadPool = Executors.newFixedThreadPool(2);
        }
    }

    private void shutdownThreadPool() {
        if (threadPool != null) {
            // shutdownNow interrupts running load tasks and drops queued ones. Nulling the field
            // lets ensureThreadPool build a fresh pool later.
            threadPool.shutdownNow();
            threadPool = null;
        }
    }

    public boolean canShowGif(GifMovieView gifView, FileMessage message) {
        if (gifView == null || message == null) {
            return false;
        }
        return true;
    }

    /**
     * An existing thumbnail file is reused without recompressing, so two images whose trimmed
     * names match share one file. Returns null when the source is not a downloaded, decodable
     * image or the saved file cannot be decoded.
     */
    public Bitmap getThumbnailBitmap(FileMessage message) {
        String newFilePath = getThumbnailPath(message);
        if (newFilePath == null) {
            LogApi.d("FileMessageLoader", "newFilePath is null!");
            return null;
        }

        Bitmap resetBitmap = BitmapFactory.decodeFile(message.getFileName());
        LogApi.d("FileMessageLoader", "newFilePath = " + newFilePath);
        if (!fileExists(newFilePath)) {
            saveCompressed(resetBitmap, newFilePath);
        }
        // load image from SD card
        return loadBitmapFromFile(newFilePath, message.isSender());
    }

    public void releaseResource() {
        LogApi.d("FileMessageLoader", "releaseResoure");
        shutdownThreadPool();
        recycleCachedBitmaps();
    }

    /**
     * Drops the cache entry without recycling its bitmap, unlike releaseResource.
     */
    public void evictBitmap(Message message) {
        if (message != null) {
            String msgKey = getCacheKey(message);
            imageCache.removeBitmap(msgKey);
        }
    }

    public boolean displayImage(ImageView imageView, FileMessage message) {
        if (imageView == null || message == null) {
            return false;
        }

        String key = getCacheKey(message);
        boolean success = false;
        imageView.setTag(message);
        Bitmap bitmap = imageCache.getBitmap(key);

        if (bitmap == null) {
            LogApi.d("FileMessageLoader", "bitmap == null");
            success = loadBitmapAsync(imageView, key, message);
        }
        else if (bitmap.isRecycled()) {
            LogApi.d("FileMessageLoader", "bitmap.isRecycled()");
            imageCache.removeBitmap(key);
            success = loadBitmapAsync(imageView, key, message);
        }
        else {
            LogApi.d("FileMessageLoader", "bitmap is not null");
            imageView.setImageBitmap(bitmap);
            success = true;
        }
        return success;
    }
}
