/*
 * Screen where the user takes or picks a profile photo, has it processed and cropped, and uploads
 * it as my-info item 5, or skips. Tapping the photo or camera icon opens a three-button popup
 * whose listeners start camera capture (request 1001) or gallery pick (1003); onActivityResult
 * passes these through CameraHelper (1002, 1004), loads the result into photoBitmap and enables
 * the complete button. Completing uploads photoBitmap and shows a loading dialog; the upload
 * result reaches handleIntent, which posts success or failure to uploadHandler, and dismissing
 * that dialog finishes the activity.
 */
package com.huawei.rcs.modules.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.receiver.RCV_CommonReceiver;
import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.LoadingDialog;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.FileUtil;
import com.lorvetix.vtalk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ACT_SetPhotoPager extends ACT_Base implements DialogInterface.OnDismissListener, View.OnClickListener, IntentHandler {
    /**
     * Package-private so PhotoUploadMessageCallback can relabel it after a failed upload.
     */
    Button completeButton;
    private LinearLayout mainLayout;
    private TextView skipText;
    private ImageView photoShowImage;
    private ImageView cameraIcon;
    private XSPDownUpPopupWindow pickerPopup;
    private RCV_CommonReceiver myInfoReceiver;
    private Bitmap photoBitmap;
    /**
     * Package-private so PhotoUploadMessageCallback can switch it to its success or failure state.
     */
    LoadingDialog uploadDialog;
    /**
     * Built with no looper argument, so it runs on the looper of the thread that creates the
     * activity; messages 1001 and 1002 become success and failure in PhotoUploadMessageCallback.
     */
    private final Handler uploadHandler = new Handler(new PhotoUploadMessageCallback(this));
    /**
     * Time of the last upload request in ms, used by handleIntent to hold the loading dialog for
     * at least 2000 ms.
     */
    private long lastUploadTime = 0;
    /**
     * The three popup listeners are created once and reused by every popup built in onClick.
     */
    private final View.OnClickListener takePhotoListener = new TakePhotoClickListener(this);
    private final View.OnClickListener pickPhotoListener = new PickPhotoClickListener(this);
    private final View.OnClickListener cancelListener = new CancelClickListener(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.main_set_photo_layout);
        this.mainLayout = (LinearLayout) findViewById(R.id.main_set_photo_layout);
        this.photoShowImage = (ImageView) findViewById(R.id.photo_set_photo_show_iv);
        this.cameraIcon = (ImageView) findViewById(R.id.photo_camera_iv);
        this.completeButton = (Button) findViewById(R.id.photo_complete_btn);
        this.skipText = (TextView) findViewById(R.id.photo_skip_tv);
        // setPaintFlags replaces all paint flags with 8, so anti-aliasing is turned back on in the
        // next step.
        this.skipText.setPaintFlags(8);
        this.skipText.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initDatas() {
        // Stays disabled until a photo has loaded in onActivityResult.
        this.completeButton.setEnabled(false);
        this.uploadDialog = new LoadingDialog(this);
        this.myInfoReceiver = new RCV_CommonReceiver();
        // This activity is handed to the receiver as its IntentHandler; handleIntent is where
        // upload results are read.
        this.myInfoReceiver.setEventNty(this);
    }

    @Override
    protected void bindEvents() {
        this.completeButton.setOnClickListener(this);
        this.skipText.setOnClickListener(this);
        this.cameraIcon.setOnClickListener(this);
        this.photoShowImage.setOnClickListener(this);
        // Dismissing the upload dialog, whether after success or failure, finishes the activity
        // through onDismiss.
        this.uploadDialog.setOnDismissListener(this);
        // Registered with the local broadcast manager, so only in-process broadcasts with this
        // action reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.myInfoReceiver, new IntentFilter("com.huawei.rcs.contact.UPDATE_MYINFO_RESULT"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_set_photo_show_iv:
            case R.id.photo_camera_iv:
                // If the network or IMS check fails, an error dialog is shown and no popup opens.
                if (checkNetworkAndLogin()) {
                    // Three parallel arrays, one slot per button in order take photo, pick photo,
                    // cancel, each giving that button's text, background, text colour and
                    // listener.
                    this.pickerPopup = new XSPDownUpPopupWindow(this.mContext, 0, new int[]{R.string.str_more_my_information_009_take_photo, R.string.str_more_my_information_010_pick_photo, R.string.str_cancel}, new int[]{R.drawable.common_button_white_selector, R.drawable.common_button_white_selector, R.drawable.common_button_gray_selector}, new int[]{R.color.rcs_dark_gray, R.color.rcs_dark_gray, R.color.rcs_white}, new View.OnClickListener[]{this.takePhotoListener, this.pickPhotoListener, this.cancelListener}, null);
                    this.pickerPopup.showAtLocation(this.mainLayout, 81, 0, 0);
                    return;
                }
                return;
            case R.id.photo_complete_btn:
                // uploadPhoto repeats this check itself before sending.
                if (checkNetworkAndLogin()) {
                    uploadPhoto();
                    return;
                }
                return;
            case R.id.photo_skip_tv:
                // Skipping finishes the screen without uploading anything.
                this.mContext.finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of -1 continues; any other result leaves the screen unchanged.
        if (-1 == resultCode) {
            Uri uri;
            switch (requestCode) {
                // Camera capture returned; the helper processes the image, passing 1002 as the
                // request code for the next step.
                case 1001:
                    CameraHelper.getInstance(this.mContext).processCapturedImage(1002);
                    return;
                // 1002 and 1004 are handled alike: the bitmap is read from the path
                // getCropImagePath returns.
                case 1002:
                case 1004:
                    try {
                        uri = Uri.fromFile(new File(CameraHelper.getInstance(this.mContext).getCropImagePath()));
                        this.photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (FileNotFoundException e) {
                        LogApi.e("ACT_SetPhotoPager", "startUploadPhoto -> " + e.getMessage());
                    } catch (IOException e2) {
                        LogApi.e("ACT_SetPhotoPager", "startUploadPhoto -> " + e2.getMessage());
                    }
                    if (this.photoBitmap != null) {
                        // maskedBitmap is only displayed; photoBitmap itself is what uploadPhoto
                        // later sends.
                        Bitmap maskedBitmap = BitmapUtil.maskWithDrawable(this.photoBitmap, this.mContext.getResources().getDrawable(R.drawable.temp));
                        this.completeButton.setEnabled(true);
                        this.photoShowImage.setImageBitmap(maskedBitmap);
                        this.cameraIcon.setVisibility(View.GONE);
                        return;
                    }
                    return;
                // Gallery pick returned; its URI goes to cropping with request code 1004.
                case 1003:
                    // A null intent ends here, before data.getData() would be called on it.
                    if (data == null) {
                        LogApi.e("ACT_SetPhotoPager", "REQUEST_CODE_GET_HEADER_IMAGE -> data is null");
                        return;
                    }
                    uri = data.getData();
                    CameraHelper.getInstance(this.mContext).startCrop(uri, 1004);
                    LogApi.i("ACT_SetPhotoPager", "uri = " + uri.toString());
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Holds the loading dialog for at least 2000 ms after the upload started: a result 500 ms
        // after uploading waits 1500 ms, while one arriving after 2500 ms gives -500, clamped to
        // 0.
        long delayTime = 2000 - (System.currentTimeMillis() - this.lastUploadTime);
        if (delayTime < 0) {
            delayTime = 0;
        }
        // Missing extras default to 255, which counts as a non-zero status and so as failure.
        long dwStatCode = intent.getLongExtra("operate_statcode", 255);
        int dwMyinfoType = (int) intent.getLongExtra("PARAM_MYINFO_TYPE", 255);
        LogApi.d("ACT_SetPhotoPager", "myInfoChangedReceiver-----dwStatCode = " + dwStatCode + "   dwMyinfoType = " + dwMyinfoType);
        // Status 0 with item type 5, the type uploadPhoto sends, clears the directory from
        // getFilesStoreDir2 and posts success; status 0 with any other type returns without
        // posting anything.
        if (0 == dwStatCode) {
            switch (dwMyinfoType) {
                case 5:
                    FileUtil.deleteRecursively(this.mContext, new File(FileUtil.getFilesStoreDir2(this.mContext)));
                    this.uploadHandler.sendEmptyMessageDelayed(1001, delayTime);
                    return;
                default:
                    return;
            }
        }
        // Any non-zero status, whatever the item type, posts failure.
        this.uploadHandler.sendEmptyMessageDelayed(1002, delayTime);
        LogApi.e("ACT_SetPhotoPager", "something error dwMyinfoType==" + dwMyinfoType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogApi.i("ACT_SetPhotoPager", "onDestory and unregister receiver");
        LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.myInfoReceiver);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.mContext.finish();
    }

    /**
     * Does nothing if no popup has been built yet.
     */
    final void dismissPickerPopup() {
        if (this.pickerPopup != null) {
            this.pickerPopup.dismiss();
        }
    }

    /**
     * Sends photoBitmap as my-info item 5 and records the time that handleIntent uses for its
     * minimum dialog delay.
     */
    private void uploadPhoto() {
        if (checkNetworkAndLogin()) {
            if (this.photoBitmap == null) {
                LogApi.i("ACT_SetPhotoPager", "onActivityResult -> The photo is null");
                return;
            }
            BitmapUtil.compressToSize(this.photoBitmap, 50.0f);
            ContactApi.getMyInfo().updateItem(this.mContext, 5, this.photoBitmap);
            this.lastUploadTime = System.currentTimeMillis();
            this.uploadDialog.showLoading(R.string.str_more_my_information_uploading, false);
        }
    }

    /**
     * Returns true only when the network is available and IMS is connected; otherwise shows one
     * error dialog for the first check that fails and returns false.
     */
    private boolean checkNetworkAndLogin() {
        boolean isLogin = false;
        if (!SysApi.NetUtils.isNetworkAvailable(this.mContext)) {
            String message = this.mContext.getResources().getString(R.string.login_no_network);
            showErrorDialog(message);
        } else if (!LoginApi.isImsConnected()) {
            showErrorDialog(this.mContext.getResources().getString(R.string.login_failed_msg_title));
        } else {
            isLogin = true;
        }
        return isLogin;
    }

    private void showErrorDialog(String message) {
        XSPAlertDialog xspAlertDialog = new XSPAlertDialog(this.mContext);
        xspAlertDialog.setCanceledOnTouchOutside(false);
        xspAlertDialog.showAlert(message, this.mContext.getResources().getString(R.string.str_base_action_cancel));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            // For key code 4 the event skips the base class and returns false; every other key
            // uses the base behaviour.
            case 4:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
