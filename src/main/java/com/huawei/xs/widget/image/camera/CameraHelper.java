/*
 * Starts camera, gallery and crop activities for the host activity and prepares the files they
 * read and write. takePhoto2 records a timestamped file name in a static field and asks the camera
 * to write there. processCapturedImage later reads that same name, rotates the image when its EXIF
 * data says so, and sends the file to a square crop whose output always goes to cropImage.png.
 * startCrop serves picked images, first turning a media-document Uri into a file Uri when a path
 * is found.
 */
package com.huawei.xs.widget.image.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.ScreenUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHelper
{
    /**
     * Static, so the name survives across helper objects: processCapturedImage on any instance
     * uses the name set by the last takePhoto2.
     */
    private static String currentPhotoName="";

    private final Activity activity;

    private Uri pendingUri = null;

    private static CameraHelper instance;

    private CameraHelper(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Returns the stored instance if one is set, otherwise a new helper bound to the given
     * activity.
     */
    public static CameraHelper getInstance(Activity activity)
    {
        return instance == null ? new CameraHelper(activity) : instance;
    }

    /**
     * The file the latest takePhoto2 asked the camera to write.
     */
    public String getImagePath()
    {
        return FileUtil.getFilesStoreDir2(activity) + File.separator + currentPhotoName;
    }

    public String getCropImagePath()
    {
        String storePath = FileUtil.getFilesStoreDir2(activity) + File.separator + "cropImage.png";
        return storePath;
    }

    /**
     * 调用系统的拍照action，拍摄的图片保存到文件目录下，结果通过requestCode返回
     * 
     * @param requestCode 拍照结束后onActivityResult收到的请求码
     */
    public void takePhoto2(int requestCode)
    {
        // The name is set before the camera starts, even if the launch then fails, so getImagePath
        // and processCapturedImage refer to the file requested here.
        currentPhotoName = buildFileName("png");
        try
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // 将Uri作为参数传进去，从而拿到拍摄的图片进行后续操作
            Uri localUri = Uri.fromFile(new File(FileUtil.getFilesStoreDir2(activity) + File.separator
                    + currentPhotoName));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
            LogApi.i("CameraUtil", "takePhoto()" + localUri.toString());

            activity.startActivityForResult(intent, requestCode);
        }
        catch (ActivityNotFoundException e)
        {
            // With no camera app the failure is only logged and no result comes back.
            LogApi.e("CameraUtil", "captureImageForSetingMyAvatar" + e.getMessage());
        }
    }

    public void pickImage(int requestCode)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    private String createTimeStamp()
    {
        Date currentTime = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text followed by the date and the time to the second, so two
        // photos taken in the same second get the same name and the second overwrites the first.
        SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH:mm:ss");
        String timeString = formatter.format(currentTime);
        return timeString;
    }

    private String buildFileName(String fileType)
    {
        return createTimeStamp() + "." + fileType;
    }

    public void processCapturedImage(int requestCode)
    {

        String storePath = FileUtil.getFilesStoreDir2(activity) + File.separator + currentPhotoName;
        // Rotation happens only when the EXIF tag reports a nonzero angle; otherwise the file is
        // cropped as taken.
        int degree = BitmapUtil.getExifRotation(storePath);
        if (degree != 0)
        {
            // Loading at screen size bounds memory before the rotated copy is made; the source is
            // recycled once the rotated bitmap exists.
            Bitmap srcBitmap = BitmapUtil.loadScaledBitmap(storePath, ScreenUtil.getScreenWidth(activity),
                    ScreenUtil.getScreenHeight(activity));
            Bitmap bitmap = BitmapUtil.rotateBitmap(srcBitmap, degree);
            srcBitmap.recycle();
            BitmapUtil.saveBitmapToSdCard(bitmap, activity.getPackageName() + "/Files",
                    FileUtil.stripFileExtension(currentPhotoName));
        }

        Uri uri = Uri.fromFile(new File(storePath));
        activity.startActivityForResult(buildCropIntent(uri), requestCode);
    }

    public void startCrop(Uri uri, int requestCode)
    {
        uri = resolveUri(uri);
        activity.startActivityForResult(buildCropIntent(uri), requestCode);
    }

    private Intent buildCropIntent(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        // An aspectX and aspectY of 1 force a square selection, and outputX and outputY ask for a
        // 120 by 120 result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);

        String cropName = getCropImagePath();
        // Fixed file name, so each crop replaces the previous one.
        intent.putExtra("output", Uri.fromFile(new File(cropName)));
        intent.putExtra("return-data", false);// true:不返回uri，false：返回uri
        return intent;
    }

    private Uri resolveUri(Uri uri)
    {
        // DocumentsContract exists from KitKat on, so older devices keep the Uri unchanged.
        boolean isKitKatOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (isKitKatOrAbove && isMediaDocument(uri))
        {
            String path = getDocumentPath(uri);
            if (path != null)
            {
                uri = Uri.fromFile(new File(path));
            }
        }
        return uri;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getDocumentPath(Uri uri)
    {
        final String docId = DocumentsContract.getDocumentId(uri);
        // A document id such as image:42 splits into type image and row id 42, which drive the
        // MediaStore lookup.
        final String[] split = docId.split(":");
        final String type = split[0];
        Uri contentUri = getMediaUri(type);
        if (contentUri == null)
        {
            return null;
        }

        final String selection = "_id=?";
        final String[] selectionArgs = new String[] { split[1] };
        return getDataColumn(activity, contentUri, selection, selectionArgs);
    }

    /**
     * Only the image type maps to a table; any other type yields null and resolveUri keeps the
     * original Uri.
     */
    private Uri getMediaUri(String type)
    {
        Uri contentUri = null;
        if ("image".equals(type))
        {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        return contentUri;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = { column };

        try
        {
            // Asks for the _data column, which holds the file path of the matching row.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null)
            {
                return null;
            }
            else if (cursor.moveToFirst())
            {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        }
        finally
        {
            // Runs on every return, closing the cursor whether or not a path was found.
            if (cursor != null)
            {
                cursor.close();
            }
        }
        // Reached when the query returns no rows.
        return null;
    }
}
