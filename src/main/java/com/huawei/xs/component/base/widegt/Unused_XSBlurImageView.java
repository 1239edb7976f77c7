/*
 * Blurs a bitmap with repeated box blurs and shows it as this ImageView's drawable, with helpers
 * to fit a bitmap to the screen area below the status bar. blurBitmap copies the pixels into an
 * int array and runs boxBlurPass twice per iteration with width and height swapped. Each pass
 * writes its output transposed, so every pair of passes returns the data to its first orientation.
 * kernelBlurPass then adds the fractional part of the radius the same way. Screen width and
 * content height, read once at construction, drive both cropToAspect and scaleToView.
 */
package com.huawei.xs.component.base.widegt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.huawei.xs.widget.base.util.ScreenUtil;

public class Unused_XSBlurImageView extends ImageView {
    private final int screenWidth;
    private final int contentHeight;
    /**
     * These blur settings are static, so every instance shares them; with whole-number radii the
     * fractional kernelBlurPass step only copies pixels.
     */
    private static float blurRadiusX = 10.0f;
    private static int blurIterations = 5;
    private static float blurRadiusY = 10.0f;

    public Unused_XSBlurImageView(Context ctx) {
        this(ctx, null);
    }

    public Unused_XSBlurImageView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public Unused_XSBlurImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        screenWidth = ScreenUtil.getScreenWidth(ctx);
        // Content height is the full screen height minus the status bar, and it is the target
        // height for cropping and scaling.
        contentHeight = ScreenUtil.getScreenHeight(ctx) - ScreenUtil.getStatusBarHeight(ctx);
        // The cast needs any drawable set through the inflation attributes to be a BitmapDrawable;
        // with none set, nothing is blurred.
        BitmapDrawable d = (BitmapDrawable) getDrawable();
        if (d != null) {
            applyBlurAsync(d.getBitmap());
        }
    }

    private int clamp(int val, int min, int max) {
        return val < min ? min : (val > max ? max : val);
    }

    // Horizontal box blur of each row; the result is written transposed into dst.
    private void boxBlurPass(int[] src, int[] dst, int w, int h, float rad) {
        int rowEnd = w - 1;
        int ri = (int) rad;
        int diam = ri * 2 + 1;
        // This table divides a channel sum by the window size. A sum of diam values in 0..255
        // never exceeds diam*255, so the table covers it; radius 10 gives diam 21 and 5376
        // entries.
        int[] lut = new int[diam * 256];
        int k = 0;
        while (k < diam * 256) {
            lut[k] = k / diam;
            k++; 
        }
        int row = 0;
        int rowOff = 0;
        while (row < h) {
            int alpha = 0, red = 0, grn = 0, blu = 0;
            // Seed the window sum for column 0; indices before the row start clamp to 0, so the
            // edge pixel is counted several times.
            k = -ri;
            while (k <= ri) {
                int px = src[clamp(k, 0, w - 1) + rowOff];
                alpha += px >> 24 & 0xFF;
                red += px >> 16 & 0xFF;
                grn += px >> 8 & 0xFF;
                blu += px & 0xFF;
                k++;
            }
            int dstIdx = row;
            int col = 0;
            while (col < w) {
                // Writing at row + col*h stores the row as a column, so a second call with w and h
                // swapped blurs the other axis and restores the layout.
                dst[dstIdx] = lut[alpha] << 24 | lut[red] << 16 | lut[grn] << 8 | lut[blu];
                // Slide the window one column: add the pixel entering at col+ri+1, clamped to the
                // last column, and drop the one leaving at col-ri, clamped to 0.
                int nIdx = col + ri + 1;
                int nIdx2 = nIdx > rowEnd ? rowEnd : nIdx;
                nIdx = col - ri < 0 ? 0 : col - ri;
                nIdx2 += rowOff;
                nIdx2 = src[nIdx2];
                nIdx += rowOff;
                nIdx = src[nIdx];
                alpha += (nIdx2 >> 24 & 0xFF) - (nIdx >> 24 & 0xFF);
                red += (nIdx2 & 0xFF0000) - (nIdx & 0xFF0000) >> 16;
                grn += (nIdx2 & 0xFF00) - (nIdx & 0xFF00) >> 8;
                blu += (nIdx2 & 0xFF) - (nIdx & 0xFF);
                dstIdx += h;
                col++; 
            }
            row++;
            rowOff += w;
        }
    }

    // Blends each pixel with its neighbours by the fractional part of the radius; output is transposed.
    private void kernelBlurPass(int[] src, int[] dst, int w, int h, float rad) {
        // Only the fractional part of the radius weights the neighbours. Radius 10.5 gives dec 0.5
        // and norm 0.5, so each channel becomes (left+right)*0.5+centre, then halved. With dec 0
        // the pass only transposes.
        float dec = rad - (int) rad;
        float norm = 1.0f / (1.0f + 2.0f * dec);
        int row = 0;
        int rowOff = 0;
        while (row < h) {
            dst[row] = src[rowOff];
            int dstIdx = row + h;
            int col = 1;
            while (col < w - 1) {
                int li = rowOff + col;
                int al = src[li - 1];
                int cc = src[li];
                int ar = src[li + 1];
                int a = (int) (((al >> 24 & 0xFF) + (ar >> 24 & 0xFF)) * dec) 
                        + (cc >> 24 & 0xFF);
                a = (int) (a * norm);
                int r = (int) (((al >> 16 & 0xFF) + (ar >> 16 & 0xFF)) * dec) 
                        + (cc >> 16 & 0xFF);
                r = (int) (r * norm);
                int g = (int) (((al >> 8 & 0xFF) + (ar >> 8 & 0xFF)) * dec) 
                        + (cc >> 8 & 0xFF);
                g = (int) (g * norm);
                int b = (int) (((al & 0xFF) + (ar & 0xFF)) * dec) + (cc & 0xFF);
                b = (int) (b * norm);
                dst[dstIdx] = a << 24 | r << 16 | g << 8 | b;
                dstIdx += h;
                col++; 
            }
            dst[dstIdx] = src[rowOff + w - 1];
            row++;
            rowOff += w;
        }
    }

    public Bitmap cropToAspect(Bitmap src, Context appCtx) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        float targetRatio = screenWidth * 1.0f / contentHeight;
        float srcRatio = sw * 1.0f / sh;
        // A source narrower than the screen keeps its width and trims its height; otherwise it
        // keeps its height and trims its width, centring the crop. Target 0.5625 with a 1000x1000
        // source gives cropW 562, cropH 1000, xOff 219.
        int cropW = (int) (srcRatio < targetRatio ? sw : sh * targetRatio);
        int cropH = (int) (srcRatio < targetRatio ? sw / targetRatio : sh);
        int xOff = srcRatio < targetRatio ? 0 : (sw - cropW) / 2;
        int yOff = srcRatio < targetRatio ? (sh - cropH) / 2 : 0;
        return Bitmap.createBitmap(src, xOff, yOff, cropW, cropH, null, false);
    }

    public Drawable blurBitmap(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        int[] buf1 = new int[w * h];
        int[] buf2 = new int[w * h];
        Bitmap tmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        input.getPixels(buf1, 0, w, 0, 0, w, h);
        int itr = 0;
        while (itr < blurIterations) {
            boxBlurPass(buf1, buf2, w, h, blurRadiusX);
            boxBlurPass(buf2, buf1, h, w, blurRadiusY);
            itr++;
        }
        kernelBlurPass(buf1, buf2, w, h, blurRadiusX);
        kernelBlurPass(buf2, buf1, h, w, blurRadiusY);
        tmp.setPixels(buf1, 0, w, 0, 0, w, h);
        return new BitmapDrawable(tmp);
    }

    public void applyBlurAsync(Bitmap input) {
        if (input == null) return;
        new BlurImageTask(this).execute(input);
    }

    public Bitmap scaleToView(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        Matrix mtx = new Matrix();
        // Each axis scales on its own, so proportions hold only when the source already has the
        // screen's ratio, as cropToAspect's output does.
        mtx.postScale((float) screenWidth / w, (float) contentHeight / h);
        return Bitmap.createBitmap(src, 0, 0, w, h, mtx, true);
    }
}
