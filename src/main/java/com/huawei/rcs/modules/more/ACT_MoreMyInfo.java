/*
 * Shows the signed-in user's profile screen: the avatar, the formatted account number, a
 * change-password row and a deregister button, with the avatar replaceable from the camera or the
 * gallery. A photo choice comes back through onActivityResult, then goes to cropping, then to
 * uploadPhoto, which sends the bitmap as item type 5 and locks every control except back. The
 * activity registers itself as the event target of a local-broadcast receiver, and handleIntent
 * reads the upload result from the intent it gets. The uploadingPortrait flag is read from the
 * launching intent and handed back through finishWithResult, so a reopened screen shows upload
 * progress again in onResume.
 */
package com.huawei.rcs.modules.more;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.receiver.RCV_CommonReceiver;
import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.MyInfo;
import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.login.activity.ACT_MainChangePwd;
import com.huawei.rcs.modules.login.activity.ACT_MainRegisterBase;
import com.huawei.rcs.modules.main.MainLauncher;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.image.camera.CameraHelper;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.push.core.PushService;
import com.lorvetix.vtalk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

public class ACT_MoreMyInfo extends ACT_MainRegisterBase implements IntentHandler {

    /**
     * Evaluated once, when the class is initialized, so the key keeps the user name that was last
     * logged in at that moment for as long as the process lives.
     */
    public static final String LOGIN_USER_CACHE_KEY = "KEY_FOR_LOGIN_USER:" + LoginApi.getLastUserName();

    final String logTag = this.getClass().getName();

    /**
     * True from the moment uploadPhoto submits a photo until handleIntent gets a type-5 result;
     * onResume and finishWithResult both read it.
     */
    private boolean uploadingPortrait;

    private XSPTitlebarView titleBar;

    private LinearLayout infoLayout;

    private RelativeLayout passwordLayout;

    private RelativeLayout photoLayout;

    private ImageView photoView;

    private ImageView arrowView;

    private TextView accountText;

    private Button deregisterButton;

    private XSPDownUpPopupWindow photoPopup;

    private RCV_CommonReceiver myInfoReceiver = null;

    TitlebarActionListener titleBarListener = new MyInfoTitleBarListener(this);

    /**
     * These three listeners go into the popup in onClick in the same order as its labels: take
     * photo, pick photo, cancel.
     */
    private final View.OnClickListener takePhotoListener = new MyInfoFileClickListener(this);

    private final View.OnClickListener pickPhotoListener = new MyInfoSdCardClickListener(this);

    private final View.OnClickListener cancelPhotoListener = new MyInfoRefreshClickListener(this);

    /**
     * Mirrors the title bar's back-button state; onKeyDown checks it so the hardware back key is
     * also blocked while it is false.
     */
    private boolean leftEnabled = true;

    /**
     * Enables or disables the back button and the controls together, as after a register error or
     * an upload result.
     */
    final void setViewsEnabled(boolean enabled_) {
        this.setViewsEnabledWithBack(enabled_, enabled_);
    }

    /**
     * During an upload this is called with (false, true), so the user can still leave the screen
     * but cannot start another photo, password or deregister action.
     */
    private void setViewsEnabledWithBack(boolean enabled_, boolean leftEnabled_) {
        this.leftEnabled = leftEnabled_;
        this.titleBar.setLeftEnable(this.leftEnabled);
        this.photoLayout.setEnabled(enabled_);
        this.deregisterButton.setEnabled(enabled_);
        this.passwordLayout.setEnabled(enabled_);
    }

    /**
     * photoPopup stays null until the first photo-row tap in onClick creates it.
     */
    final void dismissPhotoPopup() {
        if (this.photoPopup != null) {
            this.photoPopup.dismiss();
        }
    }

    /**
     * Runs when deregistration succeeds: it schedules push to be disabled, logs out, stops contact
     * sync, posts a delayed logout to the launcher and copies the last log.
     */
    private void finishOnLogouted() {
        LogApi.i(this.logTag, "finishOnLogouted");
        PushService.scheduleDisable();
        LoginApi.logout();
        ContactSyncApi.terminateSync(0);
        MainLauncher.postLogoutDelayed(this.mContext);
        LogApi.copyLastLog();
    }

    /**
     * The caller receives the upload flag as an extra, so it can tell whether a portrait upload
     * was still pending when the screen closed.
     */
    final void finishWithResult() {
        Intent intent_ = new Intent();
        intent_.putExtra("KEY_PARAM_IS_UPLOAD_PORTRAIT", this.uploadingPortrait);
        this.setResult(Activity.RESULT_OK, intent_);
        this.finish();
    }

    /**
     * 刷新用户头像：如果sdk缓存image不为空，则取sdk缓存，否则加载默认image
     */
    private void refreshAvatar() {
        Bitmap bitmap = null;
        // There are three outcomes: the default resource when the photo feature is off, the masked
        // cached bitmap, or the SDK photo (masked) with the default avatar as fallback.
        if (!DefaultPortraitUtil.isPhotoFeatureSupported()) {
            this.photoView.setImageResource(DefaultPortraitUtil.getDefaultPortraitResId());
        } else {
            // This cache entry is the pre-upload backup written by uploadPhoto and removed by
            // handleIntent only on success, so the old photo stays on screen during an upload and
            // after a failed one.
            bitmap = ContactsCache.getInstance().getBitmap(LOGIN_USER_CACHE_KEY);
            // A recycled bitmap can no longer be drawn, so it is treated the same as a missing
            // one.
            if (bitmap != null && !bitmap.isRecycled()) {
                LogApi.i(this.logTag, "The old photo still exist and show old photo");
                bitmap = BitmapUtil.applyDefaultMask(bitmap);
                this.photoView.setImageBitmap(bitmap);
            } else {
                LogApi.i(this.logTag, "loadPhoto");
                MyInfo info = ContactApi.getMyInfo();
                bitmap = info.getPhoto(this.mContext);
                if (bitmap == null) {
                    LogApi.i(this.logTag, "loadPhoto -> the sdk cache photo is null, use default");
                    bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.common_default_avatar_e);
                } else {
                    // Only the SDK photo gets the drawable mask; the default avatar decoded above
                    // is shown unmasked.
                    bitmap = BitmapUtil.maskWithDrawable(bitmap, this.mContext.getResources().getDrawable(R.drawable.temp));
                }
                this.photoView.setImageBitmap(bitmap);
            }
        }
    }

    private void showDeregisterDialog() {
        XSPAlertDialog dialog = new XSPAlertDialog(this);
        // The confirm and cancel listeners each get this activity and the dialog instance; the
        // confirm button uses the logout label.
        dialog.showTwoButtonDialog(this.getString(R.string.str_base_title_kindle_reminder), this.getString(R.string.str_more_my_info_destory_account_tips2),
                this.getString(R.string.logout), new DeregisterConfirmClickListener(this, dialog), this.getString(R.string.str_base_action_cancel),
                new DialogDismissClickListener(this, dialog), true);
    }

    /**
     * 上传图片
     */
    private void uploadPhoto() {
        // If the network check returns false, nothing is read or sent.
        if (this.tipsBarController.checkAndShowNetworkTips(this.mContext)) {
            Bitmap bitmap = null;
            File file = null;

            try {
                // The camera path (request 1002) and the gallery crop path (1004) both end here,
                // and both read the image from the helper's crop path.
                String path = CameraHelper.getInstance(this.mContext).getCropImagePath();
                file = new File(path);
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(file));
            } catch (FileNotFoundException e) {
                LogApi.e(this.logTag, "startUploadPhoto -> " + e.getMessage());
            } catch (IOException e) {
                LogApi.e(this.logTag, "startUploadPhoto -> " + e.getMessage());
            }
            // If the file cannot be read, bitmap stays null, only an error is logged, and the
            // controls stay enabled.
            if (bitmap != null) {
                LogApi.i(this.logTag, "updateHeader -> update photo");
                BitmapUtil.compressToSize(bitmap, 50.0F);
                MyInfo info = ContactApi.getMyInfo();
                // Before sending, the current photo is stored under the cache key as a backup if
                // none is there yet, taken from the SDK photo or else the default bitmap, so
                // refreshAvatar can show it until the result arrives.
                Bitmap backupImg = ContactsCache.getInstance().getBitmap(LOGIN_USER_CACHE_KEY);
                if (backupImg == null || backupImg.isRecycled()) {
                    if (info.getPhoto(this.mContext) != null && !info.getPhoto(this.mContext).isRecycled()) {
                        ContactsCache.getInstance().putBitmap(LOGIN_USER_CACHE_KEY, info.getPhoto(this.mContext));
                    } else {
                        ContactsCache.getInstance().putBitmap(LOGIN_USER_CACHE_KEY, DefaultPortraitUtil.getDefaultBitmap());
                    }
                }
                // Item type 5 is the same value that handleIntent matches to recognise the
                // portrait result.
                info.updateItem(this, 5L, bitmap);
                this.tipsBarController.showTipsProgress(R.string.str_more_my_information_uploading);
                // Setting the flag and locking the controls after the request is sent lets
                // onResume restore the same state if the screen is paused before the result.
                this.uploadingPortrait = true;
                this.setViewsEnabledWithBack(false, true);
            } else {
                LogApi.e(this.logTag, "startUploadPhoto -> the photo is null");
            }
        }
    }

    private void loadAccountName() {
        UserInfo userInfo = LoginApi.getUserInfo(LoginApi.getLastUserName());
        // The account text is the last logged-in user's name, formatted by NumberFormatUtil.
        String number = NumberFormatUtil.formatByType(userInfo.username);
        this.accountText.setText(number);
    }

    @Override
    public void onRegisterError(int eventID, String reason, boolean clearCookie) {
        // Only event 3 is handled: its reason is shown and the controls are unlocked; any other
        // error event leaves the screen unchanged.
        if (eventID == 3) {
            this.tipsBarController.showErrorTipsBar(reason);
            this.setViewsEnabled(true);
        }
    }

    @Override
    public void onRegisterSuccess(int eventID, JSONObject attach) {
        // Any success event from the register base is taken as completed deregistration and starts
        // the logout sequence.
        this.finishOnLogouted();
    }

    @Override
    protected void initViews() {
        this.setContentView(R.layout.more_activity_002_my_info);
        this.infoLayout = (LinearLayout) this.findViewById(R.id.more_my_info);
        this.titleBar = (XSPTitlebarView) this.findViewById(R.id.my_info_titleLayout);
        this.tipsBarView = (XSWTipsBarView) this.findViewById(R.id.more_tips_bar);
        this.passwordLayout = (RelativeLayout) this.findViewById(R.id.more_profile_password_layout);
        this.photoLayout = (RelativeLayout) this.findViewById(R.id.more_profile_photo_layout);
        this.photoView = (ImageView) this.findViewById(R.id.more_profile_photo);
        this.accountText = (TextView) this.findViewById(R.id.more_profile_account);
        this.deregisterButton = (Button) this.findViewById(R.id.more_deregister_account);
        this.arrowView = (ImageView) this.findViewById(R.id.arrowheader_item_photo);

        String customversion = UTIL_Customize.getProperty("custom_version");
        // The deregister layout and the password row are made visible only when getTmsOrOmp
        // returns "1" and custom_version is "2" or "0"; otherwise they keep the visibility the
        // layout gives them.
        if(TextUtils.equals("1",UTIL_Customize.getTmsOrOmp(this))) {
            if("2".equals(customversion) || "0".equals(customversion)){
                this.findViewById(R.id.more_deregister_account_layout).setVisibility(View.VISIBLE);
                this.passwordLayout.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    protected void initDatas() {
        // Restores the upload flag from the launching intent, false if the extra is absent.
        this.uploadingPortrait = this.getIntent().getBooleanExtra("KEY_PARAM_IS_UPLOAD_PORTRAIT", false);
        // The tips controller must exist before onClick, uploadPhoto or onResume use it.
        this.tipsBarController = new XSWTipsBarController(this.tipsBarView);

        // The receiver is only created here; bindEvents registers it, so it relies on this method
        // having run first.
        this.myInfoReceiver = new RCV_CommonReceiver();
        this.refreshAvatar();
        this.loadAccountName();
    }

    @Override
    protected void bindEvents() {
        // 只有支持修改头像时才设置点击事件
        if (DefaultPortraitUtil.isPhotoFeatureSupported()) {
            // The arrow is shown only when the photo row is clickable, matching refreshAvatar's
            // check of the same feature flag.
            this.arrowView.setVisibility(View.VISIBLE);
            this.photoLayout.setOnClickListener(this);
        } else {
            this.arrowView.setVisibility(View.INVISIBLE);
        }
        this.titleBar.setOnTitleBarClickEvent(this.titleBarListener);
        this.passwordLayout.setOnClickListener(this);
        this.deregisterButton.setOnClickListener(this);

        // The activity becomes the receiver's event target; it is registered for my-info update
        // results and unregistered in onDestroy.
        this.myInfoReceiver.setEventNty(this);
        LocalBroadcastManager.getInstance(ACT_MoreMyInfo.this).registerReceiver(this.myInfoReceiver, new IntentFilter("com.huawei.rcs.contact.UPDATE_MYINFO_RESULT"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are only logged, so a dismissed camera or gallery leaves the
        // avatar unchanged.
        if (Activity.RESULT_OK != resultCode) {
            LogApi.i(this.logTag, "onActivityResult -> the reusltCode is not RESULT_OK");
        } else {
            // Example flow from the gallery: 1003 with data starts a crop with request 1004, and
            // 1004 then calls uploadPhoto. From the camera: 1001 processes the capture with 1002,
            // and 1002 then uploads.
            switch (requestCode) {
                case 1001:
                    CameraHelper.getInstance(this.mContext).processCapturedImage(1002);
                    break;
                case 1003:
                    // A gallery result without data cannot be cropped, so it is logged and
                    // dropped.
                    if (data == null) {
                        LogApi.i(this.logTag, "REQUEST_CODE_GET_HEADER_IMAGE -> data is null");
                        break;
                    } else {
                        CameraHelper.getInstance(this.mContext).startCrop(data.getData(), 1004);
                        LogApi.i(this.logTag, "uri = " + data.getData().toString());
                    }
                    break;
                case 1002:
                case 1004:
                    this.uploadPhoto();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including password and deregister, first needs the network check to pass.
        if (this.tipsBarController.checkAndShowNetworkTips(this.mContext)) {
            switch (v.getId()) {
                case R.id.more_profile_photo_layout:
                    // The four arrays are parallel by index: labels, button backgrounds, text
                    // colours and listeners. Index 2 is the grey cancel button with white text. A
                    // new popup is built on each tap and kept so dismissPhotoPopup can close it.
                    this.photoPopup = new XSPDownUpPopupWindow(this.mContext, 0, new int[]{
                        R.string.str_more_my_information_009_take_photo, R.string.str_more_my_information_010_pick_photo, R.string.str_cancel},
                            new int[]{R.drawable.common_button_white_selector, R.drawable.common_button_white_selector, R.drawable.common_button_gray_selector},
                            new int[]{R.color.rcs_dark_gray, R.color.rcs_dark_gray, R.color.rcs_white}, new View.OnClickListener[]{this.takePhotoListener,
                                    this.pickPhotoListener, this.cancelPhotoListener}, null);
                    this.photoPopup.showAtLocation(this.infoLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case R.id.more_profile_password_layout:
                    // When getTmsOrOmp returns "0", a tap on the password row is ignored.
                    if(TextUtils.equals("0", UTIL_Customize.getTmsOrOmp(this))){
                        return;
                    }
                    Intent Intent = new Intent(this, ACT_MainChangePwd.class);
                    this.startActivity(Intent);
                    break;
                case R.id.more_deregister_account:
                    this.showDeregisterDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the base class tears down, which matches its
        // registration in bindEvents.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.myInfoReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back finishes through finishWithResult so the caller gets the upload flag. While
        // leftEnabled is false, the key is neither handled here nor passed to super.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (this.leftEnabled) {
                this.finishWithResult();
                result = true;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Any update result re-enables all controls, whether the upload succeeded or failed.
        this.setViewsEnabled(true);
        // Missing extras default to 255, so a missing status counts as failure and a missing type
        // matches no case.
        long opratecode = intent.getLongExtra("operate_statcode", 255L);
        int infoType = (int) intent.getLongExtra("PARAM_MYINFO_TYPE", 255L);
        LogApi.d(this.logTag, "myInfoUpdateReceiver-----dwStatCode = " + opratecode + "   dwMyinfoType = " + infoType);
        // Status 0 is success.
        if (0 == opratecode) {
            switch (infoType) {
                case 5:

                    // On success the files store directory and the cached backup are cleared, so
                    // refreshAvatar falls through to the newly stored SDK photo.
                    File dir = new File(FileUtil.getFilesStoreDir2(this.mContext));
                    FileUtil.deleteRecursively(this.mContext, dir);
                    ContactsCache.getInstance().removeBitmap(LOGIN_USER_CACHE_KEY);
                    this.refreshAvatar();

                    this.tipsBarController.showSuccessedTipBar(R.string.str_more_my_information_upload_successed);
                    this.uploadingPortrait = false;
                    break;
                default:
                    break;
            }
        } else {
            switch (infoType) {
                case 5:
                    // On failure the backup stays in the cache, so refreshAvatar shows the photo
                    // from before the upload.
                    this.refreshAvatar();
                    this.tipsBarController.showErrorTipsBar(R.string.str_more_my_information_upload_failed);
                    this.uploadingPortrait = false;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the upload is still pending, for example after returning from another screen or
        // reopening with the flag set, the lock and the progress tip are shown again.
        if (this.uploadingPortrait) {
            this.setViewsEnabledWithBack(false, true);
            this.tipsBarController.showTipsProgress(R.string.str_more_my_information_uploading);
        }
    }
}
