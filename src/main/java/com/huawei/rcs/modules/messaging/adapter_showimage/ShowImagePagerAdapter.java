/*
 * Pages through a list of image messages, inflating one page layout per position. Each page is
 * filled with a cached or freshly loaded bitmap, or with download progress. Two caches, keyed by
 * message key id, hold full-size and preview bitmaps. Outgoing messages and most incoming ones
 * show the preview first, but incoming messages in statuses 2, 32 and 64 show progress instead.
 * Each page is then bound a second time: either synchronously with the preview, or through a
 * ConversationViewHolder task that loads the big image. Events go out to the IntentHandler as
 * intents.
 */
package com.huawei.rcs.modules.messaging.adapter_showimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.message.ImageMessage;
import com.huawei.rcs.message.Message;
import com.huawei.xs.widget.base.XSWMatrixImageView;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.ViewUtils;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ShowImagePagerAdapter extends PagerAdapter
{

    /**
     * The context must be an Activity. Screen width and height are read from its window manager's
     * default display, and they later bound the size of full-size bitmaps.
     */
    public ShowImagePagerAdapter(Context context1, List list, IntentHandler listener)
    {
        context = context1;
        messages = list;
        eventListener = listener;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
    }

    /**
     * Returns the message's bitmap, from cache when a non-recycled one exists. Keys are the key id
     * as a decimal string, so key id 42 uses "42". With flag true it decodes the file scaled to
     * the screen size. With flag false it takes the ImageMessage preview, so the message must then
     * be an ImageMessage. Only non-null, non-recycled results are cached. With an empty file name,
     * the cached value is returned as is, even if null or recycled.
     */
    Bitmap loadBitmap(FileMessage filemessage, boolean flag)
    {
        long l = filemessage.getKeyId();
        Bitmap bitmap;
        if (flag)
        {
            Bitmap bitmap1 = (Bitmap)bigImageCache.get((new StringBuilder()).append("").append(l).toString());
            bitmap = bitmap1;
            if (bitmap1 == null || bitmap1.isRecycled())
            {
                String s = filemessage.getFileName();
                bitmap = bitmap1;
                if (!TextUtils.isEmpty(s))
                {
                    bitmap = BitmapUtil.loadScaledBitmap(s, screenWidth, screenHeight);
                }
                if (bitmap != null && !bitmap.isRecycled())
                {
                    bigImageCache.put((new StringBuilder()).append("").append(l).toString(), bitmap);
                }
            }
        } else
        {
            Bitmap bitmap2 = (Bitmap)previewCache.get((new StringBuilder()).append("").append(l).toString());
            bitmap = bitmap2;
            if (bitmap2 == null || bitmap2.isRecycled())
            {
                bitmap = ((ImageMessage)filemessage).getPreviewImage();
                if (bitmap != null && !bitmap.isRecycled())
                {
                    previewCache.put((new StringBuilder()).append("").append(l).toString(), bitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * Places a bitmap that has already passed the null and recycled checks. With flag true it goes
     * into the zoomable big-image view, wired to the event listener. Otherwise the big view is
     * hidden and the bitmap goes into the thumbnail. Either way, damage_image is set to false on
     * the message.
     */
    void showLoadedImage(Bitmap bitmap, View view, View view1, FileMessage filemessage, boolean flag)
    {
        XSWMatrixImageView xswmatriximageview = (XSWMatrixImageView)view1.findViewById(R.id.bigImge);
        TextView textview = (TextView)view1.findViewById(R.id.download_detail);
        ImageView imageview = (ImageView)view1.findViewById(R.id.thumbnail);
        view = (RelativeLayout)view1.findViewById(R.id.progress_bar_layout);
        if (flag)
        {
            xswmatriximageview.setEventNotifyListener(eventListener);
            xswmatriximageview.setImageBitmap(bitmap);
        } else
        {
            xswmatriximageview.setVisibility(View.GONE);
            // For a received message in status 64, the progress layout is hidden and the detail
            // text is set to the download-failed string.
            if (64 == filemessage.getStatus() && !filemessage.isSender())
            {
                ViewUtils.setVisibility(view, 8);
                imageview.setImageBitmap(bitmap);
                textview.setText(R.string.str_messaging_download_show_image_download_failed_010_002);
            } else
            {
                imageview.setImageBitmap(bitmap);
            }
        }
        filemessage.addExtendData("damage_image", Boolean.valueOf(false));
    }

    /**
     * Used when no usable bitmap exists. Hides the big view, shows the big or small failure icon,
     * and marks the message with damage_image true. It then sends a noBmpToast intent carrying the
     * message at position i and that position, so eventListener must be set.
     */
    void showDamagedImage(Bitmap bitmap, View view, FileMessage filemessage, int i, boolean flag)
    {
        XSWMatrixImageView xswmatriximageview = (XSWMatrixImageView)view.findViewById(R.id.bigImge);
        ImageView imageview = (ImageView)view.findViewById(R.id.thumbnail);
        ImageView imageview1 = (ImageView)view.findViewById(R.id.damageBigImge);
        xswmatriximageview.setVisibility(View.GONE);
        if (flag)
        {
            imageview1.setImageResource(R.drawable.im_002_picture_download_failed_big_icon);
        } else
        {
            imageview.setImageResource(R.drawable.im_002_picture_download_failed_icon);
        }
        filemessage.addExtendData("damage_image", Boolean.valueOf(true));
        Message message = (Message)messages.get(i);
        Intent intent = new Intent("noBmpToast");
        intent.putExtra("Message", message);
        intent.putExtra("position", i);
        eventListener.handleIntent(intent);
    }

    /**
     * Switches a page to full-image mode: only the zoomable view stays visible, and the detail
     * text, thumbnail and progress layout are gone.
     */
    final void showBigImageLayout(View view)
    {
        XSWMatrixImageView xswmatriximageview = (XSWMatrixImageView)view.findViewById(R.id.bigImge);
        TextView textview = (TextView)view.findViewById(R.id.download_detail);
        ImageView imageview = (ImageView)view.findViewById(R.id.thumbnail);
        view = (RelativeLayout)view.findViewById(R.id.progress_bar_layout);
        ViewUtils.setVisibility(xswmatriximageview, 0);
        ViewUtils.setVisibility(textview, 8);
        ViewUtils.setVisibility(imageview, 8);
        ViewUtils.setVisibility(view, 8);
    }

    /**
     * Shows the thumbnail, detail text and progress layout for the message at position i, which
     * must be an ImageMessage.
     */
    private void showDownloadProgress(View view, int i)
    {
        XSWMatrixImageView xswmatriximageview = (XSWMatrixImageView)view.findViewById(R.id.bigImge);
        TextView textview = (TextView)view.findViewById(R.id.download_detail);
        ImageView imageview = (ImageView)view.findViewById(R.id.thumbnail);
        RelativeLayout relativelayout = (RelativeLayout)view.findViewById(R.id.progress_bar_layout);
        ProgressBar progressbar = (ProgressBar)view.findViewById(R.id.progress_bar_down_load_media);
        ViewUtils.setVisibility(xswmatriximageview, 8);
        ViewUtils.setVisibility(textview, 0);
        ViewUtils.setVisibility(imageview, 0);
        ViewUtils.setVisibility(relativelayout, 0);
        String s = context.getResources().getString(R.string.str_messaging_download_show_progress_010_001);
        long l = ((ImageMessage)messages.get(i)).getFileTotalSize();
        long l1 = ((ImageMessage)messages.get(i)).getFileCurSize();
        // With a total size of zero, the bar and text keep their old values, which also avoids
        // dividing by zero. Example: 512000 of 2048000 bytes gives the arguments 500 and "2000K",
        // and progress (100*512000)/2048000 = 25.
        if (l != 0L)
        {
            String s1 = String.format(s, new Object[] {
                Long.valueOf(l1 / 1024L), (new StringBuilder()).append(l / 1024L).append("K").toString()
            });
            progressbar.setProgress((int)((100L * l1) / l));
            textview.setText(s1);
        }
    }

    /**
     * Shows the loading text in thumbnail mode, then fills the page from the preview cache. The
     * orientation fix runs only when the message has a file name. The result goes to
     * showLoadedImage, or to showDamagedImage if it is null or recycled.
     */
    private void bindPreview(FileMessage filemessage, View view, View view1, int i)
    {
        XSWMatrixImageView xswmatriximageview = (XSWMatrixImageView)view1.findViewById(R.id.bigImge);
        TextView textview = (TextView)view1.findViewById(R.id.download_detail);
        ImageView imageview1 = (ImageView)view1.findViewById(R.id.thumbnail);
        RelativeLayout relativelayout = (RelativeLayout)view1.findViewById(R.id.progress_bar_layout);
        ViewUtils.setVisibility(xswmatriximageview, 8);
        ViewUtils.setVisibility(textview, 0);
        ViewUtils.setVisibility(imageview1, 0);
        ViewUtils.setVisibility(relativelayout, 8);
        textview.setText(R.string.str_loading);
        Bitmap bitmap = loadBitmap(filemessage, false);
        if (!TextUtils.isEmpty(filemessage.getFileName()))
        {
            bitmap = BitmapUtil.fixOrientation(bitmap, filemessage.getFileName());
        }
        if (bitmap != null && !bitmap.isRecycled())
        {
            showLoadedImage(bitmap, view, view1, filemessage, false);
        } else
        {
            showDamagedImage(bitmap, view1, filemessage, i, false);
        }
    }

    /**
     * Second binding pass, run after the page is attached. Without flag it repeats the preview
     * path synchronously. With flag, a new ConversationViewHolder gets the container, page,
     * position and flag, and is executed on the message.
     */
    private void bindImage(FileMessage filemessage, View view, View view1, int i, boolean flag)
    {
        if (!flag)
        {
            Bitmap bitmap = loadBitmap(filemessage, false);
            if (!TextUtils.isEmpty(filemessage.getFileName()))
            {
                bitmap = BitmapUtil.fixOrientation(bitmap, filemessage.getFileName());
            }
            if (bitmap != null && !bitmap.isRecycled())
            {
                showLoadedImage(bitmap, view, view1, filemessage, false);
            } else
            {
                showDamagedImage(bitmap, view1, filemessage, i, false);
            }
            return;
        } else
        {
            ConversationViewHolder conversationviewholder = new ConversationViewHolder(this);
            conversationviewholder.container = view;
            conversationviewholder.itemView = view1;
            conversationviewholder.position = i;
            conversationviewholder.loadBigImage = flag;
            conversationviewholder.execute(new FileMessage[] {
                filemessage
            });
            return;
        }
    }

    public void clearCaches()
    {
        if (bigImageCache != null)
        {
            bigImageCache.evictAll();
        }
        if (previewCache != null)
        {
            previewCache.evictAll();
        }
    }

    /**
     * Detaches the page view returned by instantiateItem from the ViewPager. The caches are left
     * intact; only their sizes are logged.
     */
    public void destroyItem(View view, int i, Object obj)
    {
        LogApi.d(TAG, (new StringBuilder()).append("destroyItem() position=").append(i).append(", mBigImageCache=").append(bigImageCache.size()).append(", mPreviewImageCache=").append(previewCache.size()).toString());
        ((ViewPager)view).removeView((View)obj);
    }

    public int getCount()
    {
        return messages.size();
    }

    // POSITION_NONE: pages are rebuilt whenever the data set changes
    public int getItemPosition(Object obj)
    {
        return -2;
    }

    /**
     * Builds the page for position i. The cancel button carries the position and page view as
     * tags, so the shared cancelDownloadListener can tell which page was clicked. The
     * instantiateItem intent goes to eventListener before the page is added to the ViewPager, and
     * bindImage runs only after the page is added.
     */
    public Object instantiateItem(View view, int i)
    {
        boolean flag1 = true;
        View view1 = LayoutInflater.from(context).inflate(R.layout.messaging_item_003_show_image, null);
        ImageButton imagebutton = (ImageButton)view1.findViewById(R.id.cancel_download);
        imagebutton.setTag(R.id.tag_first, Integer.valueOf(i));
        imagebutton.setTag(R.id.tag_second, view1);
        imagebutton.setOnClickListener(cancelDownloadListener);
        Message message = (Message)messages.get(i);
        if (message.isSender())
        {
            bindPreview((FileMessage)message, view, view1, i);
        } else
        {
            // Received messages in statuses 2, 32 and 64 show download progress and clear flag1.
            // bindImage then takes the synchronous preview path instead of starting the big-image
            // task. All other statuses show the preview.
            switch (message.getStatus())
            {
            case 2:
            case 32:
            case 64:
                showDownloadProgress(view1, i);
                flag1 = false;
                break;

            default:
                bindPreview((FileMessage)message, view, view1, i);
                break;
            }
        }
        Intent intent = new Intent("instantiateItem");
        intent.putExtra("Message", message);
        intent.putExtra("position", i);
        eventListener.handleIntent(intent);
        ((ViewPager)view).addView(view1);
        bindImage((FileMessage)message, view, view1, i, flag1);
        return view1;
    }

    /**
     * Pages are identified by their own root view, which is what instantiateItem returns.
     */
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    private static String TAG = ShowImagePagerAdapter.class.getSimpleName();
    /**
     * A quarter of the maximum heap, in kilobytes: a 256 MB heap gives 268435456 / 4 / 1024 =
     * 65536. Both caches get this same value.
     */
    private static final int maxCacheSize = Math.round((float)Runtime.getRuntime().maxMemory() / 4F / 1024F);
    /**
     * One listener serves every page; the page and position come from the cancel button's tags.
     */
    View.OnClickListener cancelDownloadListener = new CancelDownloadClickListener(this);
    private final Context context;
    protected IntentHandler eventListener;
    /**
     * Entries are cast to Message and FileMessage, and on a preview-cache miss to ImageMessage.
     */
    List messages;
    private final ShowImageCache bigImageCache = new ShowImageCache(maxCacheSize);
    private final ShowImageCache previewCache = new ShowImageCache(maxCacheSize);
    private final int screenHeight;
    private final int screenWidth;

}
