package com.huawei.xs.widget.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for decoding, masking, rotating and saving bitmaps.
 */
public class BitmapUtil {
    private static long maxFileSize = 256 * 1000;
    
    private static double maxDimension = 2000d;
    
    private static double minDimension = 250d;
    
    private static String bmpExtension = "bmp";
    
    private static String gifExtension = "gif";
    
    private static String jpegExtension = "jpeg";
    
    private static String jpgExtension = "jpg";
    
    private static String pngExtension = "png";
    
    private static double defaultDpi = 240d;
    
    private static Drawable maskDrawable;
    
    /**
     * Get the rotate degree of image file
     * 
     * @param filePath : image file path
     * @return the rotate degree
     */
    public static int getExifRotation(String filePath) {
        int rotation = 0;
        
        if (filePath != null) {
            try {
                ExifInterface exif = new ExifInterface(filePath);
                int attrRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Flip and transpose orientations fall to the default and report 0, as do a null
                // path and an unreadable file.
                switch (attrRotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    
                    default:
                        break;
                }
            } catch (IOException ex) {
                LogApi.d("XSBitmapUtil", "getOrientationRotate gets IOException: " + ex.getMessage());
                
            }
        }
        
        return rotation;
    }
    
    /**
     * Crops a circular Bitmap from an input bitmap.
     * 
     * @param bmp The bitmap to crop.
     * @return The Bitmap after crop
     */
    public static Bitmap cropCircle(Bitmap bmp) {
        Bitmap output = null;
        if (bmp != null) {
            try {
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (output != null) {
                    Canvas canvas = new Canvas(output);
                    Paint p = new Paint();
                    Rect rect = new Rect(0, 0, width, height);
                    p.setAntiAlias(true);
                    p.setFilterBitmap(true);
                    p.setDither(true);
                    // The output starts fully transparent, so everything outside the circle stays
                    // transparent.
                    canvas.drawARGB(0, 0, 0, 0);
                    p.setColor(Color.parseColor("#BAB399"));
                    // the drawed circle
                    canvas.drawCircle(width / 2, height / 2, (width / 2) + 0.1f, p);
                    // SRC_IN draws the bitmap only where the circle has alpha, so the circle's
                    // colour never appears in the result.
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(bmp, rect, rect, p);
                }
            } catch (IllegalArgumentException e) {
                LogApi.d("XSBitmapUtil", "cropCircleBitmap get Exception " + e.toString());
            }
        }
        return output;
    }
    
    /**
     * Rotate the bitmap
     * 
     * @param bitmap The bitmap need to be rotated
     * @param degree The rotate degree
     * @return The Bitmap after rotated
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Bitmap retBitmap = bitmap;
        // Only 0 and 360 return the same instance. Every other value, including -90 or 720,
        // creates a new bitmap.
        if ((0 != degree) && (360 != degree) && (retBitmap != null)) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            retBitmap = Bitmap.createBitmap(retBitmap, 0, 0, retBitmap.getWidth(), retBitmap.getHeight(), matrix, false);
        }
        
        return retBitmap;
    }
    
    /**
     * Applies a mask onto the source bitmap.
     * 
     * @param src the source bitmap.
     * @param mask to apply to the source.
     * @return The bitmap after apply.
     */
    public static Bitmap applyMask(final Bitmap src, final Bitmap mask) {
        Bitmap masked = null;
        if ((src == null) || (mask == null)) {
            return masked;
        }
        
        try {
            // getConfig returns null for formats outside the public configs, so ARGB_8888 is used
            // instead.
            Bitmap.Config config = src.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            
            masked = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
            Canvas canvas = new Canvas(masked);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(src, 0, 0, paint);
            // DST_IN keeps the source pixels already drawn, scaled by the mask's alpha. Where the
            // mask is transparent, the result is transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            // The mask is recycled only when the try block completes, so callers must not use it
            // after a successful call.
            mask.recycle();
        } catch (Resources.NotFoundException ex) {
            LogApi.d("XSBitmapUtil", "getMask get NotFoundException: " + ex.getMessage());
            masked = null;
        } catch (IllegalArgumentException e) {
            LogApi.d("XSBitmapUtil", "getMask get IllegalArgumentException: " + e.getMessage());
            masked = null;
        }
        
        return masked;
    }
    
    /**
     * Apply the specified Drawable to mask the image
     * 
     * @param src The source image bitmap
     * @param drawable The Drawable to apply
     * @return The masked image bitmap
     */
    public static Bitmap maskWithDrawable(final Bitmap src, Drawable drawable) {
        Bitmap tMask = null;
        if ((drawable == null) || (src == null)) {
            return tMask;
        }
        
        tMask = drawableToBitmap(drawable, src);
        // If the drawable is not a supported type, the mask is null and this returns null, not
        // src.
        return applyMask(src, tMask);
    }
    
    /**
     * Transfers the drawable object to bitmap;
     * The returned bitmap mask will use the RGB_565 {@link Bitmap.Config} config if
     * drawable is opaque, otherwise it will use ARGB_8888 {@link Bitmap.Config}
     * configuration.
     * 
     * @param drawable the drawable to transferred to a mask.
     * @param mWrapAvatar the avatar Bitmap.
     * @return the bitmap mask upon success, null elsewise
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Bitmap mWrapAvatar) {
        Bitmap mask = null;
        // Only bitmap and nine-patch drawables give a mask. Any other type, or null, returns null.
        // mWrapAvatar must be non-null because its size sets the mask size.
        if ((drawable instanceof BitmapDrawable) || (drawable instanceof NinePatchDrawable)) {
            mask =
                Bitmap.createBitmap(mWrapAvatar.getWidth(),
                    mWrapAvatar.getHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            if (mask == null) {
                return mask;
            }
            
            Canvas canvas = new Canvas(mask);
            drawable.setBounds(0, 0, mWrapAvatar.getWidth(), mWrapAvatar.getHeight());
            drawable.draw(canvas);
        }
        return mask;
    }
    
    /**
     * Decode image file according to the requested size.
     * 
     * @param file the file path.
     * @param reqWidth the requested width.
     * @param reqHeight the requested height.
     * @return the decoded image's bitmap upon success, null elsewise
     */
    private static Bitmap decodeScaledFile(String file, int reqWidth, int reqHeight) {
        FileInputStream fis = null;
        Bitmap resultImage = null;
        try {
            // The stream is opened before the bounds pass, so a missing file is caught here and
            // the method returns null.
            fis = new FileInputStream(file);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the size fields of options are filled in and no
            // pixels are decoded. The real bitmap comes from the second pass.
            resultImage = BitmapFactory.decodeFile(file, options);
            // The bounds read in the first pass feed the sample size used by the second decode.
            options.inSampleSize = SysApi.BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            resultImage = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
        } catch (FileNotFoundException fe) {
            LogApi.e("XSBitmapUtil", "decodeImageFileAccoringScreenResolution FileNotFoundException" + fe.getMessage());
        } catch (OutOfMemoryError oe) {
            LogApi.e("XSBitmapUtil", "decodeImageFileAccoringScreenResolution OutOfMemoryError" + oe.getMessage());
        } catch (IOException ie) {
            LogApi.e("XSBitmapUtil", "decodeImageFileAccoringScreenResolution IOException catch" + ie.getMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogApi.e("XSBitmapUtil", "resizeImageByScreenPix IOException finally" + e.getMessage());
                }
            }
        }
        return resultImage;
    }
    
    /**
     * Load the scaled Bitmap from the specified path according to the target
     * width and height.
     * 
     * @param path the image file path
     * @param targetWidth the target width
     * @param targetHeight the target height
     * @return The scaled Bitmap
     */
    public static Bitmap loadScaledBitmap(String path, int targetWidth, int targetHeight) {
        Bitmap bitmap = decodeScaledFile(path, targetWidth, targetHeight);
        if (bitmap == null) {
            return null;
        }
        
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        
        Matrix matrix = createResizeMatrix(bitmapWidth, bitmapHeight, targetWidth, targetHeight);
        if (matrix == null) {
            return bitmap;
        }
        
        Bitmap resizedBitmap = null;
        try {
            resizedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            LogApi.d("XSBitmapUtil", "end resizeImageByScreenPixels w = " + bitmap.getWidth() + " h = "
                + bitmap.getHeight());
        } catch (IllegalArgumentException e) {
            LogApi.e("XSBitmapUtil", "resizeImageByScreenPixels" + e.getMessage());
        } catch (OutOfMemoryError e) {
            LogApi.e("XSBitmapUtil", "resizeImageByScreenPixels" + e.getMessage());
        } finally {
            // The source is recycled only once a resized copy exists, so the fallback return below
            // still hands back a usable bitmap.
            if (resizedBitmap != null) {
                bitmap.recycle();
            }
        }
        // if the resizedBitmap is null, return the original bitmap.
        return resizedBitmap != null ? resizedBitmap : bitmap;
    }
    
    /**
     * Create the transform Matrix used to resize the Bitmap from the source
     * image width and height to the target image width and height.
     * 
     * @param sourceWidth the source image width
     * @param sourceHeight the source image height
     * @param targetWidth the target width
     * @param targetHeight the target height
     * @return The transform Matrix, or null if no resize is needed
     */
    private static Matrix createResizeMatrix(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        // Ratios above 1 mean the source is larger than the target on that side. Example: a
        // 4000x3000 source with a 2000x2000 target gives 2.0 and 1.5, so the width is the side
        // that limits the scale.
        float ratioWidth = (float)sourceWidth / targetWidth;
        float ratioHeight = (float)sourceHeight / targetHeight;
        
        LogApi.d("XSBitmapUtil", "getResizeMatrixAccoringScreenResolution ratioWidth = " + ratioWidth + " ratioHeight = "
            + ratioHeight);
        
        Matrix matrix = null;
        // Images that already fit are never enlarged. A null matrix tells loadScaledBitmap to
        // return the decoded bitmap as it is.
        if (ratioWidth <= 1 && ratioHeight <= 1) {
            // the image already fits, no resize needed
            LogApi.d("XSBitmapUtil", "getResizeMatrixAccoringScreenResolution all <= 1 ,org resizeImage w = "
                + sourceWidth + " h = " + sourceHeight);
            return matrix;
            
        } else if (ratioWidth <= 1 && ratioHeight > 1) {
            // h: the max value
            targetWidth = (int)((float)sourceWidth * targetHeight / sourceHeight);
            
        } else if (ratioWidth > 1 && ratioHeight > 1) {
            // scale by the larger ratio so both sides fit
            if (ratioWidth > ratioHeight) {
                // Width needs the larger shrink, so the target width is kept and the height
                // follows the aspect ratio. Example: 3000*2000/4000 = 1500, which gives a scale of
                // 0.5 on both axes.
                targetHeight = (int)((float)sourceHeight * targetWidth / sourceWidth);
            } else {
                targetWidth = (int)((float)sourceWidth * targetHeight / sourceHeight);
            }
        } else if (ratioWidth > 1 && ratioHeight <= 1) {
            // w: the max value
            targetHeight = (int)((float)sourceHeight * targetWidth / sourceWidth);
        }
        LogApi.d("XSBitmapUtil", "getResizeMatrixAccoringScreenResolution targetWidth = " + targetWidth
            + " targetHeight = " + targetHeight);
        
        matrix = new Matrix();
        // Both scales come from targets that were adjusted to the source aspect ratio, so they
        // match apart from int truncation.
        float xScale = (float)targetWidth / (float)sourceWidth;
        float yScale = (float)targetHeight / (float)sourceHeight;
        matrix.postScale(xScale, yScale);
        return matrix;
    }
    
    /**
     * Lowers the JPEG quality step by step until the compressed size in KB is
     * not above the given size. Returns the compressed data, null for a null bitmap.
     */
    public static ByteArrayOutputStream compressToSize(Bitmap scaleBitmap, float size) {
        if (scaleBitmap == null) {
            LogApi.d("XSBitmapUtil", "Input scaleBitmap is null!");
            return null;
        }
        int compressTarget = 100;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // Sizes are in KB of 1024 bytes, the same unit as the size argument.
        float arrayOutputStream1 = outputStream.toByteArray().length / 1024.0f;
        LogApi.d("XSBitmapUtil", "arrayOutputStream size = " + arrayOutputStream1 + "compressTarget = "
            + compressTarget);
        // Quality steps down by one and stops at 0, so this loop runs at most 100 more
        // compressions. At quality 0 the output may still be larger than size.
        while (arrayOutputStream1 > size && compressTarget > 0) {
            outputStream.reset();
            --compressTarget;
            scaleBitmap.compress(Bitmap.CompressFormat.JPEG, compressTarget, outputStream);
            arrayOutputStream1 = outputStream.toByteArray().length / 1024.0f;
            LogApi.d("XSBitmapUtil", "arrayOutputStream size = " + arrayOutputStream1 + "compressTarget = "
                + compressTarget);
        }
        return outputStream;
    }
    
    /**
     * Saves the bitmap as a PNG file under the SD card root, if an SD card exists.
     */
    public static void saveBitmapToSdCard(Bitmap mybitmap, String namePath, String fileName) {
        if (SysApi.FileUtils.isExistSDCard()) {
            String savePath = SysApi.FileUtils.getSDCardRoot() + namePath + File.separator;
            File f = new File(savePath + fileName + ".png");
            
            File fs = new File(savePath);
            if (!fs.exists()) {
                // mkdir creates only the last directory, so the parent path under the SD card root
                // must already exist.
                boolean mkdir = fs.mkdir();
                if (!mkdir)
                    LogApi.i("XSBitmapUtil", "saveMyBitmap -> fs.mkdir return false");
            }
            LogApi.i("XSBitmapUtil", "saveMyBitmap -> savePath = " + savePath + fileName + ".png");
            if (!f.exists()) {
                try {
                    boolean newFile = f.createNewFile();
                    if (!newFile)
                        LogApi.i("XSBitmapUtil", "saveMyBitmap -> f.createNewFile return false.");
                } catch (IOException e) {
                    LogApi.i("XSBitmapUtil", "saveMyBitmap 1-> " + e.getMessage());
                }
            }
            FileOutputStream fOut = null;
            try {
                // An existing file is truncated and overwritten. mybitmap must be non-null,
                // because a null here is not caught.
                fOut = new FileOutputStream(f);
                mybitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } catch (FileNotFoundException e) {
                LogApi.e("XSBitmapUtil", "saveMyBitmap 2-> " + e.getMessage());
            } finally {
                CursorUtils.close(fOut);
            }
        }
    }
    
    public static synchronized void setMaskDrawable(Drawable drawable) {
        maskDrawable = drawable;
    }
    
    /**
     * Masks the bitmap with the drawable set by setMaskDrawable; returns the
     * input bitmap if no mask could be made.
     */
    public static Bitmap applyDefaultMask(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        
        Bitmap resultBitmap = bitmap;
        
        try {
            // A null maskDrawable fails the instanceof check, which yields a null mask, so the
            // input bitmap is returned unchanged.
            Bitmap tMask = drawableToBitmap(maskDrawable, bitmap);
            if (null != tMask) {
                resultBitmap = applyMask(bitmap, tMask);
            }
        } catch (android.content.res.Resources.NotFoundException e) {
            LogApi.e("XSBitmapUtil", "getMask -> the drawable not found");
        }
        return resultBitmap;
    }
    
    /**
     * Convert thumbnail string to bitmap
     * 
     * @param thumbnail input thumbnail string
     * @return Bitmap return bitmap
     */
    public static Bitmap base64ToBitmap(String thumbnail) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(thumbnail)) {
            try {
                // Malformed Base64 throws IllegalArgumentException, and data that is not an image
                // makes decodeByteArray return null. In both cases the method returns null.
                byte[] buffer = Base64.decode(thumbnail, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            } catch (IllegalArgumentException e) {
                LogApi.e("XSBitmapUtil", "stringToBitmap -> " + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * True for an empty path, a missing file or a file that is not a bmp, gif, jpeg, jpg or png
     * image.
     */
    public static boolean isInvalid(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return true;
        }
        String extension = path.substring(path.lastIndexOf('.') + 1);
        return !(bmpExtension.equalsIgnoreCase(extension) || gifExtension.equalsIgnoreCase(extension)
            || jpegExtension.equalsIgnoreCase(extension) || jpgExtension.equalsIgnoreCase(extension)
            || pngExtension.equalsIgnoreCase(extension));
    }
    
    /**
     * Turns the bitmap decoded from the file upright, as its EXIF orientation says.
     */
    public static Bitmap fixOrientation(Bitmap bitmap, String path) {
        return rotateBitmap(bitmap, getExifRotation(path));
    }
    
    /**
     * A photo of at most maxFileSize bytes is sent as it is. A larger one is scaled to at most
     * maxDimension pixels a side, turned upright and saved as a JPEG of at most maxFileSize bytes
     * in the files directory. Returns the path to send, or "compress_image_failed".
     */
    public static String compressImage(Activity activity, String path) {
        if (isInvalid(path)) {
            return "compress_image_failed";
        }
        if (new File(path).length() <= maxFileSize) {
            return path;
        }
        Bitmap bitmap = fixOrientation(loadScaledBitmap(path, (int) maxDimension, (int) maxDimension), path);
        if (bitmap == null) {
            return "compress_image_failed";
        }
        File target = new File(FileUtil.getFilesStoreDir2(activity), "compressed_" + new File(path).getName() + ".jpg");
        int quality = 90;
        while (saveJpeg(bitmap, target, quality) && target.length() > maxFileSize && quality > 10) {
            quality -= 10;
        }
        return target.isFile() ? target.getPath() : "compress_image_failed";
    }
    
    /**
     * Saves an upright copy of at most minDimension pixels a side next to the sent photos; null when
     * the photo can't be read.
     */
    public static String createThumbnail(Context context, String path) {
        Bitmap bitmap = fixOrientation(loadScaledBitmap(path, (int) minDimension, (int) minDimension), path);
        if (bitmap == null) {
            return null;
        }
        File target = new File(FileUtil.getFilesStoreDir2(context), "thumb_" + new File(path).getName() + ".jpg");
        return saveJpeg(bitmap, target, 80) ? target.getPath() : null;
    }
    
    private static boolean saveJpeg(Bitmap bitmap, File target, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (FileNotFoundException e) {
            LogApi.e("XSBitmapUtil", "saveJpeg -> " + e.getMessage());
            return false;
        } finally {
            CursorUtils.close(out);
        }
    }

    /**
     * Scales the bitmap down to fit within maxWidth by maxHeight, keeping its aspect ratio; one
     * that already fits is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = createResizeMatrix(bitmap.getWidth(), bitmap.getHeight(), maxWidth, maxHeight);
        return matrix == null ? bitmap
            : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    
    /**
     * Writes the data to the file, making its folder first.
     */
    public static void saveToFile(ByteArrayOutputStream data, String filePath) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            LogApi.e("XSBitmapUtil", "saveToFile -> mkdirs failed: " + dir);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            data.writeTo(out);
        } catch (IOException e) {
            LogApi.e("XSBitmapUtil", "saveToFile -> " + e.getMessage());
        } finally {
            CursorUtils.close(out);
        }
    }
}
