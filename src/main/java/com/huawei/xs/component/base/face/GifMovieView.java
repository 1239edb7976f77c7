/*
 * Plays an animated GIF through android.graphics.Movie inside a custom View. The movie comes from
 * the layout's resource attribute at construction, or later from a raw resource id, a file path or
 * a byte array. File bytes go through ContactsCache, keyed by path, so later loads skip the disk.
 * onMeasure shrinks the movie to fit the given limits and onLayout centers it. onDraw picks the
 * frame from elapsed uptime and schedules the next frame while the view is not paused and is
 * visible; this keeps the animation running. With no movie, a loading image is drawn instead.
 */
package com.huawei.xs.component.base.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.DrawableResources;
import com.huawei.xs.component.Style;
import com.huawei.xs.component.Styleable;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.CursorUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class GifMovieView extends View
{
    private Movie movie;  
    private int movieResId;  
    /**
     * Position inside the movie in milliseconds, that is, the frame drawn next; it is kept while
     * paused so play can resume from it.
     */
    private int movieTime = 0;  
    /**
     * Uptime at which movieTime 0 played; 0 means not started, and updateTime sets it on the first
     * frame.
     */
    private long startTime;  
    /**
     * Left and top offsets, in view pixels, that center the scaled movie; set in onLayout.
     */
    private float offsetX;  
    private float offsetY;  
    /**
     * Canvas factor of 1 or less, set in onMeasure, so the movie never draws larger than its
     * measured size.
     */
    private float scale;  
    private int scaledWidth;  
    private int scaledHeight;  
    private final int defaultWidth = 250;  // 默认宽度  
    private final int defaultHeight = 250; // 默认高度  
    private volatile boolean paused = false;  
    /**
     * Follows screen, window and view visibility; while it is false, invalidateIfVisible schedules
     * nothing and the frame loop stops.
     */
    private boolean visible = true;  
    private String filePath;

    public GifMovieView(Context context)
    {
        this(context, null);
    }

    public GifMovieView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Uses postInvalidateOnAnimation on API 16 and later so the next frame lines up with the
     * display's animation timing; older versions invalidate at once.
     */
    @SuppressLint("NewApi")
    private void invalidateIfVisible()
    {
        if (visible)
        {
            if (Build.VERSION.SDK_INT >= 16)
            {
                postInvalidateOnAnimation();
            }
            else
            {
                invalidate();
            }
        }
    }

    /**
     * Reads the movie resource and the start-paused flag from styled attributes at indexes 0 and
     * 1, and decodes the resource if one was given; -1 means none.
     */
    @SuppressLint("NewApi")
    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        if (Build.VERSION.SDK_INT >= 11)
        {
            // Draws through a software layer on API 11 and later, where setLayerType exists.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.GifMoviewView, defStyle,
                                                      Style.Widget_GifMoviewView);

        movieResId = a.getResourceId(0, -1);
        paused = a.getBoolean(1, false);
        a.recycle();

        if (movieResId != -1)
        {
            InputStream is = getResources().openRawResource(movieResId);
            try
            {
                movie = Movie.decodeStream(is);
            }
            finally
            {
                // Closing in finally releases the resource stream even if decoding throws.
                CursorUtils.close(is);
            }
        }
    }

    /**
     * The offsets are in view pixels but drawing happens after canvas.scale, so they are divided
     * by scale. With scale 0.5 and offsetX 10, the movie is placed at 20 scaled units, which is 10
     * pixels on screen. The save and restore calls keep the scale out of later drawing.
     */
    private void drawMovie(Canvas canvas)
    {
        movie.setTime(movieTime);
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    /**
     * Reads the whole stream one byte at a time into memory; the caller passes a buffered stream,
     * which keeps this cheap. Returns null on an IOException and leaves closing the input to the
     * caller.
     */
    private byte[] readStreamBytes(InputStream is)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            int b = 0;

            while ((b = is.read()) != -1)
            {
                baos.write(b);
            }

            return baos.toByteArray();
        }
        catch (IOException exception)
        {
            LogApi.e("GifMovieView", "getGifBytes -> " + exception.getMessage());
        }
        finally
        {
            CursorUtils.close(baos);
        }

        return null;
    }

    /**
     * Elapsed time modulo the duration loops the movie: with an 800 ms duration and 2000 ms since
     * startTime, movieTime is 400.
     */
    private void updateTime()
    {
        long curTime = SystemClock.uptimeMillis();

        if (startTime == 0)
        {
            startTime = curTime;
        }

        int duration = movie.duration();
        // A zero duration becomes 1000 ms so the modulo never divides by zero.
        if (duration == 0)
        {
            duration = 1000;
        }
        movieTime = (int) ((curTime - startTime) % duration);
    }

    /**
     * Looks up the path in ContactsCache first. On a miss it reads the file, stores the bytes
     * under the path and decodes them; on a hit it decodes the cached bytes through
     * setMovieResource(byte[]). A missing file is logged and leaves the current movie in place.
     */
    private void setMovieResourceByFilePath(String path)
    {
        this.filePath = path;
        byte[] cachedBytes = ContactsCache.getInstance().getBytes(this.filePath);
        if (cachedBytes == null)
        {
            BufferedInputStream bufferedInputStream = null;
            try
            {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(this.filePath)));
                byte[] fileBytes = readStreamBytes(bufferedInputStream);
                if (fileBytes != null)
                {
                    ContactsCache.getInstance().putBytes(this.filePath, fileBytes);
                    movie = Movie.decodeByteArray(fileBytes, 0, fileBytes.length);
                }
            }
            catch (FileNotFoundException exception)
            {
                LogApi.e("GifMovieView", "setMovieResourceByFilePath -> " + exception.getMessage());
            }
            finally
            {
                CursorUtils.close(bufferedInputStream);
            }
        }
        else
        {
            setMovieResource(cachedBytes);
        }
    }

    /**
     * @return the movie
     */
    public Movie getMovie()
    {
        return movie;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (movie != null)
        {
            // A paused draw keeps the last movieTime and schedules no further frame, so the image
            // holds until setPaused(false) or setMovieTime invalidates.
            if (!paused)
            {
                updateTime();
                drawMovie(canvas);
                invalidateIfVisible();
            }
            else
            {
                drawMovie(canvas);
            }
        }
        else
        {
            // Without a movie, the loading image is drawn at the top-left, and redraws continue
            // unless paused.
            Paint mPaint = new Paint();
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), DrawableResources.im_gif_loading);

            if (mBitmap != null)
                canvas.drawBitmap(mBitmap, 0, 0, mPaint);
            if (!paused)
            {
                invalidateIfVisible();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // Centers the scaled movie; the offsets are zero when the view gets exactly its measured
        // size and grow when the parent gives more room.
        offsetX = (getWidth() - scaledWidth) / 2f;
        offsetY = (getHeight() - scaledHeight) / 2f;

        visible = getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Shrinks only, never enlarges. Each axis with a limit gives the ratio by which the movie
        // exceeds it, and the larger ratio wins so both axes fit. For example, a 500 by 300 movie
        // with a width limit of 250 and no height limit gives scaleW 2, scale 0.5 and a 250 by 150
        // view. EXACTLY and AT_MOST limits are treated alike.
        if (movie != null)
        {
            int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);

            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float scaleW = 1;

            if (measureModeWidth != MeasureSpec.UNSPECIFIED)
            {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth)
                {
                    scaleW = (float) movieWidth / (float) maximumWidth;
                }
            }

            int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);

            float scaleH = 1;

            if (measureModeHeight != MeasureSpec.UNSPECIFIED)
            {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight)
                {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                }
            }

            scale = 1f / Math.max(scaleW, scaleH);
            scaledWidth = (int) (movieWidth * scale);
            scaledHeight = (int) (movieHeight * scale);

            setMeasuredDimension(scaledWidth, scaledHeight);
        }
        else
        {
            // With no movie yet the view takes the 250 by 250 default; setting a movie later calls
            // requestLayout so the view is measured again.
            setMeasuredDimension(defaultWidth, defaultHeight);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState)
    {
        super.onScreenStateChanged(screenState);
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    /**
     * @param movie
     *            the movie to set
     */
    public void setMovie(Movie movie)
    {
        this.movie = movie;
        // Measuring again recomputes scale and offsets for the new movie's size.
        requestLayout();
    }

    /**
     * @param moveResId
     *            the moveResId to set
     */
    public void setMovieResource(int moveResId)
    {
        this.movieResId = moveResId;
        InputStream is = getResources().openRawResource(this.movieResId);
        try
        {
            this.movie = Movie.decodeStream(is);
        }
        finally
        {
            CursorUtils.close(is);
        }
        requestLayout();
    }

    public void setMovieResource(String filepath)
    {
        setMovieResourceByFilePath(filepath);
        requestLayout();
    }

    public void setMovieResource(byte[] buf)
    {
        this.movie = Movie.decodeByteArray(buf, 0, buf.length);
        requestLayout();
    }

    /**
     * @param movieTime
     *            the movieTime to set
     */
    public void setMovieTime(int movieTime)
    {
        this.movieTime = movieTime;
        // Redraws at the new time; while paused, this shows exactly that frame.
        invalidate();
    }

    /**
     * @param paused
     *            the paused state to set
     */
    public void setPaused(boolean paused)
    {
        this.paused = paused;

        if (!paused)
        {
            // Resuming moves startTime back by movieTime so play continues where it stopped:
            // paused at 300 ms, the next updateTime yields 300 again.
            startTime = SystemClock.uptimeMillis() - movieTime;
        }

        invalidate();
    }
}
